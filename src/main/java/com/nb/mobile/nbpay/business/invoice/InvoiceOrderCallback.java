/*
 * Receives the result of the invoice order placed from InvoiceConfirmFragment. On success it
 * builds the pay screen's arguments from two sources: the text shown in the confirm fragment's
 * address and front money views, and the "order" object in the response. It then replaces the
 * current fragment with InvoicePayFragment. On failure it shows the server's error message.
 */
package com.nb.mobile.nbpay.business.invoice;

import android.os.Bundle;

import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

class InvoiceOrderCallback implements ResponseObserver {


    final InvoiceConfirmFragment fragment;

    InvoiceOrderCallback(InvoiceConfirmFragment fragment) {
        this.fragment = fragment;
    }

    public void onOrderResponse(ApiResponse response) {
        // Nothing happens for a null response, or once the fragment has lost its activity. That
        // check also keeps the cast to BaseActivity below from running on null.
        if (response != null && fragment.getActivity() != null) {
            if (response.isSuccess()) {
                Bundle arg = new Bundle();
                arg.putString("addrName", fragment.addressNameView.getText().toString());
                arg.putString("addrCity", fragment.addressCityView.getText().toString());
                arg.putString("addrAddr", fragment.addressDetailView.getText().toString());
                arg.putString("addrPhone", fragment.addressPhoneView.getText().toString());
                arg.putString("invoiceFrontmoney", fragment.frontMoneyView.getText().toString());

                // The "order" object is looked up separately for each of the three fields that
                // follow.
                arg.putString("orderId", JsonUtil.optString(JsonUtil.optJSONObject(response.getJson(), "order"), "id"));
                arg.putString("tradeOrderId", JsonUtil.optString(JsonUtil.optJSONObject(response.getJson(), "order"), "tradeOrderId"));
                arg.putString("orderStatus", JsonUtil.optString(JsonUtil.optJSONObject(response.getJson(), "order"), "orderStatus"));

                InvoicePayFragment payFragment = new InvoicePayFragment();
                payFragment.setArguments(arg);

                ((BaseActivity) fragment.getActivity()).replaceFragment(payFragment, "InvoicePayFragment", true);
            } else {

                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }

    @Override
    public void onResponse(Object object) {
        onOrderResponse((ApiResponse) object);
    }
}
