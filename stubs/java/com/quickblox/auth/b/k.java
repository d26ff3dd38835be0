/* Stand-in for the QuickBlox SDK's obfuscated settings singleton: a() instance, a(...) init, b(key). */
package com.quickblox.auth.b;

import android.content.Context;

import com.quickblox.auth.session.QBSettings;

public class k extends QBSettings {

    private static k instance;

    public static synchronized k a() {
        if (instance == null) {
            instance = new k();
        }
        return instance;
    }

    public k a(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        init(context, applicationId, authorizationKey, authorizationSecret);
        return this;
    }

    public k b(String accountKey) {
        setAccountKey(accountKey);
        return this;
    }
}
