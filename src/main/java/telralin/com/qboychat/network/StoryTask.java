/*
 * Performs one story or comment operation against the server off the UI thread, chosen by the
 * action string, and reports the outcome through a CommentCallback and toasts. The Story object
 * supplies every request field, including ids, text and flags. onPreExecute shows a wait dialog.
 * sendRequest fills the response field, or responseArray for a story with an image, and
 * handleResult on the UI thread closes the dialog and reads whichever field that action used. An
 * action matching none of the six names sends nothing and only closes the dialog.
 */
package telralin.com.qboychat.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.listeners.CommentCallback;
import telralin.com.qboychat.model.Story;

public class StoryTask extends AsyncTask {

    Context context;
    String action;
    String url;

    /**
     * Built only for get_user_comments; each Story here holds one comment.
     */
    ArrayList<Story> comments;

    ApiClient httpClient;
    /**
     * Set only by the image path of add_new_story; every other action writes the response field
     * instead.
     */
    JSONArray responseArray;

    CommentCallback callback;

    JSONObject response;

    Story story;

    public StoryTask(Context context, String url, String action, Story story, CommentCallback callback) {
        this.context = context;
        this.callback = callback;
        this.url = url;
        this.action = action;
        this.story = story;
    }

    /**
     * The action checks are separate if statements, but action holds one value, so at most one
     * branch runs. They share nameValuePairs, which starts empty.
     */
    protected String sendRequest(String... arg0) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        if (action.equals("add_new_story")) {

           httpClient = new ApiClient();

            // A story without an image path goes as a plain form to addNewStoryUrl, not to
            // this.url. A story with an image goes through the ApiClient overload that takes the
            // fields and image as separate arguments and returns a JSONArray.
            if (story.getImagePath() == null) {

                nameValuePairs.add(new BasicNameValuePair("user_id", this.story.getUserId()));
                nameValuePairs.add(new BasicNameValuePair("title", this.story.getTitle()));
                nameValuePairs.add(new BasicNameValuePair("description", this.story.getDescription()));

                // A null location is sent as an empty string, so the key is always present.
                if (story.getLocation() != null) {
                    nameValuePairs.add(new BasicNameValuePair("location", this.story.getLocation()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("location", ""));
                }

                // Latitude and longitude are sent as empty strings only when both are exactly
                // "0.0"; if only one is "0.0", both are sent as they are. getLatitude must be
                // non-null, because equals is called on it.
                if ((this.story.getLatitude().equals("0.0")) && ("0.0".equals(this.story.getLongitude()))) {
                    nameValuePairs.add(new BasicNameValuePair("latitude", ""));
                    nameValuePairs.add(new BasicNameValuePair("longitude", ""));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("latitude", this.story.getLatitude()));
                    nameValuePairs.add(new BasicNameValuePair("longitude", this.story.getLongitude()));
                }

                if (this.story.getTagUsers().trim() != null) {
                    nameValuePairs.add(new BasicNameValuePair("tag_users", this.story.getTagUsers().trim()));
                } else {
                    nameValuePairs.add(new BasicNameValuePair("tag_users", ""));
                }

                nameValuePairs.add(new BasicNameValuePair("story_id", this.story.getStoryId()));

                httpClient = new ApiClient();
                response = httpClient.request(DialogUtils.ApiUrls.addNewStoryUrl, "POST", nameValuePairs);

                Log.e("Add_Story_param",""+nameValuePairs);
            } else {

                // This overload uses the ApiClient created at the top of the branch and passes
                // location as returned, whereas the form path replaces a null location with an
                // empty string.
                responseArray = httpClient.request(this.url, this.story.getUserId(), this.story.getTitle(), this.story.getDescription(), this.story.getLocation(), this.story.getLatitude(), this.story.getImagePath(), this.story.getImageName(), this.story.getLongitude(), this.story.getTagUsers().trim(),this.story.getStoryId());
            }
        }

