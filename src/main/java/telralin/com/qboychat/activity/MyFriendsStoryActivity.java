/*
 * Shows the story list for the user whose id arrives in the "other_user_id" extra. Setup binds the
 * views, picks a background colour from the plan type and wires pull-to-refresh, which restarts
 * from offset 0 or shows an offline layout. Each load is a RequestTask that reports back through
 * onStoriesLoaded. onStoriesLoaded replaces the adapter, ends the refresh indicator and then sends
 * a story-read action for the signed-in user. The add button appears only when the viewed user is
 * the signed-in user, and it opens the add-story screen with the last seen profile image URL.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.StoryAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.StoryCallback;
import telralin.com.qboychat.model.Story2;
import telralin.com.qboychat.network.RequestTask;
import telralin.com.qboychat.network.UserRequestTask;

public class MyFriendsStoryActivity extends Activity implements View.OnClickListener, StoryCallback {
    ArrayList<Story2> stories = new ArrayList<Story2>();
    ImageView backgroundImage;
    String currentUserId = "";
    TextAwesome backButton;
    StoryAdapter storyAdapter;
    /**
     * Sent to RequestTask as the paging offset; the refresh listener resets it to 0 so a pull
     * always reloads from the first page.
     */
    int pageOffset = 0;
    /**
     * Holds this activity so the anonymous refresh listener can pass it to isNetworkConnected.
     */
    MyFriendsStoryActivity hostActivity;
    private SessionManager userPrefs;
    PullToRefreshListView storyListView;
    TextView titleView;
    RelativeLayout containerLayout;
    /**
     * Taken from the last story of the latest load and forwarded to AddNewStoryActivity; it stays
     * null until a load returns at least one story.
     */
    String profileImageUrl;
    private RelativeLayout loadingLayout;
    TextAwesome addStoryButton;
    private RelativeLayout internetErrorLayout;
    NetworkChecker connectivityHelper;
    String otherUserId = "";
    private String myUserId;

    private String logTag = getClass().toString();

    public void setClickListeners() {
        backButton.setOnClickListener(this);
        addStoryButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setClickListeners, because the buttons are null until it
        // assigns them. initData runs last because the request needs otherUserId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_friend_story_layout);
        initViews();
        setClickListeners();
        initData();
    }


    @Override
    public void onStoriesLoaded(ArrayList<Story2> storyArr) {
        loadingLayout.setVisibility(View.GONE);
        storyListView.setVisibility(View.VISIBLE);
        for (Story2 story2 : storyArr) {
            profileImageUrl = story2.getProfileImageUrl();
        }
        storyAdapter = new StoryAdapter(this, storyArr);
        storyListView.setAdapter(storyAdapter);
        // Stops the pull indicator; this is needed for loads started by a pull, and does nothing
        // visible for other loads.
        storyListView.onRefreshComplete();
        fetchProfile();
    }

    private void fetchProfile() {
        // Reports the stories as read by sending setStoryReadAction to setReadPostUrl with the
        // signed-in user's id.
        UserRequestTask userRequestTask = new UserRequestTask(this, DialogUtils.AppConstants.setStoryReadAction, DialogUtils.ApiUrls.setReadPostUrl, SessionManager.getInstance(this).getUserId());
        userRequestTask.execute();
    }

    public void initData() {
        Log.d("me_id", "" + currentUserId);
        loadStoryPage();
    }

    public void createObject(View v) {
    }

    public void initViews() {
        storyListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        addStoryButton = (TextAwesome) findViewById(R.id.taw_add_story);
        titleView = (TextView) findViewById(R.id.tv_title);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        myUserId = SessionManager.getInstance(this).getUserId();
        // The launching intent must carry extras with "other_user_id"; without them getExtras()
        // returns null and setup fails here. A null id would also fail at the equals check below.
        otherUserId = getIntent().getExtras().getString("other_user_id");
        userPrefs = SessionManager.getInstance(this);
        currentUserId = userPrefs.getUserId();
        titleView.setText("Stories");
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // Plan type selects one of three background colours: star, king, or any other value.
        if(SessionManager.getInstance(this).getPlanType().equals(DialogUtils.AppConstants.planStar))
        {
            containerLayout.setBackgroundColor(Color.parseColor("#e957c5"));
        }
        else if(SessionManager.getInstance(this).getPlanType().equals(DialogUtils.AppConstants.planKing))
        {
            containerLayout.setBackgroundColor(Color.parseColor("#1d6ba3"));

        }else{
            containerLayout.setBackgroundColor(Color.parseColor("#d33c3c"));

        }
        // Image load failures are only printed, so the rest of the view setup still runs.
        try
        {
            Picasso.with(this)
                    .load(userPrefs.getProfileImageUrl())
                    .placeholder(R.drawable.logo)
                    .into(backgroundImage);
        }catch (Exception e){e.printStackTrace();}
        // Viewing your own stories is detected by comparing the extra with the session user id.
        if (otherUserId.equals(myUserId)) {
            addStoryButton.setVisibility(View.VISIBLE);
        } else {
            addStoryButton.setVisibility(View.GONE);
        }
        loadingLayout=(RelativeLayout) findViewById(R.id.rl_loading);
        internetErrorLayout = (RelativeLayout) findViewById(R.id.rl_internet_error);
        hostActivity=this;
        connectivityHelper=new NetworkChecker();
        storyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageOffset = 0;
                // When offline, the list is hidden and the error layout shown, and
                // onRefreshComplete is still called so the pull spinner does not stay on screen.
                if (!connectivityHelper.isNetworkConnected(hostActivity)) {
                    loadingLayout.setVisibility(View.GONE);
                    internetErrorLayout.setVisibility(View.VISIBLE);
                    storyListView.setVisibility(View.GONE);
                    storyListView.onRefreshComplete();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    loadStoryPage();
                }
            }
        });

    }

    /**
     * Asks for friendStoryDataKey data for otherUserId at pageOffset, with this activity as the
     * StoryCallback that receives the result.
     */
    public void loadStoryPage() {
        RequestTask requestTask = new RequestTask(this, DialogUtils.AppConstants.friendStoryDataKey, this, otherUserId, pageOffset);
        requestTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_back:
                super.onBackPressed();
                break;
            case R.id.taw_add_story:
                Intent intent = new Intent(MyFriendsStoryActivity.this, AddNewStoryActivity.class);
                // May send null if no story has loaded yet.
                intent.putExtra("profile_image", profileImageUrl);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {

        // Reloads whenever the screen returns, for example after adding a story. On first start
        // this follows the load from onCreate, so two requests are sent.
        loadStoryPage();
        super.onResume();
    }

}
