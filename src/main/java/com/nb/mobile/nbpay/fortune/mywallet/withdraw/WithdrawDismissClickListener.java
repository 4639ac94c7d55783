/*
 * Closes the withdrawal form's SMS dialog. The code row stays hidden, so the next submit at or
 * above the threshold shows the dialog again.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.view.View;

class WithdrawDismissClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		buttonsListener.fragment.smsDialog.dismiss();
	}

	final WithdrawDialogButtonsListener buttonsListener;

	WithdrawDismissClickListener(WithdrawDialogButtonsListener buttonsListener)
	{
		super();
		this.buttonsListener = buttonsListener;
	}
}
