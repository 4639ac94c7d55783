/*
 * Checks the two password entries and, if they pass, sends the reset with the phone and SMS code
 * from the fragment's arguments.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.view.View;

import com.nb.mobile.nbpay.util.PasswordValidator;
import com.nb.mobile.nbpay.util.ToastUtil;

class ResetNextClickListener implements View.OnClickListener {

    final ResetLoginPasswordFragment fragment;

    ResetNextClickListener(ResetLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Equality is checked before the format, so mismatched entries get the more specific
        // message. The message text about 6 to 20 characters comes from here, while the rule
        // itself is applied in PasswordValidator.
        if (!fragment.passwordInput.getText().toString().equals(fragment.confirmPasswordInput.getText().toString())) {
            ToastUtil.showText("两次密码不一致");
        } else if (!PasswordValidator.isValidPassword(fragment.passwordInput.getText().toString(),
                fragment.confirmPasswordInput.getText().toString())) {
            ToastUtil.showText("密码为6-20位英文字母、数字或符号组成");
        } else {
            fragment.accountRequest.resetLoginPwd(fragment.getArguments().getString("phone"),
                    fragment.passwordInput.getText().toString(),
                    fragment.getArguments().getString("smsCode"));
        }
    }
}
