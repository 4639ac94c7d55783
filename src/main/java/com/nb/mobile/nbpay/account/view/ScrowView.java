/*
 * Scroll view that returns false from onTouchEvent, so it never handles touches itself.
 * computeScroll only defers to ScrollView.
 */
package com.nb.mobile.nbpay.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrowView extends ScrollView {
	public ScrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrowView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
