package telralin.com.qboychat.dialogs;

import android.os.Bundle;
import android.util.Log;

import com.facebook.login.j;
import com.facebook.p;
import com.facebook.s;

import org.json.JSONObject;

class MeResponseCallback implements p.b_2 {
    final FacebookCallback callback;
    final j loginResult;

    MeResponseCallback(FacebookCallback callback, j loginResult) {
        this.callback = callback;
        this.loginResult = loginResult;
    }

    @Override
    public void a(s response) {
        final JSONObject json = response.b();
        Log.d("json_array_of==", "" + json);

        p request = p.a(loginResult.a(),
                new GraphResponseCallback(this, json));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,cover,email");
        request.a(parameters);
        request.h();
    }
}
