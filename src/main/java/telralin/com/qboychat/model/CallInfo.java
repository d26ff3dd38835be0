/*
 * A serializable holder for a call: its id and type, the latitude and longitude, and a user id.
 * Being Serializable lets it be put into an Intent or Bundle extra as it is.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

public class CallInfo implements Serializable {
    private String callId;
    private String callType;
    /**
     * The coordinates are kept as strings and never parsed here, so whatever format the caller
     * supplies is stored unchanged.
     */
    private String latitude;
    private String longitude;
    private String userId;

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
