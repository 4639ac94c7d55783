/*
 * Bridges the untyped listener callback to OrderRequest's observer, casting the response to
 * ApiResponse and dropping it when it is null or no observer is set.
 */
package com.nb.mobile.nbpay.order.data;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class OrderResponseListener implements Response.Listener {
    final OrderRequest owner;

    OrderResponseListener(OrderRequest owner) {
        this.owner = owner;
    }

    public void onResponse(ApiResponse response) {
        if (response == null || owner.listener == null) return;
        owner.listener.onResponse(response);
    }

    @Override
    public void onResponse(Object o) {
        onResponse((ApiResponse) o);
    }
}
