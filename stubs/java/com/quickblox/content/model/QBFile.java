/* Stand-in for the QuickBlox SDK's file model: the download URL of a stored file (GET /blobs/{uid}). */
package com.quickblox.content.model;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.EndpointSettings;
import com.quickblox.auth.session.QBSession;

public class QBFile {

    public static String getPrivateUrlForUID(String uid) {
        QBSession session = QBAuth.getSession();
        return EndpointSettings.getInstance().getApiEndpoint() + "blobs/" + uid
                + "?token=" + (session == null ? "" : session.getToken());
    }
}
