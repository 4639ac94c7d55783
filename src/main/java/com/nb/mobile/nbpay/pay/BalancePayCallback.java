/*
 * Receives the reply to the payment that PayPasswordFragment.payWithBalance sent after showing the
 * loading overlay.
 */
package com.nb.mobile.nbpay.pay;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.fortune.data.BalanceManager;
import com.nb.mobile.nbpay.util.ToastUtil;

/**
 * Result of a balance payment: on success the cached balance is refreshed and the screen closes.
 */
class BalancePayCallback implements ResponseObserver<ApiResponse> {
    final PayPasswordFragment fragment;

    BalancePayCallback(PayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The overlay is hidden first, so it closes even for a null reply or a detached fragment.
        fragment.hideLoading();
        // A fragment with no activity has left the screen, so the reply is dropped without a
        // toast.
        if (response == null || fragment.getActivity() == null) return;
        if (response.isSuccess()) {
            ToastUtil.showText("支付成功");
            BalanceManager.getInstance().requestBalance();
            fragment.getActivity().finish();
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
