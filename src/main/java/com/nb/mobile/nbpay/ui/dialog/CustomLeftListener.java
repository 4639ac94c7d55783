/*
 * Default CustomDialog left-button handler when none is registered; it only dismisses the dialog.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class CustomLeftListener implements android.view.View.OnClickListener {
	final CustomDialog dialog;

	CustomLeftListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
