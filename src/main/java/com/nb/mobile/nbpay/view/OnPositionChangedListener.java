package com.nb.mobile.nbpay.view;

/**
 * Callback taking a position and a state value.
 */
public interface OnPositionChangedListener {
    void onPositionChanged(int position, int state);
}
