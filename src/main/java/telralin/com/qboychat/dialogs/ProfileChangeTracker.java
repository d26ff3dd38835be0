/*
 * Waits for the Facebook profile when none was cached at login. It then copies the id, link and
 * URL-encoded first name into the helper's shared user, marks the login type as facebook, and
 * stops tracking after the first change.
 */
package telralin.com.qboychat.dialogs;

import android.util.Log;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ProfileChangeTracker extends ProfileTracker {
    final FacebookCallback callback;

    ProfileChangeTracker(FacebookCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // Relies on FacebookCallback.profileTracker holding this tracker, which onSuccess assigns
        // right after construction.
        callback.profileTracker.startTracking();

        callback.helper.user.setFacebookId(currentProfile.getId());
        callback.helper.user.setFacebookLink(currentProfile.getLinkUri() + "");
        Log.e("facebook -Username", currentProfile.getFirstName() + " " + currentProfile.getLastName());
        callback.helper.user.setLoginType("facebook");
        try {
            // URLEncoder turns spaces into '+' and escapes non-ASCII characters, so "Ana Maria"
            // becomes "Ana+Maria".
            callback.helper.user.setName(URLEncoder.encode(currentProfile.getFirstName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("facebook - profile", currentProfile.getFirstName());
        Log.e("fb_id", currentProfile.getId());

        callback.profileTracker.stopTracking();

    }
}
