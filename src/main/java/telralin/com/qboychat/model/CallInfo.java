package telralin.com.qboychat.model;

public class CallInfo {
    private String callId;
    private String callType;
    private String latitude;
    private String longitude;
    private String userId;

    public void setCallId(String callId) {
        this.callId = callId;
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

    public String getLongitude() {
        return longitude;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
