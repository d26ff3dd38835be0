/*
 * Stand-in for the QuickBlox SDK's obfuscated result callback: the app implements a(T, Bundle) and
 * a(a_2), and it is passed wherever a QBEntityCallback is expected.
 */
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public abstract class d_2<T> implements QBEntityCallback<T> {

    public abstract void a(T result, Bundle params);

    public abstract void a(com.quickblox.core.a.a_2 e);

    @Override
    public final void onSuccess(T result, Bundle params) {
        a(result, params);
    }

    @Override
    public final void onError(QBResponseException e) {
        a(e instanceof com.quickblox.core.a.a_2 ? (com.quickblox.core.a.a_2) e : new com.quickblox.core.a.a_2(e));
    }
}
