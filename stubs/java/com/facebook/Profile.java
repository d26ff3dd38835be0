/*
 * Stand-in for Facebook's Profile: the signed-in identity's public profile (see FacebookAccount).
 * A change of the current profile is told to the started ProfileTrackers.
 */
package com.facebook;

import android.net.Uri;

public final class Profile {

    private static Profile current;

    private final FacebookAccount account;

    public Profile(FacebookAccount account) {
        this.account = account;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        ProfileTracker.profileChanged(old, profile);
    }

    public String getId() {
        return account.id;
    }

    public String getFirstName() {
        return account.firstName;
    }

    public String getLastName() {
        return account.lastName;
    }

    public Uri getLinkUri() {
        return Uri.parse(account.link);
    }
}
