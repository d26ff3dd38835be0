/*
 * Stand-in for Play services' GoogleSignInApi: the sign-in intent names the account picker of the
 * sign-in stand-in (see com.google.android.gms.common.api.DeviceAccount).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }
}
