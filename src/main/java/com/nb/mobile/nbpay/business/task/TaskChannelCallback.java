/*
 * Turns the server's payChannel reply into the confirm fragment's paySource and then creates the
 * task. It writes the fields of TaskConfirmFragment directly.
 */
package com.nb.mobile.nbpay.business.task;

import org.json.JSONObject;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

/**
 * Handles the pay-channel lookup for 示例代办. It then issues the task request.
 */
class TaskChannelCallback implements ResponseObserver {
		private final TaskConfirmFragment fragment;
		
		TaskChannelCallback(TaskConfirmFragment fragment) {
			this.fragment = fragment;
		}
		
		public void onResponse(ApiResponse response) {
			if (response != null && fragment.getActivity() != null) 
			{
				if (response.isSuccess()) {
					JSONObject result = JsonUtil.optJSONObject(response.getJson(), "payChannel");
					String payChannel = JsonUtil.optString(result, "payChannel");
					// payChannel "0" maps to paySource "01" and "1" maps to "02". Any other value
					// leaves paySource as it was, which is "" if the 现场办理 branch never ran.
					if ("0".equals(payChannel)) {
						fragment.paySource = "01";
					} else if ("1".equals(payChannel)) {
						fragment.paySource = "02";
					}
					// needPayMoney was set by the confirm click before the channel query, so the
					// task is requested for that same amount.
					fragment.taskRequest.requestTask(fragment.getArguments().getString("id"), fragment.getArguments().getString("buyNum"), fragment.paySource, fragment.needPayMoney);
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
