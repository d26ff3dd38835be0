/*
 * Stand-in for Play services' ConnectionResult. The only resolution here is the account picker of
 * the sign-in stand-in: it picks the device account (see DeviceAccount) and answers the activity's
 * onActivityResult with RESULT_OK, or RESULT_CANCELED when the device has no account.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.DeviceAccount;

import java.lang.reflect.Method;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final boolean resolvable;

    public ConnectionResult(int errorCode, boolean resolvable) {
        this.errorCode = errorCode;
        this.resolvable = resolvable;
    }

    public boolean hasResolution() {
        return resolvable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SUCCESS;
    }

    public void startResolutionForResult(final Activity activity, final int requestCode)
            throws IntentSender.SendIntentException {
        if (!resolvable) {
            return;
        }
        final Method onActivityResult;
        try {
            onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
        } catch (Exception e) {
            throw new IntentSender.SendIntentException(e);
        }
        final int resultCode = DeviceAccount.choose() ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // Play services starts the resolution's activity through its intent sender, but this stub
        // opens nothing: it calls the activity's onActivityResult itself, posted to the main
        // thread, with an empty Intent.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    onActivityResult.invoke(activity, requestCode, resultCode, new Intent());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + ", resolution=" + resolvable + "}";
    }
}
