/* Stand-in for the QuickBlox SDK's file model: a stored file's id and its download URL (GET /blobs/{uid}). */
package com.quickblox.content.model;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.EndpointSettings;
import com.quickblox.auth.session.QBSession;

public class QBFile {

    private final Integer id;

    public QBFile(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public static String getPrivateUrlForUID(String uid) {
        QBSession session = QBAuth.getSession();
        return EndpointSettings.getInstance().getApiEndpoint() + "blobs/" + uid
                + "?token=" + (session == null ? "" : session.getToken());
    }
}
