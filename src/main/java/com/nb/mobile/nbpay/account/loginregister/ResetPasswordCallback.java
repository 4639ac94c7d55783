/*
 * Handles the password reset result. On success it saves the phone and new password to
 * AccountStore, confirms with a toast and opens MainBaseActivity. On failure it shows the server's
 * error text.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.content.Intent;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class ResetPasswordCallback implements ResponseObserver<ApiResponse> {
    final ResetLoginPasswordFragment fragment;

    ResetPasswordCallback(ResetLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            AccountStore store = new AccountStore(NbApp.getInstance());
            // Saving both values lets LoginPhoneFragment prefill the phone next time.
            // LoginPasswordFragment then prefills the password, since it only does so when the
            // stored id matches the phone.
            store.setLoginId(fragment.getArguments().getString("phone"));
            store.setLoginPwd(fragment.passwordInput.getText().toString());
            ToastUtil.showText("修改成功");
            Intent intent = new Intent(fragment.getActivity(), MainBaseActivity.class);
            fragment.startActivity(intent);
        } else {
            ToastUtil.showText(response.getErrorMsg());
        }

    }
}
