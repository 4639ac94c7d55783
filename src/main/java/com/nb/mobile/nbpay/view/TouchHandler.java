/*
 * Touch callbacks for the list, one per gesture phase; the up callback also receives the first
 * visible position.
 */
package com.nb.mobile.nbpay.view;

import android.view.MotionEvent;

public interface TouchHandler {
    boolean onTouchDown(MotionEvent e);
    boolean onTouchMove(MotionEvent e);
    boolean onTouchUp(MotionEvent e,int firstVisible);
    boolean onTouchDownPointer(MotionEvent e, int pointerIndex);
    boolean onTouchMovePointer(MotionEvent e,int pointerCount);
}
