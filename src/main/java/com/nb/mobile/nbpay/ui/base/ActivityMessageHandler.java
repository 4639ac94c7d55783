/*
 * Delivers the lock or logout decision that BaseActivity.onResume posts, so the resulting activity
 * start runs after onResume returns; other codes reach only Handler's default.
 */
package com.nb.mobile.nbpay.ui.base;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
	final BaseActivity activity;

	ActivityMessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 3：打开手势解锁；4：注销登录并返回首页
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.openGestureLogon();
			break;
		case 4:
			activity.openHomeAfterLogout();
			break;
		}
		super.handleMessage(msg);
	}

}
