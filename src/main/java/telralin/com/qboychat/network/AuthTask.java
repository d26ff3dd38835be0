/*
 * Runs one sign-in style POST behind a wait dialog and turns the reply into session updates and
 * ReviewListener calls. The action id picks the URL and which UserInfo fields are sent in
 * doInBackground. onPostExecute then takes one of three paths: it saves the returned user and
 * reports its QuickBlox id, stores the sent QuickBlox id and possibly opens the home screen, or
 * shows an error dialog. fragmentAction matters only when the home screen is opened.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.activity.UnlockActivity;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.FacebookLoginHelper;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.UserInfo;

/**
 * Sign-in requests to the app's server: e-mail login, registration, social (Facebook / Google) login
 * and storing the user's QuickBlox id. A successful sign-in keeps the returned user in the session
 * and hands the user's QuickBlox id ("0" = none yet) to the callback; storing the QuickBlox id opens
 * the home screen. A refused request shows the server's message and passes it to the callback.
 */
public class AuthTask extends AsyncTask<String, Void, JSONObject> {

    Activity activity;
    String action;
    UserInfo user;
    String fragmentAction;
    Fragment fragment;
    /**
     * May be null; every call to it is guarded.
     */
    ReviewListener callback;

    public AuthTask(Activity activity, String action, UserInfo user, String fragmentAction, Fragment fragment,
                    ReviewListener callback) {
        this.activity = activity;
        this.action = action;
        this.user = user;
        this.fragmentAction = fragmentAction;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showWaitDialog(activity);
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String url;
        // Any action other than these three is treated as the QuickBlox id update, so that case
        // needs the user's qb id and user id filled in.
        if (action.equals(AppConstants.idLoginAction)) {
            url = ApiUrls.loginUrl;
            add(params, "user_name", user.getUserName());
            add(params, "email", user.getEmail());
            add(params, "password", user.getPassword());
            addDevice(params);
        } else if (action.equals(AppConstants.idRegisterAction)) {
            url = ApiUrls.registerUrl;
            add(params, "user_name", user.getUserName());
            add(params, "email", user.getEmail());
            add(params, "dob", user.getDob());
            add(params, "password", user.getPassword());
            add(params, "confirm_password", user.getConfirmPassword());
            addDevice(params);
        } else if (action.equals(AppConstants.idSocialLoginAction)) {
            url = ApiUrls.socialLoginUrl;
            add(params, "social_id", user.getSocialId());
            add(params, "facebook_id", user.getFacebookId());
            add(params, "facebook_link", user.getFacebookLink());
            add(params, "photo_url", user.getPhotoUrl());
            add(params, "user_name", user.getUserName());
            add(params, "email", user.getEmail());
            String loginType = user.getLoginType();
            // A null or empty login type is sent as "facebook".
            add(params, "login_type", loginType != null && !loginType.equals("") ? loginType : "facebook");
            addDevice(params);
        } else {
            url = ApiUrls.updateQbIdUrl;
            add(params, "qb_id", user.getQbId());
            add(params, "user_id", user.getUserId());
        }
        // A null result falls through onPostExecute to the internet error dialog.
        return new ApiClient().makeHttpRequest(url, "POST", params);
    }

    private static void add(List<NameValuePair> params, String name, String value) {
        // Nulls are sent as empty strings, so every field a branch names is present in the
        // request.
        params.add(new BasicNameValuePair(name, value != null ? value : ""));
    }

