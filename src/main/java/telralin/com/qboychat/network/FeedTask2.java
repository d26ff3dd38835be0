/*
 * Posts the user's id to a given URL off the UI thread and reports selected outcomes to a
 * DetailCallback. sendRequest stores the JSON reply in the response field, and handleResult on the
 * UI thread decides whether to call back; no wait dialog is shown.
 */
package telralin.com.qboychat.network;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.listeners.DetailCallback;

public class FeedTask2 extends AsyncTask {

    Context context;
    String requestLabel;
    String userId, url;

    ApiClient httpClient;
    JSONObject response;

    DetailCallback callback;

    public FeedTask2(Context context, String requestLabel, String url, String userId, DetailCallback callback) {
        this.context = context;
        this.requestLabel = requestLabel;
        this.url = url;
        this.userId = userId;
        this.callback = callback;
    }

    protected String sendRequest(String... arg0) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("user_id", this.userId));

        httpClient = new ApiClient();
        response = httpClient.request(url, "POST", nameValuePairs);
        return null;
    }

    protected void handleResult(String result) {
        // A null response ends silently, with no callback.
        if (response != null) {
            try {
                String status = response.getString("status");
                String message = response.getString("message");

                JSONArray data = response.optJSONArray("data");

                // The callback fires only for status "1" with the exact message "New posts
                // available", or for any status "0". For example, status "1" with message "No new
                // posts" produces no call.
                if (status.equals("1") && message.equals("New posts available")){
                    callback.onResult(status, message);
                }else if (status.equals("0")){
                    callback.onResult(status, message);
                }

                if (data != null)
                    data.length();

            } catch (Exception e) {
                // Missing status or message keys throw here and are only printed, so the caller is
                // not told.
                e.printStackTrace();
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
        super.onPreExecute();
    }
}
