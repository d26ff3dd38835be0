/*
 * Signs a string with HMAC-SHA1 and returns the digest as lowercase hex.
 */
package com.quickblox.core.util;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    public static String hmacSha1(String value, String key)
            throws SignatureException {
        String type = "HmacSHA1";
        try {
            // Key and value are turned into bytes with the platform default charset.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(),
                    type);
            Mac mac = Mac.getInstance(type);
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(value.getBytes());

            // SHA-1 gives 20 bytes, so the result is always 40 hex characters.
            StringBuilder sb = new StringBuilder(rawHmac.length * 2);
            for (byte b : rawHmac) {
                // Masking with 0xff maps the signed byte to 0–255. For example, byte -1 becomes
                // "ff".
                String st = Integer.toHexString(b & 0xff);
                // Single digits are padded so each byte takes two characters. For example, 0x0a
                // gives "0a", not "a".
                if (st.length() == 1) {
                    sb.append('0');
                }
                sb.append(st);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : "
                    + e.getMessage());
        }
    }

}
