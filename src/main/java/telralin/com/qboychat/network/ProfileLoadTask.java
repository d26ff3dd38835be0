/*
 * Posts the profile user's id and the signed-in viewer's id in one get_user_options request. The
 * reply becomes option catalogues, access-request items and a UserProfile, all delivered in a
 * single AdapterRefreshListener call. The network check runs in onPreExecute, and when it finds no
 * network the request is skipped and onPostExecute reports the internet error. OPTION_LISTS fixes
 * the catalogue order, and PROFILE_KEYS fills the profile by reflection. Both tables must
 * therefore match the listener's parameters and UserProfile's field names.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.model.MediaItem;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.UserProfile;

/**
 * Loads the profile option catalogues, the signed-in user's access requests and a user's profile
 * (get_user_options) for the filter, the profile popup, the full profile and the profile editor.
 */
public class ProfileLoadTask extends AsyncTask<String, Void, JSONObject> {

    /** The option lists in the order of AdapterRefreshListener.onOptionsLoaded. */
    static final String[] OPTION_LISTS = {"relationship", "nationality", "smoker", "profession", "more", "language",
            "orientation", "position_role", "fav", "online_status", "myinterest", "body", "beard", "body_hair",
            "eye_color", "type_of_hair", "piercings", "tattoos", "favourite_food", "going_out", "travel", "music",
            "sport", "religion", "dick_size", "status", "dirty", "fetish", "ff", "sm", "safe", "hiv_status",
            "something_about", "looking_for", "zodiac"};

    /** UserProfile property -> key of the reply's profile. */
    static final String[][] PROFILE_KEYS = {
            {"about", "moreabout_me"}, {"aboutMeAndInterests", "write_something_more"}, {"accountType", "user_type"},
            {"age", "age"}, {"albumAccess", "album_access"}, {"audioEnabled", "audio_call_status"},
            {"videoEnabled", "video_call_status"}, {"avatarUrl", "zodiac"}, {"backupLatitude", "city_lat"},
            {"savedLatitude", "city_lat"}, {"backupLongitude", "city_long"}, {"beard", "beard"}, {"beardIds", "beard"},
            {"body", "body"}, {"bodyType", "body"}, {"bodyHair", "body_hair"},
            {"bodyHairIds", "body_hair"}, {"city", "city_name"}, {"cityName", "city_name"}, {"country", "country"},
            {"dateOfBirth", "date_of_birth"}, {"dickSizeIds", "dick_sizes"}, {"dickSizes", "dick_sizes"},
            {"dirtyIds", "dirty"}, {"eyeColor", "eye_color"}, {"eyeColorIds", "eye_color"},
            {"facebookUrl", "facebook_id_link"}, {"facebookVisible", "facebook_id_link_status"},
            {"favouriteFood", "favorite_food"}, {"foodIds", "favorite_food"},
            {"favouriteTypeIds", "fav_types"}, {"fetish", "fetish"}, {"fetishIds", "fetish"}, {"ffIds", "ff"},
            {"firstName", "first_name"}, {"lastName", "last_name"}, {"goingOut", "going_out"},
            {"goingOutIds", "going_out"}, {"greeting", "greeting"}, {"hairTypeIds", "type_of_hair"},
            {"typeOfHair", "type_of_hair"}, {"height", "size"}, {"weight", "kg"}, {"hivIds", "hiv_status"},
            {"hivStatus", "hiv_status"}, {"id", "user_id"}, {"userId", "user_id"},
            {"instagramUrl", "instagram_id_link"}, {"instagramVisible", "instagram_id_link_status"},
            {"twitterUrl", "twitter_id_link"}, {"twitterVisible", "twitter_id_link_status"},
            {"languageIds", "language"}, {"languages", "language"}, {"lastTestedDate", "last_tested_date"},
            {"latitude", "latitude"}, {"longitude", "longitude"}, {"locationEnabled", "location_public"},
            {"loginName", "user_name"}, {"username", "user_name"}, {"lookingFor", "looking_for"},
            {"membershipType", "user_type"}, {"userType", "user_type"},
            {"music", "music"}, {"musicIds", "music"}, {"myInterest", "myinterest"}, {"myInterestIds", "myinterest"},
            {"nationality", "nationality"}, {"ethnicityIds", "nationality"},
            {"onlineState", "online"}, {"onlineStatusId", "online_status"}, {"orientationType", "orientation"},
            {"ownWord", "write_what_to"}, {"piercingIds", "piercings"}, {"piercings", "piercings"},
            {"positionRole", "position_role"}, {"positionRoleId", "position_role"},
            {"positionRoleIds", "position_role"}, {"professionIds", "profession"},
            {"profileImageUrl", "profile_pic"}, {"profilePic", "profile_pic"},
            {"relationshipStatus", "relationship_status"},
            {"relationshipValue", "relationship_status"}, {"relationshipName", "relationship_with"},
            {"religion", "religion"}, {"religionIds", "religion"}, {"safe", "safe"}, {"safeIds", "safe"},
            {"smIds", "sm"}, {"smokerType", "smoker"}, {"somethingAboutMe", "write_something_more"},
            {"somethingMoreInterests", "something_more_intrests"}, {"sport", "sport"}, {"sportIds", "sport"},
            {"status", "status"}, {"statusIds", "status"}, {"tattooIds", "tattoos"}, {"tattoos", "tattoos"},
            {"travel", "travel"}, {"travelIds", "travel"}};

    private Activity activity;
    private String action;
    private AdapterRefreshListener listener;
    private Fragment targetFragment;
    private String userId;
    private NetworkChecker networkChecker;
    /**
     * Set in onPreExecute, which AsyncTask runs before doInBackground reads it.
     */
    private boolean offline;

