/*
 * Closes the registration confirm dialog without sending an SMS code; the dialog is reached
 * through the RegisterFragment held by RegisterCheckCallback.
 */
package com.nb.mobile.nbpay.account.loginregister;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ConfirmDialogListener dialogListener;

    DismissClickListener(ConfirmDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View view) {
        dialogListener.registerCheckCallback.fragment.confirmDialog.dismiss();
    }
}
