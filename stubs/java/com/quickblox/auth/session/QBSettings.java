/* Stand-in for the QuickBlox SDK's application settings: app id, auth key and secret, log level. */
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.auth.b.k;
import com.quickblox.core.LogLevel;

public class QBSettings {

    private Context context;
    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;
    private LogLevel logLevel = LogLevel.NOTHING;

    protected QBSettings() {
    }

    public static QBSettings getInstance() {
        return k.a();
    }

    public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.context = context == null ? null : context.getApplicationContext();
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
        return this;
    }

    public QBSettings setAccountKey(String accountKey) {
        this.accountKey = accountKey;
        return this;
    }

    public QBSettings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Context getContext() {
        return context;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAuthorizationKey() {
        return authorizationKey;
    }

    public String getAuthorizationSecret() {
        return authorizationSecret;
    }

    public String getAccountKey() {
        return accountKey;
    }
}
