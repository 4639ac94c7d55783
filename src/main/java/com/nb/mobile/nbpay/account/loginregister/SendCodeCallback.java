/*
 * Reports failures when sending the password reset SMS code. A successful send stays silent
 * because ValidCodeFragment already started the countdown when it made the request.
 */
package com.nb.mobile.nbpay.account.loginregister;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;

class SendCodeCallback implements ResponseObserver<ApiResponse> {

    final ValidCodeFragment fragment;

    SendCodeCallback(ValidCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (!response.isSuccess()) {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
