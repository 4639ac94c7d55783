/*
 * When the SMS dialog binds its buttons, the right one only closes it. The left one closes it,
 * shows the code row, starts the countdown and sends a code.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.widget.Button;

import com.nb.mobile.nbpay.ui.dialog.ButtonBindListener;

class WithdrawDialogButtonsListener implements ButtonBindListener
{
	@Override
	public void onButtonsBound(Button leftButton, Button rightButton)
	{
		rightButton.setOnClickListener(new WithdrawDismissClickListener(this));

		leftButton.setOnClickListener(new WithdrawResendClickListener(this));
	}

	final WithdrawFillFragment fragment;

	WithdrawDialogButtonsListener(WithdrawFillFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
