/*
 * Fallback right-button handler for the exit dialog when show received no listener; it only
 * dismisses the dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class ExitRightListener implements android.view.View.OnClickListener {
	final ExitDialog dialog;

	ExitRightListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
