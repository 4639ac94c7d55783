/*
 * Touch handler that declines every touch event. Each callback, for down, move, up and the two
 * pointer variants, returns false without reading the event. The stored list view is not used by
 * any of these methods.
 */
package com.nb.mobile.nbpay.view;

import android.view.MotionEvent;

class EmptyTouchHandler implements TouchHandler {
    final ScrollOverListView listView;
    EmptyTouchHandler(ScrollOverListView lv){listView =lv;}

    @Override
    public boolean onTouchDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e, int firstVisible) {
        return false;
    }

    @Override
    public boolean onTouchDownPointer(MotionEvent e, int pointerIndex) {
        return false;
    }

    @Override
    public boolean onTouchMovePointer(MotionEvent e, int pointerCount) {
        return false;
    }
}
