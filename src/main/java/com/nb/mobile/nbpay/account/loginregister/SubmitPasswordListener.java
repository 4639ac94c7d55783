/*
 * Checks the fragment's two password entries when the next button is clicked. When they match and
 * pass PasswordValidator, it collects phone, invitation code and SMS code from the fragment
 * arguments and starts registration.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.view.View;

import com.nb.mobile.nbpay.util.PasswordValidator;
import com.nb.mobile.nbpay.util.ToastUtil;

class SubmitPasswordListener implements View.OnClickListener{


    final SetLoginPasswordFragment owner;

    SubmitPasswordListener(SetLoginPasswordFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if(!owner.passwordInput.getText().toString().equals(owner.confirmPasswordInput.getText().toString())){
            ToastUtil.showText("两次密码不一致");
        }else if(!(PasswordValidator.isValidPassword(owner.passwordInput.getText().toString(), owner.confirmPasswordInput.getText().toString()))){
            ToastUtil.showText("密码为6-20位英文字母、数字或符号组成");
        }else {
            // The arguments must carry phone, invitationCode and validCode. Phone and password are
            // kept on the fragment because RegisterResultCallback reads them from there when the
            // reply comes back.
            owner.phone = owner.getArguments().getString("phone");
            String invitationCode = owner.getArguments().getString("invitationCode");
            String smsCode = owner.getArguments().getString("validCode");
            owner.loginPassword = owner.passwordInput.getText().toString();
            owner.registerService.register(owner.phone, owner.loginPassword, "MSS-M-001", smsCode, invitationCode);
        }
    }
}
