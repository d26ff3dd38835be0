/*
 * Handles the /me Graph response requested by MeResponseCallback and turns it into the
 * social-login request. It copies the Facebook id, link and email, when present, into the helper's
 * shared user, together with this device's Android id and stored device token. It then logs out of
 * Facebook and starts an AuthTask for the landing or register fragment that began the login. A
 * null response object or a JSON error shows a retry dialog instead.
 */
package telralin.com.qboychat.dialogs;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.fragments.LandingFragment;
import telralin.com.qboychat.fragments.RegisterFragment;
import telralin.com.qboychat.network.AuthTask;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;

class GraphResponseCallback implements GraphRequest.GraphJSONObjectCallback {
    final MeResponseCallback meCallback;
    final JSONObject meJson;

    GraphResponseCallback(MeResponseCallback meCallback, JSONObject meJson) {
        this.meCallback = meCallback;
        this.meJson = meJson;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {

            // meJson is the earlier /me/friends body; it is only logged, and nothing below uses
            // it.
            Log.d("json_array_of==", "" + String.valueOf(meJson));

            if (object == null) {
                DialogUtils.showMessageDialog("Something Wrong! Pease Try Again.", meCallback.callback.helper.context);
                return;
            }


            // Each field is optional: a missing key leaves the user's earlier value untouched
            // rather than clearing it, so values from the profile tracker or a prior attempt
            // survive.
            if (object.has("id"))
            {
                String fb_id = object.getString("id");
                meCallback.callback.helper.user.setFacebookId(fb_id);
            } else {
                Log.e("fb_id==", "====N/A");
            }




            if (object.has("link")) {
                String fb_link = object.getString("link");


                meCallback.callback.helper.user.setFacebookLink(fb_link);

            } else {

                Log.e("link==", "====N/A");
            }


            if (object.has("email")) {
                String email = object.getString("email");
                meCallback.callback.helper.user.setEmail(email);

            } else {
                Log.e("email==", "====N/A");

            }
            if (!object.has("name")) {
                Log.d("name==", "====N/A");
            }

            String deviceId1 = DialogUtils.getAndroidId(meCallback.callback.helper.context);
            meCallback.callback.helper.user.setDeviceId(deviceId1);

            String deviceToken = SessionManager.getInstance(meCallback.callback.helper.context).getDeviceToken();
            meCallback.callback.helper.user.setDeviceToken(deviceToken);

            // The Facebook session is closed before the server request, after everything still
            // needed has been copied into the user object.
            com.facebook.login.LoginManager.getInstance().logOut();




            Log.e("calling_id",meCallback.callback.helper.callingId);

            // The fragment is cast to the type that matches callingId, and a mismatch throws
            // ClassCastException, which the JSONException catch does not handle. An unknown
            // callingId starts no request.
            if (meCallback.callback.helper.callingId.equals(AppConstants.idFrgLandingAction))
            {
                LandingFragment landingFragment = (LandingFragment) meCallback.callback.helper.fragment;
                new AuthTask(meCallback.callback.helper.activity, AppConstants.idSocialLoginAction, meCallback.callback.helper.user,"",landingFragment, meCallback.callback.helper).execute();
            } else if (meCallback.callback.helper.callingId.equals(AppConstants.idFrgRegisterAction))
            {
                RegisterFragment registerFragment = (RegisterFragment) meCallback.callback.helper.fragment;
                new AuthTask(meCallback.callback.helper.activity, AppConstants.idSocialLoginAction, meCallback.callback.helper.user,"",registerFragment, meCallback.callback.helper).execute();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.showMessageDialog("Something Wrong! Pease Try Again.", meCallback.callback.helper.context);
        }

    }
}
