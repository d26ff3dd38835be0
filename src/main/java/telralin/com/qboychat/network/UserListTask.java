/*
 * Fetches one list of users, requests, notifications or subscriptions from the server and turns
 * the JSON reply into UserInfo objects for the caller. The constructor captures the list kind
 * (category and filter), the paging offset, the search text and the two listeners, and reads the
 * signed-in user id from SessionManager. doInBackground runs sendRequest on a worker thread.
 * sendRequest picks an endpoint and POST parameters and leaves the parsed reply in the shared
 * response field. onPostExecute then passes control to handleResponse on the UI thread, which
 * reads that same field and picks a parser by filter and category. It reports through
 * FriendsCallback (onUsersLoaded, setCount) or BadgeCountListener (onError).
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ActionCallback;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.model.CallInfo;
import telralin.com.qboychat.model.ChargeInfo;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;

/**
 * Raw AsyncTask, so execute arguments, progress and result are all untyped Objects. The result
 * handed on is whatever sendRequest returns. An AsyncTask instance can be executed only once, so
 * each request needs a new UserListTask. ActionCallback is implemented, but the task reacts to
 * none of its callbacks.
 */
public class UserListTask extends AsyncTask implements ActionCallback {
    /**
     * Both fields hold the same Activity. context is used for toasts and for the null check that
     * gates all parsing; activity is used for SessionManager lookups and connectivity checks.
     */
    Activity context, activity;
    NetworkChecker connection;
    /**
     * Written by sendRequest on the worker thread and read by handleResponse on the UI thread. It
     * is the only channel for the reply, because doInBackground passes on sendRequest's null. It
     * stays null when no request branch matches or when the client gives back null.
     */
    JSONObject response;
    SessionManager prefs;
    ApiClient api;
    /**
     * Filled only by the star subscription parser, which replaces it with a fresh list on each
     * parse that has a non-empty data array.
     */
    ArrayList<ChargeInfo> invoices;
    /**
     * category and filter together select both the request branch and the parser. filter must be
     * non-null, since the first comparison in sendRequest calls equals on it. userId is
     * overwritten in the constructor with the id from SessionManager.
     */
    String category = "", userId = "", filter;
    /**
     * listener receives parsed lists through onUsersLoaded and notification totals through
     * setCount. errorListener receives every error message through onError.
     */
    FriendsCallback listener;
    BadgeCountListener errorListener;
    /**
     * Sent as the paging offset together with limit pageSize for most list requests. The two
     * relationship notification requests ignore it and always send offset 0.
     */
    private int offset;
    /**
     * searchName changes meaning by branch. It is sent as user_type for the all, online and
     * new-registered lists, as search_by_name for the search filter, and as the user_id whose
     * friends are listed for users_friend when it is not empty.
     */
    private String searchName = "", userType;

    /**
     * The user id is read once here, so every request this task sends uses the id stored at
     * construction time, even if the session changes before doInBackground runs. The
     * NetworkChecker is created here for the connectivity checks in handleResponse. context and
     * activity are assigned the same argument.
     */
    public UserListTask(Activity context, String category, String filter,
                        String userType, int offset, String searchName,
                        FriendsCallback listener,
                        BadgeCountListener errorListener) {
        this.context = context;
        this.connection = new NetworkChecker();
        this.category = category;
        this.filter = filter;
        this.listener = listener;
        this.activity = context;
        this.offset = offset;
        this.searchName = searchName;
        this.userType = userType;
        this.prefs = SessionManager.getInstance(activity);
        this.userId = this.prefs.getUserId();
        this.errorListener = errorListener;
    }

