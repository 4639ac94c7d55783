/*
 * Handles the Wechat pay submit response. After closing the loading dialog, it copies the server's
 * payInfo fields into a PayReq under the app's APP_ID and sends it through WechatApiHelper. Server
 * errors are toasted, and a null response or a detached fragment leads to nothing further.
 */
package com.nb.mobile.nbpay.pay;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class WechatPayCallback implements ResponseObserver {
    final PayFragment fragment;

    WechatPayCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(ApiResponse response) {
        fragment.hideLoading();
        if (response == null) return;

        if (fragment.getActivity() != null) {
            if (response.isSuccess()) {
                try {
                    JSONObject result = response.getJson();
                    // Only a missing payInfo throws JSONException here, which is printed with no
                    // message shown; the inner keys are read with JsonUtil.optString instead.
                    JSONObject payInfo = result.getJSONObject("payInfo");
                    com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                    req.appId = WechatApiHelper.APP_ID;
                    // The server keys are lowercase (partnerid, prepayid, noncestr) and map to
                    // PayReq's camel-case fields; the sign is passed through as received.
                    req.partnerId = JsonUtil.optString(payInfo, "partnerid");
                    req.prepayId = JsonUtil.optString(payInfo, "prepayid");
                    req.packageValue = JsonUtil.optString(payInfo, "package");
                    req.nonceStr = JsonUtil.optString(payInfo, "noncestr");
                    req.timeStamp = JsonUtil.optString(payInfo, "timestamp");
                    req.sign = JsonUtil.optString(payInfo, "sign");
                    WechatApiHelper.getInstance(fragment.getActivity()).sendPayRequest(req);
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
