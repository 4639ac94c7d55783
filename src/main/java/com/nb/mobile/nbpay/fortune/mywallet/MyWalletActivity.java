/*
 * Host activity for the wallet screen. After the base setup it shows a new WalletFragment under
 * the tag "my_wallet".
 */
package com.nb.mobile.nbpay.fortune.mywallet;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class MyWalletActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		WalletFragment fragment=new WalletFragment();
		showFragment(fragment, "my_wallet");
	}
}