    public ProfileLoadTask(Activity activity, String action, AdapterRefreshListener listener, Fragment targetFragment,
                           Object unused, String userId) {
        this.activity = activity;
        this.action = action;
        this.listener = listener;
        this.targetFragment = targetFragment;
        // A null id is posted as an empty user_id.
        this.userId = userId == null ? "" : userId;
        this.networkChecker = new NetworkChecker();
    }

    @Override
    protected void onPreExecute() {
        offline = !networkChecker.isNetworkAvailable(activity);
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(String... strings) {
        if (offline) {
            // A null result takes the same path as a failed request: onLoadError with the internet
            // message.
            return null;
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("viewer_id", SessionManager.getInstance(activity).getUserId()));
        return new ApiClient().makeRequest(ApiUrls.getUserOptionsUrl, "POST", params);
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        // Dismissed on every reply, before any listener call.
        DialogUtils.dismissWaitDialog();
        if (response == null) {
            listener.onLoadError(DialogUtils.UiMessages.internetErrorMessage);
            return;
        }
        try {
            // getString throws on a missing status, which ends in onLoadError; a present status
            // other than "1" goes to onMessage with the server text.
            if (!response.getString("status").equals("1")) {
                listener.onMessage(response.optString("message"));
                return;
            }
            JSONObject data = response.getJSONObject("data");
            // A missing options object makes every catalogue an empty OptionList, so the listener
            // never gets a null list.
            JSONObject options = data.optJSONObject("options");
            OptionList[] lists = new OptionList[OPTION_LISTS.length];
            for (int i = 0; i < OPTION_LISTS.length; i++) {
                lists[i] = optionList(options == null ? null : options.optJSONArray(OPTION_LISTS[i]));
            }
            ArrayList<PermissionItem> permissions = new ArrayList<PermissionItem>();
            JSONArray permissionArray = data.optJSONArray("permissions");
            for (int i = 0; permissionArray != null && i < permissionArray.length(); i++) {
                JSONObject p = permissionArray.getJSONObject(i);
                PermissionItem item = new PermissionItem();
                item.setType(p.optString("type"));
                item.setUserId(p.optString("user_id"));
                item.setStatus(p.optString("status"));
                permissions.add(item);
            }
            UserProfile profile = profile(data.optJSONObject("profile"));
            // Arguments follow OPTION_LISTS by index (lists[0] is relationship, lists[34] is
            // zodiac), with permissions first and the profile last. A new catalogue needs an entry
            // in the table, in this call and in the listener.
            listener.onOptionsLoaded(permissions, lists[0], lists[1], lists[2], lists[3], lists[4], lists[5], lists[6],
                    lists[7], lists[8], lists[9], lists[10], lists[11], lists[12], lists[13], lists[14], lists[15],
                    lists[16], lists[17], lists[18], lists[19], lists[20], lists[21], lists[22], lists[23], lists[24],
                    lists[25], lists[26], lists[27], lists[28], lists[29], lists[30], lists[31], lists[32], lists[33],
                    lists[34], profile);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or reflection error ends here. Its message, or the internet message when
            // it has none, goes to onLoadError, and onOptionsLoaded is not called.
            listener.onLoadError(e.getMessage() == null ? DialogUtils.UiMessages.internetErrorMessage : e.getMessage());
        }
    }

    /**
     * Makes one OptionItem per element, with id and name as text; a null array gives an empty
     * list, and an element that is not an object throws.
     */
    private static OptionList optionList(JSONArray array) throws Exception {
        ArrayList<OptionItem> items = new ArrayList<OptionItem>();
        for (int i = 0; array != null && i < array.length(); i++) {
            OptionItem item = new OptionItem();
            item.setId(array.getJSONObject(i).optString("id"));
            item.setName(array.getJSONObject(i).optString("name"));
            items.add(item);
        }
        OptionList list = new OptionList();
        list.setItems(items);
        return list;
    }

    /** The profile with every text property set ("" where the reply has none). */
    private static UserProfile profile(JSONObject json) throws Exception {
        UserProfile profile = new UserProfile();
        // Only String fields declared on UserProfile itself are blanked; fields of other types
        // keep their defaults, and inherited fields are not visited.
        for (Field field : UserProfile.class.getDeclaredFields()) {
            if (field.getType() == String.class) {
                field.setAccessible(true);
                field.set(profile, "");
            }
        }
        // Set after the blanking pass, which would otherwise overwrite them with "".
        profile.setDefaultLatitude("0");
        profile.setDefaultLongitude("0");
        // With no profile object the blank profile is returned and setMedia is not called.
        if (json == null) {
            return profile;
        }
        // Several properties may read the same key, so beard and beardIds both get "beard"; a key
        // that is absent or JSON null leaves the property at "".
        for (String[] key : PROFILE_KEYS) {
            if (json.has(key[1]) && !json.isNull(key[1])) {
                // Every value is stored as text: the number 34 becomes "34" and an array becomes
                // its JSON text, such as [1,2].
                put(profile, key[0], json.get(key[1]).toString());
            }
        }
        ArrayList<MediaItem> media = new ArrayList<MediaItem>();
        JSONArray photos = json.optJSONArray("photos");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            MediaItem item = new MediaItem();
            item.setFileId(photos.getJSONObject(i).optString("file_id"));
            item.setFileUrl(photos.getJSONObject(i).optString("file_url"));
            media.add(item);
        }
        profile.setMedia(media);
        return profile;
    }

    /** Sets a property of a bean that has no setter for it. */
    private static void put(Object bean, String name, Object value) throws Exception {
        // The name must be a field declared on the bean's own class, and for the String values
        // passed here it must be a String field. Otherwise reflection throws and the whole load
        // ends in onLoadError.
        Field field = bean.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(bean, value);
    }
}
