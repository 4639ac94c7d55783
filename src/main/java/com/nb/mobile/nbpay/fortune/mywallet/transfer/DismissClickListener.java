/*
 * Closes the transfer fragment's SMS dialog. The code row stays hidden, so the next transfer tap
 * shows the dialog again.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		buttonsListener.fragment.smsDialog.dismiss();
	}

	final DialogButtonsListener buttonsListener;

	DismissClickListener(DialogButtonsListener buttonsListener)
	{
		super();
		this.buttonsListener = buttonsListener;
	}
}
