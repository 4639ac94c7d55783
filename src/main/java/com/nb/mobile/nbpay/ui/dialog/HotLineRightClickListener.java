/*
 * Default right-button listener of HotLineDialogFragment, used when setRightListener was not
 * called. It closes the last shown dialog through the static dismissCurrent().
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class HotLineRightClickListener implements View.OnClickListener {

	/** The containing dialog */
	final HotLineDialogFragment dialog;

	HotLineRightClickListener(HotLineDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// close dialog
		HotLineDialogFragment.dismissCurrent();
	}
}
