/*
 * Sends form requests and multipart uploads through Apache HttpClient, blocking until the reply
 * body has been read. makeHttpRequest and its three aliases, which behave the same, go through
 * send and execute and parse the body as a JSON object. The upload methods build a multipart body
 * in memory in postMultipart and go through the same execute. execute treats any status other than
 * 200 as a failure, and each public method catches every exception, logs it under TAG and returns
 * null.
 */
package telralin.com.qboychat.dialogs;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Blocking HTTP calls to the app's server (run them off the main thread). The form calls return the
 * JSON reply, the multipart uploads return it as a JSON array; each returns null when the call or
 * the parsing fails.
 */
public class ApiClient {

    private static final String TAG = "ApiClient";

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            // Any reply that is not a JSON object, such as an array or a bare string, gives null.
            Object reply = new JSONTokener(send(url, method, params)).nextValue();
            return reply instanceof JSONObject ? (JSONObject) reply : null;
        } catch (Exception e) {
            Log.e(TAG, "request to " + url + " failed", e);
            return null;
        }
    }

    public JSONObject makeRequest(String url, String method, List<NameValuePair> params) {
        return makeHttpRequest(url, method, params);
    }

    public JSONObject request(String url, String method, List<NameValuePair> params) {
        return makeHttpRequest(url, method, params);
    }

    public JSONObject postForJson(String url, String method, List<NameValuePair> params) {
        return makeHttpRequest(url, method, params);
    }

    /** Uploads a photo or video ("file") for the user. */
    public JSONArray uploadFile(String url, String action, File file, String userId) {
        // With no thumbnail, only the "file" part is sent.
        return uploadFileWithThumbnail(url, action, file, userId, null);
    }

    /** Uploads a video ("file") and its preview picture ("thumbnail"). */
    public JSONArray uploadFileWithThumbnail(String url, String action, File file, String userId, File thumbnail) {
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        fields.add(new BasicNameValuePair("action", action));
        fields.add(new BasicNameValuePair("user_id", userId));
        List<String[]> files = new ArrayList<String[]>();
        files.add(new String[]{"file", file.getPath()});
        if (thumbnail != null) {
            files.add(new String[]{"thumbnail", thumbnail.getPath()});
        }
        return postMultipart(url, fields, files);
    }

    /** Adds or edits a story with its picture or video ("file"; file_type is the media type). */
    public JSONArray request(String url, String userId, String title, String description, String location,
                             String latitude, String filePath, String fileType, String longitude,
                             String tagUsers, String storyId) {
        // Null text fields are sent as empty parts by postMultipart; location is replaced with
        // empty text here already.
        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        fields.add(new BasicNameValuePair("user_id", userId));
        fields.add(new BasicNameValuePair("title", title));
        fields.add(new BasicNameValuePair("description", description));
        fields.add(new BasicNameValuePair("location", location != null ? location : ""));
        fields.add(new BasicNameValuePair("latitude", latitude));
        fields.add(new BasicNameValuePair("longitude", longitude));
        fields.add(new BasicNameValuePair("tag_users", tagUsers));
        fields.add(new BasicNameValuePair("story_id", storyId));
        fields.add(new BasicNameValuePair("file_type", fileType));
        List<String[]> files = new ArrayList<String[]>();
        files.add(new String[]{"file", filePath});
        return postMultipart(url, fields, files);
    }

    String send(String url, String method, List<NameValuePair> params) throws IOException {
        HttpUriRequest request;
        // Only GET, in any letter case, puts the params into the URL; every other method, null
        // included, becomes a form-encoded POST.
        if ("GET".equalsIgnoreCase(method)) {
            String query = URLEncodedUtils.format(params, HTTP.UTF_8);
            // The query is joined with "&" when the URL already has a "?", e.g. "list?page=1" with
            // user_id=5 gives "list?page=1&user_id=5"; with no params the URL stays unchanged.
            request = new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        } else {
            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            request = post;
        }
        return execute(request);
    }

    private String execute(HttpUriRequest request) throws IOException {
        // A new client is built for each call, so no connection or cookie state carries over
        // between requests.
        HttpResponse response = new DefaultHttpClient().execute(request);
        // The body is read before the status check, which also uses up the entity.
        String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        int code = response.getStatusLine().getStatusCode();
        // An error page's body is dropped; the IOException reaches the public method's catch,
        // which returns null.
        if (code != 200) {
            throw new IOException("HTTP " + code + " from " + request.getURI());
        }
        return body;
    }

    private JSONArray postMultipart(String url, List<NameValuePair> fields, List<String[]> files) {
        // The time-based boundary separates the parts; file bytes are written raw between
        // boundaries.
        String boundary = "----qboychat" + System.currentTimeMillis();
        try {
            // The whole request, files included, is held in memory before sending, so a large
            // video needs that much heap.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (NameValuePair field : fields) {
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getName()
                        + "\"\r\n\r\n" + (field.getValue() != null ? field.getValue() : "") + "\r\n");
            }
            // File parts follow all the text fields; each carries the file's own name and a
            // generic binary content type.
            for (String[] file : files) {
                File f = new File(file[1]);
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file[0]
                        + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(f);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                in.close();
                write(body, "\r\n");
            }
            // The closing boundary has two extra dashes after it, which ends the multipart body.
            write(body, "--" + boundary + "--\r\n");
            HttpPost post = new HttpPost(url);
            ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
            entity.setContentType("multipart/form-data; boundary=" + boundary);
            post.setEntity(entity);
            // An array reply is returned as is, a single object is wrapped in a one-element array,
            // and anything else gives null.
            Object reply = new JSONTokener(execute(post)).nextValue();
            if (reply instanceof JSONArray) {
                return (JSONArray) reply;
            }
            return reply instanceof JSONObject ? new JSONArray().put(reply) : null;
        } catch (Exception e) {
            Log.e(TAG, "upload to " + url + " failed", e);
            return null;
        }
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // UTF-8 keeps non-ASCII field values intact in the body.
        out.write(text.getBytes(HTTP.UTF_8));
    }
}
