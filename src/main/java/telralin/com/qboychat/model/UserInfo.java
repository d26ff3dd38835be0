/*
 * Holds one user's profile, account and relationship state, mostly as string fields, and also
 * serves as a grid cell through the three-int constructor. Many accessors are aliases over one
 * field: several getter and setter names read and write username, profilePic, userType, videoUrl,
 * friend and friendRequestSend, among others, so a value set under one name is read back under all
 * the others. Fields with similar names, such as dob and dateOfBirth or latitude and
 * profileLatitude, are separate and are never synchronized. Flags stay strings, and boolean
 * overloads for onlineStatus and liveCam store the text "true" or "false".
 */
package telralin.com.qboychat.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping fields or non-private members changes it and stops older serialized instances from
 * being read. The CallInfo, ChargeInfo and OnlineUser lists are serialized with the object, so
 * each element type must itself be Serializable or writing fails with NotSerializableException.
 */
public class UserInfo implements Serializable {
    private String accountId;
    private String age;
    private String ageLimit;
    private String albumOrProfileType;
    private String beard;
    private String blocked;
    private String body;
    private String bodyHair;
    private String bodyType;
    /**
     * Set through setCallInfos or setCallInfoList, which are interchangeable, and read through
     * getCallInfoList; the list is held by reference, not copied.
     */
    private ArrayList<CallInfo> callInfos;
    private ArrayList<ChargeInfo> charges;
    private String cityLat;
    private String cityLong;
    private String cityName;
    /**
     * Stored apart from password, and no method here checks that the two match.
     */
    private String confirmPassword;
    private String confirmPincode;
    private String dateOfBirth;
    private String description;
    private String deviceId;
    private String deviceToken;
    private String dickSizes;
    private String dirty;
    /**
     * Separate from dateOfBirth: setDateOfBirth writes that field and never touches dob, so getDob
     * returns only what setDob stored.
     */
    private String dob;
    private String email;
    private String ethnicity;
    private String eyeColor;
    private String facebookId;
    private String facebookLink;
    private String facebookStatus;
    private String facebookVerified;
    private String favoriteFood;
    /**
     * Read by both getFavourite and getIsFavourite; meFavourite is a separate field with its own
     * pair of accessors.
     */
    private String favourite;
    private String favTypes;
    private String fetish;
    private String ff;
    private String firstName;
    private String footprintId;
    private String footprintSeen;
    /**
     * Shared by five accessors: setFriend, setFreind, getFriend, getFreind and getIsFriend;
     * meFriend is a different field.
     */
    private String friend;
    /**
     * Shared by six accessors in the Send, Sent and Freind spellings; any of the three setters
     * overwrites what the others stored.
     */
    private String friendRequestSend;
    private String friendStatus;
    private String gender;
    private String goingOut;
    private String hairColor;
    private String height;
    /**
     * highlighted and outlined are real booleans, unlike the string flags around them, and both
     * start false.
     */
    private boolean highlighted;
    private String hivStatus;
    private String imageAccessPermission;
    private String imagePublic;
    private String instagramLink;
    private String instagramStatus;
    private String instagramVerified;
    /**
     * invisible, invisibleStatus and visibleStatus are three independent fields; setting one never
     * changes the others.
     */
    private String invisible;
    private String invisibleStatus;
    private String kg;
    private String language;
    private String lastName;
    private String lastTestedDate;
    /**
     * latitude/longitude, profileLatitude/profileLongitude and cityLat/cityLong are three separate
     * pairs, all strings, none parsed or range-checked here.
     */
    private String latitude;
    private String liveCam;
    private String location;
    private String locationPublic;
    private String loginType;
    private String longitude;
    private String lookingFor;
    private String meBlocked;
    private String meFavourite;
    private String meFriend;
    private String meFriendRequestSend;
    private String meFriendStatus;
    private String meRelationship;
    private String meRelationshipRequestSend;
    private String meRelationshipStatus;
    private String moodText;
    private String moreAboutMe;
    private String music;
    private String myInterest;
    private String myLastNewUsersVisit;
    private String mySubscription;
    private String nationality;
    /**
     * Starts as an empty string, so getNewUser and getNewlyRegistered return "" rather than null
     * on a fresh instance, while the other string fields start null.
     */
    private String newUser = "";
    /**
     * Holds the text form of the online flag; isOnline is true only when it equals "true" exactly.
     */
    private String onlineStatus;
    private ArrayList<OnlineUser> onlineUsers;
    private String optionRelationshipStatus;
    private String orientation;
    private String otherUser;
    private String otp;
    private String otpStatus;
    private boolean outlined;
    /**
     * Written by setPassword, setLoginPassword and the four-argument constructor, all of which
     * share this one field.
     */
    private String password;
    private String permissionRequestStatus;
    private String permissionSend;
    private String permissionStatus;
    private String photoUrl;
    private String piercings;
    private String pincode;
    private String positionRole;
    private String profession;
    private String profileLatitude;
    private String profileLongitude;
    /**
     * Backing field for every picture accessor: getProfilePic, getProfileImage,
     * getProfileImageUrl, getProfilePicture, getProfilePath and getAvatarUrl read it, and
     * setProfilePic, setProfileImage, setProfilePicture, setAvatarUrl and the four-argument
     * constructor write it. profilePicRaw is a different field that none of these touch.
     */
    private String profilePic;
    private String profilePicRaw;
    /**
     * Written by both setQbId and setQbxId and read by getQbId.
     */
    private String qbId;
    private String relationship;
    private String relationshipRequest;
    /**
     * Shared by setRelationshipRequestSend, setRelationshipRequestSent and their two getters;
     * relationshipRequest and meRelationshipRequestSend are separate fields.
     */
    private String relationshipRequestSend;
    private String relationshipSince;
    private String relationshipStatus;
    private String relationshipWith;
    private String relationshipWithUserId;
    private String religion;
    private String requestEndTime;
    private String requestStartTime;
    private String requestType;
    private String safe;
    private String serviceStatus;
    private String size;
    private String sm;
    private String smoker;
    private String socialId;
    private String somethingMoreInterests;
    private String sport;
    private String status;
    private String tattoos;
    private String timeLeft;
    private String travel;
    private String twitterId;
    private String twitterLink;
    private String twitterStatus;
    private String typeOfHair;
    /**
     * Written by setUserId, setLoginUserId and the four-argument constructor.
     */
    private String userId;
    /**
     * Backing field for getName, getUsername, getUserName and getDisplayName, and for setName,
     * setUsername, setUserName, setDisplayName and setLoginUsername; it is also the first argument
     * of the four-argument constructor.
     */
    private String username;
    /**
     * Read and written under four names: userType, role, plan and planType all map to this one
     * field.
     */
    private String userType;
    private String videoAccessPermission;
    private String videoPublic;
    /**
     * Written by setVideoUrl, setVideoLink and setCustomLinkFile, and read by getVideoUrl and
     * getVideoLink.
     */
    private String videoUrl;
    private String visibleStatus;
    private String weight;
    private String writeSomethingMore;
    private String writeWhatTo;
    private String expiryDate;
    private String profileLink;
    /**
     * Stay 0 unless the three-int constructor is used.
     */
    private int rowSpan;
    private int columnSpan;
    private int position;

