package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

class ConfirmCallback implements ResponseObserver {
	
	final FinanceConfirmFragment fragment;
	
	ConfirmCallback(FinanceConfirmFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onResponse(ApiResponse response) {
		if (response == null || fragment.getActivity() == null) {
			return;
		}
		if (response.isSuccess()) {
			// The bundle from fragment.getArguments() is filled in place with the order id, payMethods and
			// the amount in fen, then handed to the next fragment.
			FinanceCommitSuccessFragment successFragment = new FinanceCommitSuccessFragment();
			Bundle args = fragment.getArguments();
			args.putString("tradeOrderId", JsonUtil.optString(JsonUtil.optJSONObject(response.getJson(), "order"), "tradeOrderId"));
			args.putString("payMethods", JsonUtil.optString(JsonUtil.optJSONObject(response.getJson(), "order"), "payMethods"));
			// The amount sent with the order, not the input text, which may have changed since.
			args.putString("needPayMoneyFen", fragment.orderAmount);
			successFragment.setArguments(args);
			((BaseActivity) fragment.getActivity()).replaceFragment(successFragment, "FinanceCommitSuccessFragment", true);
		} else {
			ToastUtil.showText(response.getErrorMsg());
		}
	}

	@Override
	public void onResponse(Object result) {
		onResponse((ApiResponse) result);
	}
	
}
