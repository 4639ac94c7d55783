/*
 * Single-method callback through which GesturePasswordView reports a drawing; it is not called
 * when the finger lifts without touching any cell.
 */
package com.nb.mobile.nbpay.view.gesture;

/**
 * Receives the pattern drawn on a GesturePasswordView: the cell numbers (0-8) in drawing order,
 * or "" when fewer than four cells were joined.
 */
public interface GestureCallback {
    void onGestureComplete(String pattern);
}
