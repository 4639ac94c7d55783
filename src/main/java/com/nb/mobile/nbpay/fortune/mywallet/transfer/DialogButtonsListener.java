/*
 * When the SMS dialog binds its buttons, the right one only closes it. The left one closes it,
 * shows the code row, starts the countdown and sends a code.
 */
package com.nb.mobile.nbpay.fortune.mywallet.transfer;

import android.widget.Button;

import com.nb.mobile.nbpay.ui.dialog.ButtonBindListener;

class DialogButtonsListener implements ButtonBindListener
{
	@Override
	public void onButtonsBound(Button leftButton, Button rightButton)
	{
		rightButton.setOnClickListener(new DismissClickListener(this));

		leftButton.setOnClickListener(new ResendClickListener(this));
	}
	
	final TransferToAccountFragment fragment;

	DialogButtonsListener(TransferToAccountFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
}
