/*
 * Click handler for the update dialog's left button; it only dismisses the dialog, so no download
 * is started.
 */
package com.nb.mobile.nbpay.ui.update;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final UpdateDialogFragment dialog;
	
	DismissClickListener(UpdateDialogFragment dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
