/*
 * Posts one plan or notification request chosen by an action id, then sends the JSON reply to a
 * PlanListener on the main thread. The constructor reads the signed-in user id from the session
 * once. doInBackground builds the POST pairs from that id and the extra string params, in a fixed
 * order for each action. onPostExecute then picks between the plan list, notification list, status
 * message and empty callbacks. Every path past the finishing-activity check calls the listener, so
 * it must not be null.
 */
package telralin.com.qboychat.network;

import android.app.Activity;
import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.PlanListener;
import telralin.com.qboychat.model.NotificationItem;
import telralin.com.qboychat.model.PaymentPlan;
import telralin.com.qboychat.model.PlanGroup;

/**
 * Payment plans, the user's notifications and the Star user's own subscription plans (list, add, save, delete).
 * Lists go to PlanListener.onPlansLoaded / onNotificationsLoaded, an empty list or a refused request to onEmpty,
 * a done change to onStatus(message).
 */
public class ApiRequestTask extends AsyncTask<Object, Void, JSONObject> {

    private Activity activity;
    private String action;
    private PlanListener listener;
    /**
     * Values read by position in doInBackground: one each for the star-plan fetch (whose plans)
     * and the delete (plan id), two for add (title, price), and three for save (plan id, title,
     * price); the action needs at least that many.
     */
    private String[] params;
    /**
     * Read once here rather than in doInBackground, so the request uses the id that was current
     * when the task was built.
     */
    private String userId;

    public ApiRequestTask(Activity activity, String action, PlanListener listener, String... params) {
        this.activity = activity;
        this.action = action;
        this.listener = listener;
        this.params = params;
        this.userId = SessionManager.getInstance(activity).getUserId();
    }

