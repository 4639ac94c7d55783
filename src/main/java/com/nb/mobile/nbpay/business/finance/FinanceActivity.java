/*
 * Hosts the finance flow and shows FinanceFragment as its first page when created.
 */
package com.nb.mobile.nbpay.business.finance;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BasePayActivity;

public class FinanceActivity extends BasePayActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new FinanceFragment(), "");
	}
	
}
