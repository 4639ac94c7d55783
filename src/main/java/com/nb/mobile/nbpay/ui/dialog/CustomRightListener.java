/*
 * Default CustomDialog right-button handler when setRightListener supplied none; it only dismisses
 * the dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class CustomRightListener implements android.view.View.OnClickListener {
	final CustomDialog dialog;

	CustomRightListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
