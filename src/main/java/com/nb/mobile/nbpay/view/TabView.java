/*
 * LinearLayout for a tab that looks up its title text and icon image child views by id.
 */
package com.nb.mobile.nbpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nb.mobile.nbpay.R;

/**
 * tab布局自定义view
 * 
 * @ClassName: TabView.java
 **/
public class TabView extends LinearLayout {

	private ImageView icon;

	private TextView title;

	public TabView(Context context) {
		super(context);
		initViews();
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Called from each constructor and again from onFinishInflate. During construction no children
	 * exist yet, so both lookups give null. Only the call after inflation finds the views.
	 */
	private void initViews() {
		title = (TextView) findViewById(R.id.tab_text);
		icon = (ImageView) findViewById(R.id.tab_image);
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
