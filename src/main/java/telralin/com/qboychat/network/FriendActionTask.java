/*
 * Sends one friend, favourite, relationship, star-release or block request as a background POST
 * and reports the outcome to a FriendActionListener. The constructor reads the current user id
 * from the session. onPreExecute shows a wait dialog. doInBackground calls sendRequest, which
 * picks the URL and form fields by requestType and stores the parsed JSON in the response field.
 * onPostExecute passes control to handleResponse, which dismisses the dialog and dispatches on
 * status and requestType. Because sendRequest returns null, the response field is the only thing
 * carried from the background step to the UI step.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import telralin.com.qboychat.listeners.FriendActionListener;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;

public class FriendActionTask extends AsyncTask {

    Activity activity;
    String action, requestType, userId;
    private String relationType;
    NetworkChecker connectionHelper;
    ApiClient apiClient;
    JSONObject response;
    FriendActionListener listener;
    Activity hostActivity;
    private String otherUserId, filter;
    private int limit;

    /**
     * type becomes relationType and is posted as the "type" field. filter decides which user is
     * posted as sender for friend and relationship requests.
     */
    public FriendActionTask(Activity activity, String action, String requestType, String type, int limit, String otherUserId, String filter, FriendActionListener listener) {

        this.activity = activity;
        connectionHelper = new NetworkChecker();
        this.action = "";
        this.action = action;
        this.requestType = requestType;
        this.listener = listener;
        this.userId = "";
        this.hostActivity = activity;
        this.limit = limit;
        this.otherUserId = otherUserId;
        this.relationType = type;
        this.filter = filter;

        // Replaces the empty placeholder with the session's stored id, which acts as the current
        // user in every request branch.
        userId = SessionManager.getInstance(hostActivity).getUserId();

    }

    protected void onPreExecute() {

        DialogUtils.showWaitDialog(activity);
        super.onPreExecute();
    }

    protected String sendRequest(String... urls) {

        String urlString = "";
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

        if (requestType.equals(AppConstants.idSendDeleteFriendRequestAction)) {
            // A filter of "by_me" or empty posts the current user as user_id. Any other filter
            // swaps the roles, so the other user becomes user_id and the current user becomes
            // freind_id.
            if (filter.equals("by_me") || filter.equals("")) {
                nameValuePairList.add(new BasicNameValuePair("user_id", userId));
                nameValuePairList.add(new BasicNameValuePair("freind_id", otherUserId));
            } else {
                nameValuePairList.add(new BasicNameValuePair("user_id", otherUserId));
                nameValuePairList.add(new BasicNameValuePair("freind_id", userId));
            }
            nameValuePairList.add(new BasicNameValuePair("type", relationType));
            urlString = ApiUrls.sendFriendRequestUrl;


        } else if (requestType.equals(AppConstants.idRespondFriendRequestAction)) {
            // A friend response always posts the other user first and the current user as
            // freind_id, whatever the filter.
            nameValuePairList.add(new BasicNameValuePair("user_id", otherUserId));
            nameValuePairList.add(new BasicNameValuePair("freind_id", userId));
            nameValuePairList.add(new BasicNameValuePair("type", relationType));
            urlString = ApiUrls.adbuFriendUrl;

        } else if (requestType.equals(AppConstants.idUpdateStarReleaseStatusAction)) {

            // For star-release updates the other user's id is posted under "id", not under a user
            // field.
            nameValuePairList.add(new BasicNameValuePair("id", otherUserId));
            nameValuePairList.add(new BasicNameValuePair("user_id", userId));
            urlString = ApiUrls.starReleaseStatusUrl;


        } else if (requestType.equals(AppConstants.idSendDeleteFavRequestAction)) {

            nameValuePairList.add(new BasicNameValuePair("user_id", userId));
            nameValuePairList.add(new BasicNameValuePair("freind_id", otherUserId));
            nameValuePairList.add(new BasicNameValuePair("type", relationType));
            urlString = ApiUrls.sendFavouriteRequestUrl;


        } else if (requestType.equals(AppConstants.idSendDeleteRelationshipRequestAction)) {

            // Uses the same direction rule as friend requests: "by_me" or empty puts the current
            // user first, and anything else swaps.
            if (filter.equals("by_me") || filter.equals("")) {
                nameValuePairList.add(new BasicNameValuePair("user_id", userId));
                nameValuePairList.add(new BasicNameValuePair("freind_id", otherUserId));
            } else {
                nameValuePairList.add(new BasicNameValuePair("user_id", otherUserId));
                nameValuePairList.add(new BasicNameValuePair("freind_id", userId));
            }
            nameValuePairList.add(new BasicNameValuePair("type", relationType));

            urlString = ApiUrls.sendRelationshipRequestUrl;

        } else if (requestType.equals(AppConstants.idRespondRelationshipRequestAction)) {
            // Unlike the friend response, a relationship response posts the current user as
            // user_id.
            nameValuePairList.add(new BasicNameValuePair("user_id", userId));
            nameValuePairList.add(new BasicNameValuePair("freind_id", otherUserId));
            nameValuePairList.add(new BasicNameValuePair("type", relationType));
            urlString = ApiUrls.adRelationshipUrl;

        } else if (requestType.equals(AppConstants.idBlockUnblockAction)) {
            // Blocking uses its own field names: user_id_by for the current user and user_id_to
            // for the target.
            nameValuePairList.add(new BasicNameValuePair("user_id_by", userId));
            nameValuePairList.add(new BasicNameValuePair("user_id_to", otherUserId));
            nameValuePairList.add(new BasicNameValuePair("type", relationType));
            urlString = ApiUrls.blockUnblockUsersUrl;
        }


        apiClient = new ApiClient();
        // The reply is kept in a field and null is returned, so onPostExecute receives null and
        // handleResponse reads this field instead.
        response = apiClient.makeHttpRequest(urlString, "POST", nameValuePairList);

        return null;
    }

    protected void handleResponse(String response) {

        // AsyncTask's base onPostExecute does nothing by default.
        super.onPostExecute(response);

        // With no activity, the dialog dismissal, toasts and every listener call are skipped.
        if (activity != null) {
            DialogUtils.dismissWaitDialog();

            String strNoResponse = "No Json Response in " + action;

            try {

                // A missing key throws JSONException, and a null response throws when
                // dereferenced; the catch below turns both into onActionFailed.
                String message = this.response.getString("message");
                String status = this.response.getString("status");

                // Status "1" means success. Each request type then calls exactly one listener
                // method; star-release and both friend types report through onFriendUpdated.
                if (status.equals("1")) {

                    if (requestType.equals(AppConstants.idSendDeleteFavRequestAction)) {
                        listener.onFavouriteUpdated(relationType);
                    } else if (requestType.equals(AppConstants.idSendDeleteFriendRequestAction)) {
                        Log.e("DELETE_RESPOND", relationType);
                        listener.onFriendUpdated(relationType);
                    } else if (requestType.equals(AppConstants.idSendDeleteRelationshipRequestAction)) {
                        // No toast for a "delete" relationship type; any other type, including
                        // null, shows the waiting-for-match toast before the listener call.
                        if (relationType != null && relationType.equals("delete")) {
                        } else {
                            DialogUtils.showToast("if he likes you too, We will connect you", hostActivity);
                        }
                        listener.onRelationshipUpdated(relationType);
                    } else if (requestType.equals(AppConstants.idRespondRelationshipRequestAction)) {
                        DialogUtils.showToast("Both agree, start a chat to break the ice.", hostActivity);
                        listener.onRelationshipUpdated(relationType);
                    } else if (requestType.equals(AppConstants.idRespondFriendRequestAction)) {
                        Log.e("ACCEPT_RESPOND", relationType);
                        listener.onFriendUpdated(relationType);
                    } else if (requestType.equals(AppConstants.idUpdateStarReleaseStatusAction)) {
                        listener.onFriendUpdated(relationType);
                    } else if (requestType.equals(AppConstants.idBlockUnblockAction)) {
                        listener.onBlockUpdated(relationType);
                    }
                } else {
                    // A non-success status shows the server's message and then reports failure.
                    DialogUtils.showMessageDialog(message, activity);
                    listener.onActionFailed();
                }

            } catch (Exception e) {
                // Any parsing or dispatch error reports failure to the listener before the network
                // check.
                listener.onActionFailed();
                connectionHelper.isNetworkAvailable(hostActivity);
            }
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The task's execute arguments are ignored; all inputs come from the constructor.
        return sendRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }
}
