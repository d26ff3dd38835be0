/*
 * Receives the Facebook login result for a FacebookLoginHelper and starts the chain of Graph
 * requests that fills the helper's user. On success it registers a profile tracker if no profile
 * is cached yet, then asks for /me/friends, and MeResponseCallback and GraphResponseCallback
 * continue from there. Cancel and error are only logged.
 */
package telralin.com.qboychat.dialogs;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;

class FacebookCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    final FacebookLoginHelper helper;
    ProfileTracker profileTracker;

    FacebookCallback(FacebookLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
        Log.d("registerCallback", "onCancel");
    }

    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
        Profile profile = Profile.getCurrentProfile();
        if (profile == null) {
            // With no cached profile, ProfileChangeTracker fills the user once the profile
            // arrives. It reads this field back, so the assignment has to happen here.
            profileTracker = new ProfileChangeTracker(this);

        } else {
            Log.v("facebook - profile", Profile.getCurrentProfile().getFirstName());

        }
        loginResult.getAccessToken().getToken();
        Log.i("user_pro", "" + Profile.getCurrentProfile());
        GraphRequest request = new GraphRequest(loginResult.getAccessToken(), "/me/friends",
                null, HttpMethod.GET, new MeResponseCallback(this, loginResult));
        request.executeAsync();
    }

    @Override
    public void onError(com.facebook.FacebookException exception) {
        Log.d("registerCallback", "onError");

    }
}
