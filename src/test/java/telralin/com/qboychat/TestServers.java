package telralin.com.qboychat;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Starts the stub servers (backend, QuickBlox REST and chat) once per JVM on free loopback ports and points the app's
 * settings at them; posts forms to the backend as the tests' own requests. Waiting: stubs.quickblox.QbTestServers.await.
 */
public final class TestServers {
    private TestServers() {
    }

    /** The backend replacement these tests run against. */
    public static stubs.backend.BackendServer backendServer;

    public static synchronized void start() throws Exception {
        if (System.getProperty("qboychat.api") != null) return;
        backendServer = stubs.backend.BackendServer.start(0);
        int backend = backendServer.getPort();
        System.setProperty("qboychat.api", "http://127.0.0.1:" + backend + "/app/api/");
        System.setProperty("qboychat.google", "http://127.0.0.1:" + backend);
        stubs.quickblox.QbTestServers.start();
    }

    /** Posts the form (name, value pairs) to the endpoint, a name under qboychat.api or a whole URL; returns the JSON answer. */
    public static JSONObject post(String endpoint, String... keyValues) throws Exception {
        HttpPost post = new HttpPost(endpoint.contains("://") ? endpoint : System.getProperty("qboychat.api") + endpoint);
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            pairs.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
    }

    /** Registers the user (email name@example.org, password "pw") and returns the new user id. */
    public static String register(String name) throws Exception {
        return post("register", "user_name", name, "email", name + "@example.org", "password", "pw",
                "confirm_password", "pw", "dob", "1990-1-1").getJSONObject("data").getString("user_id");
    }
}
