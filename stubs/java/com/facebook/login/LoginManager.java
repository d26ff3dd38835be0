/*
 * Stand-in for Facebook's LoginManager. The login screen is not rebuilt: logging in answers the
 * fragment's onActivityResult at once, with RESULT_OK when a Facebook identity is set (see
 * com.facebook.FacebookAccount) and RESULT_CANCELED otherwise. The fragment hands the result to its
 * CallbackManager, which signs the identity in here: the callback gets a LoginResult, and the profile
 * becomes current just after, as a profile fetched after the login would.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAccount;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public final class LoginManager {

    /** The request code of the login screen's result. */
    public static final int REQUEST_CODE = 0xFACE;

    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";
    private static final LoginManager instance = new LoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).registerLoginCallback(callback);
    }

    /** The login screen: the identity grants the asked permissions, or the login is cancelled. */
    public void logIn(final Fragment fragment, Collection<String> permissions) {
        final int resultCode = FacebookAccount.configured() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        final Intent data = new Intent().putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CODE, resultCode, data);
            }
        });
    }

    public void onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        FacebookAccount account = FacebookAccount.configured();
        if (resultCode != Activity.RESULT_OK || account == null) {
            callback.onCancel();
            return;
        }
        final Profile profile = new Profile(account);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Profile.setCurrentProfile(profile);
            }
        });
        callback.onSuccess(new LoginResult(new AccessToken(account, data.getStringArrayListExtra(EXTRA_PERMISSIONS))));
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
