package telralin.com.qboychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import telralin.com.qboychat.adapter.FriendListAdapter;
import telralin.com.qboychat.adapter.ReviewsAdapter;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.FriendActionListener;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.FriendActionTask;
import telralin.com.qboychat.network.ProfileLoadTask;
import telralin.com.qboychat.network.RequestTask;

/** Profiles and social actions against the backend replacement (a plain Application: the tasks need no analytics). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfilesTest {

    private final String tag = "pr" + Long.toString(System.nanoTime() % 1000000000L, 36);
    private String ann, ben;
    private FragmentActivity host;
    private final Results results = new Results();

    @Before
    public void seed() throws Exception {
        TestServers.start();
        ann = register(tag + "ann");
        ben = register(tag + "ben");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        signIn(ann);
    }

    private JSONObject post(String endpoint, String... keyValues) throws Exception {
        HttpPost post = new HttpPost(System.getProperty("qboychat.api") + endpoint);
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            pairs.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(post).getEntity()));
    }

    private String register(String name) throws Exception {
        return post("register", "user_name", name, "email", name + "@example.org", "password", "pw",
                "confirm_password", "pw", "dob", "1990-1-1").getJSONObject("data").getString("user_id");
    }

    private static void signIn(String userId) {
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setUserId(userId);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String lastDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static boolean contains(JSONArray rows, String userId) throws Exception {
        for (int i = 0; rows != null && i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("user_id").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private void friendAction(String requestType, String type, String other) {
        new FriendActionTask(host, "", requestType, type, 0, other, "", results).execute();
    }

    @Test
    public void aFriendRequestIsPendingForTheOtherAndAcceptingMakesThemFriends() throws Exception {
        friendAction(AppConstants.idSendDeleteFriendRequestAction, AppConstants.addAction, ben);
        waitFor(() -> AppConstants.addAction.equals(results.friend));

        signIn(ben);
        JSONArray pending = post("get_my_notifications", "user_id", ben, "type", AppConstants.friendshipKey,
                "limit", "10", "offset", "0").getJSONObject("data").getJSONArray("freindship");
        assertTrue(contains(pending, ann));
        UserInfo requester = new UserInfo();
        requester.setUserId(ann);
        requester.setUsername(tag + "ann");
        ArrayList<UserInfo> rows = new ArrayList<>();
        rows.add(requester);
        FriendListAdapter adapter = new FriendListAdapter(host, rows, AppConstants.idUserNotificationListAction);
        ListView list = new ListView(host);
        adapter.getView(0, null, list).findViewById(R.id.btn_friend_accept).performClick();
        waitFor(rows::isEmpty);
        assertTrue(contains(post("get_user_group_list", "user_id", ann, "type", AppConstants.friendshipKey,
                "limit", "10", "offset", "0").getJSONArray("data"), ben));
    }

    @Test
    public void aNormalUserCanBeBlockedAndAStarUserCannot() throws Exception {
        friendAction(AppConstants.idBlockUnblockAction, AppConstants.blockAction, ben);
        waitFor(() -> AppConstants.blockAction.equals(results.block));

        String star = register(tag + "star");
        TestServers.backendServer.setUserType(star, AppConstants.planStar);
        friendAction(AppConstants.idBlockUnblockAction, AppConstants.blockAction, star);
        waitFor(() -> results.failed);
        assertEquals("Star and KING users can not be blocked.", lastDialogMessage());
    }

    @Test
    public void aReportAndAFootprintReachTheBackend() throws Exception {
        new RequestTask(host, AppConstants.idAdminReportAction, results, ben, "Spam").execute();
        waitFor(() -> AppConstants.REPORT_USER.equals(results.response));
        new RequestTask(host, AppConstants.idProfileVisitAction, results, ben, "2").execute();
        waitFor(() -> AppConstants.ADD_FOOTPRINT.equals(results.response));

        JSONObject visitor = post("get_user_profile_visitors", "user_id", ben).getJSONArray("data").getJSONObject(0);
        assertEquals(ann, visitor.getString("user_id"));
        assertEquals("2", visitor.getJSONObject("footprint_data").getString("footprint_id"));
    }

    @Test
    public void aReviewAppearsInTheList() throws Exception {
        new RequestTask(host, AppConstants.idSubmitReviewAction, results, ben, "review", "Lovely evening").execute();
        waitFor(() -> AppConstants.idSubmitReviewAction.equals(results.response));

        new RequestTask(host, AppConstants.idFetchReviewRatingListAction, results, ben).execute();
        waitFor(() -> results.reviews != null);
        ReviewsAdapter adapter = new ReviewsAdapter(host, results.reviews);
        assertEquals(1, adapter.getCount());
        android.view.View row = adapter.getView(0, null, new ListView(host));
        assertEquals("Lovely evening", ((TextView) row.findViewById(R.id.tv_review)).getText().toString());
        assertEquals(tag + "ann", ((TextView) row.findViewById(R.id.tv_rating_username)).getText().toString());
    }

    @Test
    public void askingAlbumAccessSendsARequestThatThenShowsAsPending() throws Exception {
        new ProfileLoadTask(host, AppConstants.idFetchOptionsViewProfileAction, results, null, null, ben).execute();
        waitFor(() -> results.profile != null);
        assertEquals("false", results.profile.getAlbumAccess());
        assertTrue(results.permissions.isEmpty());

        new RequestTask(host, AppConstants.idSetAlbumRequestPermissionAction, results, ben).execute();
        waitFor(() -> AppConstants.idSetAlbumRequestPermissionAction.equals(results.response));

        results.profile = null;
        new ProfileLoadTask(host, AppConstants.idFetchOptionsViewProfileAction, results, null, null, ben).execute();
        waitFor(() -> results.profile != null);
        PermissionItem item = results.permissions.get(0);
        assertEquals("album", item.getType());
        assertEquals(ben, item.getUserId());
        assertEquals("0", item.getStatus());
    }

    /** Records what the tasks report. */
    static class Results implements FriendActionListener, ReviewListener, AdapterRefreshListener {
        volatile String friend, block, response;
        volatile boolean failed;
        volatile ArrayList<ReviewRating> reviews;
        volatile ArrayList<PermissionItem> permissions;
        volatile UserProfile profile;

        public void onFriendUpdated(String type) {
            friend = type;
        }

        public void onFavouriteUpdated(String type) {
        }

        public void onBlockUpdated(String type) {
            block = type;
        }

        public void onRelationshipUpdated(String type) {
        }

        public void onActionFailed() {
            failed = true;
        }

        public void onResponse(String result) {
            response = result;
        }

        public void onError(String message) {
        }

        public void setReviewRatingList(ArrayList<ReviewRating> list) {
            reviews = list;
        }

        public void onOptionsLoaded(ArrayList<PermissionItem> permissions, OptionList o1, OptionList o2, OptionList o3,
                OptionList o4, OptionList o5, OptionList o6, OptionList o7, OptionList o8, OptionList o9, OptionList o10,
                OptionList o11, OptionList o12, OptionList o13, OptionList o14, OptionList o15, OptionList o16,
                OptionList o17, OptionList o18, OptionList o19, OptionList o20, OptionList o21, OptionList o22,
                OptionList o23, OptionList o24, OptionList o25, OptionList o26, OptionList o27, OptionList o28,
                OptionList o29, OptionList o30, OptionList o31, OptionList o32, OptionList o33, OptionList o34,
                OptionList o35, UserProfile profile) {
            this.permissions = permissions;
            this.profile = profile;
        }

        public void onProfilesLoaded(ArrayList<UserProfile> profiles) {
        }

        public void onMessage(String message) {
        }

        public void onLoadError(String error) {
        }
    }
}
