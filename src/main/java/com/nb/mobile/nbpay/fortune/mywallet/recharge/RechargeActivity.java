/*
 * Hosts the recharge flow: on creation it keeps the soft keyboard hidden and shows
 * RechargeFillFragment. Every key press goes to the shared ProgressDialogManager first.
 */
package com.nb.mobile.nbpay.fortune.mywallet.recharge;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nb.mobile.nbpay.ui.base.BasePayActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class RechargeActivity extends BasePayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		showFragment(new RechargeFillFragment(), "RechargeFillFragment");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ProgressDialogManager dm = ProgressDialogManager.getInstance();
		// The base activity sees the key only when the dialog manager returns true; otherwise this
		// method returns false.
		if (dm.onKeyDown(keyCode, event)) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
