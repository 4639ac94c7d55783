/*
 * Hosts the withdrawal flow, opening with the bank card list and keeping the soft keyboard hidden
 * when created.
 */
package com.nb.mobile.nbpay.fortune.mywallet.withdraw;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.view.overlay.ProgressDialogManager;

public class WithdrawActivity extends BaseActivity {
	
    private BankCardListFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Avoid keyboard popup when create
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		fragment = new BankCardListFragment();
		addFragment(fragment);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event goes on to the activity only when the progress manager returns true. A
		// false result is reported as handled, so the activity ignores the key.
		boolean result = ProgressDialogManager.getInstance().onKeyDown(keyCode, event);
		if (result) {
			return super.onKeyDown(keyCode, event);
		} else {
			return false;
		}
	}
}
