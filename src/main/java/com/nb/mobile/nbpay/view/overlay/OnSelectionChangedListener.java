/*
 * Declares one callback that hands the new selection to its implementer as an int.
 */
package com.nb.mobile.nbpay.view.overlay;

/**
 * Receives the newly selected item as an int.
 */
public interface OnSelectionChangedListener {
    void onSelectionChanged(int selected);
}
