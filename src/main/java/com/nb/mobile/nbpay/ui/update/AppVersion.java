/*
 * Reads the installed app's version from PackageManager by a fixed package name, giving an empty
 * string or 0 when the lookup fails; VersionInfo compares this code against the server's id.
 */
package com.nb.mobile.nbpay.ui.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nb.mobile.nbpay.NbApp;

public class AppVersion {

	public static String getVersionName() {
		return getPackageInfo() !=null?getPackageInfo().versionName:"";
	}
	
	public static int getVersionCode() {
		return getPackageInfo() !=null?getPackageInfo().versionCode:0;
	}
	
	public static PackageInfo getPackageInfo() {
		PackageInfo pi = null;
		try {
			PackageManager pm = NbApp.getInstance().getPackageManager();
			pi = pm.getPackageInfo("com.nb.mobile.nbpay", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}
}
