/*
 * Switches the new and confirmation password fields of ModifyLoginPwdFragment between plain and
 * masked text whenever the fragment's show-password checkbox changes.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class LoginPwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final ModifyLoginPwdFragment loginPwdFragment;

    LoginPwdVisibilityListener(ModifyLoginPwdFragment loginPwdFragment) {
        this.loginPwdFragment = loginPwdFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the new and confirmation fields change here; the old password field keeps whatever
        // masking it already has.
        if (loginPwdFragment.showPwdCheck.isChecked()) {
            loginPwdFragment.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            loginPwdFragment.confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            loginPwdFragment.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            loginPwdFragment.confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
