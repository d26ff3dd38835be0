/*
 * Encodes a string's bytes in the named charset as a single-line Base64 string, turning an unknown
 * charset into a RuntimeException.
 */
package com.quickblox.core.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {
    public static String encode(String data, String charset){
        byte[] b;
        try {
            b = data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("Unsupported charset: " + charset);
        }
        // NO_WRAP leaves out line breaks, so long input still gives one unbroken line.
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
