/*
 * Hosts the verified-identity screen by showing a new RealnameAlreadyAuthFragment when created,
 * under the same account_info tag AccountInfoActivity passes.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class RealnameAlreadyAuthActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RealnameAlreadyAuthFragment fragment = new RealnameAlreadyAuthFragment();
		showFragment(fragment, "account_info");
	}
}
