/*
 * Holds one user's profile as a mutable set of values: almost all are Strings and the other two
 * are ArrayLists, with plain getters and setters and no validation, parsing or defaults, so every
 * field starts null. Several accessor pairs are aliases that read and write another property's
 * field. Examples are the MinAge/MaxAge, MinHeight/MaxHeight and MinWeight/MaxWeight methods over
 * ageMin/ageMax, sizeMin/sizeMax and kgMin/kgMax, and the BodyId, PositionId, RelationshipId and
 * LookingForIds pairs plus setInterestIds. Because of that sharing, the last setter called under
 * either name wins, and both getters return that one value. Many traits are stored twice, as a
 * text field and a matching Ids field, and nothing here keeps the two in step.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes every non-transient field here. No serialVersionUID is declared, so
 * one is computed from the class structure, and adding or removing fields or non-private methods
 * can make profiles serialized before the change unreadable.
 */
public class UserProfile implements Serializable {
    /**
     * Free text kept apart from aboutMeAndInterests, somethingAboutMe and somethingMoreInterests.
     * Each has its own accessor pair, and setting one leaves the others as they were.
     */
    private String about;
    private String aboutMeAndInterests;
    private String accountType;
    /**
     * Numeric values such as age, height, weight and the min/max fields are held as text exactly
     * as set. Callers must parse them and handle null or non-numeric text themselves; no accessor
     * converts or checks them.
     */
    private String age;
    /**
     * ageMax is reachable under two names: setAgeMax and setMaxAge both write it, and getAgeMax
     * and getMaxAge both read it. So setMaxAge("40") makes getAgeMax() return "40", and a later
     * setAgeMax replaces it.
     */
    private String ageMax;
    /**
     * ageMin is likewise shared by the AgeMin and MinAge accessor pairs, so either setter
     * overwrites what the other stored.
     */
    private String ageMin;
    private String albumAccess;
    private String audioEnabled;
    private String avatarUrl;
    /**
     * Coordinates come in separate sets, each with its own accessors: latitude/longitude,
     * defaultLatitude/defaultLongitude, backupLatitude/backupLongitude and savedLatitude. Nothing
     * here copies one set into another or substitutes one when another is null.
     */
    private String backupLatitude;
    private String backupLongitude;
    private String beard;
    /**
     * Many traits are stored as a text field plus an Ids field, such as beard and beardIds or
     * fetish and fetishIds. The two are independent, so a caller that changes one must also set
     * the other if both are read later.
     */
    private String beardIds;
    /**
     * body is also exposed as the BodyId property. setBodyId("3") then getBody() returns "3", and
     * a later setBody overwrites what setBodyId stored.
     */
    private String body;
    private String bodyHair;
    private String bodyHairIds;
    private String bodyType;
    /**
     * city and cityName are separate fields with no link between them; setting one leaves the
     * other as it was, null if never set.
     */
    private String city;
    private String cityName;
    private String country;
    /**
     * Dates such as dateOfBirth and lastTestedDate are kept as unparsed text, and nothing derives
     * age from dateOfBirth. The two values can disagree unless the caller keeps them consistent.
     */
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
    /**
     * Each social link has a URL field and a separate visibility String, for facebook, instagram
     * and twitter. The visibility value does not hide or clear the URL, because every getter
     * returns its field as stored.
     */
    private String facebookUrl;
    private String facebookVisible;
    private String favouriteFood;
    private String favouriteTypeIds;
    private String fetish;
    private String fetishIds;
    private String ffIds;
    private String firstName;
    private String flag;
    /**
     * foodIds is not connected to favouriteFood; the FavouriteFood and FavoriteFood getters read
     * only favouriteFood.
     */
    private String foodIds;
    private String goingOut;
    private String goingOutIds;
    private String greeting;
    private String hairTypeIds;
    private String height;
    private String hivIds;
    private String hivStatus;
    /**
     * id and userId are independent, and no accessor derives one from the other. Code that needs a
     * key must know which of the two was filled.
     */
    private String id;
    private String instagramUrl;
    private String instagramVisible;
    /**
     * kgMax and kgMin also back the MaxWeight and MinWeight accessors. So setMaxWeight("90") is
     * read back by getKgMax() as "90", and setKgMin is read back by getMinWeight.
     */
    private String kgMax;
    private String kgMin;
    /**
     * languageCodes, languageIds and languages are three unrelated Strings with their own
     * accessors; setting one does not translate into the others.
     */
    private String languageCodes;
    private String languageIds;
    private String languages;
    private String lastName;
    private String lastTestedDate;
    private String latitude;
    /**
     * Flags such as locationEnabled, audioEnabled and videoEnabled are Strings, not booleans.
     * Their meaning rests on the text callers agree on, and null only means never set.
     */
    private String locationEnabled;
    private String loginName;
    private String longitude;
    /**
     * lookingFor doubles as the LookingForIds property: setLookingForIds and getLookingForIds use
     * this same field, and there is no separate Ids field for it.
     */
    private String lookingFor;
    /**
     * The list is stored and returned by reference. Edits a caller makes to the list passed to
     * setMedia or returned by getMedia show up in this profile; it is null until set.
     */
    private ArrayList<MediaItem> media;
    private String membershipType;
    private String mode;
    private String music;
    private String musicIds;
    /**
     * myInterest is written by both setMyInterest and setInterestIds. myInterestIds is a different
     * field, reached only through its own accessor pair.
     */
    private String myInterest;
    private String myInterestIds;
    /**
     * Kept as a String and returned by isNameShown, so it can hold any text or null rather than a
     * true/false value.
     */
    private String nameShown;
    private String nationality;
    private String onlineState;
    private String onlineStatusId;
    /**
     * Serializing a profile also serializes this list and media, so their elements must be
     * serializable whenever the lists are non-null and non-empty.
     */
    private ArrayList<OnlineStatusOption> onlineStatusOptions;
    private String orientationType;
    private String ownWord;
    private String piercingIds;
    private String piercings;
    /**
     * positionRole is shared with the PositionId accessors, while positionRoleId and
     * positionRoleIds are separate fields. So setPositionId("2") changes getPositionRole() but not
     * getPositionRoleId().
     */
    private String positionRole;
    private String positionRoleId;
    private String positionRoleIds;
    private String professionIds;
    /**
     * avatarUrl, profileImageUrl and profilePic are three separate image fields. No getter falls
     * back to another when its own field is null.
     */
    private String profileImageUrl;
    private String profilePic;
    private String relationshipName;
    /**
     * relationshipStatus is shared with the RelationshipId accessors. relationshipName and
     * relationshipValue are separate and are updated by neither.
     */
    private String relationshipStatus;
    private String relationshipValue;
    private String religion;
    private String religionIds;
    private String safe;
    private String safeIds;
    private String savedLatitude;
    /**
     * sizeMax and sizeMin also back MaxHeight and MinHeight, so setMinHeight("160") makes
     * getSizeMin() return "160".
     */
    private String sizeMax;
    private String sizeMin;
    private String smIds;
    private String smokerType;
    private String somethingAboutMe;
    private String somethingMoreInterests;
    private String sport;
    private String sportIds;
    private String starLevel;
    /**
     * status, statusIds, onlineState and onlineStatusId are four independent Strings. Changing one
     * leaves the others untouched.
     */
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
    /**
     * username is read by both getUsername and getUserName but written only by setUsername.
     * loginName, firstName and lastName are separate fields.
     */
    private String username;
    private String userType;
    private String videoEnabled;
    private String weight;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAboutMeAndInterests() {
        return aboutMeAndInterests;
    }

