/*
 * Stand-in for Facebook's CallbackManager: hands the login screen's activity result (request code
 * LoginManager.REQUEST_CODE) to the FacebookCallback registered through the LoginButton.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Registry();
        }
    }

    /** The manager the factory makes. */
    final class Registry implements CallbackManager {
        private FacebookCallback<LoginResult> loginCallback;

        private Registry() {
        }

        public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
            loginCallback = callback;
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
                return false;
            }
            LoginManager.getInstance().onLoginResult(resultCode, data, loginCallback);
            return true;
        }
    }
}
