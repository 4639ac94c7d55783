/*
 * A click on the overlay dismisses the progress dialog only when its cancelable flag is false.
 */
package com.nb.mobile.nbpay.view.overlay;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ProgressDialogManager manager;
    CancelClickListener(ProgressDialogManager m){manager = m;}

    @Override
    public void onClick(View v) {
        if (!manager.cancelable) {
            manager.dismiss();
        }
    }
}
