package com.nb.mobile.nbpay.view;

import android.view.MotionEvent;

/**
 * 触摸字母事件监听器
 * @ClassName: OnLetterTouchListener
 **/
public interface OnLetterTouchListener{
	/**
	 * letter is the touched letter, or an empty string when the touch is outside the rows.
	 */
	public void onLetterTouched(String letter,MotionEvent event);
}
