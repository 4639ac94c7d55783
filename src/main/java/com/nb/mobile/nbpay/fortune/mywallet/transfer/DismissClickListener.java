package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		outer.outer.smsDialog.dismiss();
	}

	final DialogButtonsListener outer;

	DismissClickListener(DialogButtonsListener dialogbuttonslistener)
	{
		super();
		outer = dialogbuttonslistener;
	}
}
