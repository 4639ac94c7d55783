/*
 * Opens FinanceListFragment, with an empty tag, when the activity is created.
 */
package com.nb.mobile.nbpay.fortune.finance;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class MyFinanceActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new FinanceListFragment(), "");
	}
	
}
