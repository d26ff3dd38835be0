/*
 * Lists the signed-in user's notifications and opens the matching screen when one is tapped.
 * onCreate inflates the layout, binds the views and adapter in showLoadingDialog, and then wires
 * the buttons. It then either shows the offline layout or starts an ApiRequestTask. The fetch
 * answers through onNotificationsLoaded, which refills the list the adapter shares and shows the
 * delete button only when items exist, or through onEmpty, which shows the "not found" layout. The
 * delete button sends a UserActionTask for the user. The view fields and inherited hostActivity
 * are assigned in showLoadingDialog, so every other method depends on it having run first.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quickblox.chat.model.QBChatMessage;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.NotificationAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.ActionCallback2;
import telralin.com.qboychat.listeners.PlanListener;
import telralin.com.qboychat.model.NotificationItem;
import telralin.com.qboychat.model.PlanGroup;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.network.ApiRequestTask;
import telralin.com.qboychat.network.UserActionTask;

public class NotificationActivity extends BaseActivity implements View.OnClickListener, ActionCallback2, PlanListener {

    private RelativeLayout loadingLayout;
    private TextAwesome backButton;
    private TextAwesome deleteButton;
    private PullToRefreshListView notificationListView;
    private TextView titleView;

    /**
     * The adapter is built over this same list instance, so it must be changed in place with clear
     * and addAll rather than replaced, or the adapter will keep showing the old data.
     */
    private ArrayList<NotificationItem> notifications;
    private NotificationAdapter notificationAdapter;
    private static String TAG3 = "NotificationActivity";
    private RelativeLayout noUserFoundLayout, internetErrorLayout;
    private TextView noUserFoundText;
    String defaultValue = "";

    /**
     * Wraps the caller's extras under the single key "bundle", which registerChatListeners looks
     * up.
     */
    public static void start(Activity activity, Bundle extras) {

        Intent intent = new Intent(activity, NotificationActivity.class);
        intent.putExtra("bundle", extras);
        activity.startActivity(intent);
    }

    private void loadNotifications() {
        // Requests idFetchUserNotificationAction with this activity as the callback; the outcome
        // arrives in onNotificationsLoaded or onEmpty.
        ApiRequestTask requestTask = new ApiRequestTask(hostActivity, DialogUtils.AppConstants.idFetchUserNotificationAction, this);
        requestTask.execute();
    }

    @Override
    public void onNotificationsLoaded(ArrayList<NotificationItem> parsedData) {
        notificationListView.onRefreshComplete();
        // The list is cleared before the response is added, so a repeated load replaces the old
        // items instead of appending. For example, three items make the delete button visible and
        // zero hide it.
        notifications.clear();
        loadingLayout.setVisibility(View.GONE);
        notificationListView.setVisibility(View.VISIBLE);
        notifications.addAll(parsedData);
        if(notifications.size()>0)
        {
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.GONE);
        }
        // The adapter is notified only after the list has been refilled, so it redraws with the
        // complete new contents.
        notificationAdapter.notifyDataSetChanged();
    }


    /**
     * Only wires the click listeners. It must run after showLoadingDialog, because before that
     * both buttons are still null.
     */
    public void findBestLocation() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onEmpty() {
        // Used when the fetch returns nothing: only the "not found" layout stays visible.
        loadingLayout.setVisibility(View.GONE);
        internetErrorLayout.setVisibility(View.GONE);
        noUserFoundLayout.setVisibility(View.VISIBLE);
        notificationListView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_back:
                finish();
                break;
            case R.id.taw_setting_delete:
                prefs.getUserId();
                // Requests deleteNotificationProfileVisitorsAction for the signed-in user with the
                // "notification" scope. The empty string and true are passed to UserActionTask as
                // they stand.
                UserActionTask userActionTask = new UserActionTask(this, this, DialogUtils.AppConstants.deleteNotificationProfileVisitorsAction, prefs.getUserId(), "", "notification", true);
                userActionTask.execute();
                break;
        }
    }

    public void createObject(View v) {

    }

    @Override
    public void onPlansLoaded(ArrayList<PlanGroup> parsedData) {

    }

    @Override
    void onCallRequested(com.quickblox.videochat.webrtc.t session) {

    }

    @Override
    void onCallRejected(com.quickblox.videochat.webrtc.t session, Integer reason) {

    }

    @Override
    void onCallStopped(com.quickblox.videochat.webrtc.t session, Integer reason, Map<String, String> userInfo) {

    }

    @Override
    void onCallCanceled(com.quickblox.videochat.webrtc.t session, Integer reason) {

    }

    @Override
    void onCallEnded(com.quickblox.videochat.webrtc.t session) {

    }

    @Override
    void onCallNoAnswer(com.quickblox.videochat.webrtc.t session, Integer reason) {

    }

    @Override
    void onCallFailed(com.quickblox.videochat.webrtc.t session, Integer reason, Map<String, String> userInfo) {

    }

    public void onClickButtons(View v) {

    }

    /**
     * Despite its name, this binds every view, creates the shared list and adapter, installs tap
     * routing and sets the titles. It must run after setContentView and before any other setup.
     */
    public void showLoadingDialog() {
        hostActivity = this;
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        deleteButton = (TextAwesome) findViewById(R.id.taw_setting_delete);
        titleView = (TextView) findViewById(R.id.tv_title);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        internetErrorLayout = (RelativeLayout) findViewById(R.id.rl_internet_error);
        noUserFoundLayout = (RelativeLayout) findViewById(R.id.rl_no_user_found);
        noUserFoundText = (TextView) findViewById(R.id.tv_no_user_found);
        // Created before the adapter so that both refer to the same list.
        notifications = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(hostActivity, notifications);

        notificationListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        notificationListView.setAdapter(notificationAdapter);
        notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // positions are shifted by one because of the pull-to-refresh header
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is routed by the item's notification type string; a type that matches no
                // branch does nothing. "compare_otp" and "service_request" both open the guest
                // list.
                if (notifications.get(position - 1).getNotificationType().equals("compare_otp")) {
                    Intent intent = new Intent(hostActivity, OtheruserListActivity.class);
                    intent.putExtra("list_type", DialogUtils.AppConstants.idStarSubscriptionListAction);
                    intent.putExtra("title", "Guest list");
                    startActivity(intent);
                } else if (notifications.get(position - 1).getNotificationType().equals("Tag on story")
                        || notifications.get(position - 1).getNotificationType().equals("Like on story")
                        || notifications.get(position - 1).getNotificationType().equals("comment on story")) {
                    // The three story-related types open the story viewer as the signed-in user,
                    // passing the story id and the other user's id, name and type from the tapped
                    // item.
                    Intent intent = new Intent(hostActivity, UserViewMyStoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("other_user_id", SessionManager.getInstance(NotificationActivity.this).getUserId());
                    bundle.putString("request_type", notifications.get(position - 1).getRequestType());
                    bundle.putString("request_story_id", notifications.get(position - 1).getStoryId());
                    bundle.putString("notification_respective_user_id", notifications.get(position - 1).getRespectiveUserId());
                    bundle.putString("notification_respective_user_name", notifications.get(position - 1).getRespectiveUserName());
                    bundle.putString("notification_respective_user_type", notifications.get(position - 1).getRespectiveUserType());
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else if (notifications.get(position - 1).getNotificationType().equals("relationship_request")) {
                    Intent intent = new Intent(hostActivity, OtheruserListActivity.class);
                    intent.putExtra("list_type", "Relationship Request");
                    intent.putExtra("title", getResources().getString(R.string.relationship_request));
                    // Started for a result with permissionRequestCode, unlike the plain starts
                    // used for guest and access lists.
                    startActivityForResult(intent, DialogUtils.AppConstants.permissionRequestCode);
                }else if (notifications.get(position - 1).getNotificationType().equals("friend_request_accept")) {

                    // An accepted friend request opens MainActivity with the other user's type,
                    // name and id, and blank description and request-type extras.
                    Intent intent = new Intent(NotificationActivity.this, MainActivity.class);
                    intent.putExtra("freind_user_type", notifications.get(position - 1).getRespectiveUserType());
                    intent.putExtra("notification_type", notifications.get(position - 1).getNotificationType());
                    intent.putExtra("freind_user_name", notifications.get(position - 1).getRespectiveUserName());
                    intent.putExtra("freind_user_id", notifications.get(position - 1).getRespectiveUserId());
                    intent.putExtra("friend_desc", "");
                    intent.putExtra("freind_request_type", "");
                    startActivity(intent);
                } else if (notifications.get(position - 1).getNotificationType().equals("profile_permission")) {
                    Intent intent = new Intent(hostActivity, OtheruserListActivity.class);
                    intent.putExtra("list_type", DialogUtils.AppConstants.idGetProfileRequestPermissionListAction);
                    intent.putExtra("title", "Profile Access List");
                    startActivity(intent);
                } else if (notifications.get(position - 1).getNotificationType().equals("friend_request")) {
                    Intent intent = new Intent(hostActivity, OtheruserListActivity.class);
                    intent.putExtra("list_type", DialogUtils.AppConstants.idUserNotificationListAction);
                    intent.putExtra("title", getResources().getString(R.string.pending_request));
                    // Pending friend requests open the list for a result under requestCodeScreen.
                    startActivityForResult(intent, DialogUtils.AppConstants.requestCodeScreen);
                }else if (notifications.get(position - 1).getNotificationType().equals("relationship_request")) {
                    Intent intent = new Intent(hostActivity, OtheruserListActivity.class);
                    intent.putExtra("list_type", "Relationship Request");
                    intent.putExtra("title", getResources().getString(R.string.relationship_request));
                    startActivityForResult(intent, DialogUtils.AppConstants.permissionRequestCode);
                } else if (notifications.get(position - 1).getNotificationType().equals("service_request")) {
                    Intent intent = new Intent(hostActivity, OtheruserListActivity.class);
                    intent.putExtra("list_type", DialogUtils.AppConstants.idStarSubscriptionListAction);
                    intent.putExtra("title", "Guest list");
                    startActivity(intent);
                } else if (notifications.get(position - 1).getNotificationType().equals("album_request")) {
                    Intent intent = new Intent(hostActivity, OtheruserListActivity.class);
                    intent.putExtra("list_type", DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction);
                    intent.putExtra("title", "Private Photo Access List");
                    startActivity(intent);
                }
            }
        });
        // Sets the text of the empty-state layout that onEmpty reveals.
        noUserFoundText.setText("Notification not found");
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.notification));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_notification);
            // Order matters: views are bound first, then listeners, then the network check uses
            // loadingLayout and the other bound views.
            showLoadingDialog();
            registerChatListeners();
            findBestLocation();


            // When offline, only the error layout stays visible and no request is made.
            if (!appHelper.isNetworkConnected(hostActivity)) {
                loadingLayout.setVisibility(View.GONE);
                internetErrorLayout.setVisibility(View.VISIBLE);
                notificationListView.setVisibility(View.GONE);
                noUserFoundLayout.setVisibility(View.GONE);
            } else {
                loadNotifications();
            }
        }catch (Exception e){
            ApplicationSingleton.getInstance().trackException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onActionComplete(String resultCode) {
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatings) {

    }

    @Override
    public void onStatus(String response) {

    }

    @Override
    public void onError(String error) {

    }


    @Override
    protected void onPrivateMessage(QBChatMessage qbChatMessage) {

    }

    @Override
    protected void onGroupMessage(QBChatMessage qbChatMessage) {

    }

    public void registerChatListeners() {
        getIntent().getBundleExtra("bundle");
    }
}
