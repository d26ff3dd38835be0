/*
 * Stores the signed-in user's state as key/value pairs in one private SharedPreferences file and
 * reads it back, mostly as strings defaulting to "". Each logical value has one KEY_ constant, and
 * alias getters and setters (getUserToken, getPlan, getRole, getFcmToken and others) read or write
 * that same key, so a write through one name is seen through every alias. getUserInfo assembles a
 * UserInfo snapshot from these keys. Writes go through apply(), so later reads on the same
 * instance see them at once while the disk write finishes in the background. clearSession wipes
 * every key, which also resets isLoggedIn to false.
 */
package telralin.com.qboychat.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;

/**
 * The signed-in user's state, kept in one SharedPreferences file. Several screens read and write the
 * same value under different method names; each such value has one key here.
 */
public class SessionManager {

    /**
     * Name of the preferences file; any code opening it directly sees the same values as this
     * class.
     */
    public static final String PREFS_NAME = "qboychat_session";

    /**
     * Its empty value is what isLoggedIn treats as signed out.
     */
    static final String KEY_USER_ID = "user_id";
    static final String KEY_USER_NAME = "user_name";
    static final String KEY_LOGIN = "login";
    static final String KEY_PASSWORD = "password";
    static final String KEY_CHAT_PASSWORD = "chat_password";
    static final String KEY_LOGIN_TYPE = "login_type";
    static final String KEY_FACEBOOK_TOKEN = "facebook_token";
    static final String KEY_QB_ID = "qb_id";
    static final String KEY_QB_CREATED_AT = "qb_created_at";
    static final String KEY_USER_JSON = "user_json";
    static final String KEY_PUSH_TOKEN = "push_token";
    static final String KEY_DEVICE_ID = "device_id";
    /**
     * The role key is read through six getter names (getUserType, getPlanType, getUserPlan,
     * getPlan, getRole, getUserRole, getSubscriptionType) and all return this one stored string.
     */
    static final String KEY_ROLE = "user_type";
    static final String KEY_ROLE_EXPIRE = "role_expire_time";
    static final String KEY_PROFILE_PICTURE = "profile_picture";
    static final String KEY_PROFILE_LINK = "profile_link";
    static final String KEY_PIN = "pin_code";
    /**
     * Holds the text "true" or "false" rather than a boolean; isLocked compares against "true".
     */
    static final String KEY_APP_PROTECT = "app_protect";
    static final String KEY_LIVE_CHAT = "live_chat";
    /**
     * Holds a Base64 string of a Java-serialized UserProfile, written by saveFilterSettings.
     */
    static final String KEY_FILTER = "filter_profile";
    static final String KEY_FILTER_ENABLED = "filter_enabled";
    /**
     * Stored as JSON array text; its default is "[]", not "".
     */
    static final String KEY_UNREAD_SENDERS = "unread_sender_ids";
    static final String KEY_LATITUDE = "latitude";
    static final String KEY_LONGITUDE = "longitude";
    static final String KEY_CITY = "city";
    static final String KEY_COUNTRY = "country";
    static final String KEY_LOCATION_TRACKING = "location_tracking";
    static final String KEY_FACEBOOK_LINK = "facebook_link";
    static final String KEY_FACEBOOK_STATUS = "facebook_status";
    static final String KEY_TWITTER_LINK = "twitter_link";
    static final String KEY_TWITTER_STATUS = "twitter_status";
    static final String KEY_INSTAGRAM_LINK = "instagram_link";
    static final String KEY_INSTAGRAM_STATUS = "instagram_status";
    static final String KEY_FRIEND_COUNT = "friend_count";
    static final String KEY_RELATION_COUNT = "relation_count";
    static final String KEY_NOTIFICATION_COUNT = "notification_count";
    static final String KEY_INVISIBLE = "invisible";
    static final String KEY_NOTIFICATIONS = "notifications_enabled";
    static final String KEY_VIBRATE = "vibrate_enabled";
    static final String KEY_SOUND = "sound_enabled";
    static final String KEY_DISPLAY_NOTIFICATION = "display_notification_enabled";
    static final String KEY_SLIDER_SHOWN = "slider_shown";
    static final String KEY_SKIP_STATUS = "skip_status";
    static final String KEY_ADDED_STATUS = "added_status";
    static final String KEY_PROFILE_VISIT = "profile_visit_setting";
    static final String KEY_ZODIAC = "zodiac_sign";
    static final String KEY_POSITION_ROLE = "position_role";
    static final String KEY_LANGUAGE = "user_language";

