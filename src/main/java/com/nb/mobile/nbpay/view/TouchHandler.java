package com.nb.mobile.nbpay.view;

import android.view.MotionEvent;

/**
 * Touch callbacks split by action, including secondary-pointer down and move.
 */
public interface TouchHandler {
    boolean onTouchDown(MotionEvent e);
    boolean onTouchMove(MotionEvent e);
    boolean onTouchUp(MotionEvent e,int tribeH);
    boolean onTouchDownPointer(MotionEvent e, int pointerId);
    boolean onTouchMovePointer(MotionEvent e,int count);
}