    /**
     * These three ActionCallback methods have empty bodies. Results leave the task only through
     * listener and errorListener.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onAction(String progress) {

    }

    @Override
    public void onFailure(String result) {

    }

    /**
     * Only the base behaviour runs here. The wait dialog that handleResponse dismisses is not
     * shown by this class.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the worker thread. The execute arguments are ignored, and the null that sendRequest
     * returns becomes the argument of onPostExecute.
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        return this.sendRequest();
    }

    /**
     * Tests filter first and then category in a fixed order, and the first matching branch builds
     * the parameters and sends a POST through a new ApiClient. The params argument is never read.
     * The method returns null on every path, and the reply is kept in response. If no branch
     * matches, nothing is sent and response stays null, which handleResponse turns into a No
     * Record Found toast.
     */
    protected String sendRequest(String... params) {
        List<NameValuePair> requests = null;
        // A fresh parameter list per call. Each branch appends its pairs in order, and the
        // advanced filter appends its criteria after the paging pairs.
        requests = new ArrayList<NameValuePair>();

        // The four general list filters share the user_id, limit, offset and user_type pairs. User
        // search has its own branch further down with a different key for the search text.
        if (filter.equals(DialogUtils.AppConstants.idAllUsersListAction)
                || filter.equals(DialogUtils.AppConstants.idOnlineUsersListAction)
                || filter.equals(DialogUtils.AppConstants.idNewRegisteredUsersListAction)
                || filter.equals(DialogUtils.AppConstants.idOtherUsersListAction)) {
            // The other-users list sends an empty user_type rather than searchName and posts to
            // the plain list url. Because its filter is not online or new-registered, it also
            // falls to the last arm below, where the plain list url is chosen again.
            if (filter.equals(DialogUtils.AppConstants.idOtherUsersListAction)) {
                requests.add(new BasicNameValuePair("user_id", userId));

                requests.add(new BasicNameValuePair("limit", ""
                        + DialogUtils.AppConstants.pageSize));
                requests.add(new BasicNameValuePair("offset", "" + offset));

                requests.add(new BasicNameValuePair("user_type", ""));

                String url = DialogUtils.ApiUrls.getUsersListViewUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            } else {
                // All, online and new-registered lists pass searchName as user_type. For example,
                // a searchName of "x" is sent as user_type=x, and "" sends an empty value like the
                // other-users list does.
                requests.add(new BasicNameValuePair("user_id", userId));

                requests.add(new BasicNameValuePair("limit", ""
                        + DialogUtils.AppConstants.pageSize));
                requests.add(new BasicNameValuePair("offset", "" + offset));

                requests.add(new BasicNameValuePair("user_type", searchName));
            }
            // Starts empty, but each of the three arms below assigns it before the final request,
            // so the final request always has one of four list urls.
            String url = "";
            // Online and new-registered lists each have their own endpoint. Every other filter in
            // this group (all users and other users) goes to the last arm.
            if (filter.equals(DialogUtils.AppConstants.idOnlineUsersListAction)) {
                url = DialogUtils.ApiUrls.getOnlineUsersListUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            } else if (filter.equals(DialogUtils.AppConstants.idNewRegisteredUsersListAction)) {
                url = DialogUtils.ApiUrls.getNewAddedUsersListUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            } else {
                //if advanced filter user has are stored and advanced filter is applied
                if (prefs.hasAdvancedFilter() && filter.equals(DialogUtils.AppConstants.idAllUsersListAction)) {

                    // The twelve stored criteria (age, size and kg ranges, body, looking_for,
                    // relationship_status, myinterest, position_role, city_name) are sent exactly
                    // as getFilterProfile returns them. The profile endpoint therefore receives
                    // paging plus criteria in one request.
                    UserProfile filterProfile = prefs.getFilterProfile();

                    requests.add(new BasicNameValuePair("age_min",
                            filterProfile.getAgeMin()));

                    requests.add(new BasicNameValuePair("age_max",
                            filterProfile.getAgeMax()));

                    requests.add(new BasicNameValuePair("size_min",
                            filterProfile.getSizeMin()));

                    requests.add(new BasicNameValuePair("size_max",
                            filterProfile.getSizeMax()));


                    requests.add(new BasicNameValuePair("kg_min",
                            filterProfile.getKgMin()));

                    requests.add(new BasicNameValuePair("kg_max",
                            filterProfile.getKgMax()));

                    requests.add(new BasicNameValuePair("body",
                            filterProfile.getBody()));

                    requests.add(new BasicNameValuePair("looking_for",
                            filterProfile.getLookingFor()));

                    requests.add(new BasicNameValuePair("relationship_status",
                            filterProfile.getRelationshipStatus()));


                    requests.add(new BasicNameValuePair("myinterest",
                            filterProfile.getMyInterest()));

                    requests.add(new BasicNameValuePair("position_role",
                            filterProfile.getPositionRole()));


                    requests.add(new BasicNameValuePair("city_name",
                            filterProfile.getCityName()));


                    // Only the all-users filter with a stored advanced filter uses the by-profile
                    // endpoint. Example: filter idOtherUsersListAction fails the filter test, so
                    // it takes the plain list url, as does all-users when hasAdvancedFilter is
                    // false.
                    url = DialogUtils.ApiUrls.getUsersListViewByProfileUrl;

                    api = new ApiClient();
                    response = api.request(url, "POST", requests);
                } else {
                    url = DialogUtils.ApiUrls.getUsersListViewUrl;
                }
            }

            // the chosen url is always requested (once more) here
            api = new ApiClient();
            response = api.request(url, "POST", requests);
        } else if (filter.equals(DialogUtils.AppConstants.idUserSearchListAction)) {
            // Search uses the same paging as the lists, but puts the text in search_by_name and
            // sends no user_type. It posts to the same plain list url as the all-users list.
            requests.add(new BasicNameValuePair("user_id", userId));

            requests.add(new BasicNameValuePair("limit", ""
                    + DialogUtils.AppConstants.pageSize));
            requests.add(new BasicNameValuePair("offset", "" + offset));

            requests.add(new BasicNameValuePair("search_by_name", searchName));

            String url = DialogUtils.ApiUrls.getUsersListViewUrl;

            api = new ApiClient();
            response = api.request(url, "POST", requests);
        } else if (category.equals(DialogUtils.AppConstants.idOtherUserListAction) && !filter.equals("freinds") && !filter.equals(DialogUtils.AppConstants.idProfileVisitorListAction)) {

            // Reached for the other-user-list category, except with the friends or profile-visitor
            // filters. This test is a plain if, not chained to the tests after it, so after the
            // blocked or favourites request, the chain below is still evaluated for the same
            // filter.
            if (filter != null && filter.equals("blocked") || filter.equals("favourites")) {
                // The group list is typed by the filter value itself, so "blocked" sends
                // type=blocked. The user id is read from prefs again here rather than from the
                // cached field.
                requests.add(new BasicNameValuePair("limit", ""
                        + DialogUtils.AppConstants.pageSize));
                requests.add(new BasicNameValuePair("user_id", prefs.getUserId()));

                requests.add(new BasicNameValuePair("offset", "" + offset));

                requests.add(new BasicNameValuePair("type", filter));

                String url = DialogUtils.ApiUrls.getUserGroupListUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            }
            // Sends the fixed type "freinds". user_id is the current user when searchName is
            // empty, otherwise searchName, so the same branch lists another user's friends.
            // Example: searchName "42" gives user_id=42.
            if (filter.equals("users_friend")) {
                requests.add(new BasicNameValuePair("limit", ""
                        + DialogUtils.AppConstants.pageSize));
                requests.add(new BasicNameValuePair("offset", "" + offset));

                requests.add(new BasicNameValuePair("type", "freinds"));
                if (searchName.equals("")) {

                    requests.add(new BasicNameValuePair("user_id", userId));
                } else {
                    requests.add(new BasicNameValuePair("user_id", searchName));

                }

                String url = DialogUtils.ApiUrls.getUserGroupListUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            } else if (filter.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)) {
                requests.add(new BasicNameValuePair("user_id", userId));

                requests.add(new BasicNameValuePair("request_type", "album"));

                String url = DialogUtils.ApiUrls.getUserProfileViewPermissionUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            } else if (filter.equals(DialogUtils.AppConstants.idGetProfileRequestPermissionListAction)) {
                requests.add(new BasicNameValuePair("user_id", userId));

                requests.add(new BasicNameValuePair("request_type", "profile"));

                String url = DialogUtils.ApiUrls.getUserProfileViewPermissionUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            } else if (filter.equals(DialogUtils.AppConstants.idStarSubscriptionListAction)) {
                // The star subscription list sends only the user id to the secondary call-type
                // url. Its reply is parsed into users, invoices and call entries in
                // handleResponse.
                requests.add(new BasicNameValuePair("user_id", userId));

                String url = DialogUtils.ApiUrls.getCallTypeSecondaryUrl;

                api = new ApiClient();
                response = api.request(url, "POST", requests);
            } else {
                // Pending relationship requests come from the notifications endpoint with type
                // relationship. Only the first page is requested (offset 0), whatever offset the
                // task was built with.
                if (filter.equals("Relationship Request")) {
                    requests.add(new BasicNameValuePair("user_id", userId));

                    requests.add(new BasicNameValuePair("type", "relationship"));


                    requests.add(new BasicNameValuePair("limit", ""
                            + DialogUtils.AppConstants.pageSize));
                    requests.add(new BasicNameValuePair("offset", "" + 0));

                    String url = DialogUtils.ApiUrls.getMyNotificationsUrl;

                    api = new ApiClient();
                    response = api.request(url, "POST", requests);

                }
                // The relationship list action also reads relationship notifications, using
                // pageSize and a fixed offset of 0.
                if (filter.equals(DialogUtils.AppConstants.idRelationshipListAction)) {
                    requests.add(new BasicNameValuePair("user_id", userId));

                    requests.add(new BasicNameValuePair("limit", "" + DialogUtils.AppConstants.pageSize));
                    requests.add(new BasicNameValuePair("offset", "" + 0));
                    requests.add(new BasicNameValuePair("type", "relationship"));


                    String url = DialogUtils.ApiUrls.getMyNotificationsUrl;

                    api = new ApiClient();
                    response = api.request(url, "POST", requests);

                } else if (filter.equals("relationships") || filter.equals(DialogUtils.AppConstants.idRelationshipListAction)) {
                    requests.add(new BasicNameValuePair("user_id", userId));

                    requests.add(new BasicNameValuePair("limit", ""
                            + DialogUtils.AppConstants.pageSize));
                    requests.add(new BasicNameValuePair("offset", "" + offset));

                    requests.add(new BasicNameValuePair("type", filter));

                    String relationshipUrl = DialogUtils.ApiUrls.getUserGroupListUrl;
                    api = new ApiClient();
                    response = api.request(relationshipUrl, "POST", requests);
                }
            }

        } else if (filter.equals(DialogUtils.AppConstants.idProfileVisitorListAction)) {
            // Profile visitors send only the user id, with no paging.
            requests.add(new BasicNameValuePair("user_id", userId));

            String url = DialogUtils.ApiUrls.getUserProfileVisitorsUrl;

            api = new ApiClient();
            response = api.request(url, "POST", requests);
        } else if (category.equals(DialogUtils.AppConstants.idUserNotificationAction)) {
            // Used for badge counting. The limit is fixed at 1000 instead of pageSize, so a single
            // reply can hold up to 1000 entries for the totals that handleResponse computes. The
            // filter value is passed as the notification type.
            requests.add(new BasicNameValuePair("user_id", userId));
            requests.add(new BasicNameValuePair("limit", "" + 1000));
            requests.add(new BasicNameValuePair("offset", "" + offset));
            requests.add(new BasicNameValuePair("type", filter));

            String url = DialogUtils.ApiUrls.getMyNotificationsUrl;

            api = new ApiClient();
            response = api.request(url, "POST", requests);

        } else if (category.equals(DialogUtils.AppConstants.idUserNotificationListAction)) {
            // Paged notification list, with the filter value as the notification type.
            // handleResponse expects its data to be an object holding a freindship array.
            requests.add(new BasicNameValuePair("user_id", userId));

            requests.add(new BasicNameValuePair("limit", ""
                    + DialogUtils.AppConstants.pageSize));
            requests.add(new BasicNameValuePair("offset", "" + offset));

            requests.add(new BasicNameValuePair("type", filter));

            String url = DialogUtils.ApiUrls.getMyNotificationsUrl;

            api = new ApiClient();
            response = api.request(url, "POST", requests);

            //this branch is used to fetch info of Notifications
            //--------------------------------------------------------------------------------------------
        } else if (category.equals(DialogUtils.AppConstants.idRelationshipListAction)) {
            // Paged relationship list whose type comes from the relationshipsKey constant rather
            // than from filter. It shares the notifications endpoint with the two other
            // relationship requests.
            requests.add(new BasicNameValuePair("user_id", userId));

            requests.add(new BasicNameValuePair("limit", ""
                    + DialogUtils.AppConstants.pageSize));
            requests.add(new BasicNameValuePair("offset", "" + offset));

            requests.add(new BasicNameValuePair("type", DialogUtils.AppConstants.relationshipsKey));
            String url = DialogUtils.ApiUrls.getMyNotificationsUrl;
            api = new ApiClient();
            response = api.request(url, "POST", requests);

            //this branch is used to fetch info of Relationship Requests
            //--------------------------------------------------------------------------------------------
        }

