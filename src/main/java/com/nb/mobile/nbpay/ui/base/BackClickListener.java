/*
 * BaseActivity.setBackButton installs this when given a null listener; the soft keyboard is hidden
 * before onBackPressed so it is closed before navigating back.
 */
package com.nb.mobile.nbpay.ui.base;

import android.view.View;

import com.nb.mobile.nbpay.util.KeyboardUtil;

class BackClickListener implements View.OnClickListener {
	final BaseActivity activity;

	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击TITLE的返回键，隐藏软键盘后返回上一个页面
	 * 
	 * @param view
	 *            返回按钮
	 */
	@Override
	public void onClick(View view) {
		KeyboardUtil.hideKeyboard(activity);
		activity.onBackPressed();
	}
}
