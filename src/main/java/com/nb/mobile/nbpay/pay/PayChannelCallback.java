/*
 * Receives the pay-password check result. It closes the loading dialog first. On success it starts
 * the flow for the channel currently selected in the fragment; on failure it shows the server's
 * error. A null response or a detached fragment leads to nothing further.
 */
package com.nb.mobile.nbpay.pay;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;

class PayChannelCallback implements ResponseObserver {

    final PayFragment fragment;

    PayChannelCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        fragment.hideLoading();
        if (response == null) return;
        if (fragment.getActivity() != null) {
            if (response.isSuccess()) {
                // payChannel is read when the response arrives, so a channel tapped while the
                // check is in flight is the one that pays.
                switch (fragment.payChannel) {
                    case "30001"://支付宝
                        fragment.payWithAlipay();
                        break;
                    case "30002"://微信
                        fragment.payWithWechat();
                        break;
                    case "30003"://银联
                        fragment.payWithUnion();
                        break;
                    default:
                        break;
                }

            } else {
                ToastUtil.showText(response.getErrorMsg());
            }
        }
    }

    @Override
    public void onResponse(Object o) {
        onResponse((ApiResponse) o);
    }
}
