package telralin.com.qboychat.dialogs;

import android.util.Log;

import com.facebook.w;
import com.facebook.z;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ProfileChangeTracker extends z {
    final FacebookCallback callback;

    ProfileChangeTracker(FacebookCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void a(w oldProfile, w currentProfile) {
        callback.profileTracker.a();

        callback.helper.user.setFacebookId(currentProfile.g() + "");
        callback.helper.user.setFacebookLink(currentProfile.g() + "");
        Log.e("facebook -Username", currentProfile.d() + " " + currentProfile.e());
        callback.helper.user.setLoginType("facebook");
        try {
            callback.helper.user.setName(URLEncoder.encode(currentProfile.d(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("facebook - profile", currentProfile.d());
        Log.e("fb_id", currentProfile.c());

        callback.profileTracker.b();

    }
}
