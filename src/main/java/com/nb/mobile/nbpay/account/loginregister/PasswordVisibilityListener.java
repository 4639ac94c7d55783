/*
 * Switches both password fields of SetLoginPasswordFragment between plain and masked text whenever
 * the show-password checkbox changes, so the two inputs always share one visibility mode.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{


    final SetLoginPasswordFragment owner;

    PasswordVisibilityListener(SetLoginPasswordFragment owner){
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from the owner's checkbox rather than from isChecked. Both agree
        // because bindViews registers this listener only on showPasswordCheck.
        if(owner.showPasswordCheck.isChecked()){
            owner.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            owner.confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
            owner.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            owner.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