    public void setAboutMeAndInterests(String aboutMeAndInterests) {
        this.aboutMeAndInterests = aboutMeAndInterests;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }

    public String getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }

    public String getAlbumAccess() {
        return albumAccess;
    }

    public void setAlbumAccess(String albumAccess) {
        this.albumAccess = albumAccess;
    }

    public String getAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(String audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBackupLatitude() {
        return backupLatitude;
    }

    public void setBackupLatitude(String backupLatitude) {
        this.backupLatitude = backupLatitude;
    }

    public String getBackupLongitude() {
        return backupLongitude;
    }

    public void setBackupLongitude(String backupLongitude) {
        this.backupLongitude = backupLongitude;
    }

    public String getBeard() {
        return beard;
    }

    public void setBeard(String beard) {
        this.beard = beard;
    }

    public String getBeardIds() {
        return beardIds;
    }

    public void setBeardIds(String beardIds) {
        this.beardIds = beardIds;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBodyHair() {
        return bodyHair;
    }

    public void setBodyHair(String bodyHair) {
        this.bodyHair = bodyHair;
    }

    public String getBodyHairIds() {
        return bodyHairIds;
    }

    public void setBodyHairIds(String bodyHairIds) {
        this.bodyHairIds = bodyHairIds;
    }

    /**
     * Alias setter for body; it and setBody overwrite each other, and the later call wins.
     */
    public void setBodyId(String bodyId) {
        this.body = bodyId;
    }

    /**
     * Returns the same value as getBody, or null if neither setBody nor setBodyId has run.
     */
    public String getBodyId() {
        return body;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Writes only cityName; city keeps whatever setCity stored.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDefaultLatitude() {
        return defaultLatitude;
    }

    public void setDefaultLatitude(String defaultLatitude) {
        this.defaultLatitude = defaultLatitude;
    }

    public String getDefaultLongitude() {
        return defaultLongitude;
    }

    public void setDefaultLongitude(String defaultLongitude) {
        this.defaultLongitude = defaultLongitude;
    }

    public String getDickSizeIds() {
        return dickSizeIds;
    }

    public void setDickSizeIds(String dickSizeIds) {
        this.dickSizeIds = dickSizeIds;
    }

    public String getDickSizes() {
        return dickSizes;
    }

    public void setDickSizes(String dickSizes) {
        this.dickSizes = dickSizes;
    }

    public String getDirtyIds() {
        return dirtyIds;
    }

    public void setDirtyIds(String dirtyIds) {
        this.dirtyIds = dirtyIds;
    }

    public String getDrinkingIds() {
        return drinkingIds;
    }

    public void setDrinkingIds(String drinkingIds) {
        this.drinkingIds = drinkingIds;
    }

    public String getEthnicityIds() {
        return ethnicityIds;
    }

    public void setEthnicityIds(String ethnicityIds) {
        this.ethnicityIds = ethnicityIds;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public void setEyeColor(String eyeColor) {
        this.eyeColor = eyeColor;
    }

    public String getEyeColorIds() {
        return eyeColorIds;
    }

    public void setEyeColorIds(String eyeColorIds) {
        this.eyeColorIds = eyeColorIds;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getFacebookVisible() {
        return facebookVisible;
    }

    public void setFacebookVisible(String facebookVisible) {
        this.facebookVisible = facebookVisible;
    }

    public String getFavouriteFood() {
        return favouriteFood;
    }

    /**
     * Second spelling of getFavouriteFood. There is no setFavoriteFood, so the value always comes
     * from setFavouriteFood.
     */
    public String getFavoriteFood() {
        return favouriteFood;
    }

    public void setFavouriteFood(String favouriteFood) {
        this.favouriteFood = favouriteFood;
    }

    public String getFavouriteTypeIds() {
        return favouriteTypeIds;
    }

    public void setFavouriteTypeIds(String favouriteTypeIds) {
        this.favouriteTypeIds = favouriteTypeIds;
    }

    public String getFetish() {
        return fetish;
    }

    public void setFetish(String fetish) {
        this.fetish = fetish;
    }

    public String getFetishIds() {
        return fetishIds;
    }

    public void setFetishIds(String fetishIds) {
        this.fetishIds = fetishIds;
    }

    public String getFfIds() {
        return ffIds;
    }

    public void setFfIds(String ffIds) {
        this.ffIds = ffIds;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFoodIds() {
        return foodIds;
    }

    public void setFoodIds(String foodIds) {
        this.foodIds = foodIds;
    }

    public String getGoingOut() {
        return goingOut;
    }

    public void setGoingOut(String goingOut) {
        this.goingOut = goingOut;
    }

    public String getGoingOutIds() {
        return goingOutIds;
    }

    public void setGoingOutIds(String goingOutIds) {
        this.goingOutIds = goingOutIds;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getHairTypeIds() {
        return hairTypeIds;
    }

    public void setHairTypeIds(String hairTypeIds) {
        this.hairTypeIds = hairTypeIds;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHivIds() {
        return hivIds;
    }

    public void setHivIds(String hivIds) {
        this.hivIds = hivIds;
    }

    public String getHivStatus() {
        return hivStatus;
    }

    public void setHivStatus(String hivStatus) {
        this.hivStatus = hivStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getInstagramVisible() {
        return instagramVisible;
    }

    public void setInstagramVisible(String instagramVisible) {
        this.instagramVisible = instagramVisible;
    }

    /**
     * Writes myInterest, not myInterestIds, so the value is read back through getMyInterest.
     * setInterestIds("1,4") leaves getMyInterestIds() unchanged, and there is no getInterestIds.
     */
    public void setInterestIds(String interestIds) {
        this.myInterest = interestIds;
    }

    public String getKgMax() {
        return kgMax;
    }

    public void setKgMax(String kgMax) {
        this.kgMax = kgMax;
    }

    public String getKgMin() {
        return kgMin;
    }

    public void setKgMin(String kgMin) {
        this.kgMin = kgMin;
    }

    public String getLanguageCodes() {
        return languageCodes;
    }

    public void setLanguageCodes(String languageCodes) {
        this.languageCodes = languageCodes;
    }

    public String getLanguageIds() {
        return languageIds;
    }

    public void setLanguageIds(String languageIds) {
        this.languageIds = languageIds;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastTestedDate() {
        return lastTestedDate;
    }

    public void setLastTestedDate(String lastTestedDate) {
        this.lastTestedDate = lastTestedDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(String locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    /**
     * Same field as setLookingFor, so whichever of the two runs last decides what getLookingFor
     * and getLookingForIds both return.
     */
    public void setLookingForIds(String lookingForIds) {
        this.lookingFor = lookingForIds;
    }

    public String getLookingForIds() {
        return lookingFor;
    }

    /**
     * Alias of setAgeMax; both store into ageMax.
     */
    public void setMaxAge(String maxAge) {
        this.ageMax = maxAge;
    }

    public String getMaxAge() {
        return ageMax;
    }

    /**
     * Reads sizeMax, the field behind getSizeMax, so the MaxHeight and SizeMax names always report
     * the same value.
     */
    public String getMaxHeight() {
        return sizeMax;
    }

    public void setMaxHeight(String maxHeight) {
        this.sizeMax = maxHeight;
    }

    /**
     * Alias of setKgMax; both store into kgMax.
     */
    public void setMaxWeight(String maxWeight) {
        this.kgMax = maxWeight;
    }

    public String getMaxWeight() {
        return kgMax;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null.
     */
    public ArrayList<MediaItem> getMedia() {
        return media;
    }

    /**
     * Keeps the caller's list instance, so later edits the caller makes to it are visible through
     * getMedia.
     */
    public void setMedia(ArrayList<MediaItem> media) {
        this.media = media;
    }

    public String getMembershipType() {
        return membershipType;
    }

    public void setMembershipType(String membershipType) {
        this.membershipType = membershipType;
    }

    /**
     * Alias of setAgeMin; both store into ageMin.
     */
    public void setMinAge(String minAge) {
        this.ageMin = minAge;
    }

    public String getMinAge() {
        return ageMin;
    }

    /**
     * Alias of setSizeMin; both store into sizeMin.
     */
    public void setMinHeight(String minHeight) {
        this.sizeMin = minHeight;
    }

    public String getMinHeight() {
        return sizeMin;
    }

    /**
     * Alias of setKgMin; both store into kgMin.
     */
    public void setMinWeight(String minWeight) {
        this.kgMin = minWeight;
    }

    public String getMinWeight() {
        return kgMin;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getMusicIds() {
        return musicIds;
    }

    public void setMusicIds(String musicIds) {
        this.musicIds = musicIds;
    }

    public String getMyInterest() {
        return myInterest;
    }

    public void setMyInterest(String myInterest) {
        this.myInterest = myInterest;
    }

    public String getMyInterestIds() {
        return myInterestIds;
    }

    public void setMyInterestIds(String myInterestIds) {
        this.myInterestIds = myInterestIds;
    }

    /**
     * Uses the is prefix but returns the stored String, or null if unset. Callers test its text
     * rather than a boolean, and setNameShown takes a String to match.
     */
    public String isNameShown() {
        return nameShown;
    }

    public void setNameShown(String nameShown) {
        this.nameShown = nameShown;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getOnlineStatusId() {
        return onlineStatusId;
    }

    /**
     * Stored as given. It is not checked against onlineStatusOptions, and it does not change
     * onlineState.
     */
    public void setOnlineStatusId(String onlineStatusId) {
        this.onlineStatusId = onlineStatusId;
    }

    /**
     * Returns the stored list by reference, null until setOnlineStatusOptions runs.
     */
    public ArrayList<OnlineStatusOption> getOnlineStatusOptions() {
        return onlineStatusOptions;
    }

    public void setOnlineStatusOptions(ArrayList<OnlineStatusOption> onlineStatusOptions) {
        this.onlineStatusOptions = onlineStatusOptions;
    }

    public String getOrientationType() {
        return orientationType;
    }

    public void setOrientationType(String orientationType) {
        this.orientationType = orientationType;
    }

    public String getOwnWord() {
        return ownWord;
    }

    public void setOwnWord(String ownWord) {
        this.ownWord = ownWord;
    }

    public String getPiercingIds() {
        return piercingIds;
    }

    public void setPiercingIds(String piercingIds) {
        this.piercingIds = piercingIds;
    }

    public String getPiercings() {
        return piercings;
    }

    public void setPiercings(String piercings) {
        this.piercings = piercings;
    }

    /**
     * Writes positionRole, the field behind getPositionRole, and leaves positionRoleId and
     * positionRoleIds untouched.
     */
    public void setPositionId(String positionId) {
        this.positionRole = positionId;
    }

    public String getPositionId() {
        return positionRole;
    }

    public String getPositionRole() {
        return positionRole;
    }

    public void setPositionRole(String positionRole) {
        this.positionRole = positionRole;
    }

    public String getPositionRoleId() {
        return positionRoleId;
    }

    /**
     * Only setter for positionRoleId; the PositionId accessors do not touch it.
     */
    public void setPositionRoleId(String positionRoleId) {
        this.positionRoleId = positionRoleId;
    }

    public String getPositionRoleIds() {
        return positionRoleIds;
    }

    public void setPositionRoleIds(String positionRoleIds) {
        this.positionRoleIds = positionRoleIds;
    }

    public String getProfessionIds() {
        return professionIds;
    }

    public void setProfessionIds(String professionIds) {
        this.professionIds = professionIds;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * Reads relationshipStatus, so it returns exactly what getRelationshipStatus returns.
     */
    public String getRelationshipId() {
        return relationshipStatus;
    }

    /**
     * Overwrites relationshipStatus; relationshipName and relationshipValue stay as they were.
     */
    public void setRelationshipId(String relationshipId) {
        this.relationshipStatus = relationshipId;
    }

    public String getRelationshipName() {
        return relationshipName;
    }

    public void setRelationshipName(String relationshipName) {
        this.relationshipName = relationshipName;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getRelationshipValue() {
        return relationshipValue;
    }

    public void setRelationshipValue(String relationshipValue) {
        this.relationshipValue = relationshipValue;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getReligionIds() {
        return religionIds;
    }

    public void setReligionIds(String religionIds) {
        this.religionIds = religionIds;
    }

    public String getSafe() {
        return safe;
    }

    public void setSafe(String safe) {
        this.safe = safe;
    }

    public String getSafeIds() {
        return safeIds;
    }

    public void setSafeIds(String safeIds) {
        this.safeIds = safeIds;
    }

    /**
     * savedLatitude has its own pair and is not read by getLatitude or by any other coordinate
     * getter.
     */
    public String getSavedLatitude() {
        return savedLatitude;
    }

    public void setSavedLatitude(String savedLatitude) {
        this.savedLatitude = savedLatitude;
    }

    /**
     * Shares sizeMax with getMaxHeight, so a value stored through setMaxHeight is returned here
     * too.
     */
    public String getSizeMax() {
        return sizeMax;
    }

    public void setSizeMax(String sizeMax) {
        this.sizeMax = sizeMax;
    }

    public String getSizeMin() {
        return sizeMin;
    }

    public void setSizeMin(String sizeMin) {
        this.sizeMin = sizeMin;
    }

    public String getSmIds() {
        return smIds;
    }

    public void setSmIds(String smIds) {
        this.smIds = smIds;
    }

    public String getSmokerType() {
        return smokerType;
    }

    public void setSmokerType(String smokerType) {
        this.smokerType = smokerType;
    }

    public String getSomethingAboutMe() {
        return somethingAboutMe;
    }

    public void setSomethingAboutMe(String somethingAboutMe) {
        this.somethingAboutMe = somethingAboutMe;
    }

    public String getSomethingMoreInterests() {
        return somethingMoreInterests;
    }

    public void setSomethingMoreInterests(String somethingMoreInterests) {
        this.somethingMoreInterests = somethingMoreInterests;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getSportIds() {
        return sportIds;
    }

    public void setSportIds(String sportIds) {
        this.sportIds = sportIds;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusIds() {
        return statusIds;
    }

    public void setStatusIds(String statusIds) {
        this.statusIds = statusIds;
    }

    public String getTattooIds() {
        return tattooIds;
    }

    public void setTattooIds(String tattooIds) {
        this.tattooIds = tattooIds;
    }

    public String getTattoos() {
        return tattoos;
    }

    public void setTattoos(String tattoos) {
        this.tattoos = tattoos;
    }

    public String getTravel() {
        return travel;
    }

    public void setTravel(String travel) {
        this.travel = travel;
    }

    public String getTravelIds() {
        return travelIds;
    }

    public void setTravelIds(String travelIds) {
        this.travelIds = travelIds;
    }

    public String getTribeIds() {
        return tribeIds;
    }

    public void setTribeIds(String tribeIds) {
        this.tribeIds = tribeIds;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getTwitterVisible() {
        return twitterVisible;
    }

    public void setTwitterVisible(String twitterVisible) {
        this.twitterVisible = twitterVisible;
    }

    /**
     * typeOfHair is separate from hairTypeIds and bodyHair; each is written only through its own
     * setter.
     */
    public String getTypeOfHair() {
        return typeOfHair;
    }

    public void setTypeOfHair(String typeOfHair) {
        this.typeOfHair = typeOfHair;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Second spelling of getUsername over the same field, so renaming or retyping username means
     * updating both getters.
     */
    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(String videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Stores the weight text as given. It is independent of kgMin and kgMax, and setting it
     * changes neither of those fields.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
