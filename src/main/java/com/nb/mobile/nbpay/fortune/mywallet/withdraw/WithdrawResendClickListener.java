/*
 * Accepts the withdrawal form's SMS dialog. It closes the dialog and shows the code row, so the
 * next submit skips the dialog. It then starts the countdown and sends a code for the logged-in
 * login id and the device id. The new service is kept in the form for its own code button.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.view.View;

import com.nb.mobile.nbpay.account.service.SmsCodeService;
import com.nb.mobile.nbpay.account.session.AccountSession;
import com.nb.mobile.nbpay.util.DeviceInfo;

class WithdrawResendClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View view) {
		buttonsListener.fragment.smsDialog.dismiss();
		buttonsListener.fragment.smsLayout.setVisibility(View.VISIBLE);
		buttonsListener.fragment.handler.post(buttonsListener.fragment.countdownTask);

		buttonsListener.fragment.sendCodeRequest = new SmsCodeService();
		
		buttonsListener.fragment.sendCodeRequest.sendSmsCode(
				AccountSession.getInstance().getLoginId(), "",
				DeviceInfo.getDeviceId());
	}
	
	final WithdrawDialogButtonsListener buttonsListener;

	WithdrawResendClickListener(WithdrawDialogButtonsListener buttonsListener)
	{
		super();
		this.buttonsListener = buttonsListener;
	}
}