    /**
     * Shared instance returned by getInstance; the public constructor still allows separate
     * instances, which share data because they open the same file.
     */
    private static SessionManager instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        // Holding the application context keeps an Activity passed in from being retained by the
        // singleton.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Rebuilds the instance when none exists or when the caller's application context is a
     * different object (reference comparison), so a new process context never reuses preferences
     * bound to an old one.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    /**
     * Every string getter routes here; a key stored with another type (boolean, int) under the
     * same name would make getString throw.
     */
    private String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    private void put(String key, String value) {
        // apply() updates the in-memory map immediately and writes to disk asynchronously, so
        // callers get no failure signal.
        prefs.edit().putString(key, value).apply();
    }

    public void clearSession() {
        // Removes every key, including device id, push token, PIN and filter, not only the
        // identity values.
        prefs.edit().clear().apply();
    }

    // identity

    public void setUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public String getUserId() {
        return get(KEY_USER_ID, "");
    }

    public String getCurrentUserId() {
        return getUserId();
    }

    public String getUserToken() {
        return getUserId();
    }

    public boolean isLoggedIn() {
        // Signed in means any non-empty user id; after clearSession the default "" makes this
        // false.
        return !getUserId().equals("");
    }

    public void setUserName(String userName) {
        put(KEY_USER_NAME, userName);
    }

    public String getUserName() {
        return get(KEY_USER_NAME, "");
    }

    public String getUsername() {
        return getUserName();
    }

    public void setLogin(String login) {
        put(KEY_LOGIN, login);
    }

    public String getLogin() {
        return get(KEY_LOGIN, "");
    }

    public void setPassword(String password) {
        put(KEY_PASSWORD, password);
    }

    public String getPassword() {
        return get(KEY_PASSWORD, "");
    }

    public void setChatPassword(String chatPassword) {
        put(KEY_CHAT_PASSWORD, chatPassword);
    }

    public String getChatPassword() {
        return get(KEY_CHAT_PASSWORD, "");
    }

    public void setLoginType(String loginType) {
        put(KEY_LOGIN_TYPE, loginType);
    }

    public String getLoginType() {
        return get(KEY_LOGIN_TYPE, "");
    }

    public void setFacebookToken(String token) {
        put(KEY_FACEBOOK_TOKEN, token);
    }

    public String getFacebookToken() {
        return get(KEY_FACEBOOK_TOKEN, "");
    }

    public void setQbId(String qbId) {
        put(KEY_QB_ID, qbId);
    }

    /** "0" while the user has no QuickBlox account. */
    public String getQbId() {
        return get(KEY_QB_ID, "0");
    }

    public String getQbUserId() {
        return getQbId();
    }

    public void setQbCreatedAt(String createdAt) {
        put(KEY_QB_CREATED_AT, createdAt);
    }

    public void setUserJson(String json) {
        put(KEY_USER_JSON, json);
    }

    public String getUserJson() {
        return get(KEY_USER_JSON, "");
    }

    public void setUserLanguage(String language) {
        put(KEY_LANGUAGE, language);
    }

