/*
 * Reacts to login results. A null response, or a fragment already detached from its activity, is
 * ignored.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.content.Intent;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class LoginResultCallback implements ResponseObserver<ApiResponse> {

    final LoginPasswordFragment fragment;

    LoginResultCallback(LoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            if (fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), MainBaseActivity.class);
                fragment.startActivity(intent);
                // Finishing the host activity keeps the back button from returning to the login
                // screens after a successful login.
                fragment.getActivity().finish();
            }
        } else {
            // On failure the server's error text is shown and the user stays on the password
            // screen.
            ToastUtil.showText(response.getErrorMsg());
        }
    }
}
