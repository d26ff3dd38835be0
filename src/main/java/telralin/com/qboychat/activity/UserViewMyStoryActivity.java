/*
 * Lists a user's stories in a pull-to-refresh list: the signed-in user's, or another user's given
 * by the "other_user_id" extra. Stories are requested through RequestTask, with a page offset, on
 * every resume and on each pull. onStoriesLoaded, the StoryCallback method, takes the returned
 * stories, rebuilds the adapter and scrolls to a story named by the launching notification or
 * request. Comment notifications and "comment" requests skip the list and forward to that story's
 * comment screen. The add-story button shows only when the listed user is the signed-in user.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.StoryAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.StoryCallback;
import telralin.com.qboychat.model.Story2;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.network.RequestTask;

public class UserViewMyStoryActivity extends Activity implements View.OnClickListener,
        StoryCallback {

    StoryAdapter adapter;
    RelativeLayout container;
    ImageView background;
    PullToRefreshListView storyList;
    TextAwesome backButton, addStoryButton, backIcon, addNewStoryButton;
    /**
     * storyId is filled from a notification's "story_id" extra, and onStoriesLoaded scrolls to
     * that story.
     */
    String profileImage, notificationType, title, message, storyId;
    TextView titleView;
    private SessionManager session;
    ArrayList<Story2> stories = new ArrayList<Story2>();
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    UserViewMyStoryActivity activity;
    private String currentUserId;
    NetworkChecker networkUtil;
    String myUserId = "";
    /**
     * The offset sent with each story request; a pull-to-refresh resets it to 0.
     */
    int pageOffset = 0;
    /**
     * Taken from the request_story_id and request_type extras; they decide where onStoriesLoaded
     * scrolls or whether it forwards to comments.
     */
    private String requestStoryId;
    private String requestType;

    private String className = getClass().toString();
    /**
     * The user whose stories are listed; initViews replaces a missing or empty extra with the
     * signed-in user's id.
     */
    String otherUserId = "";

    public void setClickListeners() {

        backButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        addStoryButton.setOnClickListener(this);

    }

    /**
     * Each response replaces the adapter instead of appending to it, so the list shows just the
     * stories of the latest response.
     */
    @Override
    public void onStoriesLoaded(ArrayList<Story2> storiesData) {
        storyList.onRefreshComplete();
        loadingLayout.setVisibility(View.GONE);
        storyList.setVisibility(View.VISIBLE);
        adapter = new StoryAdapter(UserViewMyStoryActivity.this, storiesData);
        storyList.setAdapter(adapter);

        ArrayList<String> allDates = new ArrayList<>();


        // Copies each story's date string and sorts that copy chronologically; the adapter keeps
        // storiesData in the order received.
        for (Story2 story2 : storiesData) {
            allDates.add(story2.getDate());
        }

//sorted list
        Collections.sort(allDates, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareDates((String) o1, (String) o2);
            }

            // Parses both strings as dd-MM-yyyy, so day-first text compares by real date. If
            // either fails to parse, the plain string comparison from the first catch stands,
            // because the second parse fails the same way before ret is reassigned.
            public int compareDates(String d1, String d2) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                int ret = 0;
                try {
                    ret = sdf.parse(d1).compareTo(sdf.parse(d2));
                } catch (ParseException e) {
                    e.printStackTrace();
                    ret = d1.compareTo(d2);
                }
                try {
                    Date date1 = sdf.parse(d1);
                    Date date2 = sdf.parse(d2);

                    ret = date1.compareTo(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return ret;
            }
        });
        Log.e("AllDate", allDates + "");

        // Targets come from positionOf, which counts the header rows too; an id that is not found
        // selects position 0.
        if (storyId != null) {
            ((ListView) storyList.getRefreshableView()).setSelection(positionOf(storiesData, storyId));

        }
        // Tag and Like requests scroll to the requested story; when a notification story id is
        // also set, this later selection wins.
        if (requestType != null && (requestType.equals("Tag") || requestType.equals("Like"))) {
            ((ListView) storyList.getRefreshableView()).setSelection(positionOf(storiesData, requestStoryId));

        }
        // A comment request forwards to the comment screen for the requested story and finishes
        // this one once the list has been filled.
        if ("comment".equals(requestType)) {
            Intent in = new Intent(UserViewMyStoryActivity.this, MyStoryUserCommentActivity.class);
            in.putExtra("story_id", requestStoryId);
            in.putExtra("comment_count", "");
            finish();
            startActivity(in);

        }


    }

    /** List position (after the header row) of the story with this id. */
    private int positionOf(ArrayList<Story2> storiesData, String id) {
        // Compares ids with equals; e.g. with one header row and a match at index 2 the result is
        // 3, and no match gives 0.
        for (int i = 0; i < storiesData.size(); i++) {
            if (storiesData.get(i).getStoryId().equals(id)) {
                return storyList.getRefreshableView().getHeaderViewsCount() + i;
            }
        }
        return 0;
    }

    public void initViews() {
        storyList = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);

        backButton = (TextAwesome) findViewById(R.id.taw_back);
        backButton.setVisibility(View.VISIBLE);
        addStoryButton = (TextAwesome) findViewById(R.id.taw_add_story);
        titleView = (TextView) findViewById(R.id.tv_title);
        currentUserId = SessionManager.getInstance(UserViewMyStoryActivity.this).getUserId();
        // With no extras, getExtras returns null and the first bundle call throws, so the catch
        // leaves otherUserId at its initial empty value.
        try {
            Bundle bundle = getIntent().getExtras();
            otherUserId = bundle.getString("other_user_id");
            if (otherUserId == null || otherUserId.equals("")) {
                otherUserId = SessionManager.getInstance(UserViewMyStoryActivity.this).getUserId();
            }
            requestStoryId = bundle.getString("request_story_id");
            requestType = bundle.getString("request_type");
            Log.e("other_user_id", otherUserId);
            Log.e("request_type", requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        session = SessionManager.getInstance(UserViewMyStoryActivity.this);

        try {
            // Draws the signed-in user's profile picture as the screen background, with nouserpic
            // on error. background must already be bound, which onCreate does before it calls
            // initViews.
            Picasso.with(this)
                    .load(session.getProfileImageUrl())
                    .fit()
                    .error(R.drawable.nouserpic)
                    .into(background);
        } catch (Exception e) {
            e.printStackTrace();

        }


        myUserId = session.getUserId();

        titleView.setText("Stories");
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        // Only the owner of the listed stories can add one, so the button shows just when both ids
        // are present and equal.
        if (otherUserId != null && currentUserId != null) {
            if (otherUserId.equals(currentUserId)) {

                addStoryButton.setVisibility(View.VISIBLE);

            } else {
                addStoryButton.setVisibility(View.GONE);

            }
        }

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_internet_error);
        activity = UserViewMyStoryActivity.this;
        networkUtil = new NetworkChecker();

        // Restarts from offset 0. When offline it shows the error layout and ends the refresh
        // spinner at once, because no response will arrive to end it in onStoriesLoaded.
        storyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageOffset = 0;

                if (!networkUtil.isNetworkAvailable(activity)) {
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    storyList.setVisibility(View.GONE);
                    storyList.onRefreshComplete();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    loadStories();
                }

            }
        });
    }

    /**
     * Passes this activity to RequestTask together with otherUserId and pageOffset, and uses the
     * signed-in user's id in the else branch.
     */
    public void loadStories() {
        if (otherUserId != null && otherUserId != "") {

            new RequestTask(this, DialogUtils.AppConstants.storyDataKey, this, otherUserId, pageOffset).execute();

        } else {
            new RequestTask(this, DialogUtils.AppConstants.storyDataKey, this, SessionManager.getInstance(UserViewMyStoryActivity.this).getUserId(), pageOffset).execute();
        }
    }


    public void createObject(View v) {

    }

    @Override
    public void onClick(View v) {

        // Both back views close the screen, and both add buttons open AddNewStoryActivity with the
        // same profile_image extra.
        switch (v.getId()) {
            case R.id.taw_back:
                super.onBackPressed();
                break;
            case R.id.taw_back_icon:
                super.onBackPressed();
                break;

            case R.id.taw_add_new_story:
                Intent intent = new Intent(UserViewMyStoryActivity.this, AddNewStoryActivity.class);
                intent.putExtra("profile_image", profileImage);
                startActivity(intent);
                break;
            case R.id.taw_add_story:
                Intent intentAdd = new Intent(UserViewMyStoryActivity.this, AddNewStoryActivity.class);
                intentAdd.putExtra("profile_image", profileImage);
                startActivity(intentAdd);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_story);

        container = (RelativeLayout) findViewById(R.id.ll_story_container);
        background = (ImageView) findViewById(R.id.iv_background);

        backIcon = (TextAwesome) findViewById(R.id.taw_back_icon);
        addNewStoryButton = (TextAwesome) findViewById(R.id.taw_add_new_story);
        // The Star plan gets its own background colour, and all other plans share the second one.
        if (SessionManager.getInstance(this).getPlan().equals(DialogUtils.AppConstants.planStar)) {
            container.setBackgroundColor(Color.parseColor("#e957c5"));
        } else {
            container.setBackgroundColor(Color.parseColor("#d33c3c"));
        }

        try {
            notificationType = getIntent().getStringExtra("notification_type");
            title = getIntent().getStringExtra("title");
            message = getIntent().getStringExtra("message");
            storyId = getIntent().getStringExtra("story_id");
            // A "comment on story" notification forwards straight to that story's comments.
            // Without a notification_type extra, equals throws and the catch carries on to the
            // normal list.
            if (notificationType.equals("comment on story")) {
                Intent in = new Intent(UserViewMyStoryActivity.this, MyStoryUserCommentActivity.class);
                in.putExtra("story_id", storyId);
                in.putExtra("comment_count", "");
                finish();
                startActivity(in);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        // initViews needs container and background bound above, and setClickListeners needs the
        // buttons that initViews and onCreate find.
        initViews();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, the first one after onCreate included, so coming back from
        // AddNewStoryActivity requests the list again.
        loadStories();
        super.onResume();
    }
}