    public String getUserLanguage() {
        // Falls back to the device locale's language code when none has been saved, so the result
        // is never "" unless "" was stored.
        return get(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Builds a fresh UserInfo on each call, so changing it does not change stored values. Some
     * fields are filled from one key twice: profile image and avatar URL both come from
     * KEY_PROFILE_PICTURE, Facebook and Instagram status and verified from their status keys, and
     * Twitter link and id from KEY_TWITTER_LINK.
     */
    public UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        info.setUserId(getUserId());
        info.setUserName(getUserName());
        info.setEmail(getLogin());
        info.setPassword(getPassword());
        info.setQbId(getQbId());
        info.setLoginType(getLoginType());
        info.setRole(getUserType());
        // No public getter exists for the role expiry, so it is read directly here.
        info.setExpiryDate(get(KEY_ROLE_EXPIRE, ""));
        info.setProfileImage(getProfilePicture());
        info.setAvatarUrl(getProfilePicture());
        info.setProfileLink(get(KEY_PROFILE_LINK, ""));
        info.setPincode(getPinCode());
        info.setFacebookLink(get(KEY_FACEBOOK_LINK, ""));
        info.setFacebookStatus(get(KEY_FACEBOOK_STATUS, ""));
        info.setFacebookVerified(get(KEY_FACEBOOK_STATUS, ""));
        info.setTwitterLink(get(KEY_TWITTER_LINK, ""));
        info.setTwitterId(get(KEY_TWITTER_LINK, ""));
        info.setTwitterStatus(get(KEY_TWITTER_STATUS, ""));
        info.setInstagramLink(get(KEY_INSTAGRAM_LINK, ""));
        info.setInstagramStatus(get(KEY_INSTAGRAM_STATUS, ""));
        info.setInstagramVerified(get(KEY_INSTAGRAM_STATUS, ""));
        return info;
    }

    /**
     * Both alias methods return a new snapshot, identical to getUserInfo.
     */
    public UserInfo getUserDetails() {
        return getUserInfo();
    }

    public UserInfo getUserData() {
        return getUserInfo();
    }

    public void setProfileLink(String link) {
        put(KEY_PROFILE_LINK, link);
    }

    // push token and device

    public void setGcmId(String token) {
        put(KEY_PUSH_TOKEN, token);
    }

    public String getGcmId() {
        return get(KEY_PUSH_TOKEN, "");
    }

    /**
     * The push token has one key; getGcmId, getFcmToken and getDeviceToken all read it.
     */
    public String getFcmToken() {
        return getGcmId();
    }

    public String getDeviceToken() {
        return getGcmId();
    }

    public void setDeviceId(String deviceId) {
        put(KEY_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return get(KEY_DEVICE_ID, "");
    }

    // role / plan

    public void setUserType(String userType) {
        put(KEY_ROLE, userType);
    }

    public String getUserType() {
        return get(KEY_ROLE, "");
    }

    public String getPlanType() {
        return getUserType();
    }

    public String getUserPlan() {
        return getUserType();
    }

    public String getPlan() {
        return getUserType();
    }

    public String getRole() {
        return getUserType();
    }

    public String getUserRole() {
        return getUserType();
    }

    public String getSubscriptionType() {
        return getUserType();
    }

    public void setRoleExpireTime(String expireTime) {
        put(KEY_ROLE_EXPIRE, expireTime);
    }

    // profile picture and profile completeness

    public void setProfilePhotoUrl(String url) {
        put(KEY_PROFILE_PICTURE, url);
    }

    public String getProfilePicture() {
        return get(KEY_PROFILE_PICTURE, "");
    }

    public String getProfileImageUrl() {
        return getProfilePicture();
    }

    public void setZodiacSign(String zodiacSign) {
        put(KEY_ZODIAC, zodiacSign);
    }

    public boolean hasZodiacSign() {
        // True once any non-empty zodiac value has been saved; the value itself has no getter
        // here.
        return !get(KEY_ZODIAC, "").equals("");
    }

    public void setPositionRole(String positionRole) {
        put(KEY_POSITION_ROLE, positionRole);
    }

    public boolean hasPositionRole() {
        return !get(KEY_POSITION_ROLE, "").equals("");
    }

    // PIN and app lock

    public void savePincode(String pin) {
        put(KEY_PIN, pin);
    }

    public String getPinCode() {
        return get(KEY_PIN, "");
    }

    public void setProtectStatus(String status) {
        put(KEY_APP_PROTECT, status);
    }

    /**
     * setProtectEnabled, setActive and setPincodeEnabled all write the same protect-status key;
     * the boolean forms store "true" or "false" through String.valueOf.
     */
    public void setProtectEnabled(boolean enabled) {
        setProtectStatus(String.valueOf(enabled));
    }

    public void setActive(boolean active) {
        setProtectStatus(String.valueOf(active));
    }

    public void setPincodeEnabled(String enabled) {
        setProtectStatus(enabled);
    }

    public String getProtectStatus() {
        // Defaults to "false", so an app with nothing saved is unlocked.
        return get(KEY_APP_PROTECT, "false");
    }

    public boolean isLocked() {
        // Only the exact lowercase text "true" counts as locked; any other stored text, such as
        // "TRUE" or "1", reads as unlocked.
        return getProtectStatus().equals("true");
    }

    public void setLiveChatEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_LIVE_CHAT, enabled).apply();
    }

    // search filter

    public void saveFilterSettings(UserProfile filter) {
        // Serializes the filter with Java serialization and stores it Base64-encoded without line
        // breaks; the same edit marks the filter as saved, so both values are committed together.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(filter);
            out.close();
            prefs.edit().putString(KEY_FILTER, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                    .putBoolean(KEY_FILTER_ENABLED, true).apply();
        } catch (Exception e) {
            // On a serialization failure nothing is written and the saved flag keeps its old
            // value.
            e.printStackTrace();
        }
    }

