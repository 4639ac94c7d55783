/*
 * Stand-in for the analytics SDK's logger (common.log.DebugLog): writes to android.util.Log while
 * enabled.
 */
package common.log;

import android.util.Log;

public class DebugLog {

    public static boolean enabled = false;

    public static void logError(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
