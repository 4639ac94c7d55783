/*
 * Handles the server reply to a WeChat order request. On success it copies the signed fields from
 * the payInfo object into a PayReq carrying the app's APP_ID and sends it through the WeChat API.
 * On failure it shows the server's error message.
 */
package com.nb.mobile.nbpay.ui.base;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ProgressDialogFragment;
import com.nb.mobile.nbpay.util.JsonUtil;
import com.nb.mobile.nbpay.util.ToastUtil;
import com.nb.mobile.nbpay.wxapi.WechatApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付订单处理
 */
class WechatPayCallback implements ResponseObserver {
    final OrderPayFragment fragment;

    WechatPayCallback(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }

    public void handleResponse(ApiResponse response) {
        ProgressDialogFragment.dismissCurrent();

        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            try {
                // Only payInfo itself is read with getJSONObject, which throws JSONException when
                // the object is missing; that exception is only logged, so the user gets no
                // message.
                JSONObject payInfo = response.getJson().getJSONObject("payInfo");
                com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();

                req.appId = WechatApiHelper.APP_ID;

                // The server keys are lower case, such as partnerid and noncestr, while the PayReq
                // fields are camel case; each is mapped by hand, so a renamed server key is not
                // picked up here.
                req.partnerId = JsonUtil.optString(payInfo, "partnerid");
                req.prepayId = JsonUtil.optString(payInfo, "prepayid");
                req.packageValue = JsonUtil.optString(payInfo, "package");
                req.nonceStr = JsonUtil.optString(payInfo, "noncestr");
                req.timeStamp = JsonUtil.optString(payInfo, "timestamp");
                req.sign = JsonUtil.optString(payInfo, "sign");

                WechatApiHelper.getApi(fragment.getActivity()).sendReq(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
