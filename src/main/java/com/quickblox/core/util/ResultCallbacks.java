/*
 * Forwards results to an optional EntityCallback, so callers can pass a null callback without
 * checking it first.
 */
package com.quickblox.core.util;

import android.os.Bundle;

public class ResultCallbacks {

    public static <T> void notifyError(com.quickblox.core.exception.ResponseException error, com.quickblox.core.EntityCallback<T> result) {
        // A null error is dropped as well, so onError is never called with null.
        if (result != null && error != null) {
            result.onError(error);
        }
    }

    public static <T> void notifySuccess(T get, Bundle params, com.quickblox.core.EntityCallback<T> result) {
        if (result != null) {
            result.onSuccess(get, params);
        }
    }

}
