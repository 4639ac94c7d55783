/*
 * Handles the result of validating the password reset SMS code. On success it opens
 * ResetLoginPasswordFragment; otherwise it shows the server's error text.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class ResetCodeCallback implements ResponseObserver<ApiResponse> {

    final ValidCodeFragment fragment;

    ResetCodeCallback(ValidCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            Bundle bundle = new Bundle();
            // phone and code are the values ValidCodeFragment stored before sending the
            // validation. The "phone" and "smsCode" keys are the ones ResetNextClickListener
            // reads.
            bundle.putString("phone", fragment.phone);
            bundle.putString("smsCode", fragment.code);
            ResetLoginPasswordFragment resetPasswordFragment = new ResetLoginPasswordFragment();
            resetPasswordFragment.setArguments(bundle);
            ((BaseActivity) fragment.getActivity()).showFragment(resetPasswordFragment, true);
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
