/*
 * Lists users in a paged grid for the list type, title and optional user type passed in a "bundle"
 * extra, and opens a profile dialog when one is tapped. onCreate reads the extras, binds the views
 * and, when online, calls loadUsers; onUsersLoaded and onError update the screen with the task's
 * outcome. Two pull-to-refresh grids, one per orientation, share one adapter over userList. A pull
 * adds pageSize to page and appends the next page. selectedPosition links a tapped item to later
 * profile results in onActivityResult and to the adapter observer that copies the user into
 * recentUsers.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.HomeListAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.fragments.UserProfileDialog;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.UserListTask;

public class FilterUserListActivity extends BaseActivity implements View.OnClickListener, FriendsCallback, BadgeCountListener {

    private TextAwesome backButton;

    private PullToRefreshGridView portraitGrid;
    private PullToRefreshGridView landscapeGrid;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout noUserLayout;
    private HomeListAdapter adapter;
    /**
     * Index in userList of the last tapped user. onActivityResult and the adapter observer both
     * act on this entry, and it stays 0 until a tap.
     */
    private int selectedPosition = 0;
    /**
     * Plan filter from the "user_type" extra; when it equals planStar, it takes precedence over
     * listType in loadUsers.
     */
    private String userType = "";


    private String listType = "";
    private String title = "";
    private TextView titleView;
    /**
     * Profile dialog of the last tap. It is null until the first tap, so footprint results and
     * orientation changes check it first.
     */
    private UserProfileDialog dialog;


    /**
     * Starts for a result with requestCodeScreen; the Fragment variant below routes that result to
     * the fragment instead of the activity.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, FilterUserListActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, DialogUtils.AppConstants.requestCodeScreen);
    }
    public static void start(Fragment fragment, Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, FilterUserListActivity.class);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, DialogUtils.AppConstants.requestCodeScreen);
    }
    ArrayList<UserInfo> userList;
    RelativeLayout mainLayout;
    /**
     * Offset passed to UserListTask. 0 is the first page and each pull adds pageSize, so with a
     * page size of 20 it goes 0, 20, 40.
     */
    int page = 0;
    /**
     * A planStar userType asks for the all-users home list filtered by that type. An all-users
     * listType asks for the same list unfiltered. Anything else asks for the other-user list named
     * by listType. The activity is passed for both listener arguments.
     */
    private void loadUsers() {
        if (userType.equals(DialogUtils.AppConstants.planStar)) {
            new UserListTask(hostActivity, DialogUtils.AppConstants.idHomeAction, DialogUtils.AppConstants.idAllUsersListAction, "", page, userType, this, this).execute();
        } else if (listType.equals(DialogUtils.AppConstants.idAllUsersListAction)) {
            new UserListTask(hostActivity, DialogUtils.AppConstants.idHomeAction, DialogUtils.AppConstants.idAllUsersListAction, "", page, "", this, this).execute();
        } else {
            new UserListTask(hostActivity, DialogUtils.AppConstants.idOtherUserListAction, listType, "", page, "", this, this).execute();
        }
    }


    /**
     * Reads list_type, title and user_type from the start bundle. A missing user_type gives "",
     * and an exception on that read is reported to the tracker instead of stopping onCreate. The
     * bundle must be present, as start puts it there.
     */
    public void registerChatListeners() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        listType = bundle.getString("list_type");
        title = bundle.getString("title");
        try {
            userType = bundle.getString("user_type", "");
        } catch (Exception e) {
            ApplicationSingleton.getInstance().trackException(e);
        }
    }

    @Override
    public void setCount(int count) {

    }

    @Override
    protected void onPrivateMessage(QBChatMessage message) {
        // Adds the sender id of each private message to a JSON list kept in prefs.
        DialogUtils.addToPrefsJsonList(prefs, message.getSenderId().toString());
    }

    /**
     * Copies the friend, favourite, block and relationship fields of tempUserInfo onto the
     * recentUsers entry with the same user id, stopping at the first match; with no match nothing
     * changes.
     */
    public void updateUser(UserInfo tempUserInfo) {
        for (UserInfo user : recentUsers) {
            if (tempUserInfo.getUserId().equals(user.getUserId())) {
                user.setFavourite(tempUserInfo.getFavourite());
                user.setBlocked(tempUserInfo.getBlocked());
                user.setFriendRequestSend(tempUserInfo.getFriendRequestSend());
                user.setFriend(tempUserInfo.getFriend());
                user.setFriendStatus(tempUserInfo.getFriendStatus());
                user.setRelationshipRequestSend(tempUserInfo.getRelationshipRequestSend());
                user.setRelationship(tempUserInfo.getRelationship());
                user.setRelationshipStatus(tempUserInfo.getRelationshipStatus());
                break;
            }
        }
    }

    /**
     * Binds the views, colours the background by the user's plan (planStar, planKing, anything
     * else) and wires both grids. hostActivity is set first because the adapter, the dialogs and
     * loadUsers all use it, so this must run before the first load.
     */
    public void showLoadingDialog() {
        hostActivity = this;
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(RelativeLayout.VISIBLE);
        titleView.setText(title);
        mainLayout = (RelativeLayout) findViewById(R.id.ll_filter_main);
        if (SessionManager.getInstance(this).getUserPlan().equals(DialogUtils.AppConstants.planStar)) {
            mainLayout.setBackgroundColor(Color.parseColor("#e957c5"));
        } else if (SessionManager.getInstance(this).getUserPlan().equals(DialogUtils.AppConstants.planKing)) {
            mainLayout.setBackgroundColor(Color.parseColor("#1d6ba3"));
        } else {
            mainLayout.setBackgroundColor(Color.parseColor("#d33c3c"));
        }
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_internet_error);
        noUserLayout = (RelativeLayout) findViewById(R.id.rl_no_user_found);
        portraitGrid = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_grid);
        landscapeGrid = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_grid_landscape);
        userList = new ArrayList<>();
        // One adapter over userList serves both grids, so a change of orientation shows the same
        // loaded users.
        adapter = new HomeListAdapter(hostActivity, userList);
        portraitGrid.setAdapter(adapter);
        landscapeGrid.setAdapter(adapter);
        landscapeGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Offline, the pull simply ends so the spinner stops, and page is not advanced.
                if (appHelper.isNetworkAvailable(hostActivity)) {
                    page = page + DialogUtils.AppConstants.pageSize;
                    loadUsers();
                } else {
                    landscapeGrid.onRefreshComplete();
                }
            }
        });
        portraitGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                if (appHelper.isNetworkAvailable(hostActivity)) {
                    page = page + DialogUtils.AppConstants.pageSize;
                    loadUsers();
                } else {
                    portraitGrid.onRefreshComplete();
                }
            }
        });

        portraitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                selectedPosition = position;
                // selectedPosition is stored before the dialog opens so a later result or adapter
                // change applies to this user.
                UserInfo selectedUser = userList.get(position);
                dialog = new UserProfileDialog(hostActivity, selectedUser);
                dialog.showProfileDialog();
            }
        });
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The bounds check covers the start, when selectedPosition is 0 but userList may
                // be empty. Each notifyDataSetChanged then copies the selected user's state into
                // recentUsers.
                if (selectedPosition < userList.size()) {
                    UserInfo selectedUser = userList.get(selectedPosition);
                    updateUser(selectedUser);
                }
                super.onChanged();
            }
        });
        landscapeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                selectedPosition = position;
                UserInfo selectedUser = userList.get(position);
                dialog = new UserProfileDialog(hostActivity, selectedUser);
                dialog.showProfileDialog();
            }
        });

    }

    @Override
    protected void onGroupMessage(QBChatMessage message) {
        DialogUtils.addToPrefsJsonListIfEnabled(prefs, message.getSenderId().toString());

    }

    @Override
    public void onUsersLoaded(ArrayList<UserInfo> userList1) {
        portraitGrid.onRefreshComplete();
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        if (userList1 != null) {
            Log.e(FilterUserListActivity.class.toString(), "user_list" + userList1.size());
            userList.addAll(userList1);
        }
        adapter.notifyDataSetChanged();
        if (getOrientationType() == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeGrid.onRefreshComplete();
            landscapeGrid.setVisibility(View.VISIBLE);
            portraitGrid.setVisibility(View.GONE);
        } else {
            landscapeGrid.setVisibility(View.GONE);
            portraitGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty overrides of BaseActivity's call hooks; this screen takes no action on call events.
     */
    @Override
    void onCallCanceled(QBRTCSession qbRTCSession, Integer integer) {

    }

    public void onCallAccepted(QBRTCSession qbRTCSession, Integer integer, Map<String, String> map) {

    }

    public void createObject(View v) {


    }

    @Override
    void onCallRequested(QBRTCSession qbRTCSession) {

    }

    @Override
    void onCallRejected(QBRTCSession qbRTCSession, Integer integer) {

    }

    @Override
    void onCallStopped(QBRTCSession qbRTCSession, Integer integer, Map<String, String> map) {

    }

    /**
     * The internet error message shows the error layout. A no-record message on the first page
     * (page 0) shows the empty state. Any other message, including no-record on a later page, is
     * shown in a dialog, and the grid for the current orientation stays visible with the users
     * already loaded.
     */
    @Override
    public void onError(String errorCode) {
        portraitGrid.onRefreshComplete();
        landscapeGrid.onRefreshComplete();
        if (errorCode.equals(DialogUtils.UiMessages.internetErrorMessage)) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            portraitGrid.setVisibility(View.GONE);
        } else if (errorCode.trim().equals(DialogUtils.UiMessages.noRecordFoundMessage) && page == 0) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            noUserLayout.setVisibility(View.VISIBLE);
            portraitGrid.setVisibility(View.GONE);
        } else {
            DialogUtils.showMessageDialog(errorCode, hostActivity);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            if (getOrientationType() == Configuration.ORIENTATION_LANDSCAPE) {
                loadingLayout.setVisibility(View.GONE);
                landscapeGrid.setVisibility(View.VISIBLE);
                portraitGrid.isRefreshing();
                portraitGrid.setVisibility(View.GONE);
            } else {
                landscapeGrid.setVisibility(View.GONE);
                portraitGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    void onCallEnded(QBRTCSession qbRTCSession) {

    }

    @Override
    void onCallNoAnswer(QBRTCSession qbRTCSession, Integer integer) {

    }

    @Override
    void onCallFailed(QBRTCSession qbRTCSession, Integer integer, Map<String, String> map) {


    }


    /**
     * Only refreshes the shared adapter, which also runs the observer's sync of the selected user.
     */
    public void findBestLocation() {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {}


    public void setListeners() {
        backButton.setOnClickListener(this);
    }
    /**
     * Derives orientation from the display's width and height rather than the configuration. Equal
     * sides give ORIENTATION_SQUARE, a narrower width gives portrait, and anything else gives
     * landscape.
     */
    public int getOrientationType() {
        Display getOrient = getWindowManager().getDefaultDisplay();
        int orientation = Configuration.ORIENTATION_UNDEFINED;
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Applies the profile screen's relationship extras to the user at selectedPosition and
        // redraws. The extra keys must match the sender's spelling exactly. A null intent or a
        // position outside userList throws inside the try and is only reported, leaving the list
        // unchanged.
        if (requestCode == DialogUtils.AppConstants.requestCodeUserProfile) {
            try {
                String favourite = intent.getStringExtra("favourite");
                String blocked = intent.getStringExtra("blocked");
                String relationship = intent.getStringExtra("relationship");
                String relationship_status = intent.getStringExtra("relationship_status");
                String relationship_request_send = intent.getStringExtra("relationship_request_send");
                String freind = intent.getStringExtra("freind");
                String freind_status = intent.getStringExtra("freind_status");
                String freind_request_send = intent.getStringExtra("freind_request_send");
                UserInfo user = userList.get(selectedPosition);
                user.setFavourite(favourite);
                user.setBlocked(blocked);
                user.setRelationship(relationship);
                user.setRelationshipStatus(relationship_status);
                user.setRelationshipRequestSend(relationship_request_send);
                user.setFriend(freind);
                user.setFriendStatus(freind_status);
                user.setFriendRequestSend(freind_request_send);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);
            }

        } else if (requestCode == DialogUtils.AppConstants.requestCodeFootprint) {
            // A footprint of 0, the default when the extra is missing, means no change; any other
            // value updates the open dialog's mood icon.
            int footPrint = 0;
            try {
                footPrint = intent.getIntExtra("footprint", 0);
            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);
            }
            if (footPrint != 0 && dialog != null) {
                dialog.setMoodIcon(footPrint);

            }

        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.taw_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Forwards the new orientation to a showing profile dialog as 1 for portrait and 2 for
     * landscape. Other orientations, and a missing or hidden dialog, are ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration ret) {
        super.onConfigurationChanged(ret);
        if (ret.orientation == Configuration.ORIENTATION_PORTRAIT) {
            try {
                if (dialog != null) {
                    Log.e("PotrateModeP_Dialog", "" + dialog.isDialogShowing());
                    if (dialog.isDialogShowing()) {
                        dialog.onOrientationChanged(1);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (ret.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                try {
                    if (dialog != null) {
                        Log.e("LandscapeModeP_Dialog", "" + dialog.isDialogShowing());
                        if (dialog.isDialogShowing()) {
                            dialog.onOrientationChanged(2);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras are read before showLoadingDialog uses the title, and the
        // views exist before setListeners and the first load. Offline, only the error layout shows
        // and no request is made. Online, the loading layout shows and the first page (page 0) is
        // requested.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_user_list);
        registerChatListeners();
        showLoadingDialog();
        setListeners();
        if (!appHelper.isInternetAvailable(hostActivity)) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            portraitGrid.setVisibility(View.GONE);
            noUserLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            portraitGrid.setVisibility(View.GONE);
            noUserLayout.setVisibility(View.GONE);
            loadUsers();
        }
    }


}
