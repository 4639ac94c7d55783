/*
 * Left-button handler for the exit dialog; it only dismisses the dialog it holds.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class ExitLeftListener implements android.view.View.OnClickListener {
	final ExitDialog dialog;

	ExitLeftListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
