/*
 * Relays Volley success responses to the owning InvoiceRequest's observer, casting each to
 * ApiResponse; nothing is delivered for a null response or while no observer is set.
 */
package com.nb.mobile.nbpay.business.request;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class InvoiceResponseListener implements Response.Listener {
	final InvoiceRequest owner;

	InvoiceResponseListener(InvoiceRequest owner) {
		this.owner = owner;
	}

	public void onResponse(ApiResponse response) {
		if (response != null) {
			if (owner.listener != null) {
				owner.listener.onResponse(response);
			}

		}

	}

	@Override
	public void onResponse(Object response) {
		onResponse((ApiResponse) response);
	}

}
