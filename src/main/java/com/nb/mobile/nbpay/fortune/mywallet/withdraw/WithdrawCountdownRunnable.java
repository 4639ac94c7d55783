/*
 * Counts down the withdrawal form's code button once a second through the form's handler. Starting
 * from 60, the first run shows 59, and each run lowers the count, shows it on the disabled button
 * and reposts itself after 1000 ms. The run after the one showing 0 resets the count to 60 and
 * re-enables the button.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

class WithdrawCountdownRunnable implements Runnable {
	
	/**
	 * 开放时间（60=60s recover）.
	 */
	private int secondsLeft = 60;

	/**
	 * <p>start turning countdown.
	 */
	@Override
	public void run() {
		if (secondsLeft == 0) {
			// 完毕时再重置为60s
			secondsLeft = 60;
			fragment.countdownButton.setText(ResourceUtil
					.getString(R.string.register_get_verify_code_again));
			ViewUtils.setButtonState(fragment.countdownButton, true);
		} else {
			secondsLeft--;
			fragment.countdownButton.setText(secondsLeft + "");
			ViewUtils.setButtonState(fragment.countdownButton, false);
			
			fragment.handler.postDelayed(fragment.countdownTask, 1000);
		}
	}
	
	final WithdrawFillFragment fragment;

	WithdrawCountdownRunnable(WithdrawFillFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
