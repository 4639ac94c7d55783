/*
 * Forwards a non-null reply from the real-name submission to whatever callback its UserInfoRequest
 * holds at that moment; null replies, and replies while no callback is set, are dropped.
 */
package com.nb.mobile.nbpay.fortune.data;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class UserInfoResponseListener implements Response.Listener {
	final UserInfoRequest request;

	UserInfoResponseListener(UserInfoRequest request) {
		this.request = request;

	}

	public void onResponse(ApiResponse response) {
		if (null == response) {
			return;
		}
		if (null != request.callback) {
			request.callback.onResponse(response);
		}

	}

	@Override
	public void onResponse(Object obj) {
		onResponse((ApiResponse) obj);
	}

}
