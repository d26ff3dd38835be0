/*
 * Posts a single user id to a caller-supplied URL in the background while a wait dialog is shown.
 * The reply lands in the response field, but handleResult only closes the dialog. requestLabel is
 * stored and not read here.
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

public class UserRequestTask extends AsyncTask {
    Context context;
    String requestLabel;
    String userId, url;
    JSONObject response;
    ApiClient httpClient;

    public UserRequestTask(Context context, String requestLabel, String url, String userId) {
        this.context = context;
        this.requestLabel = requestLabel;
        this.url = url;
        this.userId = userId;
    }

    protected String sendRequest(String... arg0) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("user_id", this.userId));

        httpClient = new ApiClient();
        // A new ApiClient is created for each request, and its parsed reply is not read anywhere
        // in this class.
        response = httpClient.request(url, "POST", nameValuePairs);
        return null;
    }

    protected void handleResult(String result) {
        // Closes the dialog opened in onPreExecute whether or not response is null.
        DialogUtils.dismissWaitDialog();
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
        DialogUtils.showWaitDialog(this.context);
        super.onPreExecute();
    }
}
