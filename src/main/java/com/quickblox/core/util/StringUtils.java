/*
 * Tests whether a string is only whitespace. A null string throws a NullPointerException.
 */
package com.quickblox.core.util;

public class StringUtils {
    public static boolean isBlank(String string){
        return string.trim().length() == 0;
    }
}
