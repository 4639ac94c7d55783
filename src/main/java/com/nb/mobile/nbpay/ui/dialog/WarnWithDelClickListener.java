/*
 * Default listener for the close icon of WarnWithDelDialogFragment; it dismisses its own owner
 * dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class WarnWithDelClickListener implements View.OnClickListener {

    /** The containing dialog */
    final WarnWithDelDialogFragment owner;

    WarnWithDelClickListener(WarnWithDelDialogFragment dialog) {
    	owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // close dialog
    	owner.dismiss();
    }
}
