/*
 * Shows or masks both password fields of ResetLoginPasswordFragment together as the show-password
 * box is toggled.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {

    final ResetLoginPasswordFragment fragment;

    ShowPasswordListener(ResetLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the box itself rather than the isChecked argument; both give the new state.
        // HideReturnsTransformationMethod displays the text as typed, and
        // PasswordTransformationMethod masks it.
        if (fragment.showPasswordBox.isChecked()) {
            fragment.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
