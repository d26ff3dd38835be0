/*
 * Stand-in for the QuickBlox SDK's user requests: sign in (POST /login, which binds the session to
 * the user), sign up (POST /users), update (PUT /users/{id}), one user (GET /users/{id}) and users by
 * ids (GET /users with filter[] and paging). a, b and c are the app's names for sign in, sign up and
 * update.
 */
package com.quickblox.users;

import android.text.TextUtils;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.Query;
import com.quickblox.core.request.PagedListRequest;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.rest.RestRequest;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QBUsers {

    public static Performer<QBUser> signIn(final QBUser user) {
        return new UserQuery("POST", "login") {
            @Override
            protected void setParams(RestRequest restRequest) {
                Map<String, Object> params = restRequest.getParameters();
                if (user.getLogin() != null) {
                    putValue(params, "login", user.getLogin());
                } else {
                    putValue(params, "email", user.getEmail());
                }
                putValue(params, "password", user.getPassword());
            }

            @Override
            public QBUser parseResult(JSONObject json) throws JSONException {
                QBUser signedIn = super.parseResult(json);
                QBAuth.onSignedIn(signedIn, user.getPassword());
                return signedIn;
            }
        };
    }

    public static Performer<QBUser> signUp(final QBUser user) {
        return new UserQuery("POST", "users") {
            @Override
            protected void setParams(RestRequest restRequest) {
                putUser(restRequest.getParameters(), user, true);
            }
        };
    }

    public static Performer<QBUser> updateUser(final QBUser user) {
        return new UserQuery("PUT", "users/" + user.getId()) {
            @Override
            protected void setParams(RestRequest restRequest) {
                // Unlike the QuickBlox SDK, whose updateUser also sends a newly set password
                // together with the old one, this stub never sends the user's password, so a
                // password change made on the QBUser does not reach the server.
                putUser(restRequest.getParameters(), user, false);
            }
        };
    }

    public static Performer<QBUser> getUser(int id) {
        return new UserQuery("GET", "users/" + id);
    }

    public static Performer<ArrayList<QBUser>> getUsersByIDs(final Collection<Integer> ids, QBPagedRequestBuilder pagedRequestBuilder) {
        PagedListRequest<QBUser> request = new PagedListRequest<QBUser>() {
            {
                setPath("users");
            }

            @Override
            protected void setParams(RestRequest restRequest) {
                putValue(restRequest.getParameters(), "filter[]", "number id in " + TextUtils.join(",", ids));
                super.setParams(restRequest);
            }

            @Override
            public ArrayList<QBUser> parseResult(JSONObject json) throws JSONException {
                ArrayList<QBUser> users = new ArrayList<QBUser>();
                JSONArray items = json.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    users.add(QBUser.fromJson(items.getJSONObject(i).getJSONObject("user")));
                }
                return users;
            }
        };
        request.setPaging(pagedRequestBuilder);
        return request;
    }

    public static Performer<QBUser> a(QBUser user) {
        return signIn(user);
    }

    public static Performer<QBUser> b(QBUser user) {
        return signUp(user);
    }

    public static Performer<QBUser> c(QBUser user) {
        return updateUser(user);
    }

    private static class UserQuery extends Query<QBUser> {

        UserQuery(String method, String path) {
            setMethod(method);
            setPath(path);
        }

        @Override
        public QBUser parseResult(JSONObject json) throws JSONException {
            return QBUser.fromJson(json.getJSONObject("user"));
        }

        void putUser(Map<String, Object> params, QBUser user, boolean withPassword) {
            putValue(params, "user[login]", user.getLogin());
            if (withPassword) {
                putValue(params, "user[password]", user.getPassword());
            }
            putValue(params, "user[email]", user.getEmail());
            putValue(params, "user[full_name]", user.getFullName());
            putValue(params, "user[facebook_id]", user.getFacebookId());
            putValue(params, "user[custom_data]", user.getCustomData());
        }
    }
}
