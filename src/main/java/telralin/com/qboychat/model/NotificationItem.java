package telralin.com.qboychat.model;

public class NotificationItem {
    private String date;
    private String image;
    private String message;
    private String notificationType;
    private String requestType;
    private String respectiveUserId;
    private String respectiveUserName;
    private String respectiveUserType;
    private String storyId;
    private String title;

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRespectiveUserId() {
        return respectiveUserId;
    }

    public String getRespectiveUserName() {
        return respectiveUserName;
    }

    public String getRespectiveUserType() {
        return respectiveUserType;
    }

    public String getStoryId() {
        return storyId;
    }

    public String getTitle() {
        return title;
    }
}
