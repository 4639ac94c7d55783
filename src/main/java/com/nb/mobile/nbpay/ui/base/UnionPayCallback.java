/*
 * Handles the server reply to a UnionPay order request. On success it reads tn from the payInfo
 * object and, when tn is not empty, passes it with the current activity and PayActivity to the
 * UnionPay SDK. On failure it shows the server's error message.
 */
package com.nb.mobile.nbpay.ui.base;

import android.text.TextUtils;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.config.AppConfig;
import com.nb.mobile.nbpay.config.Environment;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付订单处理
 */
class UnionPayCallback implements ResponseObserver {
    final OrderPayFragment fragment;

    UnionPayCallback(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        // The dialog is dismissed before the null checks, so the one shown by payWithUnionPay
        // closes even when the reply is ignored.
        ProgressDialogFragment.dismissCurrent();

        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            try {
                JSONObject payInfo = response.getJson().getJSONObject("payInfo");

                String tn = payInfo.getString("tn");
                if (Environment.PRD.equals(AppConfig.getInstance().getEnvironment())) {
                }

                if (!TextUtils.isEmpty(tn)) {
                    com.unionpay.a_2.a(fragment.getActivity(), PayActivity.class, null, null, tn, "00");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
