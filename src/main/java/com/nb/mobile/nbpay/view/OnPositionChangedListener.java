package com.nb.mobile.nbpay.view;

/**
 * Callback taking the list's first visible position and its count of attached rows.
 */
public interface OnPositionChangedListener {
    void onPositionChanged(int firstVisible, int childCount);
}
