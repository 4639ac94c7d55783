/*
 * Switches the new and confirmation payment-password inputs of ModifyPayPwdFragment between plain
 * and masked text whenever its show-password checkbox changes.
 */
package com.nb.mobile.nbpay.ui.settings.pwdmanager;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ModifyPayPwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ModifyPayPwdFragment fragment;

    ModifyPayPwdVisibilityListener(ModifyPayPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both inputs get the same shared transformation instance for each state, while the old
        // password input is left as it is.
        if (fragment.showPwdCheckBox.isChecked()) {
            fragment.newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            fragment.confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            fragment.newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            fragment.confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
