/*
 * Writes debug and error lines under one tag, but only when the SDK settings say the log level is
 * DEBUG.
 */
package com.quickblox.core.util;

import android.util.Log;

import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.LogLevel;

public class DebugLog {

    public static void debug(Object obj){
        // The level is read from the settings on every call, so a change takes effect at once.
        if (obj != null && QBSettings.getInstance().getLogLevel() == LogLevel.DEBUG) {
            Log.d(tag, obj.toString());
        }
    }

    /**
     * Error lines are suppressed too unless the level is DEBUG.
     */
    public static void error(Object obj){
        if (obj != null && QBSettings.getInstance().getLogLevel() == LogLevel.DEBUG) {
            Log.e(tag, obj.toString());
        }
    }

    private static String tag = "QBASDK";

}
