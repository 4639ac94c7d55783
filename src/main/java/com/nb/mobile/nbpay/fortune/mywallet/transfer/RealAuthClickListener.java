package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.view.View;

import com.nb.mobile.nbpay.ui.dialog.CustomDialog;

class RealAuthClickListener implements View.OnClickListener{
	
	@Override
	public void onClick(View v) {
		CustomDialog.dismissCurrent();
		outer.outer.doTransfer(userId);
	}
	
	private final String userId;

	final TransferCheckCallback outer;

	RealAuthClickListener(TransferCheckCallback transfercheckcallback, String s)
	{
		super();
		outer = transfercheckcallback;
		userId = s;
	}
}
