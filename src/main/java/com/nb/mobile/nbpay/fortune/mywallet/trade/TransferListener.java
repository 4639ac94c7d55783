/*
 * Receives Volley responses for TransferRequest and passes each one, cast to ApiResponse, to that
 * request's callback. Null responses are dropped, as are replies with no callback set.
 */
package com.nb.mobile.nbpay.fortune.mywallet.trade;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class TransferListener implements Response.Listener {

	final TransferRequest owner;

	TransferListener(TransferRequest owner) {
		this.owner = owner;
	}

	public void deliverResult(ApiResponse resp) {
		if (resp != null && owner.callback != null) {
			owner.callback.onResponse(resp);
		}
	}

	@Override
	public void onResponse(Object obj) {
		deliverResult((ApiResponse) obj);
	}

}
