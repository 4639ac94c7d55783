/*
 * Switches SetPayPwdFragment's new and confirmation inputs between plain and masked text whenever
 * its show-password checkbox changes state.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class SetPayPwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SetPayPwdFragment fragment;

    SetPayPwdVisibilityListener(SetPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With HideReturnsTransformationMethod the typed characters show as entered, and with
        // PasswordTransformationMethod each one is masked.
        if (fragment.showPwdCheckBox.isChecked()) {
            fragment.newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
