/*
 * Builds the User-Agent string once and caches it for later calls.
 */
package com.nb.mobile.nbpay.core.net.http;

import android.os.Build;

import com.nb.mobile.nbpay.NbApp;

/**
 * The User-Agent header sent with every request: app version, Android release and device model.
 */
public class UserAgentProvider {

    /**
     * Null until the first call. Because the method is synchronized, only one thread builds the
     * value.
     */
    private static String userAgent;

    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            String version = "";
            try {
                NbApp app = NbApp.getInstance();
                version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception e) {
                version = "";
            }
            // Example: version 1.2, Android 9 on model X gives "nbpay/1.2 (Android 9; X)".
            userAgent = "nbpay/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return userAgent;
    }
}
