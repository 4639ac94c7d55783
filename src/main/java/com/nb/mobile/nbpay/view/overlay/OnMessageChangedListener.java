package com.nb.mobile.nbpay.view.overlay;

/**
 * Receives the new message as an int.
 */
public interface OnMessageChangedListener {
    void onMessageChanged(int message);
}
