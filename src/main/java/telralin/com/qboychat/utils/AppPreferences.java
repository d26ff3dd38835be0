/*
 * Forwards each getter and setter to SessionManager and keeps no state of its own. Some calls are
 * renamed on the way: the full name reads the user name, and the security code reads the PIN code.
 */
package telralin.com.qboychat.utils;

import android.content.Context;

import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.model.UserInfo;

/**
 * The same stored session as SessionManager, under the names the chat adapter and the settings rows use.
 */
public class AppPreferences {

    private final SessionManager session;

    private AppPreferences(SessionManager session) {
        this.session = session;
    }

    public static AppPreferences getInstance(Context context) {
        // A new wrapper is built on each call. It caches nothing, so every read goes straight to
        // the SessionManager.
        return new AppPreferences(SessionManager.getInstance(context));
    }

    public String getUserId() {
        return session.getUserId();
    }

    public String getFullName() {
        return session.getUserName();
    }

    public String getPlanType() {
        return session.getPlanType();
    }

    public UserInfo getUserInfo() {
        return session.getUserInfo();
    }

    public String getSecurityCode() {
        return session.getPinCode();
    }

    public void setAppProtectEnabled(boolean enabled) {
        session.setProtectEnabled(enabled);
    }

    public void setAppProtectStatus(String status) {
        session.setProtectStatus(status);
    }

    public void setLiveChatEnabled(boolean enabled) {
        session.setLiveChatEnabled(enabled);
    }
}
