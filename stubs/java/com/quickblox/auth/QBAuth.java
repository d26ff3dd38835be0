/*
 * Stand-in for the QuickBlox SDK's session requests: POST /session signed with HMAC-SHA1 of the
 * sorted parameters and the auth secret. Holds the current session and the password of the last
 * sign-in (the chat login falls back to it).
 */
package com.quickblox.auth;

import com.quickblox.auth.b.d_2;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.auth.session.Query;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.Performer;
import com.quickblox.core.util.HmacUtils;
import com.quickblox.users.model.QBUser;

import java.security.SignatureException;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QBAuth {

    private static volatile QBSession session;
    private static volatile String signInPassword;

    public static QBSession getSession() {
        return session;
    }

    public static String getSignInPassword() {
        return signInPassword;
    }

    /** Called after a sign-in: the session now belongs to that user. */
    public static void onSignedIn(QBUser user, String password) {
        QBSession current = session;
        if (current != null) {
            current.setUserId(user.getId());
        }
        signInPassword = password;
    }

    public static Performer<QBSession> createSession() {
        return new SessionQuery<QBSession>(null);
    }

    public static Performer<QBSession> createSession(QBUser user) {
        return new SessionQuery<QBSession>(user);
    }

    public static Performer<QBSession> a() {
        return createSession();
    }

    static class SessionQuery<S extends QBSession> extends Query<S> {

        private final QBUser user;

        SessionQuery(QBUser user) {
            this.user = user;
            setMethod("POST");
            setPath("session");
        }

        @Override
        protected boolean needsSession() {
            return false;
        }

        @Override
        protected void setParams(RestRequest restRequest) {
            QBSettings settings = QBSettings.getInstance();
            Map<String, Object> signed = new TreeMap<String, Object>();
            putValue(signed, "application_id", settings.getApplicationId());
            putValue(signed, "auth_key", settings.getAuthorizationKey());
            putValue(signed, "nonce", new Random().nextInt(Integer.MAX_VALUE));
            putValue(signed, "timestamp", System.currentTimeMillis() / 1000);
            if (user != null) {
                if (user.getLogin() != null) {
                    putValue(signed, "user[login]", user.getLogin());
                } else {
                    putValue(signed, "user[email]", user.getEmail());
                }
                putValue(signed, "user[password]", user.getPassword());
            }
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, Object> e : signed.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
            Map<String, Object> params = restRequest.getParameters();
            params.putAll(signed);
            try {
                putValue(params, "signature", HmacUtils.hmacSha1(text.toString(), String.valueOf(settings.getAuthorizationSecret())));
            } catch (SignatureException e) {
                // Sent unsigned; the server refuses the session.
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public S parseResult(JSONObject json) throws JSONException {
            JSONObject s = json.getJSONObject("session");
            Integer userId = s.isNull("user_id") ? null : s.getInt("user_id");
            d_2 created = new d_2(s.getString("token"), s.optInt("application_id"), userId);
            session = created;
            if (user != null) {
                signInPassword = user.getPassword();
            }
            return (S) created;
        }
    }
}
