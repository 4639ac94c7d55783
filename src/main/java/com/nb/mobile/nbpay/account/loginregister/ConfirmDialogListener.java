/*
 * Wires the two buttons of the registration confirm dialog once the dialog hands them over. Cancel
 * only closes it, and confirm starts the SMS step. Both listeners receive this object so they can
 * reach the RegisterFragment through registerCheckCallback.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.widget.Button;

import com.nb.mobile.nbpay.ui.dialog.ButtonBindListener;

class ConfirmDialogListener implements ButtonBindListener {

    final RegisterCheckCallback registerCheckCallback;

    ConfirmDialogListener(RegisterCheckCallback registerCheckCallback) {
        this.registerCheckCallback = registerCheckCallback;
    }

    @Override
    public void onButtonsBound(Button confirmBtn, Button cancelBtn) {
        cancelBtn.setOnClickListener(new DismissClickListener(this));
        confirmBtn.setOnClickListener(new ConfirmClickListener(this));
    }
}
