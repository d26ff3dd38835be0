/* Stand-in for the QuickBlox SDK's plain result callback used by core.util.ResultCallbacks. */
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.ResponseException;

public interface EntityCallback<T> {

    void onSuccess(T result, Bundle params);

    void onError(ResponseException e);
}
