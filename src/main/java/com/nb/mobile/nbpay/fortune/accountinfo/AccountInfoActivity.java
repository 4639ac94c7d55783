/*
 * Hosts the account info screen by placing a new AccountInfoFragment through showFragment under
 * the tag account_info on each onCreate.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class AccountInfoActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountInfoFragment fragment = new AccountInfoFragment();
		showFragment(fragment, "account_info");
	}
}
