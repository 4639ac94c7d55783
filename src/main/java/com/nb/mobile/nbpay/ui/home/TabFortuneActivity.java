/*
 * Fortune tab's child activity: shows a FortuneFragment with an empty tag, and returns false from
 * onKeyDown without calling super, which skips default key handling.
 */
package com.nb.mobile.nbpay.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;

import com.nb.mobile.nbpay.fortune.FortuneFragment;
import com.nb.mobile.nbpay.ui.base.BaseActivity;

public class TabFortuneActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new FortuneFragment(), "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
