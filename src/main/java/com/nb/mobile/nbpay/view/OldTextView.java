/*
 * TextView subclass that adds no behavior. Each constructor passes straight to TextView and onDraw
 * only calls the superclass, so it renders like a plain TextView.
 */
package com.nb.mobile.nbpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class OldTextView extends TextView
{

	public OldTextView(Context context)
	{
		super(context);
	}
	
	public OldTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public OldTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
	
}
