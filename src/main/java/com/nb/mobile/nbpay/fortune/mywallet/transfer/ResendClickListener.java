package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.view.View;

import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.account.session.AccountManager2;
import com.nb.mobile.nbpay.util.DeviceInfo;

class ResendClickListener implements android.view.View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		outer.outer.smsDialog.dismiss();
		outer.outer.smsLayout.setVisibility(0);
		outer.outer.handler.post(outer.outer.countdownTask);

		outer.outer.sendCodeRequest = new SmsCodeService();
		
		outer.outer.sendCodeRequest.sendSmsCode(
				AccountManager2.getInstance().getLoginId(), "",
				DeviceInfo.getDeviceId());

	}
	
	final DialogButtonsListener outer;

	ResendClickListener(DialogButtonsListener dialogbuttonslistener)
	{
		super();
		outer = dialogbuttonslistener;
	}
}
