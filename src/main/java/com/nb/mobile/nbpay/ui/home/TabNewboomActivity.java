/*
 * Home tab's child activity: shows NbHomeFragment on each creation. If VersionInfo reports that an
 * update is needed, it shows the update dialog; otherwise it registers a VersionCheckCallback with
 * VersionChecker.
 */
package com.nb.mobile.nbpay.ui.home;

import android.os.Bundle;
import android.view.KeyEvent;

import com.nb.mobile.nbpay.log.NbLog;
import com.nb.mobile.nbpay.ui.base.BaseActivity;
import com.nb.mobile.nbpay.ui.update.ApkUpdater;
import com.nb.mobile.nbpay.ui.update.VersionChecker;
import com.nb.mobile.nbpay.ui.update.VersionInfo;

/**
 * 显示首页
 */
public class TabNewboomActivity extends BaseActivity {
	/**
	 * Static flag shared with MainBaseActivity.updateTabStyles. onSaveInstanceState and the
	 * styling of another tab set it; onRestart and the styling of the home tab clear it.
	 */
	static boolean savedState = false;
	
	public static void setSavedState(boolean savedState) {
		TabNewboomActivity.savedState = savedState;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(new NbHomeFragment(),"MainYFBFragment");
		checkVersion();
	}

	private void checkVersion() {
		if(VersionInfo.getInstance().isNeedUpdate() ){
			new ApkUpdater(this).showUpdateDialog(getSupportFragmentManager());
		} else {
			VersionChecker.getInstance().setCallback(new VersionCheckCallback(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips default key handling, and onBackPressed only
		// logs.
		return false;
	}
	
	@Override
	public void onBackPressed() {
		NbLog.debug(this.getClass().getSimpleName() + " onBackPressed");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		savedState = false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		savedState = true;
		super.onSaveInstanceState(outState);
	}
	
	
}
