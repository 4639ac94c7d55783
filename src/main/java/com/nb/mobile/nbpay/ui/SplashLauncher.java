/*
 * Runnable that SplashActivity.onCreate posts with a 2.5 second delay; when run, it calls
 * checkFirstLaunch on the activity it holds.
 */
package com.nb.mobile.nbpay.ui;

/**
 *
 * Launch delay
 *
 */
class SplashLauncher implements Runnable {
    final SplashActivity activity;

    SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkFirstLaunch();
    }
}
