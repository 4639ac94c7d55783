/*
 * Stand-in for the analytics SDK's configuration (com.stats.analytics.config.AnalyticsConfig):
 * only the debug flag the app sets.
 */
package com.stats.analytics.config;

public class AnalyticsConfig {

    public static boolean debugEnabled = false;
}
