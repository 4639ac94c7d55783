/*
 * Second half of the balance pay flow's first step: the reply to the password check started in
 * PayPasswordFragment.onClick decides whether payWithBalance runs.
 */
package com.nb.mobile.nbpay.pay;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;

/**
 * Result of the pay password check on the balance pay screen: on success the payment is sent.
 */
class BalancePwdCallback implements ResponseObserver<ApiResponse> {
    final PayPasswordFragment fragment;

    BalancePwdCallback(PayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Hidden before any early return, because payWithBalance shows the overlay again for the
        // next request.
        fragment.hideLoading();
        if (response == null || fragment.getActivity() == null) return;
        if (response.isSuccess()) {
            fragment.payWithBalance();
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