    public UserProfile getFilterSettings() {
        // Empty or unreadable stored data falls back to a new, empty UserProfile, so callers never
        // receive null.
        String stored = get(KEY_FILTER, "");
        if (!stored.equals("")) {
            try {
                // NO_WRAP must match the flag used when encoding in saveFilterSettings.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
                return (UserProfile) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new UserProfile();
    }

    public UserProfile getFilterProfile() {
        return getFilterSettings();
    }

    public void setFilterEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_FILTER_ENABLED, enabled).apply();
    }

    public boolean isFilterSaved() {
        // Reports the saved flag, not whether decoding the stored filter would succeed;
        // setFilterEnabled(false) turns it off while leaving the serialized filter in place.
        return prefs.getBoolean(KEY_FILTER_ENABLED, false);
    }

    public boolean hasAdvancedFilter() {
        return isFilterSaved();
    }

    // senders of unread chat messages (JSON array of QuickBlox ids)

    public void setUserIdsJson(String json) {
        put(KEY_UNREAD_SENDERS, json);
    }

    public String getUserIdsJson() {
        // Callers get "[]" before anything is stored, which parses as an empty JSON array.
        return get(KEY_UNREAD_SENDERS, "[]");
    }

    public String getNewMessageUserIds() {
        return getUserIdsJson();
    }

    // location

    public void setLatitude(String latitude) {
        put(KEY_LATITUDE, latitude);
    }

    public String getLatitude() {
        return get(KEY_LATITUDE, "");
    }

    public void setLongitude(String longitude) {
        put(KEY_LONGITUDE, longitude);
    }

    public String getLongitude() {
        return get(KEY_LONGITUDE, "");
    }

    public void saveLocation(String city, String country) {
        // City and country go in a single edit, so both change together.
        prefs.edit().putString(KEY_CITY, city).putString(KEY_COUNTRY, country).apply();
    }

    public void saveCityAndCountry(String city, String country) {
        saveLocation(city, country);
    }

    public String getCity() {
        return get(KEY_CITY, "");
    }

    public void setLocationTracking(boolean tracking) {
        prefs.edit().putBoolean(KEY_LOCATION_TRACKING, tracking).apply();
    }

    // social links

    public void saveFacebookLink(String link, String status) {
        prefs.edit().putString(KEY_FACEBOOK_LINK, link).putString(KEY_FACEBOOK_STATUS, status).apply();
    }

    public void saveTwitterLink(String link, String status) {
        prefs.edit().putString(KEY_TWITTER_LINK, link).putString(KEY_TWITTER_STATUS, status).apply();
    }

    public void saveInstagramLink(String link, String status) {
        prefs.edit().putString(KEY_INSTAGRAM_LINK, link).putString(KEY_INSTAGRAM_STATUS, status).apply();
    }

    // counters

    public void setFriendCount(String count) {
        put(KEY_FRIEND_COUNT, count);
    }

    public void setRelationCount(String count) {
        put(KEY_RELATION_COUNT, count);
    }

    public void setNotificationCount(int count) {
        // Stored as an int, unlike most values here; the count defaults to 0.
        prefs.edit().putInt(KEY_NOTIFICATION_COUNT, count).apply();
    }

    public int getNotificationCount() {
        return prefs.getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    // privacy and notification settings

    public void setInvisibleStatus(String status) {
        put(KEY_INVISIBLE, status);
    }

    public void setInvisibleFlag(String flag) {
        setInvisibleStatus(flag);
    }

    public void setProfileVisitSetting(String setting) {
        put(KEY_PROFILE_VISIT, setting);
    }

    public String getProfileVisitSetting() {
        // Defaults to the string "true" when no choice has been saved.
        return get(KEY_PROFILE_VISIT, "true");
    }

    public boolean isNotificationEnabled() {
        // Each notification toggle reads true when unset; no setter for these keys exists in this
        // class.
        return prefs.getBoolean(KEY_NOTIFICATIONS, true);
    }

    public boolean isVibrateEnabled() {
        return prefs.getBoolean(KEY_VIBRATE, true);
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean(KEY_SOUND, true);
    }

    public boolean isDisplayNotificationEnabled() {
        return prefs.getBoolean(KEY_DISPLAY_NOTIFICATION, true);
    }

    // first start

    public void setSliderShown(Boolean shown) {
        // The Boolean parameter is unboxed by putBoolean, so passing null throws.
        prefs.edit().putBoolean(KEY_SLIDER_SHOWN, shown).apply();
    }

    public void setSkipStatus(String status) {
        put(KEY_SKIP_STATUS, status);
    }

    public void setAddedStatus(String status) {
        put(KEY_ADDED_STATUS, status);
    }

    public String getAddedStatus() {
        return get(KEY_ADDED_STATUS, "");
    }
}
