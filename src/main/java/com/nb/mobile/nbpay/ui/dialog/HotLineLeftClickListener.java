/*
 * Default left-button listener of HotLineDialogFragment, used when no left listener is set. It
 * closes the last shown dialog through the static dismissCurrent().
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class HotLineLeftClickListener implements View.OnClickListener {

	/** The containing dialog */
	final HotLineDialogFragment dialog;

	HotLineLeftClickListener(HotLineDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// close dialog
		HotLineDialogFragment.dismissCurrent();
	}
}
