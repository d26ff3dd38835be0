package telralin.com.qboychat.model;

public class NotificationCounts {
    private String blockedCount;
    private String favouritesCount;
    private String friendsCount;
    private String invisibleStatus;
    private String likesCount;
    private String optionsValue;
    private String privatePhotoCount;
    private String totalAlbumView;
    private String totalBlocked;
    private String totalFavourites;
    private String totalFriends;
    private String totalRelationship;
    private String totalSubscription;

    public String getBlockedCount() {
        return blockedCount;
    }

    public void setBlockedCount(String blockedCount) {
        this.blockedCount = blockedCount;
    }

    public String getFavouritesCount() {
        return favouritesCount;
    }

    public void setFavouritesCount(String favouritesCount) {
        this.favouritesCount = favouritesCount;
    }

    public String getFriendsCount() {
        return friendsCount;
    }

    public void setFriendsCount(String friendsCount) {
        this.friendsCount = friendsCount;
    }

    public String getInvisibleStatus() {
        return invisibleStatus;
    }

    public void setInvisibleStatus(String invisibleStatus) {
        this.invisibleStatus = invisibleStatus;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setOptionsValue(String optionsValue) {
        this.optionsValue = optionsValue;
    }

    public String getPrivatePhotoCount() {
        return privatePhotoCount;
    }

    public void setPrivatePhotoCount(String privatePhotoCount) {
        this.privatePhotoCount = privatePhotoCount;
    }

    public void setTotalAlbumView(String totalAlbumView) {
        this.totalAlbumView = totalAlbumView;
    }

    public void setTotalBlocked(String totalBlocked) {
        this.totalBlocked = totalBlocked;
    }

    public void setTotalFavourites(String totalFavourites) {
        this.totalFavourites = totalFavourites;
    }

    public void setTotalFriends(String totalFriends) {
        this.totalFriends = totalFriends;
    }

    public void setTotalRelationship(String totalRelationship) {
        this.totalRelationship = totalRelationship;
    }

    public void setTotalSubscription(String totalSubscription) {
        this.totalSubscription = totalSubscription;
    }
}
