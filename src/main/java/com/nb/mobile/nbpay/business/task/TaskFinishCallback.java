/*
 * Handles the reply to task creation. On success it adds the trade order id and payment details to
 * the confirm fragment's own argument Bundle and replaces the screen with a payment fragment
 * chosen by paySource. On failure it toasts the error.
 */
package com.nb.mobile.nbpay.business.task;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

/**
 * 创建任务订单     回调
 */
class TaskFinishCallback implements ResponseObserver {
		private final TaskConfirmFragment fragment;
		
		TaskFinishCallback(TaskConfirmFragment fragment) {
			this.fragment = fragment;
		}
		
		public void onResponse(ApiResponse response) {
			if (response != null && fragment.getActivity() != null) 
			{
				if (response.isSuccess()) {
					String tradeOrderId = JsonUtil.optString(response.getJson(), "tradeOrderId");

					// The same Bundle object is reused, so the next fragment receives every
					// original argument plus these keys.
					Bundle bundle = fragment.getArguments();
					bundle.putString("tradeOrderId", tradeOrderId);
					bundle.putString("needPayMoneyFen", fragment.needPayMoney);
					bundle.putString("paySource", fragment.paySource);
					bundle.putString("amount", fragment.getArguments().getString("amount"));
					// paySource "00", set by the 现场办理 path, goes to SelfPayFragment. "01", "02" or
					// any other value goes to NbPayFragment.
					if ("00".equals(fragment.paySource)) {
						SelfPayFragment selfPayFragment = new SelfPayFragment();
						selfPayFragment.setArguments(bundle);
						((BaseActivity) fragment.getActivity()).replaceFragment(selfPayFragment, "TaskFinishPaySelfFragment",
								true);
					} else {
						NbPayFragment nbPayFragment = new NbPayFragment();
						nbPayFragment.setArguments(bundle);
						((BaseActivity) fragment.getActivity()).replaceFragment(nbPayFragment, "TaskFinishPayNBFragment", true);
					}
				} else {
					ToastUtil.showText(response.getErrorMsg());
				}
			}
		}

		@Override
		public void onResponse(Object object) {
			onResponse((ApiResponse) object);
		}
	}
