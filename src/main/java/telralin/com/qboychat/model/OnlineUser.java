package telralin.com.qboychat.model;

public class OnlineUser {
    private String onlineId;

    public String getOnlineId() {
        return onlineId;
    }
}