    @Override
    protected void onPreExecute() {
        // The notification fetch runs without the wait dialog, while onPostExecute still calls
        // dismissWaitDialog for it.
        if (!action.equals(AppConstants.idFetchUserNotificationAction)) {
            DialogUtils.showWaitDialog(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected JSONObject doInBackground(Object... objects) {
        String url = "";
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (action.equals(AppConstants.idFetchPaymentPlansAction)) {
            pairs.add(new BasicNameValuePair("user_id", userId));
            url = ApiUrls.getPaymentPlansUrl;
        } else if (action.equals(AppConstants.idFetchUserNotificationAction)) {
            pairs.add(new BasicNameValuePair("user_id", userId));
            url = ApiUrls.getUserNotificationsUrl;
        } else if (action.equals(AppConstants.idFetchStarPlanAction)) {
            // Unlike the other actions, the star-plan fetch posts the id given in params[0], so it
            // can list plans of a user other than the signed-in one.
            pairs.add(new BasicNameValuePair("user_id", params[0]));
            url = ApiUrls.getStarPlansUrl;
        } else if (action.equals(AppConstants.idAddStarPlanAction)) {
            pairs.add(new BasicNameValuePair("user_id", userId));
            pairs.add(new BasicNameValuePair("title", params[0]));
            pairs.add(new BasicNameValuePair("price", params[1]));
            url = ApiUrls.addStarPlanUrl;
        } else if (action.equals(AppConstants.idSaveMySubscriptionsAction)) {
            pairs.add(new BasicNameValuePair("user_id", userId));
            pairs.add(new BasicNameValuePair("plan_id", params[0]));
            pairs.add(new BasicNameValuePair("title", params[1]));
            pairs.add(new BasicNameValuePair("price", params[2]));
            url = ApiUrls.saveMySubscriptionsUrl;
        } else if (action.equals(AppConstants.idDeleteStarPlanAction)) {
            pairs.add(new BasicNameValuePair("user_id", userId));
            pairs.add(new BasicNameValuePair("plan_id", params[0]));
            url = ApiUrls.deleteStarPlanUrl;
        }
        // Runs on the background thread; a null result is turned into the internet error toast and
        // onEmpty below.
        return new ApiClient().makeRequest(url, "POST", pairs);
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        DialogUtils.dismissWaitDialog();
        // The dialog is dismissed first; a missing or finishing activity then drops the reply
        // without any toast or listener call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (response == null) {
            DialogUtils.showToast(DialogUtils.UiMessages.internetErrorMessage, activity);
            listener.onEmpty();
            return;
        }
        try {
            // Any status other than "1", including a missing one (optString gives ""), counts as
            // refused. The no-record message stays silent so an empty list shows no toast, other
            // messages are toasted, and the listener gets onEmpty either way.
            if (!response.optString("status").equals("1")) {
                if (!response.optString("message").equals(DialogUtils.UiMessages.noRecordFoundMessage)) {
                    DialogUtils.showToast(response.optString("message"), activity);
                }
                listener.onEmpty();
                return;
            }
            if (action.equals(AppConstants.idFetchUserNotificationAction)) {
                listener.onNotificationsLoaded(notifications(response.getJSONArray("data")));
            } else if (action.equals(AppConstants.idFetchPaymentPlansAction) || action.equals(AppConstants.idFetchStarPlanAction)) {
                ArrayList<PlanGroup> groups = new ArrayList<PlanGroup>();
                // The plan data may be an array of groups or a single group object; a single
                // object is wrapped, so {"title":"Gold","plans":[...]} becomes a one-element list,
                // while data of any other type fails the cast and lands in the catch.
                Object data = response.get("data");
                if (data instanceof JSONArray) {
                    for (int i = 0; i < ((JSONArray) data).length(); i++) {
                        groups.add(group(((JSONArray) data).getJSONObject(i)));
                    }
                } else {
                    groups.add(group((JSONObject) data));
                }
                listener.onPlansLoaded(groups);
            } else {
                // Add, save and delete replies carry no list, so the server message is both
                // toasted and passed to onStatus.
                DialogUtils.showToast(response.optString("message"), activity);
                listener.onStatus(response.optString("message"));
            }
        } catch (Exception e) {
            // A JSON error such as a missing data key is reported as onEmpty, the same as a
            // refused request.
            e.printStackTrace();
            listener.onEmpty();
        }
    }

    /**
     * Builds one NotificationItem per element, in array order; absent keys become "" through
     * optString, while an element that is not an object throws and the caller turns that into
     * onEmpty.
     */
    private static ArrayList<NotificationItem> notifications(JSONArray array) throws Exception {
        ArrayList<NotificationItem> items = new ArrayList<NotificationItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            NotificationItem item = new NotificationItem();
            item.setNotificationType(json.optString("notification_type"));
            item.setRequestType(json.optString("request_type"));
            item.setStoryId(json.optString("story_id"));
            item.setRespectiveUserId(json.optString("notification_respective_user_id"));
            item.setRespectiveUserName(json.optString("notification_respective_user_name"));
            item.setRespectiveUserType(json.optString("notification_respective_user_type"));
            item.setImage(json.optString("image"));
            item.setTitle(json.optString("title"));
            item.setMessage(json.optString("message"));
            item.setDate(json.optString("date"));
            items.add(item);
        }
        return items;
    }

    /**
     * A missing features or plans array gives an empty list rather than null, because the null
     * check is part of each loop condition.
     */
    private static PlanGroup group(JSONObject json) throws Exception {
        PlanGroup group = new PlanGroup();
        group.setTitle(json.optString("title"));
        ArrayList<String> features = new ArrayList<String>();
        JSONArray featureArray = json.optJSONArray("features");
        for (int i = 0; featureArray != null && i < featureArray.length(); i++) {
            features.add(featureArray.getString(i));
        }
        group.setFeatures(features);
        ArrayList<PaymentPlan> plans = new ArrayList<PaymentPlan>();
        JSONArray planArray = json.optJSONArray("plans");
        for (int i = 0; planArray != null && i < planArray.length(); i++) {
            JSONObject p = planArray.getJSONObject(i);
            PaymentPlan plan = new PaymentPlan();
            plan.setId(p.optString("id"));
            plan.setTitle(p.optString("title"));
            plan.setPrice(p.optString("price"));
            plan.setActualPrice(p.optString("actual_price"));
            plan.setDuration(p.optString("duration"));
            // Unit and type each fall back to the other key, so a plan with only
            // "duration_type":"month" gets "month" for both; with neither key, both are "".
            plan.setDurationUnit(p.optString("duration_unit", p.optString("duration_type")));
            plan.setDurationType(p.optString("duration_type", p.optString("duration_unit")));
            // The label reuses the plan title.
            plan.setLabel(p.optString("title"));
            plans.add(plan);
        }
        group.setPlans(plans);
        return group;
    }
}