    /**
     * Login, registration and social login send the device id and token; the QuickBlox id update
     * does not.
     */
    private void addDevice(List<NameValuePair> params) {
        add(params, "device_id", user.getDeviceId());
        add(params, "device_token", user.getDeviceToken());
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        super.onPostExecute(json);
        DialogUtils.dismissWaitDialog();
        // The dialog is already dismissed, so a finishing activity just drops the reply with no
        // dialog and no callback.
        if (activity.isFinishing()) {
            return;
        }
        // Starts as the internet error and is replaced by the server's message once a reply
        // arrives, so every failure path below has text to show.
        String message = DialogUtils.UiMessages.internetErrorMessage;
        try {
            if (json != null) {
                message = json.optString("message", message);
                // getString throws when status is missing; the catch then leads to the error
                // dialog with whatever message was read.
                if (json.getString("status").equals("1")) {
                    SessionManager session = SessionManager.getInstance(activity);
                    // The update stores the id it sent, not one read from the reply.
                    if (action.equals(AppConstants.idUpdateQbidAction)) {
                        session.setQbId(user.getQbId());
                        // FacebookLoginHelper has opened home itself when it signed the new user up
                        if (!(callback instanceof FacebookLoginHelper)) {
                            openHome();
                        }
                    } else if (!json.has("data")) {
                        // a reply with no user (e.g. "Email id missing.") goes to the caller as it is
                        if (callback != null) {
                            callback.onResponse(message);
                        }
                    } else {
                        // Data that is not an object throws here and, like any failure, falls
                        // through to the error dialog.
                        JSONObject data = json.getJSONObject("data");
                        saveUser(session, data);
                        if (callback != null) {
                            // Read back from the session after saveUser, so an absent or empty id
                            // reaches the callback as "0".
                            callback.onResponse(session.getQbId());
                        }
                    }
                    // Each success path returns here, skipping the error dialog and onError below.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a null reply, a status other than "1", or any exception in the success
        // branch.
        DialogUtils.showMessageDialog(message, activity);
        if (callback != null) {
            callback.onError(message);
        }
    }

    /** Keeps the signed-in user in the session, with the zodiac sign and position role the profile editor asks for. */
    private void saveUser(SessionManager session, JSONObject data) {
        session.setUserId(data.optString("user_id"));
        session.setUserName(data.optString("user_name"));
        session.setLogin(data.optString("email"));
        // Only a non-empty password from the request replaces the stored one, so a social login
        // leaves an earlier saved password unchanged.
        if (user.getPassword() != null && !user.getPassword().equals("")) {
            session.setPassword(user.getPassword());
        }
        session.setLoginType(data.optString("login_type"));
        // An absent or empty qb_id is stored as "0": "" becomes "0" and "4711" stays "4711".
        session.setQbId(data.optString("qb_id", "0").equals("") ? "0" : data.optString("qb_id", "0"));
        session.setUserType(data.optString("user_type"));
        session.setRoleExpireTime(data.optString("role_expire_time"));
        session.setProfilePhotoUrl(data.optString("profile_pic"));
        session.setProfileLink(data.optString("facebook_id_link"));
        // the session keeps the bare name, as RequestTask saves it and adds the prefix again when it sends it
        session.saveFacebookLink(data.optString("facebook_id_link").replace("http://facebook.com/", ""),
                data.optString("facebook_id_link_status"));
        // Only the exact prefix is stripped; a link written another way, for example with https,
        // is stored whole.
        session.saveTwitterLink(data.optString("twitter_id_link").replace("http://twitter.com/", ""),
                data.optString("twitter_id_link_status"));
        session.saveInstagramLink(data.optString("instagram_id_link").replace("https://www.instagram.com/", ""),
                data.optString("instagram_id_link_status"));
        session.setUserJson(data.toString());
        // Without options both values are saved as "", replacing any earlier zodiac sign or role.
        JSONObject options = data.has("options") ? data.optJSONObject("options") : new JSONObject();
        session.setZodiacSign(options.optString("zodiac"));
        session.setPositionRole(options.optString("position_role"));
    }

    /** The QuickBlox id is stored: the user goes on to the home screen (through the PIN lock when it is on). */
    private void openHome() {
        boolean locked = SessionManager.getInstance(activity).isLocked();
        // The lock flag is read at the moment home opens, so a locked app shows the PIN screen
        // first.
        Intent intent = new Intent(activity, locked ? UnlockActivity.class : MainActivity.class);
        // The constant is on the left, so a null fragmentAction simply picks the "Fragment" extra.
        if (AppConstants.idFrgRegisterAction.equals(fragmentAction)) {
            intent.putExtra("RegisterFragment", "RegisterFragment");
        } else {
            intent.putExtra("Fragment", "Fragment");
        }
        activity.startActivity(intent);
        // The sign-in activity is finished so Back does not return to it.
        activity.finish();
    }
}
