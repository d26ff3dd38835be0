/*
 * Stand-in for the QuickBlox SDK's mapping between user ids and chat addresses:
 * "<id>-<appId>@<chat domain>", the app id in lower case.
 */
package com.quickblox.chat;

import com.quickblox.auth.session.EndpointSettings;
import com.quickblox.auth.session.QBSettings;

import java.util.Locale;

public enum JidConverter {
    INSTANCE;

    public String toLocalpart(int userId) {
        String appId = QBSettings.getInstance().getApplicationId();
        String app = appId == null ? "0" : appId.toLowerCase(Locale.US).replaceAll("[^a-z0-9_.]", "");
        return userId + "-" + app;
    }

    public String toJid(int userId) {
        return toLocalpart(userId) + "@" + EndpointSettings.getInstance().getChatEndpoint();
    }

    /** The digits before '-', or 0 when the address holds no user id. */
    public int toUserId(String jid) {
        if (jid == null) {
            return 0;
        }
        int dash = jid.indexOf('-');
        try {
            return dash > 0 ? Integer.parseInt(jid.substring(0, dash)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isFromServer(String jid) {
        return jid == null || !jid.contains("@");
    }
}
