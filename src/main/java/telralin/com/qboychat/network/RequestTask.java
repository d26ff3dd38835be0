/*
 * Runs one server call per task off the UI thread and hands the result back on it. The constructor
 * fixes the request type, the caller and a listener. onPreExecute may show a wait dialog.
 * doInBackground calls sendRequest, which maps the type and string params to POST form fields and
 * a URL and stores the JSON reply in the response field. onPostExecute then passes control to
 * handleResponse, which on status "1" parses reviews, blocked words or story lists for a listener,
 * or just reports the request type back; other statuses show the server's message and exceptions
 * show a connection error.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ActionCallback;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.listeners.StoryCallback;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.Story2;
import telralin.com.qboychat.model.UserInfo;

/**
 * Carries two callback styles: review-style requests report to resultListener and story requests
 * to storyListener. Which one is set depends on the constructor used, so a request type must be
 * paired with the matching constructor, or the listener call in handleResponse throws and is shown
 * as a connection error.
 */
public class RequestTask extends AsyncTask implements ActionCallback {

    ReviewListener resultListener;
    NetworkChecker networkChecker;
    /**
     * Whose stories are fetched; set only by the story constructor and compared with currentUserId
     * to decide the record field.
     */
    String targetUserId = "";
    StoryCallback storyListener;
    Activity activity;
    String requestType = "";
    /**
     * Positional arguments whose meaning depends on requestType, e.g. for ADD_REVIEW index 0 is
     * the receiver, 1 the review type and 2 the remark; not assigned by the story constructor.
     */
    private String[] params;
    ApiClient apiClient;
    /**
     * Written by sendRequest on the background thread and read by handleResponse on the UI thread;
     * the String that reaches onPostExecute is always null, so this field carries the real reply.
     */
    JSONObject response;
    /**
     * Paging start sent with the story requests alongside STORY_LIMIT.
     */
    private int offset;
    /**
     * Copied once from the session at construction, so a task keeps the user id it was built with
     * even if the session changes before it runs.
     */
    private String currentUserId = "";
    private SessionManager session;
    /**
     * Written while a SAVED_STORIES request is built and read again when its reply is parsed,
     * where it picks between the array-shaped and object-shaped reply handling; as an int field it
     * starts at 0.
     */
    int recordMode;

    /**
     * Used for review, report, access, footprint, status and option requests. The varargs become
     * params; an explicit null argument leaves params unset, and any type that indexes params
     * would then throw inside sendRequest.
     */
    public RequestTask(Activity activity, String requestType, ReviewListener resultListener, String... param) {
        this.activity = activity;
        this.networkChecker = new NetworkChecker();
        this.requestType = requestType;
        this.resultListener = resultListener;
        this.session = SessionManager.getInstance(activity);
        this.currentUserId = session.getUserId();
        if (param != null) {
            this.params = param;
        }
    }

    /**
     * Used for story listing: userId is whose stories to load and offset the page start. No string
     * params are taken, so only SAVED_STORIES and USER_STORIES, which don't read params, fit this
     * constructor.
     */
    public RequestTask(Activity activity, String requestType, StoryCallback callback, String userId, int offset) {
        this.activity = activity;
        this.networkChecker = new NetworkChecker();
        this.requestType = requestType;
        this.session = SessionManager.getInstance(activity);
        this.storyListener = callback;
        this.currentUserId = session.getUserId();
        this.offset = offset;
        this.targetUserId = userId;
        if (params != null) {
            this.params = params;
        }
    }


