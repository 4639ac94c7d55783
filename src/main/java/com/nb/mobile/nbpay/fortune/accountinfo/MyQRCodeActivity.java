/*
 * Hosts the personal QR code screen by showing a new QrCodeFragment under the tag my_qrcode when
 * created.
 */
package com.nb.mobile.nbpay.fortune.accountinfo;

import android.os.Bundle;

import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class MyQRCodeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QrCodeFragment fragment = new QrCodeFragment();
		showFragment(fragment, "my_qrcode");
	}
}
