/*
 * Accepts the transfer fragment's SMS dialog. It closes the dialog, shows the code row, starts the
 * countdown, and sends a code for the logged-in login id with the device id.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.view.View;

import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.util.DeviceInfo;

class ResendClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		buttonsListener.fragment.smsDialog.dismiss();
		// With the row visible, checkSmsVerification lets the next transfer tap through. The
		// fragment's own code button relies on the service assigned below.
		buttonsListener.fragment.smsLayout.setVisibility(View.VISIBLE);
		buttonsListener.fragment.handler.post(buttonsListener.fragment.countdownTask);

		buttonsListener.fragment.sendCodeRequest = new SmsCodeService();
		
		buttonsListener.fragment.sendCodeRequest.sendSmsCode(
				AccountSession.getInstance().getLoginId(), "",
				DeviceInfo.getDeviceId());

	}
	
	final DialogButtonsListener buttonsListener;

	ResendClickListener(DialogButtonsListener buttonsListener)
	{
		super();
		this.buttonsListener = buttonsListener;
	}
}
