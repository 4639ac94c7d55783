/*
 * Handles the server reply to an Alipay order request. On success it stores the escaped payInfo
 * string on the fragment and starts an AlipayPayThread to make the SDK call on a separate thread.
 * On failure it shows the server's error message.
 */
package com.nb.mobile.nbpay.ui.base;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

/**
 * 支付宝订单处理
 */
class AlipayOrderCallback implements ResponseObserver {
    final OrderPayFragment fragment;

    AlipayOrderCallback(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        // The progress dialog from submitAlipayOrder is closed first, so it also goes away when
        // the reply is ignored below.
        ProgressDialogFragment.dismissCurrent();

        if (response == null || fragment.getActivity() == null) {
            return;
        }

        if (response.isSuccess()) {
            fragment.alipayOrderInfo = StringUtil.escapeQuotes(JsonUtil
                    .optString(response.getJson(), "payInfo"));
            try {
                AlipayPayThread alipayPayThread = new AlipayPayThread(this);
                alipayPayThread.start();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showText("remote server call failed.");
            }
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
