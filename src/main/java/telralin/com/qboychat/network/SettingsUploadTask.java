/*
 * Runs one of three charge-settings requests off the main thread and passes the outcome to a
 * SettingsListener. onPreExecute shows a wait dialog, and doInBackground delegates to sendRequest.
 * sendRequest picks the request by comparing the action string against three constants, builds
 * form pairs from the CallSettings and stores the parsed reply in the shared response field.
 * onPostExecute hands over to handleResult, which reads that field on the UI thread, dismisses the
 * dialog and either reports a successful save or builds a CallSettings from the reply's data
 * object.
 */
package telralin.com.qboychat.network;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.listeners.SettingsListener;
import telralin.com.qboychat.model.CallSettings;

/**
 * Sends or fetches a star's incall/outcall charge settings, depending on the action,
 * and reports the result to the listener.
 */

public class SettingsUploadTask extends AsyncTask<String, Integer, String> {
    /**
     * The action key is matched with equals in both sendRequest and handleResult, so a value
     * matching none of the three constants sends nothing and notifies no one.
     */
    String action;
    String url;
    String extraText;
    CallSettings starInfo;
    ApiClient requester;
    Context context;
    /**
     * Holds the parsed server reply. It is written on the background thread in sendRequest and
     * read later in handleResult, and it stays null when no action matched.
     */
    JSONObject response;
    SettingsListener callback;

    public SettingsUploadTask(Context context, String action, String url, String extraText, CallSettings starInfo, SettingsListener callback) {
        this.callback = callback;
        this.context = context;
        this.action = action;
        this.url = url;
        this.extraText = extraText;
        this.starInfo = starInfo;
    }

    /**
     * Builds the POST pairs for the matching action and issues one request. It always returns
     * null, so the result handed to handleResult carries nothing and the reply travels only
     * through the response field.
     */
    protected String sendRequest(String... params) {
        List<NameValuePair> postParams = new ArrayList<>();

        if (action.equals(DialogUtils.AppConstants.setSubscriptionChargeUrlKey)) {
            postParams.add(new BasicNameValuePair("star_id", starInfo.getStarId()));
            postParams.add(new BasicNameValuePair("incall_name", "InCall"));
            postParams.add(new BasicNameValuePair("incall_status", "" + starInfo.getIncallStatus()));
            postParams.add(new BasicNameValuePair("outcall_status", "" + starInfo.getOutcallStatus()));
            postParams.add(new BasicNameValuePair("incall_charge", starInfo.getIncallCharge()));
            postParams.add(new BasicNameValuePair("outcall_name", "OutCall"));
            postParams.add(new BasicNameValuePair("outcall_charge", starInfo.getOutcallCharge()));

            // An empty extra charge is sent as "0": for example, "" becomes extra_charge=0, while
            // "25" is sent unchanged.
            if (starInfo.getExtraCharge().equals("")) {
                postParams.add(new BasicNameValuePair("extra_charge", "0"));
            } else {
                postParams.add(new BasicNameValuePair("extra_charge", starInfo.getExtraCharge()));
            }

            postParams.add(new BasicNameValuePair("star_lat", starInfo.getStarLat()));
            postParams.add(new BasicNameValuePair("star_long", starInfo.getStarLong()));
            postParams.add(new BasicNameValuePair("star_address", starInfo.getStarAddress()));

            // The extra distance follows the same rule, so an empty value is sent as "0".
            if (starInfo.getExtraKm().equals("")) {
                postParams.add(new BasicNameValuePair("extra_km", "0"));
            } else {
                postParams.add(new BasicNameValuePair("extra_km", starInfo.getExtraKm()));
            }
            requester = new ApiClient();
            response = requester.request(url, "POST", postParams);
        }

        if (action.equals(DialogUtils.AppConstants.getSubscriptionChargeUrlKey)) {
            postParams.add(new BasicNameValuePair("user_id", starInfo.getStarId()));
            requester = new ApiClient();
            response = requester.request(url, "POST", postParams);
        }

        // The status update sends the star id under user_id and uses incall_price and
        // outcall_price as the keys for the charges, unlike the full save above.
        if (action.equals(DialogUtils.AppConstants.setStarIncallOutcallStatusAction)) {
            requester = new ApiClient();
            postParams.add(new BasicNameValuePair("user_id", starInfo.getStarId()));
            postParams.add(new BasicNameValuePair("incall_status", "" + starInfo.getIncallStatus()));
            postParams.add(new BasicNameValuePair("outcall_status", "" + starInfo.getOutcallStatus()));
            postParams.add(new BasicNameValuePair("incall_price", starInfo.getIncallCharge()));
            postParams.add(new BasicNameValuePair("outcall_price", starInfo.getOutcallCharge()));
            response = requester.request(url, "POST", postParams);
        }

        return null;

    }

    /**
     * Runs on the UI thread after sendRequest. Each branch reads status and message from response,
     * and any exception is caught and printed, so the listener may not be called.
     */
    protected void handleResult(String result) {
        DialogUtils.dismissWaitDialog();

        if (action.equals(DialogUtils.AppConstants.setSubscriptionChargeUrlKey)) {
            try {
                DialogUtils.dismissWaitDialog();
                String status = response.getString("status");
                String message = response.getString("message");

                // Only status "1" shows the message and notifies the listener, passing a newly
                // constructed CallSettings rather than the values that were sent. Any other status
                // ends without a callback.
                if (status.equals("1")) {
                    DialogUtils.showToast(message, context);
                    starInfo = new CallSettings();
                    callback.onSettingsUpdated(starInfo);
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
        if (action.equals(DialogUtils.AppConstants.setStarIncallOutcallStatusAction)) {
            try {
                DialogUtils.dismissWaitDialog();
                String status = response.getString("status");
                String message = response.getString("message");
                if (status.equals("1")) {
                    DialogUtils.showToast(message, context);
                    starInfo = new CallSettings();
                    callback.onSettingsUpdated(starInfo);
                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }

        if (action.equals(DialogUtils.AppConstants.getSubscriptionChargeUrlKey)) {
            try {
                // The status is read but not compared, so a reply with any status and a data
                // object is still parsed into settings.
                response.getString("status");
                String message = response.getString("message");
                starInfo = new CallSettings();
                JSONObject info = response.getJSONObject("data");
                starInfo.setMessage(message);
                starInfo.setStarId(info.getString("star_id"));
                starInfo.setIncallCharge(info.getString("incall_charge"));
                starInfo.setOutcallCharge(info.getString("outcall_charge"));
                starInfo.setStarAddress(info.getString("star_address"));
                starInfo.setStarLat(info.getString("star_lat"));
                starInfo.setStarLong(info.getString("star_long"));
                // When extra_km is empty, both extra fields are stored as empty strings, and
                // extra_charge from the reply is ignored in that case.
                if (info.getString("extra_km") != null
                        && !info.getString("extra_km").equals("")) {
                    starInfo.setExtraKm(info.getString("extra_km"));
                    starInfo.setExtraCharge(info.getString("extra_charge"));
                } else {
                    starInfo.setExtraKm("");
                    starInfo.setExtraCharge("");
                }
                callback.onSettingsUpdated(starInfo);

            } catch (Exception ex) {
                ex.printStackTrace();
                // On an error the listener still receives starInfo. This is the caller's original
                // object if reading status or message failed, or a new, partly filled one if a
                // later key was missing.
                callback.onSettingsUpdated(starInfo);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is shown on the UI thread before the request starts, and handleResult
        // dismisses it first once the reply has been handled.
        DialogUtils.showWaitDialog(context);
        super.onPreExecute();
    }
}