        if (action.equals("set_post_comments")) {

            nameValuePairs.add(new BasicNameValuePair("user_id", this.story.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("story_id", this.story.getStoryId()));
            nameValuePairs.add(new BasicNameValuePair("comment", this.story.getComment()));

            httpClient = new ApiClient();
            response = httpClient.request(this.url, "POST", nameValuePairs);
        }

        if (action.equals("set_like_story")) {

            nameValuePairs.add(new BasicNameValuePair("user_id", this.story.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("story_id", this.story.getStoryId()));
            nameValuePairs.add(new BasicNameValuePair("like_status", this.story.getLikeStatus()));

            httpClient = new ApiClient();
            response = httpClient.request(this.url, "POST", nameValuePairs);
        }

        if (action.equals("delete_user_story")) {

            nameValuePairs.add(new BasicNameValuePair("user_id", this.story.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("story_id", this.story.getStoryId()));

            httpClient = new ApiClient();
            response = httpClient.request(this.url, "POST", nameValuePairs);
        }

        if (action.equals("get_user_comments")) {
            nameValuePairs.add(new BasicNameValuePair("user_id", this.story.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("story_id", this.story.getStoryId()));

            httpClient = new ApiClient();
            response = httpClient.request(this.url, "POST", nameValuePairs);
        }

        if (action.equals("update_comment")) {

            nameValuePairs.add(new BasicNameValuePair("user_id", this.story.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("comment_id", this.story.getCommentId()));
            nameValuePairs.add(new BasicNameValuePair("comment", this.story.getComment()));
            // update_comment also forwards the story's own action value under the key action; this
            // is separate from the task's action field.
            nameValuePairs.add(new BasicNameValuePair("action", this.story.getAction()));

            httpClient = new ApiClient();
            response = httpClient.request(this.url, "POST", nameValuePairs);
        }
        return null;
    }

    protected void handleResult(String result) {

        DialogUtils.dismissWaitDialog();

          // Success needs status "1" and the exact message "Successfully."; any other reply shows
          // the server message as a toast. A parse failure shows "Unable to load comments".
          if (this.action.equals("get_user_comments")) {

            try {
                String status = response.getString("status");
                String message = response.getString("message");

                if (status.equals("1") && message.equals("Successfully.")) {

                    this.comments = new ArrayList<Story>();

                    JSONArray data = response.getJSONArray("data");

                    if ((data != null) && (data.length() > 0)) {

                        for (int i = 0; i < data.length(); i++) {

                            JSONObject dataObj = data.getJSONObject(i);

                            Story comment = new Story();
                            comment.setStoryId(dataObj.getString("story_id"));
                            // comment_count is read from the top-level response, so every comment
                            // in the list gets the same count.
                            comment.setCommentCount(response.getString("comment_count"));
                            comment.setCommentId(dataObj.getString("comment_id"));
                            comment.setComment(dataObj.getString("comment"));
                            comment.setUserId(dataObj.getString("user_id"));
                            comment.setCommentDate(dataObj.getString("comment_date"));
                            comment.setCommentTime(dataObj.getString("comment_time"));
                            comment.setUsername(dataObj.getString("username"));
                            comment.setProfile(dataObj.getString("profile"));

                            this.comments.add(comment);
                        }

                        // An empty data array produces no callback at all.
                        if (this.comments.size() > 0) {
                            callback.onCommentsLoaded(this.comments);
                        }
                    }
                } else {
                    DialogUtils.showToast(message, this.context);
                }

            } catch (Exception e) {
                 Log.e("EXCEPTION", "Exception while fetching get_user_comments Data");
                 DialogUtils.showToast("Unable to load comments", this.context);
             }
        }

        // Only status "1" reaches the callback and toast. Other statuses and parse failures end
        // without any message.
        if (action.equals("set_post_comments")) {

            try {
                String status = response.getString("status");
                String message = response.getString("message");

                if (status.equals("1")) {

                    callback.onResult(status, message);
                      DialogUtils.showToast(message, this.context);

                }
            } catch (Exception e) {
             }
        }

        if (action.equals("set_like_story")) {
            try {
                String status = response.getString("status");
                String message = response.getString("message");

                // Here the toast is shown before the callback, the reverse of the other actions. A
                // failure logs the exception and shows "Unable to update like".
                if (status.equals("1")) {
                    DialogUtils.showToast(message, this.context);
                    callback.onResult(status, message);
                }
            } catch (Exception e) {
                Log.e("EXCEPTION", "Exception while sending set_like_story request", e);
                DialogUtils.showToast("Unable to update like", this.context);
            }
        }


        if (action.equals("update_comment")) {

            try {
                String status = response.getString("status");
                String message = response.getString("message");

                if (status.equals("1")) {
                    callback.onResult(status, message);
                    DialogUtils.showToast(message, this.context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (action.equals("add_new_story")) {



            try {
                if (responseArray != null) {
                    // This local variable hides the response field inside the image branch. The
                    // loop leaves it holding the last object of the array, so for an array of
                    // three objects the status is read from index 2.
                    JSONObject response = null;

                    for (int i = 0; i < responseArray.length(); i++) {
                        response = responseArray.getJSONObject(i);
                    }

                    String status = response.getString("status");
                    String message = response.getString("message");

                    if (status.equals("1")) {
                        callback.onResult(status, message);

                    } else {
                        DialogUtils.showToast(message, this.context);
                    }
                }else{

                    //Share without image

                    try {

                        // This branch reads the response field filled by the form request. On
                        // success it appends " Without Image" to the message passed to the
                        // callback, while the toast shows the plain message.
                        String status = response.getString("status");
                        String message = response.getString("message");

                        if (status.equals("1")) {
                            callback.onResult(status, message+" Without Image");
                            DialogUtils.showToast(message, this.context);
                        }else{
                            DialogUtils.showToast(message, this.context);
                        }


                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (action.equals("delete_user_story")) {

            try {
                String status = response.getString("status");
                String message = response.getString("message");

                // Deletion reports success through the callback and then a toast; any other status
                // stays silent.
                if (status.equals("1")) {
                    callback.onResult(status, message);
                    DialogUtils.showToast(message, this.context);
                }
            } catch (Exception e) {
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
        // The dialog shown here is closed at the start of handleResult, before any action is
        // examined.
        DialogUtils.showWaitDialog(this.context);
        super.onPreExecute();
    }
}
