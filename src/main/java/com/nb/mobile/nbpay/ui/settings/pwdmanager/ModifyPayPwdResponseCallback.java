/*
 * Handles the reply to a payment-password change. onResponse casts to ApiResponse. On success
 * handleResponse shows a toast, opens the main screen and finishes the current activity; otherwise
 * it shows the server's error message.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.content.Intent;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.util.ToastUtil;

class ModifyPayPwdResponseCallback implements ResponseObserver {
    final ModifyPayPwdFragment fragment;

    ModifyPayPwdResponseCallback(ModifyPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(ApiResponse apiResponse) {
        // Ignored when there is no response or the fragment has left its activity, which protects
        // the getActivity calls below.
        if (apiResponse == null || fragment.getActivity() == null) {
            // no response or fragment detached: nothing to do
        } else if (apiResponse.isSuccess()) {
            ToastUtil.showText("修改成功");
            Intent intent = new Intent(fragment.getActivity(), MainBaseActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().finish();
        } else {
            ToastUtil.showText(apiResponse.getErrorMsg());
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((ApiResponse) response);
    }
}
