/*
 * Validates the modify-login-password form of ModifyLoginPwdFragment on click and, only when every
 * check passes, sends the change through the fragment's modifyModel.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.view.View;

import com.nb.mobile.nbpay.util.PasswordValidator;
import com.nb.mobile.nbpay.util.StringUtil;
import com.nb.mobile.nbpay.util.ToastUtil;

class LoginPwdSubmitListener implements View.OnClickListener {

    final ModifyLoginPwdFragment loginPwdFragment;

    LoginPwdSubmitListener(ModifyLoginPwdFragment loginPwdFragment) {
        this.loginPwdFragment = loginPwdFragment;
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure, each with its own toast: a blank old password, then
        // new and confirmation differing, then PasswordValidator rejecting the pair.
        if (StringUtil.isBlank(loginPwdFragment.oldPwdEdit.getText().toString())) {
            ToastUtil.showText("请输入旧密码");
            return;
        }
        if (!loginPwdFragment.newPwdEdit.getText().toString().equals(loginPwdFragment.confirmPwdEdit.getText().toString())) {
            ToastUtil.showText("两次密码不一致");
            return;
        }
        if (!PasswordValidator.isValidPassword(loginPwdFragment.newPwdEdit.getText().toString(), loginPwdFragment.confirmPwdEdit.getText().toString())) {
            ToastUtil.showText("密码为6-20位英文字母、数字或符号组成");
            return;
        }
        // newPassword is stored on the fragment before the request is sent, so it is already in
        // place when the reply arrives.
        loginPwdFragment.newPassword = loginPwdFragment.newPwdEdit.getText().toString();
        loginPwdFragment.modifyModel.changeLoginPwd(loginPwdFragment.oldPwdEdit.getText().toString(), loginPwdFragment.newPassword);
    }
}
