/*
 * Hosts the credit card application screen by showing one CreditcardFragment as soon as the
 * activity is created.
 */
package com.nb.mobile.nbpay.business.creditcard;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class CreditcardActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new CreditcardFragment(), "");
	}

}
