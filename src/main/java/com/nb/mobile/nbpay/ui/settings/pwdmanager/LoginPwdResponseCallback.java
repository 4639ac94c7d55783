/*
 * Handles the server's reply to a login-password change for ModifyLoginPwdFragment. onResponse
 * casts the raw response to ApiResponse, and handleResponse either saves the new password, shows a
 * success toast and opens the main screen, or shows the server's error message.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.content.Intent;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class LoginPwdResponseCallback implements ResponseObserver {

    final ModifyLoginPwdFragment loginPwdFragment;

    LoginPwdResponseCallback(ModifyLoginPwdFragment loginPwdFragment) {
        this.loginPwdFragment = loginPwdFragment;
    }

    public void handleResponse(ApiResponse apiResponse) {
        // A null response or a fragment no longer attached to an activity is ignored, which keeps
        // the later getActivity calls from returning null.
        if (apiResponse == null || loginPwdFragment.getActivity() == null) {
            // no response or fragment detached: nothing to do
        } else if (apiResponse.isSuccess()) {
            // The new password is saved only after the server reports success.
            loginPwdFragment.saveNewPassword();
            ToastUtil.showText("修改成功");
            Intent intent = new Intent(loginPwdFragment.getActivity(), MainBaseActivity.class);
            loginPwdFragment.startActivity(intent);
            loginPwdFragment.getActivity().finish();
        } else {
            ToastUtil.showText(apiResponse.getErrorMsg());
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse)response);
    }
}
