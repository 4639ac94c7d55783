/*
 * Handles the registration check for RegisterFragment. A successful lookup means the phone is
 * already registered. Otherwise a confirm dialog is shown before the SMS code is sent.
 */
package com.nb.mobile.nbpay.account.loginregister;

import com.nb.mobile.nbpay.api.ApiResponse;
import com.nb.mobile.nbpay.core.net.ResponseObserver;
import com.nb.mobile.nbpay.ui.dialog.ConfirmDialog;
import com.nb.mobile.nbpay.util.ToastUtil;

class RegisterCheckCallback implements ResponseObserver<ApiResponse> {

    final RegisterFragment fragment;

    RegisterCheckCallback(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response == null || fragment.getActivity() == null) {
            return;
        }
        if (response.isSuccess()) {
            // 已注册
            ToastUtil.showText("用户已经注册");
        } else {
            // 未注册
            if (fragment.confirmDialog == null || !fragment.lastPhone.equals(fragment.phoneInput.getText().toString())) {
                fragment.lastPhone = fragment.phoneInput.getText().toString();
                StringBuffer message = new StringBuffer();
                message.append("我们将发送验证码短信到这个号码：\n").append(fragment.phoneInput.getText().toString());
                fragment.confirmDialog = new ConfirmDialog(fragment.getActivity(), "确认手机号码", message.toString());
            }
            if (fragment.confirmDialog.isShowing()) {
                fragment.confirmDialog.dismiss();
            }
            // A new listener is attached before every show, so the buttons always act on this
            // callback's fragment.
            fragment.confirmDialog.setListener(new ConfirmDialogListener(this));
            fragment.confirmDialog.show();
        }
    }
}
