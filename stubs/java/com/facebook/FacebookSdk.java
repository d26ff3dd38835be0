/*
 * Stand-in for Facebook's FacebookSdk: nothing needs setting up before the sign-in stand-in
 * (see FacebookAccount) is used.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
