/*
 * Adapts Volley's untyped listener to the address manager: a null response is dropped, any other
 * response is passed on only while the manager has a callback.
 */
package com.nb.mobile.nbpay.ui.settings.address;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class AddressResponseListener implements Response.Listener {

	final ReceiveAddressManager manager;

	AddressResponseListener(ReceiveAddressManager manager) {
		this.manager = manager;
	}

	public void onResponse(ApiResponse response) {
		if (response == null)
			return;
		if (manager.callback != null)
			manager.callback.onResponse(response);
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request always delivers ApiResponse objects; a non-null value of
		// another type throws ClassCastException here.
		onResponse((ApiResponse) response);
	}

}
