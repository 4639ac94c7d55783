package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.view.View;

class WithdrawDismissClickListener implements android.view.View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		outer.outer.smsDialog.dismiss();
	}

	final WithdrawDialogButtonsListener outer;

	WithdrawDismissClickListener(WithdrawDialogButtonsListener withdrawdialogbuttonslistener)
	{
		super();
		outer = withdrawdialogbuttonslistener;
	}
}
