/*
 * Holds per-category totals as strings, each filled by a setter whose name differs from its
 * getter; every field is null until its setter runs.
 */
package telralin.com.qboychat.model;

public class NotificationCounts {
    private String blockedCount;
    private String favouritesCount;
    private String friendsCount;
    private String invisibleStatus;
    private String likesCount;
    private String privatePhotoCount;
    private String totalSubscription;

    public String getBlockedCount() {
        return blockedCount;
    }

    /**
     * Fills the field read by getBlockedCount; the value stays a string, so callers parse it and
     * must handle null if it was never set.
     */
    public void setTotalBlocked(String blockedCount) {
        this.blockedCount = blockedCount;
    }

    public String getFavouritesCount() {
        return favouritesCount;
    }

    /**
     * Stores into favouritesCount, read back by getFavouritesCount.
     */
    public void setTotalFavourites(String favouritesCount) {
        this.favouritesCount = favouritesCount;
    }

    public String getFriendsCount() {
        return friendsCount;
    }

    public void setTotalFriends(String friendsCount) {
        this.friendsCount = friendsCount;
    }

    public String getInvisibleStatus() {
        return invisibleStatus;
    }

    /**
     * Stores into invisibleStatus, read back by getInvisibleStatus.
     */
    public void setOptionsValue(String invisibleStatus) {
        this.invisibleStatus = invisibleStatus;
    }

    public String getLikesCount() {
        return likesCount;
    }

    /**
     * Stores into likesCount, read back by getLikesCount.
     */
    public void setTotalRelationship(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getPrivatePhotoCount() {
        return privatePhotoCount;
    }

    /**
     * Stores into privatePhotoCount, read back by getPrivatePhotoCount.
     */
    public void setTotalAlbumView(String privatePhotoCount) {
        this.privatePhotoCount = privatePhotoCount;
    }

    public void setTotalSubscription(String totalSubscription) {
        this.totalSubscription = totalSubscription;
    }
}
