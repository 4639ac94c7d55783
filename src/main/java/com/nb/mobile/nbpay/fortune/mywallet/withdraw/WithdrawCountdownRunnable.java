package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.util.ResourceUtil;
import com.nb.mobile.nbpay.util.ui.ViewUtils;

class WithdrawCountdownRunnable implements Runnable {
	
	/**
	 * 开放时间（60=60s recover）.
	 */
	private int secondsLeft = 60;
	{
		secondsLeft = 60;
	}

	/**
	 * <p>start turning countdown.
	 */
	@Override
	public void run() {
		if (secondsLeft == 0) {
			// 完毕时再重置为60s
			secondsLeft = 60;
			outer.countdownButton.setText(ResourceUtil
					.getString2(R.string.register_get_verify_code_again));
			ViewUtils.setButtonState(outer.countdownButton, true);
		} else {
			secondsLeft--;
			outer.countdownButton.setText(secondsLeft + "");
			ViewUtils.setButtonState(outer.countdownButton, false);
			
			outer.handler.postDelayed(outer.countdownTask, 1000);
		}
	}
	
	final WithdrawFillFragment outer;

	WithdrawCountdownRunnable(WithdrawFillFragment withdrawfillfragment)
	{
		super();
		outer = withdrawfillfragment;
	}
}
