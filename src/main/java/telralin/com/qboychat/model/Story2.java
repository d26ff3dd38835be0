/*
 * Holds one story as shown in a feed: author, text, media URLs, location, counts and tagged users.
 * Several setters are aliases over the same field: setStoryDate and setDate share date,
 * setStoryTime and setTime share time, setTotalCommentCount and setCommentCount share
 * commentCount, and setTotalLikeCount and setLikeCount share likeCount, so in each pair the later
 * call wins. setProfile is the one setter that fills two fields at once.
 */
package telralin.com.qboychat.model;

import java.util.ArrayList;

public class Story2 {
    private String commentCount;
    private String date;
    private String description;
    private String fileType;
    private String fileUrl;
    private String latitude;
    /**
     * Counts are strings; callers parse them, and null means the count was never set.
     */
    private String likeCount;
    private String likeStatus;
    private String location;
    private String longitude;
    /**
     * profileImage and profileImageUrl are separate fields; setProfile writes both, while each
     * one's own setter changes only that field.
     */
    private String profileImage;
    private String profileImageUrl;
    private String storyId;
    /**
     * List of UserInfo entries; setTagUsers stores the reference passed in and getTaggedUsers
     * returns that same list, so changes made outside show through.
     */
    private ArrayList<UserInfo> tagUsers;
    private String thumbnailUrl;
    private String time;
    private String title;
    private String userId;
    private String userName;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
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

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Copies one string into both profile fields, so getProfileImage and getProfileImageUrl return
     * equal values until one of them is set on its own.
     */
    public void setProfile(String profile) {
        this.profileImage = profile;
        this.profileImageUrl = profile;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    /**
     * Writes date, the same field as setDate: setDate("a") followed by setStoryDate("b") leaves
     * getDate returning "b".
     */
    public void setStoryDate(String storyDate) {
        this.date = storyDate;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    /**
     * Writes time, the same field as setTime and read by getTime.
     */
    public void setStoryTime(String storyTime) {
        this.time = storyTime;
    }

    public void setTagUsers(ArrayList<UserInfo> tagUsers) {
        this.tagUsers = tagUsers;
    }

    public ArrayList<UserInfo> getTaggedUsers() {
        return tagUsers;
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

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes commentCount, the same field as setCommentCount, read by getCommentCount.
     */
    public void setTotalCommentCount(String totalCommentCount) {
        this.commentCount = totalCommentCount;
    }

    /**
     * Writes likeCount, the same field as setLikeCount, read by getLikeCount.
     */
    public void setTotalLikeCount(String totalLikeCount) {
        this.likeCount = totalLikeCount;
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
