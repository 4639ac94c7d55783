/*
 * Validates the new payment-password pair on click and sends only the new password to the
 * fragment's AccountService; no old-password input is involved.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.view.View;

import com.nb.mobile.nbpay.util.PasswordValidator;
import com.nb.mobile.nbpay.util.ToastUtil;

class SetPayPwdSubmitListener implements View.OnClickListener {
    final SetPayPwdFragment fragment;

    SetPayPwdSubmitListener(SetPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the modify form, there is no blank check first, so two empty inputs pass this
        // equality test and are left to PasswordValidator.
        if (!fragment.newPwdInput.getText().toString().equals(fragment.confirmPwdInput.getText().toString())) {
            ToastUtil.showText("两次密码不一致");
            return;
        }
        if (!PasswordValidator.isValidPassword(fragment.newPwdInput.getText().toString(),
                fragment.confirmPwdInput.getText().toString())) {
            ToastUtil.showText("支付密码为6位英文字母、数字或符号组成");
            return;
        }
        fragment.payPwdService.setPayPwd(fragment.newPwdInput.getText().toString());
    }
}
