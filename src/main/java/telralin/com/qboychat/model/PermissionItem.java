/*
 * Serializable record of one permission: its type, its status and the user id it belongs to, all
 * strings that start as null.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

public class PermissionItem implements Serializable {
    private String status;
    private String type;
    private String userId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
