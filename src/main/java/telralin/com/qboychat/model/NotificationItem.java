/*
 * Holds one notification entry as ten independent strings: when it happened, its title and
 * message, an image, its notification and request types, a story id, and the id, name and type of
 * the other user it involves. Each setter writes only its own field and each getter returns it
 * unchanged, so a field that was never set reads as null.
 */
package telralin.com.qboychat.model;

public class NotificationItem {
    /**
     * Kept as a plain string; no parsing or format check happens here, so ordering by date is left
     * to callers.
     */
    private String date;
    private String image;
    private String message;
    private String notificationType;
    private String requestType;
    /**
     * The three respectiveUser fields are set independently; nothing ties them together, so an
     * entry can carry an id without a name or type.
     */
    private String respectiveUserId;
    private String respectiveUserName;
    private String respectiveUserType;
    private String storyId;
    private String title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRespectiveUserId() {
        return respectiveUserId;
    }

    public void setRespectiveUserId(String respectiveUserId) {
        this.respectiveUserId = respectiveUserId;
    }

    public String getRespectiveUserName() {
        return respectiveUserName;
    }

    public void setRespectiveUserName(String respectiveUserName) {
        this.respectiveUserName = respectiveUserName;
    }

    public String getRespectiveUserType() {
        return respectiveUserType;
    }

    public void setRespectiveUserType(String respectiveUserType) {
        this.respectiveUserType = respectiveUserType;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
