/*
 * Handles the result of checking the registration SMS code. On success it opens
 * SetLoginPasswordFragment with the phone, the typed code, and the invitation code carried over
 * from RegisterValidCodeFragment's arguments. On failure it shows the server's error text.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.os.Bundle;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class RegisterCodeCallback implements ResponseObserver<ApiResponse> {

    final RegisterValidCodeFragment fragment;

    RegisterCodeCallback(RegisterValidCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", fragment.getArguments().getString("phone"));
            // The code is read from the input when the response arrives, not when the request was
            // sent.
            bundle.putString("validCode", fragment.validCodeInput.getText().toString());
            bundle.putString("invitationCode", fragment.getArguments().getString("invitationCode"));
            SetLoginPasswordFragment setPasswordFragment = new SetLoginPasswordFragment();
            setPasswordFragment.setArguments(bundle);
            // 跳转设置登录密码
            ((BaseActivity) fragment.getActivity()).showFragment(setPasswordFragment, true);
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
