/*
 * Settings tab's child activity: shows a SettingsFragment with an empty tag, and returns false
 * from onKeyDown without calling super, which skips default key handling.
 */
package com.nb.mobile.nbpay.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;

import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.settings.SettingsFragment;

/**
 * 显示设置界面
 *
 */
public class TabMoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new SettingsFragment(), "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
