/*
 * ListView that routes each touch to its TouchHandler before doing its own scrolling. Events are
 * sorted by action, so the handler sees downs, single- and multi-finger moves, ups and
 * second-finger downs separately. When the handler claims an event, the list receives a cancel
 * instead. PullDownView registers itself as the handler.
 */
package com.nb.mobile.nbpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that hands its touch events to a TouchHandler first. An event the handler answers
 * true for is consumed and does not reach the list.
 */
public class ScrollOverListView extends ListView {

	private TouchHandler touchHandler = new EmptyTouchHandler(this);

	public ScrollOverListView(Context context) {
		super(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchHandler(TouchHandler handler) {
		touchHandler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		// getActionMasked strips the pointer index, so a second finger's down matches
		// ACTION_POINTER_DOWN; a finger lifting (ACTION_POINTER_UP) falls through to default.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			handled = touchHandler.onTouchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getPointerCount() > 1) {
				handled = touchHandler.onTouchMovePointer(ev, ev.getPointerCount());
			} else {
				handled = touchHandler.onTouchMove(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		// A cancel is reported as an up as well, so the handler can settle its state when the
		// system takes the gesture away.
		case MotionEvent.ACTION_CANCEL:
			handled = touchHandler.onTouchUp(ev, getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			handled = touchHandler.onTouchDownPointer(ev, ev.getActionIndex());
			break;
		default:
			break;
		}
		if (handled) {
			// The list itself sees a cancel, so a pull never ends as a row tap or long press.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			// The caller's event is left unchanged; only the copy is recycled, after the list has
			// seen it.
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
