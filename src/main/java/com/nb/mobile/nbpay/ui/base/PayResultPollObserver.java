/*
 * Listener for TradeOrderPoller replies on a BasePayActivity. Any non-null reply, success or not,
 * ends polling and returns to MainBaseActivity. onResponse is the raw-typed ResponseObserver entry
 * and only casts the reply and forwards it to handleResponse.
 */
package com.nb.mobile.nbpay.ui.base;

import android.content.Intent;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.pay.TradeOrderPoller;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

class PayResultPollObserver implements ResponseObserver {
	final BasePayActivity activity;

	PayResultPollObserver(BasePayActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(ApiResponse response) {
		// A null response is ignored and the poller is left as it is.
		if (response != null) {
			// The poller is reset before navigating. finish then closes the payment screen.
			TradeOrderPoller.getInstance().unregisterAll();
			TradeOrderPoller.getInstance().stopPolling();
			// The overlay shown by BasePayActivity.queryPayResult goes before the activity finishes.
			ProgressDialogManager.getInstance().dismiss();
			// The main screen is started whatever the reply says; its content is never read.
			Intent intent = new Intent(activity, MainBaseActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * 轮询请求回调，收到结果后跳转到主页面并关闭当前活动
	 * 
	 */
	@Override
	public void onResponse(Object response) {
		// Expects an ApiResponse or null. Any other type throws ClassCastException.
		handleResponse((ApiResponse) response);
	}
}
