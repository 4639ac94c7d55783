/*
 * Application subclass that publishes itself as a static instance in onCreate and provides an exit
 * sequence. The sequence sets an exiting flag, resets the account session, cancels all network
 * requests and broadcasts an EXIT action that receivers can act on. resetExiting clears the flag,
 * and onCreate calls it on every start.
 */
package com.nb.mobile.nbpay;

import android.app.Application;
import android.content.Intent;

import com.c.analytics.AnalyticsAgent;
import com.nb.mobile.nbpay.account.session.AccountManager;
import com.nb.mobile.nbpay.config.AppConfig;
import com.nb.mobile.nbpay.core.net.NetworkManager;
import com.nb.mobile.nbpay.log.NbLog;

public class NbApp extends Application {

    private static NbApp instance;

    private boolean exiting;

    /**
     * Returns null until onCreate has run.
     */
    public static NbApp getInstance() {
        return instance;
    }

    public void exit() {
        NbLog.debug("app isExiting = true");
        // The flag is set before teardown so isExiting already reads true while the session reset,
        // cancellation and broadcast run.
        exiting = true;
        AccountManager.reset();
        NetworkManager.getInstance().cancelAll();
        Intent intent = new Intent("com.nb.mobile.nbpay.intent.action.EXIT");
        sendBroadcast(intent);
    }

    public boolean isExiting() {
        return exiting;
    }

    public void resetExiting() {
        this.exiting = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NbLog.debug("app onCreate");
        resetExiting();
        instance = this;
        // Debug mode follows the app configuration.
        AnalyticsAgent.setDebugMode(AppConfig.getInstance().isDebug());
        final int heightPixels = getResources().getDisplayMetrics().heightPixels;
        final int widthPixels = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
