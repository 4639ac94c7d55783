/*
 * Base for popup windows built around an inflated content view. The four-argument constructor
 * stores that view, makes the window focusable and touchable with a translucent dark backdrop and
 * the bottom animation style, then calls the subclass hooks initViews, bindEvents and initData in
 * that order.
 */
package com.nb.mobile.nbpay.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.nb.mobile.nbpay.R;

public abstract class BasePopupWindow extends PopupWindow{
	protected View contentView;
	public abstract void initViews();
	public abstract void bindEvents();
	public abstract void initData();
	
	
	public View findChildView(int resid){
		return contentView.findViewById(resid);
	}
	public BasePopupWindow() {
		super();
	}

	public BasePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePopupWindow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height, true);
		// This must be assigned before the hooks run, because findChildView reads it. The hooks
		// run before the subclass constructor body, so they can rely only on contentView. With the
		// other constructors this field stays null.
		this.contentView = contentView ;

		setFocusable(true); // 设置PopupWindow可获得焦点
		// 设置PopupWindow外部区域是否可触摸
		setOutsideTouchable(true);
		setTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 设置弹出窗体动画效果
		setAnimationStyle(R.style.AnimBottom);
		initViews();
		bindEvents();
		initData();

	}
}
