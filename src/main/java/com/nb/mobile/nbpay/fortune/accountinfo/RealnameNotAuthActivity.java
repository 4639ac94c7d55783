/*
 * Hosts the start of the real-name flow by showing a new RealnameNotAuthFragment, under the same
 * account_info tag, when created.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class RealnameNotAuthActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RealnameNotAuthFragment fragment = new RealnameNotAuthFragment();
		showFragment(fragment, "account_info");
	}
}
