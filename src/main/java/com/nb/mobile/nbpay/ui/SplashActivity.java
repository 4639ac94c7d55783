/*
 * Shows the splash layout, then runs VersionChecker's default check, AutoLogonManager's auto logon
 * and PayManager's init, and after 2.5 seconds opens either the guide screen or the main screen.
 * onCreate posts a SplashLauncher to a Handler, and when it fires checkFirstLaunch reads the
 * "isfirst_use" preferences, so prefs and appContext must already be set in onCreate. Only the
 * guide branch writes the first-use flag and the saved version code, and both branches finish this
 * activity.
 */
package com.nb.mobile.nbpay.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.nb.mobile.nbpay.NbApp;
import com.nb.mobile.nbpay.R;
import com.nb.mobile.nbpay.account.autoLogin.AutoLogonManager;
import com.nb.mobile.nbpay.config.AccountStore;
import com.nb.mobile.nbpay.pay.manager.PayManager;
import com.nb.mobile.nbpay.ui.base.RootActivity;
import com.nb.mobile.nbpay.ui.guide.TiroHelpActivity;
import com.nb.mobile.nbpay.ui.home.MainBaseActivity;
import com.nb.mobile.nbpay.ui.update.VersionChecker;
import com.nb.mobile.nbpay.util.DeviceInfo;
import com.nb.mobile.nbpay.log.NbLog;

public class SplashActivity extends RootActivity {
	
	
	/**
	 * Preferences file "isfirst_use", holding the first-use flag and the version code stored when
	 * the guide was last opened.
	 */
	private SharedPreferences prefs;
	
	private Context appContext;

	private void initSdks() {
		/**********************************
		 * Version checker
		 **********************************/
		VersionChecker.getInstance().checkVersionDefault();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_initial);
		appContext = this.getBaseContext();
        //app first launch
        prefs = getSharedPreferences("isfirst_use", MODE_PRIVATE);
        
        initSdks();
        
        AutoLogonManager.getInstance().autoLogon();
        
        NbApp.getInstance().resetExiting();
        
   		PayManager.getInstance().init();
       
   		//delay
		new Handler().postDelayed(new SplashLauncher(this), 2500);
		// The gesture unlock flag is set to true on every splash start, before the delayed launch
		// check runs.
		new AccountStore(appContext).setGestureUnlock(true);
	}
	
	final void checkFirstLaunch() {

        String isFirstUse = prefs.getString("isfirst", "0");
        int curVersion = DeviceInfo.getVersionCode(appContext);
        int version = curVersion;
        NbLog.debug("version = " + version + ", curVersion = " + curVersion);

        // Both keys are written only in the guide branch below.
        int savedVersion = prefs.getInt("versioncode", version);
        
        // Example: on first install "isfirst" is absent and reads as "0", so the guide opens and
        // stores "1" with the version code, say 5. A later start with code 5 goes to main. After
        // an update to code 6, the saved 5 differs and the guide shows again.
        if (!"0".equals(isFirstUse) && (savedVersion == version)) { //If it isn't the first use
            goToMain();
        } else {
            Intent intent = new Intent(this, TiroHelpActivity.class);
            startActivity(intent);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("isfirst", "1");
            editor.putInt("versioncode", version);
            // commit() writes synchronously before finish(), so the stored flag is in place for
            // the next start.
            editor.commit();
            finish();
        }
    }

	private void goToMain() {
        Intent intent = new Intent(SplashActivity.this, MainBaseActivity.class);
        startActivity(intent);
        finish();
	}

	@Override
	protected View getContentLayout() {
		return findViewById(R.id.init);
	}
}