    /**
     * Builds the form fields for requestType, posts them and keeps the parsed reply in response.
     * The strings argument is not read; every input comes from fields set by a constructor.
     * Branches are tested in order and the first equal type wins, so each type yields exactly one
     * URL and field set.
     */
    protected String sendRequest(String... strings) {
        String url = "";
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Needs no form fields, so an empty list is posted.
        if (requestType.equals(AppConstants.BLOCKED_WORDS)) {
            url = ApiUrls.BLOCKED_WORDS;
        } else if (requestType.equals(AppConstants.ADD_REVIEW)) {
            // params[0] is the receiver id, params[1] the review type and params[2] the remark;
            // the sender is always the session user.
            nameValuePairs.add(new BasicNameValuePair("sender_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("reciver_id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("type", params[1]));
            nameValuePairs.add(new BasicNameValuePair("remark", params[2]));
            url = ApiUrls.SEND_REVIEW;
        } else if (requestType.equals(AppConstants.GET_REVIEWS)) {
            // Reviews are requested by receiver alone.
            nameValuePairs.add(new BasicNameValuePair("reciver_id", params[0]));
            url = ApiUrls.GET_REVIEWS;
        } else if (requestType.equals(AppConstants.SAVED_STORIES)) {


            // Paging fields are added only when both ids are non-null; otherwise an empty field
            // list is still posted to GET_STORIES.
            if (targetUserId != null && currentUserId != null) {

                if (targetUserId.equals(currentUserId)) {

                    nameValuePairs.add(new BasicNameValuePair("record", "0"));
                    // handleResponse reads recordMode back; with 0 it expects data to be a plain
                    // array of stories.
                    recordMode = 0;

                } else {
                    nameValuePairs.add(new BasicNameValuePair("record", "0"));
                    recordMode = 0;

                }

                nameValuePairs.add(new BasicNameValuePair("user_id", targetUserId));
                // offset and STORY_LIMIT are sent as decimal text.
                nameValuePairs.add(new BasicNameValuePair("offset", offset + ""));
                nameValuePairs.add(new BasicNameValuePair("limit", AppConstants.STORY_LIMIT + ""));


            }

            url = ApiUrls.GET_STORIES;


        } else if (requestType.equals(AppConstants.USER_STORIES)) {
            // record=1 is sent only when the viewer owns the stories; for any other user the field
            // is left out. targetUserId must be non-null here, since equals is called on it
            // directly.
            if (targetUserId.equals(currentUserId)) {

                nameValuePairs.add(new BasicNameValuePair("record", "1"));

            }

            nameValuePairs.add(new BasicNameValuePair("user_id", targetUserId));
            nameValuePairs.add(new BasicNameValuePair("offset", offset + ""));
            nameValuePairs.add(new BasicNameValuePair("limit", AppConstants.STORY_LIMIT + ""));

            url = ApiUrls.GET_STORIES;


        } else if (requestType.equals(AppConstants.UPDATE_USER_STATUS)) {

            // All three values come from params, not the session: params[0] is sent as user_by,
            // params[1] as user_to and params[2] as status.
            nameValuePairs.add(new BasicNameValuePair("user_by", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_to", params[1]));
            nameValuePairs.add(new BasicNameValuePair("status", params[2]));

            url = ApiUrls.USER_STATUS;
        } else if (requestType.equals(AppConstants.UPDATE_REVIEW)) {
            // Same fields and URL as ADD_REVIEW; the listener later receives the request type,
            // which is how callers tell the two apart.
            nameValuePairs.add(new BasicNameValuePair("sender_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("reciver_id", params[0]));
            nameValuePairs.add(new BasicNameValuePair("type", params[1]));
            nameValuePairs.add(new BasicNameValuePair("remark", params[2]));
            url = ApiUrls.SEND_REVIEW;
        } else if (requestType.equals(AppConstants.REPORT_USER)) {
            // params[0] is the reported user and params[1] the report text.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("user_id_against", params[0]));
            nameValuePairs.add(new BasicNameValuePair("report", params[1]));
            url = ApiUrls.REPORT_USER;
        } else if (requestType.equals(AppConstants.ADD_FOOTPRINT)) {
            // Status 0 marks a footprint left by the session user; params[1] is sent as
            // footprint_id.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", params[0]));
            nameValuePairs.add(new BasicNameValuePair("status", "0"));
            nameValuePairs.add(new BasicNameValuePair("footprint_id", params[1]));
            url = ApiUrls.FOOTPRINT;
        } else if (requestType.equals(AppConstants.ACCEPT_FOOTPRINT)) {
            // Opposite direction to ADD_FOOTPRINT: params[0] is sent as user_id_by, the session
            // user as user_id_to, with status 1.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("status", "1"));
            url = ApiUrls.FOOTPRINT;
        } else if (requestType.equals(AppConstants.LINK_USER)) {
            nameValuePairs.add(new BasicNameValuePair("user_id_by", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", params[0]));
            url = ApiUrls.LINK_USER;
        } else if (requestType.equals(AppConstants.REQUEST_ALBUM_ACCESS)) {
            // Album and profile access share one URL; status is 0 to request, 1 to accept and 2 to
            // decline, and type tells album from profile.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", params[0]));
            nameValuePairs.add(new BasicNameValuePair("status", "0"));
            nameValuePairs.add(new BasicNameValuePair("type", "album"));
            url = ApiUrls.ACCESS_REQUEST;
        } else if (requestType.equals(AppConstants.ACCEPT_ALBUM_ACCESS)) {
            // Accepting swaps the roles: params[0] is sent as user_id_by and the session user as
            // user_id_to.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("status", "1"));
            nameValuePairs.add(new BasicNameValuePair("type", "album"));
            url = ApiUrls.ACCESS_REQUEST;
        } else if (requestType.equals(AppConstants.DECLINE_ALBUM_ACCESS)) {
            // Declining takes both ids from params[0] and params[1] rather than from the session,
            // so the caller must supply both.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", params[1]));
            nameValuePairs.add(new BasicNameValuePair("status", "2"));
            nameValuePairs.add(new BasicNameValuePair("type", "album"));
            url = ApiUrls.ACCESS_REQUEST;
        } else if (requestType.equals(AppConstants.REQUEST_PROFILE_ACCESS)) {
            // Same shape as the album request, with type profile.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", params[0]));
            nameValuePairs.add(new BasicNameValuePair("status", "0"));
            nameValuePairs.add(new BasicNameValuePair("type", "profile"));
            url = ApiUrls.ACCESS_REQUEST;
        } else if (requestType.equals(AppConstants.ACCEPT_PROFILE_ACCESS)) {
            // Same role swap as album acceptance, with type profile.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("status", "1"));
            nameValuePairs.add(new BasicNameValuePair("type", "profile"));
            url = ApiUrls.ACCESS_REQUEST;
        } else if (requestType.equals(AppConstants.DECLINE_PROFILE_ACCESS)) {
            // Same as the album decline: both ids from params, type profile.
            nameValuePairs.add(new BasicNameValuePair("user_id_by", params[0]));
            nameValuePairs.add(new BasicNameValuePair("user_id_to", params[1]));
            nameValuePairs.add(new BasicNameValuePair("status", "2"));
            nameValuePairs.add(new BasicNameValuePair("type", "profile"));
            url = ApiUrls.ACCESS_REQUEST;
        } else if (requestType.equals(AppConstants.SET_FACEBOOK_LINK)) {

            // option_array is JSON array text of option_name/option_value objects: params[0] is
            // appended to the site address for the link entry and params[1] goes in the status
            // entry. The text is joined by hand, so the comma between entries and the closing
            // bracket must stay in step.
            String option = "[" + optionEntry("facebook_id_link", "http://facebook.com/" + params[0]) + ",";
            option = option + optionEntry("facebook_id_link_status", params[1]);
            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));
            url = ApiUrls.UPDATE_OPTIONS;
        } else if (requestType.equals(AppConstants.SET_VIDEO_CALL_STATUS)) {


            // A one-entry array, e.g. params[0] "1" gives
            // [{"option_name":"video_call_status","option_value":"1"}].
            String option = "[" + optionEntry("video_call_status", params[0]);
            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));
            url = ApiUrls.UPDATE_OPTIONS;

        } else if (requestType.equals(AppConstants.SET_AUDIO_CALL_STATUS)) {


            // Same one-entry pattern as the video call setting.
            String option = "[" + optionEntry("audio_call_status", params[0]);
            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));
            url = ApiUrls.UPDATE_OPTIONS;

        } else if (requestType.equals(AppConstants.SET_TWITTER_LINK)) {

            // Same two-entry pattern as the Facebook link, with the Twitter address as prefix.
            String option = "[" + optionEntry("twitter_id_link", "http://twitter.com/" + params[0]) + ",";
            option = option + optionEntry("twitter_id_link_status", params[1]);
            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));
            url = ApiUrls.UPDATE_OPTIONS;
        } else if (requestType.equals(AppConstants.SET_INVISIBLE)) {
            // One-entry array carrying params[0] as the set_invisible value.
            String option = "[" + optionEntry("set_invisible", params[0]);
            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));
            url = ApiUrls.UPDATE_OPTIONS;
        } else if (requestType.equals(AppConstants.SET_INSTAGRAM_LINK)) {

            // Same two-entry pattern, with an https address prefix.
            String option = "[" + optionEntry("instagram_id_link", "https://www.instagram.com/" + params[0]) + ",";
            option = option + optionEntry("instagram_id_link_status", params[1]);
            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));
            url = ApiUrls.UPDATE_OPTIONS;
        } else if (requestType.equals(AppConstants.UPDATE_LOCATION)) {


            // Four entries in this order: latitude from params[0], longitude from params[1], city
            // name from params[2], and params[3] as a user_id option, while the separate user_id
            // field still comes from the session.
            String option = "[" + optionEntry("city_lat", params[0]) + ",";
            option = option + optionEntry("city_long", params[1]) + ",";
            option = option + optionEntry("city_name", params[2]) + ",";
            option = option + optionEntry("user_id", params[3]);

            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));

            Log.e("Location_Update_Array", "" + option);
            url = ApiUrls.UPDATE_OPTIONS;
        } else if (requestType.equals(AppConstants.SET_SUBSCRIPTION)) {

            // trim() strips surrounding whitespace from the subscription value before it is sent;
            // a null params[0] would throw here.
            String option = "[" + optionEntry("my_subscription", params[0].trim());
            option = option + "]";

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            nameValuePairs.add(new BasicNameValuePair("option_array", option));
            url = ApiUrls.UPDATE_OPTIONS;
        } else if (requestType.equals(AppConstants.UPDATE_OPTIONS)) {

            nameValuePairs.add(new BasicNameValuePair("user_id", currentUserId));
            // Generic single option: params[0] is the option name and params[1] its value, both
            // escaped by optionEntry.
            nameValuePairs.add(new BasicNameValuePair("option_array", "[" + optionEntry(params[0], params[1]) + "]"));
            url = ApiUrls.UPDATE_OPTIONS;
        }

        apiClient = new ApiClient();
        // makeRequest returns the parsed reply; it is kept in the field instead of being returned,
        // so handleResponse must read the field.
        response = apiClient.makeRequest(url, "POST", nameValuePairs);

        // Always null; doInBackground returns this, so the value reaching onPostExecute is null
        // too.
        return null;
    }

    /**
     * Builds one option object as text, with name and value escaped by JSONObject.quote so quotes
     * or backslashes in a value don't break the surrounding array; e.g. ("city_name", "Oslo")
     * gives {"option_name":"city_name","option_value":"Oslo"}.
     */
    private static String optionEntry(String name, String value) {
        return "{\"option_name\":" + JSONObject.quote(name)
                + ",\"option_value\":" + JSONObject.quote(value) + "}";
    }

    /**
     * The ActionCallback hooks are no-ops; results reach callers only through resultListener or
     * storyListener.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onAction(String requestType) {

    }

    @Override
    public void onFailure(String requestType) {

    }

    /**
     * Runs on the UI thread after the request; the response argument is not read, this.response
     * is. The reply needs string fields message and status. Status "1" dispatches by requestType,
     * any other status shows a dialog, and any exception, including a null reply or a missing key,
     * ends in the catch at the bottom.
     */
    protected void handleResponse(String response) {
        super.onPostExecute(response);
        // Without an activity nothing happens at all: no dialog is dismissed and no listener is
        // called.
        if (activity != null) {

            // Dismissal happens before parsing so the dialog from onPreExecute goes away whether
            // the call succeeded or failed; it also runs for types that never showed one.
            DialogUtils.dismissWaitDialog();
            DialogUtils.dismissWaitDialog();
            String jsonObject = "No Json Response in " + requestType;

            try {
                String message = this.response.getString("message");

                String status = this.response.getString("status");
                // getString turns a numeric status into text, so both 1 and "1" in the reply count
                // as success.
                if (status.equals("1")) {


                    DialogUtils.dismissWaitDialog();
                    if (requestType.equals(AppConstants.GET_REVIEWS)) {

                        // Reviews sit in data.details; each entry needs rating, review and
                        // sender_name, and one missing key sends the whole reply to the catch, so
                        // the listener gets no list.
                        JSONObject data = this.response.getJSONObject("data");

                        JSONArray details = data.getJSONArray("details");

                        ArrayList<ReviewRating> reviewRatingArrayList = new ArrayList<ReviewRating>();

                        for (int i = 0; i < details.length(); i++) {

                            JSONObject details_obj = details.getJSONObject(i);


                            ReviewRating reviewRating = new ReviewRating();

                            reviewRating.setRating(details_obj.getString("rating"));
                            reviewRating.setReview(details_obj.getString("review"));
                            reviewRating.setUsername(details_obj.getString("sender_name"));
                            reviewRatingArrayList.add(reviewRating);
                        }
                        // Also called for an empty details array, with an empty list.
                        resultListener.setReviewRatingList(reviewRatingArrayList);

                    } else if (requestType.equals(AppConstants.BLOCKED_WORDS)) {
                        JSONObject data = this.response.getJSONObject("data");
                        // The blocked words are passed on as one unparsed string.
                        String blocked_words = data.getString("blocked_words");
                        resultListener.onResponse(blocked_words);

                    } else if (requestType.equals(AppConstants.SAVED_STORIES)) {


                        // recordMode 0 expects data to be a plain array of stories; any other
                        // value expects data as an object holding a user_story array.
                        if (recordMode == 0) {
                            ArrayList<Story2> story = new ArrayList<>();

                            JSONArray data = this.response.getJSONArray("data");
                            JSONArray sortedJsonArray = new JSONArray();


                            // Copied into a List because JSONArray cannot be sorted in place;
                            // after sorting, the items are put into a new JSONArray in the new
                            // order.
                            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
                            for (int i = 0; i < data.length(); i++) {
                                jsonValues.add(data.getJSONObject(i));
                            }


                            // newest story first
                            Collections.sort(jsonValues, new Comparator<JSONObject>() {

                                private static final String KEY_NAME = "story_timestamp";

                                // Compares story_timestamp as text and negates the result so the
                                // newest comes first; text order matches numeric order only for
                                // timestamps of equal length. A missing timestamp is swallowed and
                                // whatever was read before the failure is compared.
                                @Override
                                public int compare(JSONObject a, JSONObject b) {
                                    String valA = new String();
                                    String valB = new String();

                                    try {
                                        valA = a.getString(KEY_NAME);
                                        valB = b.getString(KEY_NAME);
                                    } catch (JSONException e) {
                                    }

                                    // E.g. a "1700000100", b "1700000000": compareTo is positive,
                                    // the negation is negative, so a sorts before b.
                                    return -valA.compareTo(valB);
                                }
                            });

                            // jsonValues holds exactly data.length() items, since every element
                            // was copied above.
                            for (int i = 0; i < data.length(); i++) {
                                sortedJsonArray.put(jsonValues.get(i));
                            }


                            Log.v("sortedArray", "" + sortedJsonArray);


                            for (int i = 0; i < sortedJsonArray.length(); i++) {

                                // A fresh tag list per story, so tags never carry over from one
                                // story to the next.
                                ArrayList<UserInfo> tagUsersList = new ArrayList<>();

                                Story2 story2 = new Story2();
                                JSONObject obj = sortedJsonArray.getJSONObject(i);
                                // Every field here except latitude and longitude is required;
                                // optString doesn't throw when those two are missing.
                                try {
                                story2.setUsername(obj.getString("username"));
                                story2.setUserId(obj.getString("user_id"));
                                story2.setTitle(obj.getString("title"));
                                story2.setDescription(obj.getString("description"));
                                story2.setFileUrl(obj.getString("file_url"));
                                story2.setFileType(obj.getString("file_type"));
                                story2.setThumbnailUrl(obj.getString("thumnail_url"));
                                story2.setProfile(obj.getString("profile"));
                                story2.setLikeStatus(obj.getString("like_status"));
                                story2.setStoryId(obj.getString("story_id"));
                                story2.setLocation(obj.getString("location"));
                                story2.setLatitude(obj.optString("latitude"));
                                story2.setLongitude(obj.optString("longitude"));
                                story2.setStoryDate(obj.getString("story_date"));
                                story2.setTotalCommentCount(obj.getString("total_comment_count"));
                                story2.setStoryTime(obj.getString("story_time"));


                                story2.setTotalLikeCount(obj.getString("total_like_count"));
                                } catch (JSONException e) {
                                    Log.e("RequestTask", "Skipping incomplete story", e);
                                    // A story missing a required field is logged and left out, so
                                    // one bad entry doesn't drop the page; the list handed on can
                                    // then be shorter than the reply.
                                    continue;
                                }
                                // Added before its tags are read, so a story whose tags fail to
                                // parse is still listed, just without tag users.
                                story.add(story2);

                                try {


                                    JSONArray tagUsersArray = obj.getJSONArray("tag_users");


                                    for (int j = 0; j < tagUsersArray.length(); j++) {


                                        JSONObject tagObj = tagUsersArray.getJSONObject(j);

                                        UserInfo userInfo = new UserInfo();

                                        userInfo.setUserId(tagObj.getString("user_id"));
                                        userInfo.setName(tagObj.getString("name"));
                                        tagUsersList.add(userInfo);
                                    }


                                    // Set only after every tag parsed; if any tag entry fails, the
                                    // partly filled list is discarded and no tag list is set from
                                    // this reply.
                                    story2.setTagUsers(tagUsersList);


                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                            }

                            // Called once per reply, possibly with an empty list.
                            storyListener.onStoriesLoaded(story);


                        } else {

                            ArrayList<Story2> story = new ArrayList<>();
                            // Object-shaped reply: the stories sit under data.user_story.
                            JSONObject data = this.response.getJSONObject("data");


                            JSONArray userStoryArray = data.getJSONArray("user_story");

                            JSONArray sortedJsonArray = new JSONArray();


                            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
                            for (int i = 0; i < data.length(); i++) {
                                jsonValues.add(userStoryArray.getJSONObject(i));
                            }


                            // newest story first
                            Collections.sort(jsonValues, new Comparator<JSONObject>() {
                                private static final String KEY_NAME = "story_timestamp";

                                @Override
                                public int compare(JSONObject a, JSONObject b) {
                                    String valA = new String();
                                    String valB = new String();

                                    try {
                                        valA = (String) a.get(KEY_NAME);
                                        valB = (String) b.get(KEY_NAME);
                                    } catch (JSONException e) {
                                    }

                                    return -valA.compareTo(valB);
                                }
                            });

                            for (int i = 0; i < userStoryArray.length(); i++) {
                                sortedJsonArray.put(jsonValues.get(i));
                            }

                            Log.v("sortedArray", "" + sortedJsonArray);


                            for (int i = 0; i < sortedJsonArray.length(); i++) {

                                ArrayList<UserInfo> tagUsersList = new ArrayList<>();

                                Story2 story2 = new Story2();
                                JSONObject obj = sortedJsonArray.getJSONObject(i);
                                // Unlike the array-shaped branch, there is no per-story catch
                                // here: a missing required field throws out of the whole reply
                                // into the outer catch. The story's user id is not copied in this
                                // branch.
                                story2.setUsername(obj.getString("username"));
                                story2.setTitle(obj.getString("title"));
                                story2.setDescription(obj.getString("description"));
                                story2.setFileUrl(obj.getString("file_url"));
                                story2.setFileType(obj.getString("file_type"));
                                story2.setThumbnailUrl(obj.getString("thumnail_url"));
                                story2.setProfile(obj.getString("profile"));
                                story2.setLikeStatus(obj.getString("like_status"));
                                story2.setStoryId(obj.getString("story_id"));
                                story2.setLocation(obj.getString("location"));
                                story2.setLatitude(obj.optString("latitude"));
                                story2.setLongitude(obj.optString("longitude"));
                                story2.setStoryDate(obj.getString("story_date"));
                                story2.setTotalCommentCount(obj.getString("total_comment_count"));
                                story2.setStoryTime(obj.getString("story_time"));
                                story2.setTotalLikeCount(obj.getString("total_like_count"));
                                story.add(story2);

                                try {


                                    JSONArray tagUsersArray = obj.getJSONArray("tag_users");


                                    for (int j = 0; j < tagUsersArray.length(); j++) {


                                        JSONObject tagObj = tagUsersArray.getJSONObject(j);

                                        UserInfo userInfo = new UserInfo();

                                        userInfo.setUserId(tagObj.getString("user_id"));
                                        userInfo.setName(tagObj.getString("name"));
                                        tagUsersList.add(userInfo);
                                    }


                                    story2.setTagUsers(tagUsersList);


                                } catch (Exception e) {

                                    e.printStackTrace();
                                }

                            }
                            storyListener.onStoriesLoaded(story);


                        }


                    } else if (requestType.equals(AppConstants.SAVED_STORIES)) {

                        Toast.makeText(activity, "story", Toast.LENGTH_LONG).show();

                    } else if (requestType.equals(AppConstants.USER_STORIES)) {

                        // USER_STORIES replies are read as an object holding user_story, like the
                        // non-zero recordMode branch, but each story is parsed with the per-story
                        // skip and user id copy of the array branch.
                        ArrayList<Story2> story = new ArrayList<>();

                        JSONObject data = this.response.getJSONObject("data");


                        JSONArray userStoryArray = data.getJSONArray("user_story");


                        JSONArray sortedJsonArray = new JSONArray();


                        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
                        for (int i = 0; i < userStoryArray.length(); i++) {
                            jsonValues.add(userStoryArray.getJSONObject(i));
                        }


                        // newest story first
                        Collections.sort(jsonValues, new Comparator<JSONObject>() {
                            private static final String KEY_NAME = "story_timestamp";

                            @Override
                            public int compare(JSONObject a, JSONObject b) {
                                String valA = new String();
                                String valB = new String();

                                try {
                                    valA = a.getString(KEY_NAME);
                                    valB = b.getString(KEY_NAME);
                                } catch (JSONException e) {
                                }

                                return -valA.compareTo(valB);
                            }
                        });

                        for (int i = 0; i < userStoryArray.length(); i++) {
                            sortedJsonArray.put(jsonValues.get(i));
                        }

                        Log.v("sortedArray", "" + sortedJsonArray);

                        for (int i = 0; i < userStoryArray.length(); i++) {
                            JSONObject obj = sortedJsonArray.getJSONObject(i);
                            ArrayList<UserInfo> tagUsersList = new ArrayList<>();
                            Story2 story2 = new Story2();
                            try {
                            story2.setUsername(obj.getString("username"));
                            story2.setTitle(obj.getString("title"));
                            story2.setUserId(obj.getString("user_id"));
                            story2.setDescription(obj.getString("description"));
                            story2.setFileUrl(obj.getString("file_url"));
                            story2.setFileType(obj.getString("file_type"));
                            story2.setThumbnailUrl(obj.getString("thumnail_url"));
                            story2.setProfile(obj.getString("profile"));
                            story2.setLikeStatus(obj.getString("like_status"));
                            story2.setStoryId(obj.getString("story_id"));
                            story2.setLocation(obj.getString("location"));
                            story2.setLatitude(obj.optString("latitude"));
                            story2.setLongitude(obj.optString("longitude"));
                            story2.setStoryDate(obj.getString("story_date"));
                            story2.setTotalCommentCount(obj.getString("total_comment_count"));
                            story2.setStoryTime(obj.getString("story_time"));
                            story2.setTotalLikeCount(obj.getString("total_like_count"));
                            } catch (JSONException e) {
                                Log.e("RequestTask", "Skipping incomplete story", e);
                                continue;
                            }

                            // Added before the tags are read, so tag failures never remove the
                            // story.
                            story.add(story2);
                            try {


                                JSONArray tagUsersArray = obj.getJSONArray("tag_users");


                                for (int j = 0; j < tagUsersArray.length(); j++) {


                                    JSONObject tagObj = tagUsersArray.getJSONObject(j);

                                    UserInfo userInfo = new UserInfo();

                                    userInfo.setUserId(tagObj.getString("user_id"));
                                    userInfo.setName(tagObj.getString("name"));
                                    tagUsersList.add(userInfo);
                                }

                                story2.setTagUsers(tagUsersList);


                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                        }
                        // Called once per reply, with whatever stories survived parsing.
                        storyListener.onStoriesLoaded(story);


                    } else if (requestType.equals(AppConstants.USER_STORIES)) {

                        Toast.makeText(activity, "story", Toast.LENGTH_LONG).show();

                    } else if (requestType.equals(AppConstants.REPORT_USER)) {
                        // These types need no parsing: success is reported by passing the request
                        // type back, and listeners tell the requests apart by that string.
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.ADD_REVIEW)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.UPDATE_REVIEW)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.ADD_FOOTPRINT)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.LINK_USER)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.REQUEST_ALBUM_ACCESS)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.REQUEST_PROFILE_ACCESS)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.SET_SUBSCRIPTION) || requestType.equals(AppConstants.UPDATE_OPTIONS)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.SET_FACEBOOK_LINK)) {
                        // The link is stored in the session only after the server confirmed it,
                        // using the raw handle from params[0] rather than the full address that
                        // was sent, plus the status from params[1].
                        session.saveFacebookLink(params[0], params[1]);
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.SET_TWITTER_LINK)) {
                        session.saveTwitterLink(params[0], params[1]);
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.ACCEPT_ALBUM_ACCESS)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.ACCEPT_PROFILE_ACCESS)) {
                        resultListener.onResponse(requestType);
                    } else if (requestType.equals(AppConstants.SET_INSTAGRAM_LINK)) {
                        session.saveInstagramLink(params[0], params[1]);
                        resultListener.onResponse(requestType);
                    }


                } else {
                    // On failure, GET_REVIEWS shows a fixed no-reviews message, while every other
                    // type shows the server's message text.
                    if (requestType.equals(AppConstants.GET_REVIEWS)) {

                        DialogUtils.showMessageDialog(DialogUtils.UiMessages.NO_REVIEWS, activity);
                    } else {
                        DialogUtils.showMessageDialog(message, activity);
                    }

                }


            } catch (Exception e) {
                // Any exception lands here, whether from a null reply, a missing key, or a
                // listener left null by the constructor used, and is shown as a connection error.
                Log.e("RequestTask", "Failed to handle response for " + requestType, e);
                networkChecker.showConnectionError(activity);
            }
        }


    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest();
    }

    @Override
    protected void onPostExecute(Object response) {
        // Casting null to String always succeeds, so null is passed on and handleResponse reads
        // the response field instead.
        handleResponse((String) response);
    }

    @Override
    protected void onPreExecute() {


        // Shows the wait dialog except for the listed types, which run without one; a new type
        // that should run silently has to be added to this list, and handleResponse dismisses the
        // dialog in every case.
        if ((!requestType.equals(AppConstants.ADD_FOOTPRINT))
                && (!requestType.equals(AppConstants.UPDATE_USER_STATUS))
                && (!requestType.equals(AppConstants.SET_FACEBOOK_LINK))
                && (!requestType.equals(AppConstants.SET_INVISIBLE))
                && (!requestType.equals(AppConstants.SET_INSTAGRAM_LINK))
                && (!requestType.equals(AppConstants.ACCEPT_FOOTPRINT))
                && (!requestType.equals(AppConstants.BLOCKED_WORDS))
                && (!requestType.equals(AppConstants.UPDATE_LOCATION))
                ) {
            DialogUtils.showWaitDialog(activity);

        }


        super.onPreExecute();
    }
}
