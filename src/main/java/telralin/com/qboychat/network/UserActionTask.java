/*
 * Runs one of three account actions as a POST in the background: deleting user history, removing a
 * subscription, or deleting profile-visitor notifications. sendRequest picks the URL and
 * parameters from actionType. handleResult on the UI thread shows the server message, and on
 * status "1" tells the ActionCallback2 and goes back through onBackPressed. A wait dialog spans
 * the request.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.listeners.ActionCallback2;

public class UserActionTask extends AsyncTask {

  String actionType = "";
  String userId = "";
  /**
   * status and message start empty, so a reply that fails to parse leaves status as "" and the
   * success branch is skipped.
   */
  String status = "";
  String message = "";
  String targetIds = "";
  String type = "";
  Activity activity;
  ApiClient httpClient;
  JSONObject response;
  ActionCallback2 callback;
  NetworkChecker keys;
  Boolean isIncoming;

  public UserActionTask(Activity activity, ActionCallback2 callback, String actionType, String userId, String targetIds, String type, boolean isIncoming) {
    this.activity = activity;
    this.keys = new NetworkChecker();
    this.callback = callback;
    this.actionType = actionType;
    this.userId = userId;
    this.targetIds = targetIds;
    this.type = type;
    this.isIncoming = isIncoming;
  }

  /**
   * url is set only by the branch matching actionType. The request is sent after all three checks,
   * so exactly one branch is expected to match.
   */
  protected String sendRequest(String... arg0) {

    String url = "";

    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    if (this.actionType.equals(DialogUtils.AppConstants.deleteUserHistoryAction)) {

      // isIncoming swaps the roles: when true, the user is the recipient (user_id_to) and the
      // targets are the senders; otherwise the reverse. Brackets are stripped from targetIds, so
      // "[12, 34]" becomes "12, 34".
      if (this.isIncoming) {
        nameValuePairs.add(new BasicNameValuePair("user_id_to", this.userId));
        nameValuePairs.add(new BasicNameValuePair("user_id_by", this.targetIds.replaceAll("\\[", "").replaceAll("\\]", "").trim()));
      } else {
        nameValuePairs.add(new BasicNameValuePair("user_id_to", this.targetIds.replaceAll("\\[", "").replaceAll("\\]", "").trim()));
        nameValuePairs.add(new BasicNameValuePair("user_id_by", this.userId));
      }

      nameValuePairs.add(new BasicNameValuePair("type", this.type));

      url = DialogUtils.ApiUrls.deleteUserHistoryUrl;
    }

    if (this.actionType.equals(DialogUtils.AppConstants.removeSubscriptionFromListAction)) {

      // For this action, the type argument carries the service id.
      nameValuePairs.add(new BasicNameValuePair("service_id", this.type));
      nameValuePairs.add(new BasicNameValuePair("user_id", this.userId));

      url = DialogUtils.ApiUrls.removeSubscriptionFromListUrl;
    }

    if (this.actionType.equals(DialogUtils.AppConstants.deleteNotificationProfileVisitorsAction)) {

      nameValuePairs.add(new BasicNameValuePair("user_id", this.userId));
      nameValuePairs.add(new BasicNameValuePair("type", this.type));

      url = DialogUtils.ApiUrls.deleteNotificationProfileVisitorsUrl;
    }

    httpClient = new ApiClient();
    response = httpClient.request(url, "POST", nameValuePairs);
    return null;
  }

  protected void handleResult(String result) {
    DialogUtils.dismissWaitDialog();
    // A null activity skips all handling, including the callback.
    if (this.activity != null) {
      try {
        this.status = response.getString("status");
        this.message = response.getString("message");

        // A non-1 status shows the server message here. Status "1" shows it in the block below
        // instead.
        if (!this.status.equals("1")) {
          Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
        }
        DialogUtils.dismissWaitDialog();
      } catch (JSONException e) {
        ApplicationSingleton.getInstance().trackException(e);
        e.printStackTrace();
        DialogUtils.dismissWaitDialog();
      }
      // On success the message is shown, the callback receives the string "true", and then
      // onBackPressed runs on the activity, so the callback runs before the activity goes back.
      if (this.status.equals("1")) {
        DialogUtils.dismissWaitDialog();
        Toast.makeText(this.activity, this.message, Toast.LENGTH_LONG).show();
        callback.onActionComplete("true");

        activity.onBackPressed();
      }
    }
    super.onPostExecute(result);
  }

  @Override
  protected Object doInBackground(Object[] arg0) {
    return sendRequest();
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((String) result);
  }

  @Override
  protected void onPreExecute() {
    DialogUtils.showWaitDialog(this.activity);
    super.onPreExecute();
  }
}
