package telralin.com.qboychat.model;

import java.io.Serializable;

public class PermissionItem implements Serializable {
    private String status;
    private String type;
    private String userId;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