        // Null on every path. The reply reaches handleResponse only through the response field.
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast accepts the null coming from doInBackground. handleResponse works from the
        // response field, not from this argument.
        handleResponse((String) o);
    }

    /**
     * Runs on the UI thread when reached through onPostExecute. It first dismisses the wait
     * dialog. Then, if context and response are both present, it checks status, runs the first
     * parser whose filter or category test matches, and returns. The offline check at the end is
     * reached only when response is null or parsing threw.
     */
    protected void handleResponse(String content) {
        // Forwards to the base AsyncTask.onPostExecute, which is a no-op, so this has no effect on
        // the parsing below.
        super.onPostExecute(content);

         // A null response means no branch sent a request or the client returned null. The user
         // then sees a No Record Found toast, and the parsing block below is skipped.
         if (response!=null){
             try {
                 DialogUtils.dismissWaitDialog();
             }catch (Exception e){
                 e.printStackTrace();
             }
         }else {
             DialogUtils.dismissWaitDialog();
             Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();
         }



        // Dismissed again unconditionally, so the dialog is closed whichever arm above ran.
        DialogUtils.dismissWaitDialog();

        // A null context skips all parsing and every listener call, including the offline message
        // at the end.
        if (context != null) {
            // Generic message used only when parsing throws while the device is online. Example:
            // category "abc" gives "No Json Response in abc".
            String t = "No Json Response in " + category;
            if (response != null) {

                ArrayList<UserInfo> UserInfos = null;
                try {
                    // Both keys are required. A missing one throws into the outer catch, which
                    // reports the generic message. status is compared as the string "1". Any other
                    // value, such as "0", forwards message to errorListener, except for the
                    // notification count category, where the failure is silent.
                    String message = response.getString("message");
                    String status = response.getString("status");
                    if (!status.equals("1")) {
                        if (!category
                                .equals(DialogUtils.AppConstants.idUserNotificationAction)) {
                            errorListener.onError(message);
                        }
                        return;
                    }

                    // Parsers are chosen by filter tests first and category tests afterwards, and
                    // each returns once it is done, so the first match wins. Example: category
                    // other-user-list with filter idAllUsersListAction is handled by this general
                    // parser, not the other-user parser.
                    if (filter
                            .equals(DialogUtils.AppConstants.idAllUsersListAction)
                            || filter
                            .equals(DialogUtils.AppConstants.idUserSearchListAction)
                            || filter
                            .equals(DialogUtils.AppConstants.idOnlineUsersListAction)
                            || filter
                            .equals(DialogUtils.AppConstants.idNewRegisteredUsersListAction)
                            || filter
                            .equals(DialogUtils.AppConstants.idOtherUsersListAction)) {
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();

                            // The reply's top-level user_type and role_expire_time describe the
                            // signed-in user and are saved to prefs. A missing expire time saves
                            // "" together with the type. A missing user_type skips both saves.
                            try {
                                String userType = response.getString("user_type");
                                String expireTime = "";
                                try {
                                    expireTime = response.getString("role_expire_time");
                                } catch (Exception e) {
                                    ApplicationSingleton
                                            .getInstance()
                                            .trackException(e);
                                }
                                prefs.setUserType(userType);
                                prefs.setRoleExpireTime(expireTime);
                            } catch (Exception e) {
                                ApplicationSingleton.getInstance()
                                        .trackException(e);
                            }
                            // data must be an array. If it is missing or not an array, the outer
                            // catch reports the generic message and no list is delivered.
                            JSONArray resObjs = response
                                    .getJSONArray("data");

                            for (int i = 0; i < resObjs.length(); i++) {
                                JSONObject jsonObject = resObjs
                                        .getJSONObject(i);
                                UserInfo info = new UserInfo();


                                // Each field sits in its own try, so a missing key leaves only
                                // that field unset and parsing continues. Apart from data itself,
                                // no field in this parser is mandatory.
                                try {
                                    String isNewUser = jsonObject.getString("newuser");
                                    info.setNewUser(isNewUser);
                                }catch (Exception e){
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.printStackTrace();
                                }
                                try {
                                    // Read from the top-level reply, not from the item, so every
                                    // user in the page gets the same value. When the key is
                                    // missing, an exception is tracked once per item.
                                    String invisibleStatus = response.getString("invisible_status");
                                    info.setInvisibleStatus(invisibleStatus);
                                }catch (Exception e){
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.printStackTrace();
                                }

                                try {
                                    info.setUserId(jsonObject
                                            .getString("user_id"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationSingleton.getInstance()
                                            .trackException(e);
                                }
                                try {
                                    info.setDisplayName(jsonObject
                                            .getString("display_name"));

                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.printStackTrace();
                                }
                                try {
                                    info.setEmail(jsonObject
                                            .getString("email"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationSingleton.getInstance().trackException(e);
                                }
                                try {
                                    info.setUserType(jsonObject
                                            .getString("user_type"));

                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.printStackTrace();
                                }
                                try {
                                    info.setQbxId(jsonObject
                                            .getString("qbx_id"));

                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.printStackTrace();
                                }
                                try {
                                    // The same profile_pic value is passed to both the raw and the
                                    // regular setter.
                                    info.setProfilePicRaw(jsonObject.getString("profile_pic"));
                                }catch (Exception e){
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.printStackTrace();
                                }
                                try {
                                    info.setProfilePic(jsonObject
                                            .getString("profile_pic"));

                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.printStackTrace();
                                }
                                try {
                                    info.setFavourite(jsonObject
                                            .getString("favourite"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setBlocked(jsonObject
                                            .getString("blocked"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setRelationship(jsonObject
                                            .getString("relationship"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setRelationshipStatus(jsonObject
                                            .getString("relationship_status"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setRelationshipRequestSend(jsonObject
                                            .getString("relationship_request_send"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setFriend(jsonObject
                                            .getString("freind"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setFriendStatus(jsonObject
                                            .getString("freind_status"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setFriendRequestSend(jsonObject
                                            .getString("freind_request_send"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // If profile_meta is missing, mainObject stays null. Each of the
                                // three reads below then throws NullPointerException, which its
                                // own catch absorbs, so location and online status stay unset.
                                JSONObject mainObject = null;
                                try {
                                    mainObject = jsonObject
                                            .getJSONObject("profile_meta");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setProfileLatitude(mainObject
                                            .getString("latitude"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setProfileLongitude(mainObject
                                            .getString("longitude"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setOnlineStatus(mainObject
                                            .getBoolean("online_status"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    info.setCustomLinkFile(jsonObject
                                            .getString("custom_link_file"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                UserInfos.add(info);

                            }

                            // Delivered even when empty: an empty data array gives an empty list
                            // to onUsersLoaded.
                            listener.onUsersLoaded(UserInfos);
                            return;

                        } else {
                            errorListener.onError(message);
                            return;

                        }
                    } else if (filter
                            .equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)
                            || filter
                            .equals(DialogUtils.AppConstants.idGetProfileRequestPermissionListAction)) {
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();
                            // This parser is strict. getString and getJSONObject throw on a
                            // missing key, so one item lacking, for example, permission_data
                            // aborts the whole parse into the outer catch, and no list is
                            // delivered. permission_send uses optString and becomes "" when
                            // absent.
                            JSONArray resObjs = response.getJSONArray("data");

                            // An empty array skips the loop, and an empty list is still delivered
                            // below.
                            if (resObjs != null && resObjs.length() > 0) {
                                for (int i = 0; i < resObjs.length(); i++) {
                                    JSONObject jsonObject = resObjs
                                            .getJSONObject(i);

                                    UserInfo info = new UserInfo();
                                    info.setUserId(jsonObject
                                            .getString("user_id"));
                                    info.setDisplayName(jsonObject
                                            .getString("display_name"));
                                    info.setEmail(jsonObject.getString("email"));
                                    info.setUserType(jsonObject
                                            .getString("user_type"));
                                    info.setQbxId(jsonObject.getString("qbx_id"));
                                    info.setProfilePic(jsonObject
                                            .getString("profile_pic"));
                                    info.setFavourite(jsonObject
                                            .getString("favourite"));
                                    info.setBlocked(jsonObject
                                            .getString("blocked"));
                                    info.setRelationship(jsonObject
                                            .getString("relationship"));
                                    info.setRelationshipStatus(jsonObject
                                            .getString("relationship_status"));

                                    info.setRelationshipRequestSend(jsonObject
                                            .getString("relationship_request_send"));
                                    info.setFriend(jsonObject
                                            .getString("freind"));
                                    info.setFriendStatus(jsonObject
                                            .getString("freind_status"));

                                    info.setFriendRequestSend(jsonObject
                                            .getString("freind_request_send"));

                                    info.setRequestType(jsonObject
                                            .getString("permission_rquest_type"));

                                    JSONObject mainObject = jsonObject
                                            .getJSONObject("profile_meta");
                                    info.setProfileLatitude(mainObject
                                            .getString("latitude"));
                                    info.setProfileLongitude(mainObject
                                            .getString("longitude"));
                                    info.setOnlineStatus(mainObject
                                            .getBoolean("online_status"));

                                    info.setPermissionSend(jsonObject.optString("permission_send"));
                                    info.setPermissionStatus(jsonObject
                                            .getJSONObject("permission_data").
                                            getString("request_status"));
                                    try {
                                        // options is optional, and its absence is only logged.
                                        // online_status holds a mood code that the chain below
                                        // maps to a label. For example, "10" sets In Love, and a
                                        // code with no matching test leaves the mood unset.
                                        JSONObject option = jsonObject.getJSONObject("options");

                                        // a missing mood is ignored
                                        try {
                                            if ((option.getString("online_status"))
                                                    .equals("8")) {
                                                info.setMoodText("Tired");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("5")) {
                                                info.setMoodText("Sad");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("11")) {
                                                info.setMoodText("lovesickness");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("10")) {
                                                info.setMoodText("In Love");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("7")) {
                                                info.setMoodText("Horny");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("6")) {
                                                info.setMoodText("Entertainment");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("2")) {
                                                info.setMoodText("Chat");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("1")) {
                                                info.setMoodText("Busy");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("12")) {
                                                info.setMoodText("At Work");
                                            }
                                            if ((option.getString("online_status"))
                                                    .equals("9")) {
                                                info.setMoodText("At Party");
                                            }
                                        } catch (Exception e) {

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Tags each entry with the list it came from. Only profile
                                    // entries read time_left, through optString, so a missing
                                    // value becomes "".
                                    if (filter.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)) {
                                        info.setAlbumOrProfileType("album");
                                    } else {
                                        info.setAlbumOrProfileType("profile");
                                        info.setTimeLeft(jsonObject.optString("time_left"));
                                    }

                                    UserInfos.add(info);
                                }
                            }
                            listener.onUsersLoaded(UserInfos);
                            return;
                        } else {
                            errorListener.onError(message);
                            return;
                        }

                    } else if (filter
                            .equals(DialogUtils.AppConstants.idStarSubscriptionListAction)) {
                        // Each user is built from strict fields plus a subscription_data object.
                        // That object supplies optional invoice details, call details, an optional
                        // otp and the service status.
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();
                            JSONArray resObjs = response.getJSONArray("data");
                            if (resObjs != null && resObjs.length() > 0) {
                                // both lists are shared by all users of this response
                                invoices = new ArrayList<ChargeInfo>();
                                ArrayList<CallInfo> CallInfos = new ArrayList<>();
                                for (int i = 0; i < resObjs.length(); i++) {
                                    JSONObject jsonObject = resObjs
                                            .getJSONObject(i);
                                    // This object is replaced by a new one inside the try below.
                                    // If call_id, user_id or call_type is missing, the partly
                                    // filled replacement is still added to the call list, so each
                                    // user adds exactly one entry.
                                    CallInfo Calls = new CallInfo();
                                    UserInfo info = new UserInfo();
                                    info.setUserId(jsonObject
                                            .getString("user_id"));
                                    info.setDisplayName(jsonObject
                                            .getString("display_name"));
                                    info.setEmail(jsonObject.getString("email"));
                                    info.setUserType(jsonObject
                                            .getString("user_type"));
                                    info.setQbxId(jsonObject.getString("qbx_id"));
                                    info.setProfilePic(jsonObject
                                            .getString("profile_pic"));
                                    info.setFavourite(jsonObject
                                            .getString("favourite"));
                                    info.setBlocked(jsonObject
                                            .getString("blocked"));
                                    info.setRelationship(jsonObject
                                            .getString("relationship"));
                                    info.setRelationshipStatus(jsonObject
                                            .getString("relationship_status"));

                                    info.setRelationshipRequestSend(jsonObject
                                            .getString("relationship_request_send"));

                                    info.setFriend(jsonObject
                                            .getString("freind"));
                                    info.setFriendStatus(jsonObject
                                            .getString("freind_status"));
                                    info.setFriendRequestSend(jsonObject
                                            .getString("freind_request_send"));
                                    JSONObject subscriptionData=jsonObject.getJSONObject("subscription_data");
                                    try {
                                        // An invoice is collected only when invoice_details is
                                        // present and subscription_status equals
                                        // "invoice_created". A missing status or invoice field
                                        // throws, is printed, and no invoice is added for this
                                        // user. The invoice uses its own user_id, not the item's.
                                        if (subscriptionData.has("invoice_details")) {
                                            if (subscriptionData.getString("subscription_status")
                                                    .equals("invoice_created")) {
                                                ChargeInfo invoiceinfo = new ChargeInfo();
                                                JSONObject invoiceObj = subscriptionData.getJSONObject("invoice_details");

                                                    invoiceinfo.setUserId(invoiceObj
                                                            .getString("user_id"));
                                                invoiceinfo.setStarId(invoiceObj
                                                        .getString("star_id"));
                                                invoiceinfo.setCallType(invoiceObj
                                                        .getString("call_type"));
                                                invoiceinfo.setTelralinSubscriptionCharges(invoiceObj
                                                        .getString("telralinSubscription_charges"));
                                                    invoiceinfo.setTotalAmount(invoiceObj
                                                            .getString("total_amount"));
                                                    invoiceinfo.setSubscriptionCharges(invoiceObj
                                                            .getString("subscription_charges"));
                                                    invoiceinfo.setSubscriptionComment(invoiceObj
                                                            .getString("subscription_comment"));
                                                    invoiceinfo.setCurrency(invoiceObj
                                                            .getString("currency"));
                                                    invoiceinfo.setCountryCode(invoiceObj
                                                            .getString("country_code"));
                                                    invoices.add(invoiceinfo);

                                            }
                                        }
                                    } catch (Exception e) {

                                        e.printStackTrace();

                                    }


                                    // description uses optString with a null fallback, so a
                                    // missing key leaves null rather than "".
                                    info.setDescription(subscriptionData
                                            .optString("description", null));
                                    try {
                                        Calls = new CallInfo();
                                        Calls.setCallId(subscriptionData
                                                .getString("call_id"));
                                        Calls.setUserId(subscriptionData
                                                .getString("user_id"));
                                        Calls.setCallType(subscriptionData
                                                .getString("call_type"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                        // The otp key itself is required, because getString throws
                                        // when it is absent and aborts the parse. Only a non-empty
                                        // otp causes otp and otp_status to be stored, and in that
                                        // case otp_status is required as well.
                                        if(subscriptionData.getString("otp")!=null && !subscriptionData.getString("otp").equals("")){
                                        info.setOtp(subscriptionData
                                                .getString("otp"));
                                        info.setOtpStatus(subscriptionData
                                                .getString("otp_status"));
                                        }
                                    // service_status, service_rquest_type and profile_meta are
                                    // required. Any of them missing aborts the whole list into the
                                    // outer catch.
                                    info.setServiceStatus(subscriptionData
                                            .getString("service_status"));
                                    info.setRequestType(jsonObject
                                            .getString("service_rquest_type"));
                                        JSONObject mainObject = jsonObject
                                                .getJSONObject("profile_meta");
                                        info.setProfileLatitude(mainObject
                                                .getString("latitude"));
                                        info.setProfileLongitude(mainObject
                                                .getString("longitude"));
                                        info.setOnlineStatus(mainObject
                                                .getBoolean("online_status"));

                                        CallInfos.add(Calls);

                                        // setCharges is called only once at least one invoice has
                                        // been collected. Users parsed before the first invoice
                                        // therefore never get setCharges called.
                                        if(invoices!=null && invoices.size() > 0)
                                    info.setCharges(invoices);
                                    // Every user receives the same call list reference. With three
                                    // users, each reference holds three CallInfo entries once the
                                    // loop ends.
                                    info.setCallInfos(CallInfos);

                                    UserInfos.add(info);
                                }
                            }
                            listener.onUsersLoaded(UserInfos);
                            return;
                        } else {
                            errorListener.onError(message);
                            return;
                        }

                    } else if (filter
                            .equals(DialogUtils.AppConstants.idProfileVisitorListAction)) {
                        // Visitors need footprint_data with footprint_id and seen. A missing value
                        // aborts the whole list into the outer catch.
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();
                            JSONArray resObjs = response.getJSONArray("data");
                            for (int i = 0; i < resObjs.length(); i++) {
                                JSONObject jsonObject = resObjs.getJSONObject(i);
                                UserInfo info = new UserInfo();
                                JSONObject footprint = jsonObject
                                        .getJSONObject("footprint_data");
                                info.setFootprintId(footprint
                                        .getString("footprint_id"));
                                info.setFootprintSeen(footprint
                                        .getString("seen"));

                                // A single try covers the mood, the long run of option fields and
                                // profile_meta. The first missing key stops everything after it in
                                // the block, while fields already set are kept. The mood is mapped
                                // only when online_status is present.
                                try {
                                    JSONObject options = jsonObject
                                            .getJSONObject("options");
                                    if (options.has("online_status")) {
                                        if ((options.getString("online_status"))
                                                .equals("8")) {
                                            info.setMoodText("Tired");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("5")) {
                                            info.setMoodText("Sad");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("11")) {
                                            info.setMoodText("lovesickness");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("10")) {
                                            info.setMoodText("In Love");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("7")) {
                                            info.setMoodText("Horny");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("6")) {
                                            info.setMoodText("Entertainment");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("2")) {
                                            info.setMoodText("Chat");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("1")) {
                                            info.setMoodText("Busy");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("12")) {
                                            info.setMoodText("At Work");
                                        }
                                        if ((options.getString("online_status"))
                                                .equals("9")) {
                                            info.setMoodText("At Party");
                                        }
                                    }
                                    info.setLatitude(options.getString("latitude"));
                                    info.setLongitude(options.getString("longitude"));
                                    info.setCityLat(options.getString("city_lat"));
                                    info.setCityLong(options.getString("city_long"));
                                    info.setCityName(options.getString("city_name"));
                                    info.setMySubscription(options.getString("my_subscription"));
                                    info.setWriteWhatTo(options.getString("write_what_to"));
                                    info.setOptionRelationshipStatus(options.getString("relationship_status"));
                                    info.setRelationshipWith(options.getString("relationship_with"));
                                    info.setFirstName(options.getString("first_name"));
                                    info.setLastName(options.getString("last_name"));
                                    info.setDateOfBirth(options.getString("date_of_birth"));
                                    info.setOrientation(options.getString("orientation"));
                                    info.setAge(options.getString("age"));
                                    info.setSize(options.getString("size"));
                                    info.setKg(options.getString("kg"));
                                    info.setBody(options.getString("body"));
                                    info.setNationality(options.getString("nationality"));
                                    info.setSmoker(options.getString("smoker"));
                                    info.setLanguage(options.getString("language"));
                                    info.setProfession(options.getString("profession"));
                                    info.setPositionRole(options.getString("position_role"));
                                    info.setMyInterest(options.getString("myinterest"));
                                    info.setMoreAboutMe(options.getString("moreabout_me"));
                                    info.setLookingFor(options.getString("looking_for"));
                                    info.setAgeLimit(options.getString("age_limit"));
                                    info.setWriteSomethingMore(options.getString("write_something_more"));
                                    info.setLocationPublic(options.getString("location_public"));
                                    info.setImagePublic(options.getString("image_public"));
                                    info.setImageAccessPermission(options.getString("image_access_permission"));
                                    info.setVideoPublic(options.getString("video_public"));
                                    info.setVideoAccessPermission(options.getString("video_access_permission"));
                                    info.setFavTypes(options.getString("fav_types"));
                                    info.setBeard(options.getString("beard"));
                                    info.setBodyHair(options.getString("body_hair"));
                                    info.setEyeColor(options.getString("eye_color"));
                                    info.setTypeOfHair(options.getString("type_of_hair"));
                                    info.setPiercings(options.getString("piercings"));
                                    info.setFavoriteFood(options.getString("favorite_food"));
                                    info.setGoingOut(options.getString("going_out"));
                                    info.setTravel(options.getString("travel"));
                                    info.setMusic(options.getString("music"));
                                    info.setSport(options.getString("sport"));
                                    info.setReligion(options.getString("religion"));
                                    info.setDickSizes(options.getString("dick_sizes"));
                                    info.setStatus(options.getString("status"));
                                    info.setDirty(options.getString("dirty"));
                                    info.setFetish(options.getString("fetish"));
                                    info.setFf(options.getString("ff"));
                                    info.setSm(options.getString("sm"));
                                    info.setSafe(options.getString("safe"));
                                    info.setHivStatus(options.getString("hiv_status"));
                                    info.setSomethingMoreInterests(options.getString("something_more_intrests"));
                                    info.setLastTestedDate(options.getString("last_tested_date"));
                                    info.setTattoos(options.getString("tattoos"));
                                    info.setMyLastNewUsersVisit(options.getString("my_last_new_users_visit"));
                                    info.setRelationshipWithUserId(options.getString("relationship_with_user_id"));
                                    info.setInvisible(options.getString("set_invisible"));

                                    JSONObject mainObject = jsonObject
                                            .getJSONObject("profile_meta");
                                    info.setProfileLatitude(mainObject
                                            .getString("latitude"));
                                    info.setProfileLongitude(mainObject
                                            .getString("longitude"));
                                    info.setOnlineStatus(mainObject
                                            .getBoolean("online_status"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Identity and relation fields are read outside the try, so they
                                // are required for every visitor even when options was unreadable.
                                info.setUserId(jsonObject.getString("user_id"));
                                info.setDisplayName(jsonObject
                                        .getString("display_name"));
                                info.setEmail(jsonObject.getString("email"));
                                info.setUserType(jsonObject
                                        .getString("user_type"));
                                info.setQbxId(jsonObject.getString("qbx_id"));
                                info.setProfilePic(jsonObject
                                        .getString("profile_pic"));
                                info.setFavourite(jsonObject
                                        .getString("favourite"));
                                info.setBlocked(jsonObject.getString("blocked"));
                                info.setRelationship(jsonObject
                                        .getString("relationship"));
                                info.setRelationshipStatus(jsonObject
                                        .getString("relationship_status"));

                                info.setRelationshipRequestSend(jsonObject
                                        .getString("relationship_request_send"));

                                info.setFriend(jsonObject.getString("freind"));

                                info.setFriendStatus(jsonObject
                                        .getString("freind_status"));

                                info.setFriendRequestSend(jsonObject
                                        .getString("freind_request_send"));
                                info.setFriendRequestSend(jsonObject
                                        .getString("freind_request_send"));

                                UserInfos.add(info);
                            }
                            listener.onUsersLoaded(UserInfos);
                            return;
                        } else {
                            errorListener.onError(message);
                            return;
                        }
                    } else if (category
                            .equals(DialogUtils.AppConstants.idOtherUserListAction)
                            && !filter.equals("Relationship Request")) {
                        // Handles the other-user-list category except pending relationship
                        // requests, for example blocked, favourites and friends lists. The core
                        // fields and profile_meta are strict, and relationship_since is optional.
                        // Each display name is written to the error log.
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();
                            JSONArray resObjs = response.getJSONArray("data");

                            for (int i = 0; i < resObjs.length(); i++) {
                                JSONObject jsonObject = resObjs.getJSONObject(i);
                                UserInfo info = new UserInfo();
                                info.setUserId(jsonObject.getString("user_id"));
                                info.setDisplayName(jsonObject
                                        .getString("display_name"));
                                Log.e("DISPLAY_Name",""+jsonObject
                                        .getString("display_name"));
                                info.setEmail(jsonObject.getString("email"));
                                info.setUserType(jsonObject
                                        .getString("user_type"));
                                info.setQbxId(jsonObject.getString("qbx_id"));
                                info.setProfilePic(jsonObject
                                        .getString("profile_pic"));
                                info.setFavourite(jsonObject
                                        .getString("favourite"));
                                info.setBlocked(jsonObject.getString("blocked"));
                                info.setRelationship(jsonObject
                                        .getString("relationship"));
                                try {
                                    info.setRelationshipSince(jsonObject
                                            .getString("relationship_since"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                info.setRelationshipStatus(jsonObject
                                        .getString("relationship_status"));


                                info.setRelationshipRequestSend(jsonObject
                                        .getString("relationship_request_send"));

                                info.setFriend(jsonObject.getString("freind"));

                                info.setFriendStatus(jsonObject
                                        .getString("freind_status"));

                                info.setFriendRequestSend(jsonObject
                                        .getString("freind_request_send"));

                                JSONObject mainObject = jsonObject
                                        .getJSONObject("profile_meta");
                                info.setProfileLatitude(mainObject
                                        .getString("latitude"));
                                info.setProfileLongitude(mainObject
                                        .getString("longitude"));
                                info.setOnlineStatus(mainObject
                                        .getBoolean("online_status"));

                                try {
                                    // Mood label from options.online_status using the same code
                                    // table as the other parsers. Without options or
                                    // online_status, the exception is printed and the mood stays
                                    // unset.
                                    JSONObject options = jsonObject
                                            .getJSONObject("options");
                                    if ((options.getString("online_status"))
                                            .equals("8")) {
                                        info.setMoodText("Tired");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("5")) {
                                        info.setMoodText("Sad");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("11")) {
                                        info.setMoodText("lovesickness");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("10")) {
                                        info.setMoodText("In Love");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("7")) {
                                        info.setMoodText("Horny");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("6")) {
                                        info.setMoodText("Entertainment");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("2")) {
                                        info.setMoodText("Chat");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("1")) {
                                        info.setMoodText("Busy");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("12")) {
                                        info.setMoodText("At Work");
                                    }
                                    if ((options.getString("online_status"))
                                            .equals("9")) {
                                        info.setMoodText("At Party");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                try {
                                    // The me_ fields are read in one try, so the first missing key
                                    // stops the remaining ones. The whole data array is then
                                    // logged, not the exception.
                                    info.setMeFavourite(jsonObject
                                            .getString("me_favourite"));
                                    info.setMeBlocked(jsonObject
                                            .getString("me_blocked"));
                                    info.setMeRelationship(jsonObject
                                            .getString("me_relationship"));
                                    info.setMeRelationshipStatus(jsonObject
                                            .getString("me_relationship_status"));
                                    info.setMeRelationshipRequestSend(jsonObject
                                            .getString("me_relationship_request_send"));
                                    info.setMeFriend(jsonObject
                                            .getString("me_freind"));
                                    info.setMeFriendStatus(jsonObject
                                            .getString("me_freind_status"));
                                    info.setMeFriendRequestSend(jsonObject
                                            .getString("me_freind_request_send"));

                                } catch (Exception e) {
                                    Log.e("CATCH_OTHER_LIST", "" + resObjs);
                                }


                                UserInfos.add(info);
                            }
                            listener.onUsersLoaded(UserInfos);
                            return;
                        } else {
                            errorListener.onError(message);
                            return;
                        }
                    } else if (category
                            .equals(DialogUtils.AppConstants.idUserNotificationListAction)
                            && !filter.equals("Relationship Request")) {
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();
                            try {
                                // Here data is an object with a freindship array. Any failure in
                                // the block, including a missing key in one item, reports "Pending
                                // list not found" instead of the generic message.
                                JSONObject jsonObj = response
                                        .getJSONObject("data");
                                JSONArray resObjs = jsonObj
                                        .getJSONArray("freindship");
                                for (int i = 0; i < resObjs.length(); i++) {
                                    JSONObject jsonObject = resObjs
                                            .getJSONObject(i);
                                    UserInfo info = new UserInfo();
                                    info.setUserId(jsonObject
                                            .getString("user_id"));
                                    info.setDisplayName(jsonObject
                                            .getString("display_name"));
                                    info.setEmail(jsonObject.getString("email"));
                                    info.setUserType(jsonObject
                                            .getString("user_type"));
                                    info.setQbxId(jsonObject.getString("qbx_id"));
                                    info.setProfilePic(jsonObject
                                            .getString("profile_pic"));
                                    info.setFavourite(jsonObject
                                            .getString("favourite"));
                                    info.setBlocked(jsonObject
                                            .getString("blocked"));
                                    info.setRelationship(jsonObject
                                            .getString("relationship"));
                                    info.setRelationshipStatus(jsonObject
                                            .getString("relationship_status"));

                                    info.setRelationshipRequestSend(jsonObject
                                            .getString("relationship_request_send"));

                                    info.setFriend(jsonObject
                                            .getString("freind"));
                                    info.setFriendStatus(jsonObject
                                            .getString("freind_status"));

                                    JSONObject mainObject = jsonObject
                                            .getJSONObject("profile_meta");
                                    info.setProfileLatitude(mainObject
                                            .getString("latitude"));
                                    info.setProfileLongitude(mainObject
                                            .getString("longitude"));
                                    info.setOnlineStatus(mainObject
                                            .getBoolean("online_status"));

                                    info.setFriendRequestSend(jsonObject
                                            .getString("freind_request_send"));


                                    // The me_ fields are optional here. A missing key silently
                                    // stops the rest of this group without affecting the entry.
                                    try {
                                        info.setMeFavourite(jsonObject
                                                .getString("me_favourite"));
                                        info.setMeBlocked(jsonObject
                                                .getString("me_blocked"));
                                        info.setMeRelationship(jsonObject
                                                .getString("me_relationship"));
                                        info.setMeRelationshipStatus(jsonObject
                                                .getString("me_relationship_status"));
                                        info.setMeRelationshipRequestSend(jsonObject
                                                .getString("me_relationship_request_send"));
                                        info.setMeFriend(jsonObject
                                                .getString("me_freind"));
                                        info.setMeFriendStatus(jsonObject
                                                .getString("me_freind_status"));
                                        info.setMeFriendRequestSend(jsonObject
                                                .getString("me_freind_request_send"));

                                    } catch (Exception e) {

                                    }


                                    UserInfos.add(info);
                                }
                                listener.onUsersLoaded(UserInfos);
                                return;
                            } catch (Exception e) {

                                errorListener.onError("Pending list not found");
                                return;

                            }
                        } else {
                            errorListener.onError(message);
                            return;

                        }
                    } else if (filter
                            .equals("Relationship Request")) {
                        // Pending relationship requests come from data.relationship. An empty
                        // array delivers an empty list right away, and any parse failure reports
                        // "Pending list not found".
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();
                            try {
                                JSONArray resObjs = response
                                        .getJSONObject("data")
                                        .getJSONArray("relationship");
                                if (resObjs == null || resObjs.length() <= 0) {
                                    listener.onUsersLoaded(UserInfos);
                                    return;
                                }
                                for (int i = 0; i < resObjs.length(); i++) {
                                    JSONObject jsonObject = resObjs
                                            .getJSONObject(i);
                                    UserInfo info = new UserInfo();
                                    info.setUserId(jsonObject
                                            .getString("user_id"));
                                    info.setDisplayName(jsonObject
                                            .getString("display_name"));
                                    info.setEmail(jsonObject.getString("email"));
                                    info.setUserType(jsonObject
                                            .getString("user_type"));
                                    info.setQbxId(jsonObject.getString("qbx_id"));
                                    info.setProfilePic(jsonObject
                                            .getString("profile_pic"));
                                    info.setFavourite(jsonObject
                                            .getString("favourite"));
                                    info.setBlocked(jsonObject
                                            .getString("blocked"));
                                    info.setRelationship(jsonObject
                                            .getString("relationship"));
                                    info.setRelationshipStatus(jsonObject
                                            .getString("relationship_status"));

                                    info.setRelationshipRequestSend(jsonObject
                                            .getString("relationship_request_send"));

                                    info.setFriend(jsonObject
                                            .getString("freind"));
                                    info.setFriendStatus(jsonObject
                                            .getString("freind_status"));

                                    JSONObject mainObject = jsonObject
                                            .getJSONObject("profile_meta");
                                    info.setProfileLatitude(mainObject
                                            .getString("latitude"));
                                    info.setProfileLongitude(mainObject
                                            .getString("longitude"));
                                    info.setOnlineStatus(mainObject
                                            .getBoolean("online_status"));


                                    try {
                                        info.setMeFavourite(jsonObject
                                                .getString("me_favourite"));
                                        info.setMeBlocked(jsonObject
                                                .getString("me_blocked"));
                                        info.setMeRelationship(jsonObject
                                                .getString("me_relationship"));
                                        info.setMeRelationshipStatus(jsonObject
                                                .getString("me_relationship_status"));
                                        info.setMeRelationshipRequestSend(jsonObject
                                                .getString("me_relationship_request_send"));
                                        info.setMeFriend(jsonObject
                                                .getString("me_freind"));
                                        info.setMeFriendStatus(jsonObject
                                                .getString("me_freind_status"));
                                        info.setMeFriendRequestSend(jsonObject
                                                .getString("me_freind_request_send"));

                                    } catch (Exception e) {

                                    }


                                    UserInfos.add(info);
                                }
                                listener.onUsersLoaded(UserInfos);
                                return;
                            } catch (Exception e) {
                                errorListener.onError("Pending list not found");

                                e.printStackTrace();
                                return;

                            }
                        } else {
                            errorListener.onError(message);
                            return;
                        }

                    } else if (filter.equals("relationships")
                            || category.equals(DialogUtils.AppConstants.idRelationshipListAction)) {
                        // Covers the relationships filter and the relationship-list category. Here
                        // relationship_since is required. An empty array shows a No Like Request
                        // Found toast and calls neither listener.
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();
                            try {
                                JSONArray resObjs = response
                                        .getJSONObject("data")
                                        .getJSONArray("relationship");
                                if (resObjs == null) {
                                    DialogUtils.dismissWaitDialog();
                                    Toast.makeText(context, "No Like Request Found", Toast.LENGTH_LONG).show();
                                    return;
                                } else {
                                    if (resObjs.length() <= 0) {
                                        Toast.makeText(context, "No Like Request Found", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                                for (int i = 0; i < resObjs.length(); i++) {
                                    JSONObject jsonObject = resObjs
                                            .getJSONObject(i);
                                    UserInfo info = new UserInfo();
                                    info.setUserId(jsonObject
                                            .getString("user_id"));
                                    info.setDisplayName(jsonObject
                                            .getString("display_name"));
                                    info.setEmail(jsonObject
                                            .getString("email"));
                                    info.setUserType(jsonObject
                                            .getString("user_type"));
                                    info.setQbxId(jsonObject
                                            .getString("qbx_id"));
                                    info.setProfilePic(jsonObject
                                            .getString("profile_pic"));
                                    info.setFavourite(jsonObject
                                            .getString("favourite"));
                                    info.setBlocked(jsonObject
                                            .getString("blocked"));
                                    info.setRelationship(jsonObject
                                            .getString("relationship"));
                                    info.setRelationshipSince(jsonObject
                                            .getString("relationship_since"));
                                    info.setRelationshipStatus(jsonObject
                                            .getString("relationship_status"));

                                    info.setRelationshipRequestSend(jsonObject
                                            .getString("relationship_request_send"));

                                    info.setFriend(jsonObject
                                            .getString("freind"));
                                    info.setFriendStatus(jsonObject
                                            .getString("freind_status"));

                                    JSONObject mainObject = jsonObject
                                            .getJSONObject("profile_meta");
                                    info.setProfileLatitude(mainObject
                                            .getString("latitude"));
                                    info.setProfileLongitude(mainObject
                                            .getString("longitude"));
                                    info.setOnlineStatus(mainObject
                                            .getBoolean("online_status"));

                                    info.setFriendRequestSend(jsonObject
                                            .getString("freind_request_send"));


                                    try {
                                        info.setMeFavourite(jsonObject
                                                .getString("me_favourite"));
                                        info.setMeBlocked(jsonObject
                                                .getString("me_blocked"));
                                        info.setMeRelationship(jsonObject
                                                .getString("me_relationship"));
                                        info.setMeRelationshipStatus(jsonObject
                                                .getString("me_relationship_status"));
                                        info.setMeRelationshipRequestSend(jsonObject
                                                .getString("me_relationship_request_send"));
                                        info.setMeFriend(jsonObject
                                                .getString("me_freind"));
                                        info.setMeFriendStatus(jsonObject
                                                .getString("me_freind_status"));
                                        info.setMeFriendRequestSend(jsonObject
                                                .getString("me_freind_request_send"));

                                    } catch (Exception e) {

                                    }


                                    UserInfos.add(info);
                                }
                                listener.onUsersLoaded(UserInfos);
                                return;
                            } catch (Exception e) {
                                errorListener.onError("Pending list not found");
                                return;

                            }
                        } else {
                            return;
                        }
                    } else if (category
                            .equals(DialogUtils.AppConstants.idUserNotificationAction)) {
                        // Notification count: nothing is delivered as a list. Only setCount and
                        // the stored friend and relation counts change.
                        if (status.equals("1")) {
                            UserInfos = new ArrayList<UserInfo>();

                            JSONObject jsonObj = null;
                            // If data is missing, the count becomes 0 and the stored friend count
                            // becomes "0". jsonObj stays null, so the next try throws
                            // NullPointerException and calls setCount(0) a second time, and the
                            // relation count step below throws and is printed.
                            try {
                                jsonObj = response
                                        .getJSONObject("data");
                            } catch (Exception e) {
                                listener.setCount(0);
                                SessionManager.getInstance(activity)
                                        .setFriendCount("" + 0);
                                e.printStackTrace();
                            }

                            try {
                                // Sums the two array lengths. Example: a relationship array of 2
                                // and a freindship array of 3 give setCount(5), a stored friend
                                // count of "3" and a stored relation count of "2".
                                int total = 0;
                                if (jsonObj.has("relationship")) {
                                    total += jsonObj
                                            .getJSONArray(
                                                    "relationship")
                                            .length();

                                    Log.e("total_relationship_val", total
                                            + "");
                                }
                                if (jsonObj.has("freindship")) {
                                    total += jsonObj
                                            .getJSONArray("freindship")
                                            .length();

                                    Log.e("total_freindship_val", total
                                            + "");
                                }
                                Log.e("total", total + "");
                                listener.setCount(total);

                                // the friend count is only stored when the total could be counted
                                try {
                                    // With no freindship array, the exception is printed and the
                                    // stored friend count keeps its previous value.
                                    SessionManager.getInstance(activity)
                                            .setFriendCount(
                                                    ""
                                                            + jsonObj
                                                            .getJSONArray(
                                                                    "freindship")
                                                            .length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                listener.setCount(0);
                            }

                            try {

                                // The relation count is stored only when a relationship array is
                                // present. Otherwise the previous value is kept.
                                if (jsonObj.has("relationship"))

                                    SessionManager.getInstance(activity)
                                            .setRelationCount(
                                                    ""
                                                            + jsonObj
                                                            .getJSONArray(
                                                                    "relationship")
                                                            .length());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else {
                            return;

                        }
                    }
                    // Reached when status is "1" but no parser test matched. Neither listener is
                    // called in that case.
                    return;

                } catch (Exception e) {
                    // a failed parse is reported here when online, else by the connectivity check
                    if (connection.isConnected(activity)) {
                        // Reports the generic "No Json Response in" message built above. The
                        // offline case is left to the check that follows.
                        errorListener.onError(t);
                    }
                }

            }

            // Reached after a null response or a parse failure, but not after a parser returned
            // normally. When offline, the internet error message goes to errorListener. A null
            // response while online produces only the toast shown earlier.
            if (!connection.isConnected(activity)) {
                errorListener.onError(DialogUtils.UiMessages.internetErrorMessage);
            }
        }

    }
}
