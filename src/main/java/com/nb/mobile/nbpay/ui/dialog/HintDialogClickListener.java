/*
 * Left-button listener of MyHintDialogFragment. It closes the dialog through the static
 * dismissCurrent(), so the dialog closed is the one show() stored last.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class HintDialogClickListener implements View.OnClickListener {

    /** The containing dialog */
    final MyHintDialogFragment dialog;

    HintDialogClickListener(MyHintDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // close dialog
        MyHintDialogFragment.dismissCurrent();
    }
}
