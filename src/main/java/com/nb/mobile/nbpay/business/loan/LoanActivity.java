/*
 * Activity whose onCreate shows a new LoanFragment with an empty tag.
 */
package com.nb.mobile.nbpay.business.loan;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class LoanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new LoanFragment(), "");
	}

}
