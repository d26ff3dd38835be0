/* Stand-in for the QuickBlox SDK's REST session: its token and the signed-in user's id, if any. */
package com.quickblox.auth.session;

import java.io.Serializable;

public class QBSession implements Serializable {

    private final String token;
    private final Integer applicationId;
    private Integer userId;

    public QBSession(String token, Integer applicationId, Integer userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public Integer getApplicationId() {
        return applicationId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QBSession{token=" + token + ", userId=" + userId + "}";
    }
}
