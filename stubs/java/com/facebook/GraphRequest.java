/*
 * Stand-in for Facebook's GraphRequest: the two reads the app makes answer from the access token's
 * identity (see FacebookAccount) on the main thread: "/me/friends" (no friends here) and "me" with the
 * asked "fields" that the identity has (the email only when the "email" permission was granted).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Facebook's version returns a GraphRequestAsyncTask and queries the Graph API. Here nothing
     * is returned and no network is used: the answer is built at once on the calling thread, and
     * only the callback is posted to the main thread.
     */
    public void executeAsync() {
        final GraphResponse response;
        try {
            response = new GraphResponse(answer());
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private JSONObject answer() throws JSONException {
        FacebookAccount account = accessToken.account;
        if (graphPath.equals("/me/friends")) {
            return new JSONObject().put("data", new JSONArray())
                    .put("summary", new JSONObject().put("total_count", 0));
        }
        // Other paths throw right here, while the SDK reports a failed request through the
        // response's error.
        if (!graphPath.equals("me") && !graphPath.equals("/me")) {
            throw new FacebookException("Graph path not served here: " + graphPath);
        }
        JSONObject me = new JSONObject();
        for (String field : parameters.getString("fields", "id").split(",")) {
            if (field.equals("id")) {
                me.put("id", account.id);
            } else if (field.equals("name")) {
                me.put("name", (account.firstName + " " + account.lastName).trim());
            } else if (field.equals("link") && !account.link.isEmpty()) {
                me.put("link", account.link);
            } else if (field.equals("email") && !account.email.isEmpty()
                    && accessToken.permissions.contains("email")) {
                me.put("email", account.email);
            }
        }
        return me;
    }
}
