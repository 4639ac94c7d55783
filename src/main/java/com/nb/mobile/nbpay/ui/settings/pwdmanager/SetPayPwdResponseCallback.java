/*
 * Handles the reply to setting a payment password. On success it shows a toast, marks the session
 * as having a payment password and finishes the activity. On failure it shows the server's error
 * message.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.util.ToastUtil;

class SetPayPwdResponseCallback implements ResponseObserver {
    final SetPayPwdFragment fragment;

    SetPayPwdResponseCallback(SetPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(ApiResponse apiResponse) {
        if (apiResponse == null || fragment.getActivity() == null) {
            // no response or fragment detached: nothing to do
        } else if (apiResponse.isSuccess()) {
            ToastUtil.showText("设置成功");
            // Updating the session makes PwdManagerFragment open ModifyPayPwdFragment instead of
            // this screen on the next tap.
            AccountSession.getInstance().setPayPassSet(true);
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
