/*
 * Holds one story or comment record with author, text, location and media fields. Most members
 * store and return one string, but a few setters share a field with another: setCommentDate fills
 * the same date as setDate, and setProfile fills the same userImage as setUserImage. setMediaFile
 * is the one setter that derives values, filling imagePath and imageName from the file it is
 * given.
 */
package telralin.com.qboychat.model;

import java.io.File;

public class Story {
    private String action;
    private String comment;
    private String commentCount;
    private String commentId;
    private String commentTime;
    private String date;
    private String description;
    private String imageName;
    private String imagePath;
    /**
     * Coordinates are strings, not numbers; nothing here parses them or checks their range.
     */
    private String latitude;
    private String likeStatus;
    private String location;
    private String longitude;
    /**
     * The media file itself; imagePath and imageName are derived from it only at the moment
     * setMediaFile runs.
     */
    private File mediaFile;
    private String mediaType;
    private String storyId;
    private String taggedUsers;
    private String title;
    private String userId;
    private String userImage;
    private String userName;

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Writes date, the same field as setDate, so whichever of the two runs last decides what
     * getDate returns.
     */
    public void setCommentDate(String commentDate) {
        this.date = commentDate;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Sets three fields at once: for new File("/data/pic.jpg") imagePath becomes "/data/pic.jpg"
     * and imageName "pic.jpg", while a relative file such as "pic.jpg" has getAbsolutePath resolve
     * it against the process's working directory. Passing null clears both derived fields. A later
     * setImagePath or setImageName changes only that one field and leaves mediaFile as it was, so
     * the three need not match afterwards.
     */
    public void setMediaFile(File mediaFile) {
        this.mediaFile = mediaFile;
        this.imagePath = mediaFile != null ? mediaFile.getAbsolutePath() : null;
        this.imageName = mediaFile != null ? mediaFile.getName() : null;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Writes userImage, the same field as setUserImage, so getUserImage returns whichever of the
     * two ran last.
     */
    public void setProfile(String profile) {
        this.userImage = profile;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setTaggedUsers(String taggedUsers) {
        this.taggedUsers = taggedUsers;
    }

    /**
     * Returns the taggedUsers string exactly as setTaggedUsers stored it; no splitting or parsing
     * happens here.
     */
    public String getTagUsers() {
        return taggedUsers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUsername(String userName) {
        this.userName = userName;
    }
}
