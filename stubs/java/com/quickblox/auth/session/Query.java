/*
 * Stand-in for the QuickBlox SDK's REST request engine. Each request names its method and path, fills
 * its parameters in setParams and turns the JSON reply into its result in parseResult. A session is
 * created first when none exists, its token goes in the QB-Token header, a reply status of 300 or
 * more becomes an a_2 with the "errors" of the reply, and performAsync runs in the background and
 * calls back on the main looper.
 */
package com.quickblox.auth.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.auth.QBAuth;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.a.a_2;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.parser.QBJsonParser;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.Performer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Query<T> implements Performer<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "qb-rest");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected QBJsonParser parser;

    private String method = "GET";
    private String path;

    protected void setMethod(String method) {
        this.method = method;
    }

    protected void setPath(String path) {
        this.path = path;
    }

    protected String getMethod() {
        return method;
    }

    /** Path under the REST base URL, e.g. "users/12". */
    protected String getPath() {
        return path;
    }

    protected boolean needsSession() {
        return true;
    }

    protected void setParams(RestRequest restRequest) {
    }

    protected void putValue(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * Turns the JSON reply (an empty object for an empty reply) into the result; requests without a
     * result (Void) keep this.
     */
    public T parseResult(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public T perform() throws QBResponseException {
        return perform(new Bundle());
    }

    @SuppressWarnings("unchecked")
    protected T perform(Bundle params) throws QBResponseException {
        if (needsSession() && QBAuth.getSession() == null) {
            QBAuth.createSession().perform();
        }
        RestRequest request = new RestRequest(getMethod(), EndpointSettings.getInstance().getApiEndpoint() + getPath());
        QBSession session = QBAuth.getSession();
        if (session != null) {
            request.getHeaders().put("QB-Token", session.getToken());
        }
        setParams(request);
        try {
            request.execute();
        } catch (IOException e) {
            throw new a_2("Connection failed: " + e.getMessage());
        }
        int status = request.getResponseCode();
        JSONObject json;
        try {
            String body = request.getResponseBody().trim();
            json = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        } catch (JSONException e) {
            throw new a_2(java.util.Collections.singletonList("Unexpected reply, HTTP " + status), status);
        }
        if (status >= 300) {
            throw new a_2(parseErrors(json, status), status);
        }
        if (parser == null) {
            parser = new QBJsonParser<T>(this);
        }
        try {
            return (T) parser.parse(json, params);
        } catch (JSONException e) {
            throw new a_2(java.util.Collections.singletonList("Unexpected reply: " + e.getMessage()), status);
        }
    }

    /** Reads {"errors": [...]} or {"errors": {"field": [...]}} ("base" entries without a prefix). */
    private static List<String> parseErrors(JSONObject json, int status) {
        List<String> errors = new ArrayList<String>();
        JSONArray list = json.optJSONArray("errors");
        JSONObject map = json.optJSONObject("errors");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                errors.add(list.optString(i));
            }
        } else if (map != null) {
            Iterator<String> keys = map.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray messages = map.optJSONArray(key);
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    errors.add("base".equals(key) ? messages.optString(i) : key + " " + messages.optString(i));
                }
            }
        }
        if (errors.isEmpty()) {
            errors.add("HTTP " + status);
        }
        return errors;
    }

    @Override
    public void performAsync(final QBEntityCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle params = new Bundle();
                Runnable result;
                try {
                    final T value = perform(params);
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(value, params);
                            }
                        }
                    };
                } catch (RuntimeException e) {
                    final a_2 error = new a_2(e.toString());
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(error);
                            }
                        }
                    };
                } catch (final QBResponseException e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    };
                }
                new Handler(Looper.getMainLooper()).post(result);
            }
        });
    }
}
