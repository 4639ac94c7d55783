/*
 * Left-button handler for the bank card deletion dialog; it closes whichever instance
 * DelBankcardDialog.dismissCurrent tracks.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DelBankcardDialog dialog;

	DismissClickListener(DelBankcardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DelBankcardDialog.dismissCurrent();
	}
}
