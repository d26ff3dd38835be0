/* Stand-in for the QuickBlox SDK's chat logger (on while chat debugging is enabled). */
package com.quickblox.core.helper;

import android.util.Log;

public class Logger {

    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d("QBChat", message);
        }
    }
}
