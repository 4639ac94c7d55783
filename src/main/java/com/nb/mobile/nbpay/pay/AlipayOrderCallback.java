package com.nb.mobile.nbpay.pay;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

import org.json.JSONObject;

/**
 * Stores the escaped payInfo and runs the Alipay SDK on a background thread. The SDK call returns
 * only with the payment result. This handles responses from both alipayRequester and
 * alipayPayRequester.
 */
class AlipayOrderCallback implements ResponseObserver {
    final PayFragment fragment;

    AlipayOrderCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        // Loading is hidden first, so it closes on every outcome, including a null response and a
        // detached fragment.
        fragment.hideLoading();
        if (response == null) return;
        if (fragment.getActivity() != null) {
            if (response.isSuccess()) {
                JSONObject result = response.getJson();
                fragment.alipayInfo = JsonUtil.optString(result, "payInfo");

                fragment.alipayInfo = StringUtil.escapeQuotes(fragment.alipayInfo);
                // Only a failure to start the thread is caught here; SDK errors happen on the new
                // thread.
                try {
                    new AlipayThread(this).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showText("remote server call failed.");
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
