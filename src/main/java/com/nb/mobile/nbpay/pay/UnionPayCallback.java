/*
 * Handles the Union pay submit response. It closes the loading dialog and, on success, reads tn
 * from the payInfo object. When tn is non-empty, it passes it with the activity and
 * PayActivity.class to com.unionpay.a_2.a. Server errors are toasted, and a null response or a
 * detached fragment leads to nothing further.
 */
package com.nb.mobile.nbpay.pay;

import android.text.TextUtils;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.config.AppConfig;
import com.nb.mobile.nbpay.config.Environment;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.unionpay.uppay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

class UnionPayCallback implements ResponseObserver {
    final PayFragment fragment;

    UnionPayCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        fragment.hideLoading();
        if (response == null) return;
        if (fragment.getActivity() != null) {
            if (response.isSuccess()) {
                try {
                    JSONObject result = response.getJson();
                    // getJSONObject and getString throw when payInfo or tn is missing; the
                    // exception is only printed, so no message is shown and the dialog is already
                    // closed.
                    JSONObject payInfo = result.getJSONObject("payInfo");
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

    @Override
    public void onResponse(Object o) {
        onResponse((ApiResponse) o);
    }
}
