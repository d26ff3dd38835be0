package telralin.com.qboychat.dialogs;

import android.util.Log;

import com.facebook.p;
import com.facebook.t;
import com.facebook.w;
import com.facebook.z;

class FacebookCallback implements com.facebook.h<com.facebook.login.j> {
    final FacebookLoginHelper helper;
    z profileTracker;

    FacebookCallback(FacebookLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a() {
        Log.d("registerCallback", "onCancel");
    }

    @Override
    public void a(com.facebook.login.j loginResult) {
        w profile = w.a();
        if (profile == null) {
            profileTracker = new ProfileChangeTracker(this);

        } else {
            Log.v("facebook - profile", w.a().d());

        }
        loginResult.a().b();
        Log.i("user_pro", "" + w.a());
        p request = new p(loginResult.a(), "/me/friends",
                null, t.GET, new MeResponseCallback(this, loginResult));
        request.h();
    }

    @Override
    public void a(com.facebook.j exception) {
        Log.d("registerCallback", "onError");

    }
}
