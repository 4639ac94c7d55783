/*
 * Default ConfirmDialog callback that ignores the bound buttons, which leaves them without click
 * handlers.
 */
package com.nb.mobile.nbpay.ui.dialog;

import android.widget.Button;

class EmptyButtonListener implements ButtonBindListener {
	final ConfirmDialog dialog;

	EmptyButtonListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onButtonsBound(Button confirmButton, Button cancelButton) {

	}
}
