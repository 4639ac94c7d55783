/*
 * Static facade that forwards activity lifecycle events to one shared AnalyticsCore and switches
 * debug output on or off in both DebugLog and AnalyticsConfig at once.
 */
package com.c.analytics;

import android.content.Context;

import common.log.DebugLog;

import com.stats.analytics.config.AnalyticsConfig;

public class AnalyticsAgent {

    /**
     * Created when the class loads and shared by all callers, so every lifecycle call reaches the
     * same tracker.
     */
    private static final AnalyticsCore tracker = new AnalyticsCore();

    public static void trackResume(Context context) {
        tracker.startSession(context);
    }

    public static void setDebugMode(boolean debug) {
        DebugLog.enabled = debug;
        AnalyticsConfig.debugEnabled = debug;
    }

    public static void onResume(Context context) {
        // A null context is logged as an error and dropped instead of forwarded.
        if (context == null) {
            DebugLog.logError("MobclickAgent", "unexpected null context in onResume");
        } else {
            tracker.recordResume(context);
        }
    }

    public static void onPause(Context context) {
        if (context == null) {
            DebugLog.logError("MobclickAgent", "unexpected null context in onPause");
        } else {
            tracker.recordPause(context);
        }
    }
}
