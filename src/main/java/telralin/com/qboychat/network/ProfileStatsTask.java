/*
 * Fetches the current user's profile totals in the background and passes them to a
 * ProfileStatsListener as a NotificationCounts. The totals cover album views, friends,
 * relationships, blocks, favourites, subscriptions and an options value. The constructor reads the
 * user id from the session. sendRequest posts that id when requestType is the settings-data action
 * and stores the JSON in the response field, and handleResponse parses it on the UI thread. The
 * ActionCallback methods have empty bodies.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.listeners.ActionCallback;
import telralin.com.qboychat.listeners.ProfileStatsListener;
import telralin.com.qboychat.model.NotificationCounts;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;

public class ProfileStatsTask extends AsyncTask implements ActionCallback {

    Activity activity;
    String requestType = "";
    NetworkChecker connectionHelper;
    private String userId = "";
    ApiClient apiClient;
    JSONObject response;
    ProfileStatsListener statsListener;
    private String extraArgs[];
    private SessionManager session;

    public ProfileStatsTask(Activity activity, String requestType, ProfileStatsListener statsListener, String... args) {

        this.activity = activity;
        connectionHelper = new NetworkChecker();
        this.requestType = requestType;
        this.statsListener = statsListener;
        session = SessionManager.getInstance(activity);
        userId = session.getUserId();

        // Varargs called with no arguments produce an empty array, so extraArgs stays null only
        // when null is passed explicitly.
        if (args != null) {
            extraArgs = args;
        }
    }

    protected void onPreExecute() {

        // The wait dialog is shown for every type except the settings-data action.
        if (!requestType.equals(AppConstants.idSettingsDataAction)) {
            DialogUtils.showWaitDialog(activity);
        }
        super.onPreExecute();

    }

    protected String sendRequest(String... urls) {

        String urlString = "";

        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

        // Only the settings-data type adds fields and a URL; any other type posts an empty field
        // list to an empty URL string.
        if (requestType.equals(AppConstants.idSettingsDataAction)) {

            nameValuePairList.add(new BasicNameValuePair("user_id", userId));
            urlString = ApiUrls.getMyTotalListUrl;

        }

        apiClient = new ApiClient();
        response = apiClient.makeHttpRequest(urlString, "POST", nameValuePairList);
        return null;
    }

    protected void handleResponse(String response) {

        super.onPostExecute(response);

        if (activity != null) {
            // The dismissal runs whether or not onPreExecute showed a dialog.
            DialogUtils.dismissWaitDialog();

            String strNoResponse = "No Json Response in " + requestType;

            try {

                String strMessage = this.response.getString("message");
                String strStatus = this.response.getString("status");

                // Each total is read with getString, so a single missing key throws and skips the
                // listener call for the whole set.
                if (strStatus.equals("1")) {

                    if (requestType.equals(AppConstants.idSettingsDataAction)) {

                        JSONObject dataObj = this.response.getJSONObject("data");

                        NotificationCounts myTotal = new NotificationCounts();

                        String totalAlbumView = dataObj.getString("total_album_view");
                        myTotal.setTotalAlbumView(totalAlbumView);

                        String totalFriend = dataObj.getString("total_friends");
                        myTotal.setTotalFriends(totalFriend);

                        String totalRelationship = dataObj.getString("total_relationship");
                        myTotal.setTotalRelationship(totalRelationship);

                        String totalBlocked = dataObj.getString("total_blocked");
                        myTotal.setTotalBlocked(totalBlocked);

                        String totalFavourites = dataObj.getString("total_favourites");
                        myTotal.setTotalFavourites(totalFavourites);

                        String totalSubscription = dataObj.getString("total_subscription");
                        myTotal.setTotalSubscription(totalSubscription);

                        String optionsValue = dataObj.getString("options_value");
                        myTotal.setOptionsValue(optionsValue);

                        statsListener.onStatsLoaded(myTotal);
                    }

                } else {
                    // On a non-success status the server message is shown and the listener is not
                    // called.
                    DialogUtils.showMessageDialog(strMessage, activity);
                }

            } catch (Exception e) {
                // Errors are tracked, and then a generic dialog naming the request type is shown.
                ApplicationSingleton.getInstance().trackException(e);
                connectionHelper.isNetworkAvailable(activity);
                DialogUtils.showMessageDialog(strNoResponse, activity);
            }
        }
    }

    /**
     * The ActionCallback methods have empty bodies, so any calls on them have no effect.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(String paramString) {

    }

    @Override
    public void onAction(String paramString) {

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Execute arguments are ignored; sendRequest uses only constructor state.
        return sendRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }
}