    /**
     * Leaves every field at its default, so strings and lists are null, flags are false and grid
     * values are 0, except newUser, which starts as an empty string.
     */
    public UserInfo() {
    }

    /**
     * Fills only username, profilePic, userId and password; everything else keeps its default. The
     * second argument lands in profilePic, so getProfileImage, getAvatarUrl and the other picture
     * getters all return it.
     */
    public UserInfo(String username, String profilePicture, String userId, String password) {
        this.username = username;
        this.profilePic = profilePicture;
        this.userId = userId;
        this.password = password;
    }

    /** A cell of the home grid: its size in grid units and its place. */
    public UserInfo(int rowSpan, int columnSpan, int position) {
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
        this.position = position;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Age is kept as a string; no parsing or range check happens here.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setAgeLimit(String ageLimit) {
        this.ageLimit = ageLimit;
    }

    public void setAlbumOrProfileType(String albumOrProfileType) {
        this.albumOrProfileType = albumOrProfileType;
    }

    public void setBeard(String beard) {
        this.beard = beard;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public String getBlocked() {
        return blocked;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBodyHair(String bodyHair) {
        this.bodyHair = bodyHair;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setCallInfos(ArrayList<CallInfo> callInfos) {
        this.callInfos = callInfos;
    }

    /**
     * Returns the list set by either setCallInfos or setCallInfoList, or null if neither ran.
     */
    public ArrayList<CallInfo> getCallInfoList() {
        return callInfos;
    }

    public void setCallInfoList(ArrayList<CallInfo> callInfos) {
        this.callInfos = callInfos;
    }

    public void setCharges(ArrayList<ChargeInfo> charges) {
        this.charges = charges;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }

    public void setCityLong(String cityLong) {
        this.cityLong = cityLong;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setConfirmPincode(String confirmPincode) {
        this.confirmPincode = confirmPincode;
    }

    public String getConfirmPincode() {
        return confirmPincode;
    }

    /**
     * Writes videoUrl, the field behind setVideoLink and setVideoUrl, so getVideoUrl and
     * getVideoLink return this value until one of those setters overwrites it.
     */
    public void setCustomLinkFile(String customLinkFile) {
        this.videoUrl = customLinkFile;
    }

    /**
     * Writes dateOfBirth only; getDob reads dob, so a value set here does not come back through
     * getDob.
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDickSizes(String dickSizes) {
        this.dickSizes = dickSizes;
    }

    public void setDirty(String dirty) {
        this.dirty = dirty;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEyeColor(String eyeColor) {
        this.eyeColor = eyeColor;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    public String getFacebookStatus() {
        return facebookStatus;
    }

    public void setFacebookStatus(String facebookStatus) {
        this.facebookStatus = facebookStatus;
    }

    public String getFacebookVerified() {
        return facebookVerified;
    }

    public void setFacebookVerified(String facebookVerified) {
        this.facebookVerified = facebookVerified;
    }

    public void setFavoriteFood(String favoriteFood) {
        this.favoriteFood = favoriteFood;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getFavourite() {
        return favourite;
    }

    /**
     * Returns the same favourite field as getFavourite.
     */
    public String getIsFavourite() {
        return favourite;
    }

    public void setFavTypes(String favTypes) {
        this.favTypes = favTypes;
    }

    public void setFetish(String fetish) {
        this.fetish = fetish;
    }

    public void setFf(String ff) {
        this.ff = ff;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFootprintId(String footprintId) {
        this.footprintId = footprintId;
    }

    public void setFootprintSeen(String footprintSeen) {
        this.footprintSeen = footprintSeen;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getFriend() {
        return friend;
    }

    /**
     * A spelling variant over friend: setFreind("1") makes getFriend, getIsFriend and getFreind
     * all return "1".
     */
    public String getFreind() {
        return friend;
    }

    public void setFreind(String friend) {
        this.friend = friend;
    }

    public String getIsFriend() {
        return friend;
    }

    public void setFriendRequestSend(String friendRequestSend) {
        this.friendRequestSend = friendRequestSend;
    }

    public String getFriendRequestSend() {
        return friendRequestSend;
    }

    /**
     * Reads friendRequestSend, the same value as getFriendRequestSend and getFreindRequestSend.
     */
    public String getFriendRequestSent() {
        return friendRequestSend;
    }

    public void setFriendRequestSent(String friendRequestSend) {
        this.friendRequestSend = friendRequestSend;
    }

    public String getFreindRequestSend() {
        return friendRequestSend;
    }

    public void setFreindRequestSend(String friendRequestSend) {
        this.friendRequestSend = friendRequestSend;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    /**
     * Reads friendStatus, shared with getFriendStatus, setFriendStatus and setFreindStatus.
     */
    public String getFreindStatus() {
        return friendStatus;
    }

    public void setFreindStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setGoingOut(String goingOut) {
        this.goingOut = goingOut;
    }

    public void setHairColor(String hairColor) {
        this.hairColor = hairColor;
    }

    public String getHairColor() {
        return hairColor;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setHivStatus(String hivStatus) {
        this.hivStatus = hivStatus;
    }

    public void setImageAccessPermission(String imageAccessPermission) {
        this.imageAccessPermission = imageAccessPermission;
    }

    public void setImagePublic(String imagePublic) {
        this.imagePublic = imagePublic;
    }

    public String getInstagramLink() {
        return instagramLink;
    }

    public void setInstagramLink(String instagramLink) {
        this.instagramLink = instagramLink;
    }

    public String getInstagramStatus() {
        return instagramStatus;
    }

    public void setInstagramStatus(String instagramStatus) {
        this.instagramStatus = instagramStatus;
    }

    public String getInstagramVerified() {
        return instagramVerified;
    }

    public void setInstagramVerified(String instagramVerified) {
        this.instagramVerified = instagramVerified;
    }

    public void setInvisible(String invisible) {
        this.invisible = invisible;
    }

    public void setInvisibleStatus(String invisibleStatus) {
        this.invisibleStatus = invisibleStatus;
    }

    public void setKg(String kg) {
        this.kg = kg;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLastTestedDate(String lastTestedDate) {
        this.lastTestedDate = lastTestedDate;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLiveCam() {
        return liveCam;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setLocationPublic(String locationPublic) {
        this.locationPublic = locationPublic;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public String getMeBlocked() {
        return meBlocked;
    }

    public void setMeBlocked(String meBlocked) {
        this.meBlocked = meBlocked;
    }

    public String getMeFavourite() {
        return meFavourite;
    }

    public void setMeFavourite(String meFavourite) {
        this.meFavourite = meFavourite;
    }

    /**
     * meFriend is written by setMeFriend or setMeFreind and read back only through getMeFreind; it
     * is distinct from friend.
     */
    public void setMeFriend(String meFriend) {
        this.meFriend = meFriend;
    }

    public String getMeFreind() {
        return meFriend;
    }

    public void setMeFreind(String meFriend) {
        this.meFriend = meFriend;
    }

    /**
     * meFriendRequestSend is written here or by setMeFreindRequestSend and read back through
     * getMeFreindRequestSend.
     */
    public void setMeFriendRequestSend(String meFriendRequestSend) {
        this.meFriendRequestSend = meFriendRequestSend;
    }

    public String getMeFreindRequestSend() {
        return meFriendRequestSend;
    }

    public void setMeFreindRequestSend(String meFriendRequestSend) {
        this.meFriendRequestSend = meFriendRequestSend;
    }

    /**
     * meFriendStatus is written here or by setMeFreindStatus and read back through
     * getMeFreindStatus.
     */
    public void setMeFriendStatus(String meFriendStatus) {
        this.meFriendStatus = meFriendStatus;
    }

    public String getMeFreindStatus() {
        return meFriendStatus;
    }

    public void setMeFreindStatus(String meFriendStatus) {
        this.meFriendStatus = meFriendStatus;
    }

    public String getMeRelationship() {
        return meRelationship;
    }

    public void setMeRelationship(String meRelationship) {
        this.meRelationship = meRelationship;
    }

    public String getMeRelationshipRequestSend() {
        return meRelationshipRequestSend;
    }

    public void setMeRelationshipRequestSend(String meRelationshipRequestSend) {
        this.meRelationshipRequestSend = meRelationshipRequestSend;
    }

    public String getMeRelationshipStatus() {
        return meRelationshipStatus;
    }

    public void setMeRelationshipStatus(String meRelationshipStatus) {
        this.meRelationshipStatus = meRelationshipStatus;
    }

    public void setMoodText(String moodText) {
        this.moodText = moodText;
    }

    public void setMoreAboutMe(String moreAboutMe) {
        this.moreAboutMe = moreAboutMe;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setMyInterest(String myInterest) {
        this.myInterest = myInterest;
    }

    public void setMyLastNewUsersVisit(String myLastNewUsersVisit) {
        this.myLastNewUsersVisit = myLastNewUsersVisit;
    }

    public void setMySubscription(String mySubscription) {
        this.mySubscription = mySubscription;
    }

    /**
     * Returns username, the same value as getUsername, getUserName and getDisplayName; setName
     * replaces it for all of them.
     */
    public String getName() {
        return username;
    }

    public void setName(String name) {
        this.username = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Passing null replaces the empty-string default, after which both getNewUser and
     * getNewlyRegistered return null.
     */
    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }

    public String getNewUser() {
        return newUser;
    }

    /**
     * Returns the same newUser value as getNewUser.
     */
    public String getNewlyRegistered() {
        return newUser;
    }

    /**
     * String overload; setOnlineStatus(boolean) further down writes the same field, and the later
     * call wins.
     */
    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public ArrayList<OnlineUser> getOnlineUsers() {
        return onlineUsers;
    }

    public void setOnlineUsers(ArrayList<OnlineUser> onlineUsers) {
        this.onlineUsers = onlineUsers;
    }

    public void setOptionRelationshipStatus(String optionRelationshipStatus) {
        this.optionRelationshipStatus = optionRelationshipStatus;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOtherUser(String otherUser) {
        this.otherUser = otherUser;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtpStatus(String otpStatus) {
        this.otpStatus = otpStatus;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Writes the same password field as setPassword.
     */
    public void setLoginPassword(String password) {
        this.password = password;
    }

    public void setPermissionRequestStatus(String permissionRequestStatus) {
        this.permissionRequestStatus = permissionRequestStatus;
    }

    public String getPermissionSend() {
        return permissionSend;
    }

    public void setPermissionSend(String permissionSend) {
        this.permissionSend = permissionSend;
    }

    public void setPermissionStatus(String permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public String getPermissionStatus() {
        return permissionStatus;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPiercings(String piercings) {
        this.piercings = piercings;
    }

    /**
     * pincode and confirmPincode are separate fields, and nothing here compares them.
     */
    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPositionRole(String positionRole) {
        this.positionRole = positionRole;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfileLatitude(String profileLatitude) {
        this.profileLatitude = profileLatitude;
    }

    public String getProfileLatitude() {
        return profileLatitude;
    }

    public void setProfileLongitude(String profileLongitude) {
        this.profileLongitude = profileLongitude;
    }

    public String getProfileLongitude() {
        return profileLongitude;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getProfileImage() {
        return profilePic;
    }

    public void setProfileImage(String profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * Returns profilePic; unlike Story2, there is no separate URL field here, so it always matches
     * getProfileImage.
     */
    public String getProfileImageUrl() {
        return profilePic;
    }

    public String getProfilePicture() {
        return profilePic;
    }

    public void setProfilePicture(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getProfilePath() {
        return profilePic;
    }

    public String getAvatarUrl() {
        return profilePic;
    }

    public void setAvatarUrl(String profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * Writes only profilePicRaw; none of the picture getters return it.
     */
    public void setProfilePicRaw(String profilePicRaw) {
        this.profilePicRaw = profilePicRaw;
    }

    public void setQbId(String qbId) {
        this.qbId = qbId;
    }

    public String getQbId() {
        return qbId;
    }

    /**
     * Writes qbId, the same field as setQbId, so getQbId returns whichever ran last.
     */
    public void setQbxId(String qbId) {
        this.qbId = qbId;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationshipRequest(String relationshipRequest) {
        this.relationshipRequest = relationshipRequest;
    }

    public void setRelationshipRequestSend(String relationshipRequestSend) {
        this.relationshipRequestSend = relationshipRequestSend;
    }

    public String getRelationshipRequestSend() {
        return relationshipRequestSend;
    }

    /**
     * Returns relationshipRequestSend, the same value as getRelationshipRequestSend.
     */
    public String getRelationshipRequestSent() {
        return relationshipRequestSend;
    }

    public void setRelationshipRequestSent(String relationshipRequestSend) {
        this.relationshipRequestSend = relationshipRequestSend;
    }

    public void setRelationshipSince(String relationshipSince) {
        this.relationshipSince = relationshipSince;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipWith(String relationshipWith) {
        this.relationshipWith = relationshipWith;
    }

    public void setRelationshipWithUserId(String relationshipWithUserId) {
        this.relationshipWithUserId = relationshipWithUserId;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    /**
     * Start and end times are separate strings; nothing here checks their order or format.
     */
    public void setRequestEndTime(String requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public String getRequestEndTime() {
        return requestEndTime;
    }

    public void setRequestStartTime(String requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public String getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSafe(String safe) {
        this.safe = safe;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public void setSmoker(String smoker) {
        this.smoker = smoker;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSomethingMoreInterests(String somethingMoreInterests) {
        this.somethingMoreInterests = somethingMoreInterests;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public void setTattoos(String tattoos) {
        this.tattoos = tattoos;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public String getTwitterStatus() {
        return twitterStatus;
    }

    public void setTwitterStatus(String twitterStatus) {
        this.twitterStatus = twitterStatus;
    }

    public void setTypeOfHair(String typeOfHair) {
        this.typeOfHair = typeOfHair;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Writes userId, the same field as setUserId.
     */
    public void setLoginUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    /**
     * Writes username, so setDisplayName("x") makes getName, getUsername, getUserName and
     * getDisplayName all return "x".
     */
    public void setDisplayName(String username) {
        this.username = username;
    }

    public String getDisplayName() {
        return username;
    }

    public void setLoginUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Role, plan and plan type are all views of userType: setRole("x") makes getPlan, getPlanType
     * and getUserType return "x" too.
     */
    public String getRole() {
        return userType;
    }

    public void setRole(String userType) {
        this.userType = userType;
    }

    /**
     * Returns userType; there is no separate plan field, so setUserType, setRole and setPlanType
     * all change this result.
     */
    public String getPlan() {
        return userType;
    }

    public String getPlanType() {
        return userType;
    }

    public void setPlanType(String userType) {
        this.userType = userType;
    }

    public void setVideoAccessPermission(String videoAccessPermission) {
        this.videoAccessPermission = videoAccessPermission;
    }

    /**
     * Writes videoUrl, shared with setVideoUrl and setCustomLinkFile.
     */
    public void setVideoLink(String videoLink) {
        this.videoUrl = videoLink;
    }

    public String getVideoLink() {
        return videoUrl;
    }

    public void setVideoPublic(String videoPublic) {
        this.videoPublic = videoPublic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVisibleStatus() {
        return visibleStatus;
    }

    public void setVisibleStatus(String visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setWriteSomethingMore(String writeSomethingMore) {
        this.writeSomethingMore = writeSomethingMore;
    }

    public void setWriteWhatTo(String writeWhatTo) {
        this.writeWhatTo = writeWhatTo;
    }

    /**
     * Kept as a string; no date parsing or comparison happens here.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    /**
     * Stores "true" or "false" via String.valueOf into the same field as the String overload, so
     * isOnline and getOnlineStatus both see it until a later setOnlineStatus(String) replaces it.
     */
    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = String.valueOf(onlineStatus);
    }

    /**
     * Exact, case-sensitive match: "true" gives true, while "TRUE", "1" or null give false; null
     * causes no exception because the literal is the receiver of equals.
     */
    public boolean isOnline() {
        return "true".equals(onlineStatus);
    }

    /**
     * Stores the text "true" or "false", so getLiveCam returns a string rather than a boolean.
     */
    public void setLiveCam(boolean liveCam) {
        this.liveCam = String.valueOf(liveCam);
    }
}
