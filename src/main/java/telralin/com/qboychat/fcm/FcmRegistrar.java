package telralin.com.qboychat.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.HttpPoster;
import telralin.com.qboychat.dialogs.SessionManager;

/**
 * Keeps the push registration token: stores a new token in the session, tells the app through the
 * local "registrationComplete" broadcast, and sends it to the server when a user is signed in.
 */
public final class FcmRegistrar {

    private FcmRegistrar() {
    }

    public static void refreshRegistration(Context context) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null || token.equals("")) {
            return;
        }
        SessionManager session = SessionManager.getInstance(context);
        if (token.equals(session.getGcmId())) {
            return;
        }
        Log.e("FCM token", token);
        session.setGcmId(token);
        if (session.isLoggedIn()) {
            registerDevice(context);
        }
        Intent intent = new Intent("registrationComplete");
        intent.putExtra("token", token);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** Sends the device and its push token to the server for the signed-in user. */
    public static void registerDevice(Context context) {
        new DeviceTokenTask(SessionManager.getInstance(context)).execute();
    }

    static class DeviceTokenTask extends AsyncTask<String, Void, String> {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();

        DeviceTokenTask(SessionManager session) {
            String deviceId = session.getDeviceId();
            params.add(new BasicNameValuePair("device_id", deviceId.equals("") ? "ANDROID_DEVICE" : deviceId));
            params.add(new BasicNameValuePair("user_id", session.getUserId()));
            params.add(new BasicNameValuePair("device_value", session.getDeviceToken()));
            params.add(new BasicNameValuePair("device_type", "GCM"));
        }

        @Override
        protected String doInBackground(String... strings) {
            return new HttpPoster().post(DialogUtils.ApiUrls.updateDeviceInfoUrl, params);
        }
    }
}
