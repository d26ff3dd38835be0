/*
 * Uploads a photo or video file, optionally with a thumbnail, or deletes an album photo in the
 * background. It then updates the session, the chat profile image and an ImageUploadListener from
 * the server's reply. The File constructors supply the upload inputs and the MediaItem constructor
 * supplies the delete input, while action chooses the path at run time. sendRequest stores the
 * delete reply in deleteResponse or the upload reply in uploadResponse, and returns null.
 * handleResponse reads the matching field back on the UI thread.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.auth.QuickBloxLogin;
import telralin.com.qboychat.listeners.ImageUploadListener;
import telralin.com.qboychat.model.MediaItem;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;

public class PhotoUploadTask extends AsyncTask {


    Activity activity;
    String action = "";
    NetworkChecker connectionHelper;
    ApiClient apiClient;
    MediaItem mediaItem;
    ImageUploadListener listener;
    File photoFile, thumbnailFile;
    JSONObject deleteResponse;
    /**
     * The delete endpoint replies with an object and the upload endpoints with an array, so each
     * path has its own result field.
     */
    JSONArray uploadResponse;

    /**
     * action is passed to ApiClient as the upload kind and later selects how the reply is handled.
     */
    public PhotoUploadTask(Activity activity, String action, File photo, ImageUploadListener listener) {
        this.activity = activity;
        connectionHelper = new NetworkChecker();
        this.action = action;
        this.listener = listener;
        photoFile = photo;
    }

    /**
     * A non-null thumbnail makes sendRequest use the thumbnail upload call instead of the plain
     * one.
     */
    public PhotoUploadTask(Activity activity, String action, File photo, ImageUploadListener listener, File thumbnail) {
        this.activity = activity;
        connectionHelper = new NetworkChecker();
        this.action = action;
        this.listener = listener;
        photoFile = photo;
        thumbnailFile = thumbnail;
    }

    /**
     * Used for deletes; it sets no listener, and the delete branch of handleResponse never calls
     * one.
     */
    public PhotoUploadTask(Activity activity, String action, MediaItem mediaItem) {
        this.activity = activity;
        connectionHelper = new NetworkChecker();
        this.action = action;
        this.mediaItem = mediaItem;
    }

    protected void onPreExecute() {
        DialogUtils.showWaitDialog(activity);
        super.onPreExecute();
    }

    protected String sendRequest(String... urls) {

        String urlString = "";


        // The delete branch reads mediaItem, so it needs a task built with the MediaItem
        // constructor.
        if (action.equals(AppConstants.deleteFileAction)) {
            // this is photo file delete request
            urlString = ApiUrls.updateUserFilesUrl;
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            // The user id is read from the session at request time, not stored in the constructor.
            nameValuePairList.add(new BasicNameValuePair("user_id", SessionManager.getInstance(activity).getUserId()));
            nameValuePairList.add(new BasicNameValuePair("file_type", "photo"));
            nameValuePairList.add(new BasicNameValuePair("file_id", mediaItem.getFileId()));
            nameValuePairList.add(new BasicNameValuePair("action", "delete"));

            apiClient = new ApiClient();
            deleteResponse = apiClient.makeHttpRequest(urlString, "POST", nameValuePairList);
        } else {
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            urlString = ApiUrls.uploadUserFilesUrl;

            apiClient = new ApiClient();
            // Both upload calls write the same uploadResponse field, so handleResponse parses
            // either reply the same way.
            if (thumbnailFile != null) {
                uploadResponse = apiClient.uploadFileWithThumbnail(urlString, action, photoFile, SessionManager.getInstance(activity).getUserId(), thumbnailFile);
                Log.e("ThumbnailCondition", "thubnail");
            } else {
                uploadResponse = apiClient.uploadFile(urlString, action, photoFile, SessionManager.getInstance(activity).getUserId());
            }
        }
        return null;
    }

    protected void handleResponse(String response) {

        super.onPostExecute(response);

        if (activity != null) {
            DialogUtils.dismissWaitDialog();

            String strNoResponse = "No Json Response in " + action;
            // A successful delete only shows a toast when a reply object exists; nothing is parsed
            // from it.
            if (action.equals(AppConstants.deleteFileAction)) {
                try {
                    if (deleteResponse != null) {
                        Toast.makeText(activity, "delete file", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    e.printStackTrace();
                    System.out.println(e);
                    if (!connectionHelper.isNetworkAvailable(activity)) {
                        DialogUtils.showMessageDialog("Please Check Network Connectivity!", activity);

                    }
                }
            } else {
                try {
                    if (uploadResponse != null) {

                        // Only the first element of the reply array is read.
                        JSONObject jsonObject = uploadResponse.getJSONObject(0);

                        // The "data" value also serves as the message shown when the status is not
                        // "1".
                        String upMessage = jsonObject.getString("data");
                        String status = jsonObject.getString("status");

                        // A successful profile upload stores the new URL in the session, pushes it
                        // to the chat profile and reports the action name. A failure reports the
                        // status string, so onUploadStatus receives different kinds of values on
                        // the two paths.
                        if (action.equals(AppConstants.idProfileUploadAction)) {

                            if (status.equals("1")) {

                                String filUrl = jsonObject.getJSONObject("data").getString("fil_url");

                                SessionManager.getInstance(activity).setProfilePhotoUrl(filUrl);
                                QuickBloxLogin.updateProfileImage(activity, filUrl);
                                listener.onUploadStatus(action);
                                DialogUtils.showToast("Photo Upload Successfully", activity);

                            } else {
                                DialogUtils.showMessageDialog(upMessage, activity);
                                listener.onUploadStatus(status);
                            }

                        } else if (action.equals(AppConstants.idPhotoAlbumAction)) {

                            if (status.equals("1")) {

                                // Album uploads turn the returned URL and file id into a MediaItem
                                // for the listener.
                                JSONObject dataObj = jsonObject.getJSONObject("data");

                                String filUrl = dataObj.getString("fil_url");

                                String fileId = dataObj.getString("file_id");

                                MediaItem item = new MediaItem();
                                item.setFileUrl(filUrl);
                                item.setFileId(fileId);

                                listener.onPhotoUploaded(item);
                                DialogUtils.showToast("Photo Upload Successfully", activity);

                            } else {
                                DialogUtils.showMessageDialog(upMessage, activity);
                                listener.onUploadStatus(status);
                            }

                        } else if (action.equals(AppConstants.idVideoAlbumAction)) {

                            // Videos follow the photo-album flow but go to onVideoUploaded.
                            // Actions matching none of the three branches get no listener call.
                            if (status.equals("1")) {

                                MediaItem item = new MediaItem();

                                JSONObject dataObj = jsonObject.getJSONObject("data");

                                String filUrl = dataObj.getString("fil_url");

                                String fileId = dataObj.getString("file_id");

                                item.setFileUrl(filUrl);
                                item.setFileId(fileId);

                                listener.onVideoUploaded(item);
                                DialogUtils.showToast("Video Upload Successfully", activity);

                            } else {
                                DialogUtils.showMessageDialog(upMessage, activity);
                                listener.onUploadStatus(status);
                            }

                        }
                    }

                } catch (Exception e) {

                    // Errors are logged and tracked; the connectivity dialog appears only when the
                    // network check reports no connection.
                    e.printStackTrace();
                    ApplicationSingleton.getInstance().trackException(e);
                    System.out.println(e);
                    if (!connectionHelper.isNetworkAvailable(activity)) {
                        DialogUtils.showMessageDialog("Please Check Network Connectivity!", activity);

                    }
                }
            }
        }

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }
}
