/*
 * Callback interface with one no-argument method for a dismissal.
 */
package com.nb.mobile.nbpay.view.overlay;

public interface OnDismissListener {
    void onDismiss();
}
