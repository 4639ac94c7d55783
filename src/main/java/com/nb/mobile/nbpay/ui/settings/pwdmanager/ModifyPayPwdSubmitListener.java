/*
 * Checks the modify-payment-password form in order and, only after every check passes, sends the
 * old and new password to the fragment's AccountService. The first failing check shows its toast
 * and stops the click.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.view.View;

import com.nb.mobile.nbpay.util.PasswordValidator;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

class ModifyPayPwdSubmitListener implements View.OnClickListener {

    final ModifyPayPwdFragment fragment;

    ModifyPayPwdSubmitListener(ModifyPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isBlank(fragment.oldPwdInput.getText().toString())) {
            ToastUtil.showText("请输入旧密码");
            return;
        }
        // The blank check on the new password comes before the equality check, so two empty fields
        // are reported as unset instead of passing as equal.
        if (StringUtil.isBlank(fragment.newPwdInput.getText().toString())) {
            ToastUtil.showText("请设置新密码");
            return;
        }
        if (!fragment.newPwdInput.getText().toString().equals(fragment.confirmPwdInput.getText().toString())) {
            ToastUtil.showText("两次密码不一致");
            return;
        }
        if (!PasswordValidator.isValidPassword(fragment.newPwdInput.getText().toString(),
                fragment.confirmPwdInput.getText().toString())) {
            ToastUtil.showText("密码为6-20位英文字母、数字或符号组成");
            return;
        }
        // The text is read again from the inputs at send time; these are the same values the
        // checks above just accepted.
        fragment.payPwdService.changePayPwd(fragment.oldPwdInput.getText().toString(),
                fragment.newPwdInput.getText().toString());
    }
}
