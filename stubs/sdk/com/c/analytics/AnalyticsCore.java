/*
 * Stand-in for the analytics SDK's session tracker (com.c.analytics.AnalyticsCore), which cannot
 * be had here. Nothing is sent anywhere: it only logs the session events it is given when the
 * SDK's debug flag is on.
 */
package com.c.analytics;

import android.content.Context;

import com.stats.analytics.config.AnalyticsConfig;

public class AnalyticsCore {

    public void startSession(Context context) {
        log("startSession", context);
    }

    public void recordResume(Context context) {
        log("onResume", context);
    }

    public void recordPause(Context context) {
        log("onPause", context);
    }

    private void log(String event, Context context) {
        if (AnalyticsConfig.debugEnabled) {
            android.util.Log.d("MobclickAgent", event + " " + context.getClass().getName());
        }
    }
}
