package telralin.com.qboychat.model;

import java.util.ArrayList;

public class Story2 {
    private String commentCount;
    private String date;
    private String description;
    private String fileType;
    private String fileUrl;
    private String latitude;
    private String likeCount;
    private String likeStatus;
    private String location;
    private String longitude;
    private String profile;
    private String profileImage;
    private String profileImageUrl;
    private String storyDate;
    private String storyId;
    private String storyTime;
    private ArrayList<UserInfo> taggedUsers;
    private ArrayList<UserInfo> tagUsers;
    private String thumbnailUrl;
    private String time;
    private String title;
    private String totalCommentCount;
    private String totalLikeCount;
    private String userId;
    private String userName;

    public String getCommentCount() {
        return commentCount;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setStoryDate(String storyDate) {
        this.storyDate = storyDate;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setStoryTime(String storyTime) {
        this.storyTime = storyTime;
    }

    public ArrayList<UserInfo> getTaggedUsers() {
        return taggedUsers;
    }

    public void setTagUsers(ArrayList<UserInfo> tagUsers) {
        this.tagUsers = tagUsers;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCommentCount(String totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public void setTotalLikeCount(String totalLikeCount) {
        this.totalLikeCount = totalLikeCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }
}
