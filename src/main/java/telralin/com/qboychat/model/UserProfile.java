package telralin.com.qboychat.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfile implements Serializable {
    private String about;
    private String aboutMeAndInterests;
    private String accountType;
    private String age;
    private String ageMax;
    private String ageMin;
    private String albumAccess;
    private String audioEnabled;
    private String avatarUrl;
    private String backupLatitude;
    private String backupLongitude;
    private String beard;
    private String beardIds;
    private String body;
    private String bodyHair;
    private String bodyHairIds;
    private String bodyId;
    private String bodyType;
    private String city;
    private String cityName;
    private String country;
    private String dateOfBirth;
    private String defaultLatitude;
    private String defaultLongitude;
    private String dickSizeIds;
    private String dickSizes;
    private String dirtyIds;
    private String drinkingIds;
    private String ethnicityIds;
    private String eyeColor;
    private String eyeColorIds;
    private String facebookUrl;
    private String facebookVisible;
    private String favoriteFood;
    private String favouriteFood;
    private String favouriteTypeIds;
    private String fetish;
    private String fetishIds;
    private String ffIds;
    private String firstName;
    private String flag;
    private String foodIds;
    private String goingOut;
    private String goingOutIds;
    private String greeting;
    private String hairTypeIds;
    private String height;
    private String hivIds;
    private String hivStatus;
    private String id;
    private String instagramUrl;
    private String instagramVisible;
    private String interestIds;
    private String kgMax;
    private String kgMin;
    private String languageCodes;
    private String languageIds;
    private String languages;
    private String lastName;
    private String lastTestedDate;
    private String latitude;
    private String locationEnabled;
    private String loginName;
    private String longitude;
    private String lookingFor;
    private String lookingForIds;
    private String lookingForNames;
    private String maxAge;
    private String maxHeight;
    private String maxWeight;
    private ArrayList<MediaItem> media;
    private String membershipType;
    private String minAge;
    private String minHeight;
    private String minWeight;
    private String mode;
    private String music;
    private String musicIds;
    private String myInterest;
    private String myInterestIds;
    private String nameShown;
    private String nationality;
    private String onlineState;
    private String onlineStatusId;
    private ArrayList<OnlineStatusOption> onlineStatusOptions;
    private String orientationType;
    private String ownWord;
    private String piercingIds;
    private String piercings;
    private String positionId;
    private String positionRole;
    private String positionRoleId;
    private String positionRoleIds;
    private String professionIds;
    private String profileImageUrl;
    private String profilePic;
    private String relationshipId;
    private String relationshipName;
    private String relationshipStatus;
    private String relationshipValue;
    private String religion;
    private String religionIds;
    private String safe;
    private String safeIds;
    private String savedLatitude;
    private String sizeMax;
    private String sizeMin;
    private String smIds;
    private String smokerType;
    private String somethingAboutMe;
    private String somethingMoreInterests;
    private String sport;
    private String sportIds;
    private String starLevel;
    private String status;
    private String statusIds;
    private String tattooIds;
    private String tattoos;
    private String travel;
    private String travelIds;
    private String tribeIds;
    private String twitterUrl;
    private String twitterVisible;
    private String typeOfHair;
    private String userId;
    private String username;
    private String userType;
    private String videoEnabled;
    private String weight;

    public String getAbout() {
        return about;
    }

    public String getAboutMeAndInterests() {
        return aboutMeAndInterests;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAge() {
        return age;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public String getAgeMin() {
        return ageMin;
    }

    public String getAlbumAccess() {
        return albumAccess;
    }

    public String getAudioEnabled() {
        return audioEnabled;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBackupLatitude() {
        return backupLatitude;
    }

    public String getBackupLongitude() {
        return backupLongitude;
    }

    public String getBeard() {
        return beard;
    }

    public String getBeardIds() {
        return beardIds;
    }

    public String getBody() {
        return body;
    }

    public String getBodyHair() {
        return bodyHair;
    }

    public String getBodyHairIds() {
        return bodyHairIds;
    }

    public void setBodyId(String bodyId) {
        this.bodyId = bodyId;
    }

    public String getBodyId() {
        return bodyId;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getCity() {
        return city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountry() {
        return country;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDefaultLatitude() {
        return defaultLatitude;
    }

    public String getDefaultLongitude() {
        return defaultLongitude;
    }

    public String getDickSizeIds() {
        return dickSizeIds;
    }

    public String getDickSizes() {
        return dickSizes;
    }

    public String getDirtyIds() {
        return dirtyIds;
    }

    public String getDrinkingIds() {
        return drinkingIds;
    }

    public String getEthnicityIds() {
        return ethnicityIds;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public String getEyeColorIds() {
        return eyeColorIds;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getFacebookVisible() {
        return facebookVisible;
    }

    public String getFavoriteFood() {
        return favoriteFood;
    }

    public String getFavouriteFood() {
        return favouriteFood;
    }

    public String getFavouriteTypeIds() {
        return favouriteTypeIds;
    }

    public String getFetish() {
        return fetish;
    }

    public String getFetishIds() {
        return fetishIds;
    }

    public String getFfIds() {
        return ffIds;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFlag() {
        return flag;
    }

    public String getFoodIds() {
        return foodIds;
    }

    public String getGoingOut() {
        return goingOut;
    }

    public String getGoingOutIds() {
        return goingOutIds;
    }

    public String getGreeting() {
        return greeting;
    }

    public String getHairTypeIds() {
        return hairTypeIds;
    }

    public String getHeight() {
        return height;
    }

    public String getHivIds() {
        return hivIds;
    }

    public String getHivStatus() {
        return hivStatus;
    }

    public String getId() {
        return id;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public String getInstagramVisible() {
        return instagramVisible;
    }

    public void setInterestIds(String interestIds) {
        this.interestIds = interestIds;
    }

    public String getKgMax() {
        return kgMax;
    }

    public String getKgMin() {
        return kgMin;
    }

    public String getLanguageCodes() {
        return languageCodes;
    }

    public String getLanguageIds() {
        return languageIds;
    }

    public String getLanguages() {
        return languages;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastTestedDate() {
        return lastTestedDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationEnabled() {
        return locationEnabled;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public void setLookingForIds(String lookingForIds) {
        this.lookingForIds = lookingForIds;
    }

    public String getLookingForIds() {
        return lookingForIds;
    }

    public String getLookingForNames() {
        return lookingForNames;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public String getMaxWeight() {
        return maxWeight;
    }

    public ArrayList<MediaItem> getMedia() {
        return media;
    }

    public String getMembershipType() {
        return membershipType;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinHeight(String minHeight) {
        this.minHeight = minHeight;
    }

    public String getMinHeight() {
        return minHeight;
    }

    public void setMinWeight(String minWeight) {
        this.minWeight = minWeight;
    }

    public String getMode() {
        return mode;
    }

    public String getMusic() {
        return music;
    }

    public String getMusicIds() {
        return musicIds;
    }

    public String getMyInterest() {
        return myInterest;
    }

    public String getMyInterestIds() {
        return myInterestIds;
    }

    public String isNameShown() {
        return nameShown;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public String getOnlineStatusId() {
        return onlineStatusId;
    }

    public ArrayList<OnlineStatusOption> getOnlineStatusOptions() {
        return onlineStatusOptions;
    }

    public String getOrientationType() {
        return orientationType;
    }

    public String getOwnWord() {
        return ownWord;
    }

    public String getPiercingIds() {
        return piercingIds;
    }

    public String getPiercings() {
        return piercings;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionRole() {
        return positionRole;
    }

    public String getPositionRoleId() {
        return positionRoleId;
    }

    public String getPositionRoleIds() {
        return positionRoleIds;
    }

    public String getProfessionIds() {
        return professionIds;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public String getRelationshipValue() {
        return relationshipValue;
    }

    public String getReligion() {
        return religion;
    }

    public String getReligionIds() {
        return religionIds;
    }

    public String getSafe() {
        return safe;
    }

    public String getSafeIds() {
        return safeIds;
    }

    public String getSavedLatitude() {
        return savedLatitude;
    }

    public String getSizeMax() {
        return sizeMax;
    }

    public String getSizeMin() {
        return sizeMin;
    }

    public String getSmIds() {
        return smIds;
    }

    public String getSmokerType() {
        return smokerType;
    }

    public String getSomethingAboutMe() {
        return somethingAboutMe;
    }

    public String getSomethingMoreInterests() {
        return somethingMoreInterests;
    }

    public String getSport() {
        return sport;
    }

    public String getSportIds() {
        return sportIds;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusIds() {
        return statusIds;
    }

    public String getTattooIds() {
        return tattooIds;
    }

    public String getTattoos() {
        return tattoos;
    }

    public String getTravel() {
        return travel;
    }

    public String getTravelIds() {
        return travelIds;
    }

    public String getTribeIds() {
        return tribeIds;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getTwitterVisible() {
        return twitterVisible;
    }

    public String getTypeOfHair() {
        return typeOfHair;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public String getUserType() {
        return userType;
    }

    public String getVideoEnabled() {
        return videoEnabled;
    }

    public String getWeight() {
        return weight;
    }
}
