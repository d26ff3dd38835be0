/*
 * Serializable wrapper around one online id string, null until setOnlineId runs; UserInfo keeps a
 * list of these.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

public class OnlineUser implements Serializable {
    private String onlineId;

    public String getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(String onlineId) {
        this.onlineId = onlineId;
    }
}
