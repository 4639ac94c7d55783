/*
 * Default right-button listener of WarnDialogFragment. Unlike the hint listeners, it dismisses its
 * own owner rather than a stored static instance.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class WarnDialogClickListener implements View.OnClickListener {

    /** The containing dialog */
    final WarnDialogFragment owner;

    WarnDialogClickListener(WarnDialogFragment dialog) {
    	owner = dialog;
    }

    @Override
    public void onClick(View view) {
        // close dialog
    	owner.dismiss();
    }
}
