/*
 * Confirms the dialog shown for a payee whose isRealauth is not 1. It closes the current dialog
 * and resumes doTransfer with the payee id taken from the lookup reply.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.view.View;

import com.nb.mobile.nbpay.ui.dialog.CustomDialog;

class RealAuthClickListener implements View.OnClickListener{
	
	@Override
	public void onClick(View v) {
		CustomDialog.dismissCurrent();
		callback.fragment.doTransfer(userId);
	}
	
	private final String userId;

	final TransferCheckCallback callback;

	RealAuthClickListener(TransferCheckCallback callback, String userId)
	{
		super();
		this.callback = callback;
		this.userId = userId;
	}
}
