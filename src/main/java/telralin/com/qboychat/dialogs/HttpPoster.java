package telralin.com.qboychat.dialogs;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * Form POST whose caller wants the reply text.
 */
public class HttpPoster {

    /** The reply body, or null when the call fails. */
    public String post(String url, List<NameValuePair> params) {
        try {
            return new ApiClient().send(url, "POST", params);
        } catch (Exception e) {
            Log.e("HttpPoster", "post to " + url + " failed", e);
            return null;
        }
    }
}
