/*
 * Null checks that either throw with a given message or log the message and report the result.
 */
package com.quickblox.core.util;

public class Preconditions {

    /**
     * Returns its argument unchanged, so it can wrap an assignment.
     */
    public static <T> T checkNotNull(T t, String m) {
        if (t == null) throw new NullPointerException(m);
        else return t;
    }
    
    public static <T> T checkNotNullOrThrow(T t, String m) {
        if (t == null) { throw new RuntimeException(m); } else return t;
    }

    /**
     * Returns true for null so callers can branch on it. The message reaches the log only at DEBUG
     * level.
     */
    public static boolean logIfNull(Object o, String m) {
        boolean isNull = false;
        if (o == null) {
            DebugLog.error(m);
            isNull = true;
        }
        return isNull;

    }

}
