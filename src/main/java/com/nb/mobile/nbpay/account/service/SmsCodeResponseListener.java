/*
 * Hands each non-null SMS code response to the callback SmsCodeService holds when the response
 * arrives; with no callback set, the response is dropped.
 */
package com.nb.mobile.nbpay.account.service;

import com.android.volley.Response;
import com.nb.mobile.nbpay.api.ApiResponse;

class SmsCodeResponseListener implements Response.Listener {
    final SmsCodeService smsService;

    SmsCodeResponseListener(SmsCodeService smsService) {
        this.smsService = smsService;
    }

    public void forwardResponse(ApiResponse apiResponse) {
        if (apiResponse != null && smsService.callback != null) {
            smsService.callback.onResponse(apiResponse);
        }
    }

    @Override
    public void onResponse(Object response) {
        forwardResponse((ApiResponse) response);
    }
}
