/*
 * Part of the Facebook sign-in stand-in: the Facebook identity that signs in. It comes from a stubs
 * settings file, the path given by the system property "stubs.facebook" or else
 * stubs/facebook.properties in the working directory, with the keys id, first_name, last_name, link
 * and an optional email. Without the file (or without an id) there is no identity and the login is
 * cancelled.
 */
package com.facebook;

import java.util.Properties;

import stubs.SettingsFile;

public final class FacebookAccount {

    public static final String SETTINGS_PROPERTY = "stubs.facebook";

    final String id;
    final String firstName;
    final String lastName;
    final String link;
    final String email;

    private FacebookAccount(Properties p) {
        id = p.getProperty("id");
        firstName = p.getProperty("first_name", "");
        lastName = p.getProperty("last_name", "");
        link = p.getProperty("link", "");
        email = p.getProperty("email", "");
    }

    /** The identity given in the settings file, or null when there is none. */
    public static FacebookAccount configured() {
        Properties p = SettingsFile.read(SETTINGS_PROPERTY, "stubs/facebook.properties");
        return p == null ? null : new FacebookAccount(p);
    }
}
