/*
 * Second step of the Facebook login. After the /me/friends call returns, it issues a /me request
 * for id, name, link, cover and email and passes the friends JSON along to GraphResponseCallback.
 */
package telralin.com.qboychat.dialogs;

import android.os.Bundle;
import android.util.Log;

import com.facebook.login.LoginResult;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class MeResponseCallback implements GraphRequest.Callback {
    final FacebookCallback callback;
    final LoginResult loginResult;

    MeResponseCallback(FacebookCallback callback, LoginResult loginResult) {
        this.callback = callback;
        this.loginResult = loginResult;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // The friends body may be null; it is only logged and passed on, and the /me request is
        // sent regardless.
        final JSONObject json = response.getJSONObject();
        Log.d("json_array_of==", "" + json);

        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                new GraphResponseCallback(this, json));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,cover,email");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
