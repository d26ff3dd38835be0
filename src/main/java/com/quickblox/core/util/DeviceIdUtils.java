/*
 * Builds a device identifier that stays the same across calls by hashing device properties into a
 * UUID.
 */
package com.quickblox.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtils {

    // Builds a UUID from the android id, the device name and the serial number
    public static String generateDeviceId(Context context) {
        UUID uuid;
        String m_szAndoridId, m_szDevIDShort, m_szSerial;
        // Starting from "" means a field that was not reached keeps "" after a failure. A null
        // value from getString is appended as "null".
        m_szDevIDShort = m_szSerial = m_szAndoridId = "";
        try {
            m_szSerial += Build.SERIAL;
            m_szDevIDShort += Build.DEVICE;
            m_szAndoridId += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e){
            DebugLog.debug(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage(): "Error generating device id");
        }
        // The hash of Build.DEVICE fills the high 32 bits of the low half of the UUID.
        long tmpId = (long)m_szDevIDShort.hashCode() << 32;
        // The int hash of the serial is sign-extended before the OR, so a negative hash sets all
        // upper 32 bits. The ANDROID_ID hash, also sign-extended, forms the high half.
        uuid = new UUID((long)m_szAndoridId.hashCode(), m_szSerial.hashCode() | tmpId);
        DebugLog.debug("DEVICE_ID = " + uuid);
        return uuid.toString();
    }

}
