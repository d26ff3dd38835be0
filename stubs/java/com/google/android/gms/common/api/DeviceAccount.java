/*
 * Part of the Google sign-in stand-in (Play services' account handling): the Google account of
 * the device. Its identity comes from a stubs settings file, the path given by the system property
 * "stubs.signin" or else stubs/signin.properties in the working directory, with the keys id, name,
 * email and image (a photo URL). Without the file the device has no account. The app is signed in
 * only once the user has picked the account through a sign-in resolution; clearing the default
 * account (sign-out) lasts until the user picks it again.
 */
package com.google.android.gms.common.api;

import java.util.Properties;

import stubs.SettingsFile;

public final class DeviceAccount {

    public static final String SETTINGS_PROPERTY = "stubs.signin";

    private static boolean signedOut = true;

    public final String id;
    public final String name;
    public final String email;
    public final String image;

    private DeviceAccount(Properties p) {
        id = p.getProperty("id", "");
        name = p.getProperty("name", "");
        email = p.getProperty("email", "");
        image = p.getProperty("image", "");
    }

    /** The account given in the settings file, or null when there is none. */
    public static DeviceAccount configured() {
        Properties p = SettingsFile.read(SETTINGS_PROPERTY, "stubs/signin.properties");
        return p == null ? null : new DeviceAccount(p);
    }

    /** The account the app is signed in with, or null. */
    public static synchronized DeviceAccount signedIn() {
        return signedOut ? null : configured();
    }

    public static synchronized void clearDefault() {
        signedOut = true;
    }

    /** The user picks the device account; false when the device has none. */
    public static synchronized boolean choose() {
        signedOut = false;
        return configured() != null;
    }
}
