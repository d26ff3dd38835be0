package telralin.com.qboychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.quickblox.QbTestServers.await;
import static telralin.com.qboychat.TestServers.post;
import static telralin.com.qboychat.TestServers.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import telralin.com.qboychat.activity.FootPrintActivity;
import telralin.com.qboychat.activity.OtheruserListActivity;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.DialogUtils.UiMessages;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.ProfileLoadTask;

/** Profiles and social actions, run from the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /**
     * A per-instance prefix that keeps logins unique on a backend shared across tests and runs.
     * nanoTime modulo one billion, written in base 36, is at most six characters.
     */
    private final String tag = "ps" + Long.toString(System.nanoTime() % 1000000000L, 36);
    private String ann, ben;

    /**
     * Runs before each test. It starts the servers, registers ann and ben under this prefix, and
     * makes ann the signed-in normal-plan user that every screen acts as.
     */
    @Before
    public void seed() throws Exception {
        TestServers.start();
        ann = register(tag + "ann");
        ben = register(tag + "ben");
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(ann);
        session.setUserType(AppConstants.planNormal);
    }

    private static String lastDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives an empty string when no dialog has been shown, so the startsWith check fails
        // instead of throwing.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The bundle UserProfileDialog hands to the full profile, from the profile as ProfileLoadTask loads it. */
    public static Bundle profileBundle(String userId, String name, String userType) throws Exception {
        final Bundle bundle = new Bundle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ProfileLoadTask(host, AppConstants.idFetchOptionsViewProfileAction, new Loaded(bundle), null, null, userId).execute();
        // Polls until ProfileLoadTask has delivered the profile through Loaded. The task talks to
        // the backend, so this can take several looper turns.
        await(() -> bundle.containsKey("myProfile"));
        bundle.putString("userid", userId);
        bundle.putString("username", name);
        bundle.putString("user_type", userType);
        bundle.putString("qbid", "0");
        bundle.putString("profile_pic", "");
        // Every relation flag is false, so the screen starts with no favourite, block,
        // relationship or friend state and no request sent.
        for (String key : new String[]{"favourite", "blocked", "relationship", "relationship_status", "freind", "freind_status"}) {
            bundle.putString(key, "false");
        }
        bundle.putString("relationship_request_send", "false");
        bundle.putString("freind_request_send", "false");
        return bundle;
    }

    public static UserViewActivity open(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserViewActivity.class).putExtra("bundle", bundle);
        // setup takes the activity through create, start and resume, so the screen is drawn and
        // clickable on return.
        return Robolectric.buildActivity(UserViewActivity.class, intent).setup().get();
    }

    @Test
    public void askingAlbumAccessTwiceSaysTheRequestIsPending() throws Exception {
        UserViewActivity profile = open(profileBundle(ben, tag + "ben", AppConstants.planNormal));
        // The first tap sends the album request. The toast appears only after the backend replies,
        // hence the wait.
        profile.findViewById(R.id.pb_photoalbum).performClick();
        final String requested = profile.getString(R.string.private_photo_requested);
        await(() -> requested.equals(ShadowToast.getTextOfLatestToast()));

        // A freshly loaded profile carries the pending request, so the second tap answers at once
        // with the pending message and needs no wait.
        UserViewActivity again = open(profileBundle(ben, tag + "ben", AppConstants.planNormal));
        again.findViewById(R.id.pb_photoalbum).performClick();
        assertEquals(UiMessages.privatePhotoPendingMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeclinedProfileRequestIsAskedAgainNotGranted() throws Exception {
        // The request is stored with status 0 and then updated to status 2. Tapping the profile
        // permission button afterwards must send a new request, which the requested toast shows.
        post("access_request", "user_id_by", ann, "user_id_to", ben, "status", "0", "type", "profile");
        post("access_request", "user_id_by", ann, "user_id_to", ben, "status", "2", "type", "profile");
        UserViewActivity profile = open(profileBundle(ben, tag + "ben", AppConstants.planNormal));
        profile.findViewById(R.id.pb_profile_permission).performClick();
        final String requested = profile.getString(R.string.profile_view_requested);
        await(() -> requested.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNormalUserIsBlockedFromTheProfileAndAStarIsNot() throws Exception {
        UserViewActivity profile = open(profileBundle(ben, tag + "ben", AppConstants.planNormal));
        profile.findViewById(R.id.taw_basic_block).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the block item, the same path a menu
        // tap takes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.block_user));
        // Blocking counts as done once the backend's blocked list for ann has data.
        await(() -> post("get_user_group_list", "user_id", ann, "type", AppConstants.blockedKey, "limit", "10",
                "offset", "0").optJSONArray("data") != null);

        String star = register(tag + "star");
        // The star's plan is set on the backend as well as in the bundle's user_type.
        TestServers.backendServer.setUserType(star, AppConstants.planStar);
        UserViewActivity starProfile = open(profileBundle(star, tag + "star", AppConstants.planStar));
        starProfile.findViewById(R.id.taw_basic_block).performClick();
        menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.block_user));
        // The star is refused with a dialog. The blocked list still holds only ben, from the first
        // block.
        assertTrue(lastDialogMessage().startsWith("This user can not be blocked."));
        JSONArray blocked = post("get_user_group_list", "user_id", ann, "type", AppConstants.blockedKey, "limit", "10",
                "offset", "0").getJSONArray("data");
        assertEquals(1, blocked.length());
    }

    @Test
    public void aReviewShowsInTheProfilesReviewList() throws Exception {
        post("send_review", "sender_id", ann, "reciver_id", ben, "type", "review", "remark", "Lovely evening");
        UserViewActivity profile = open(profileBundle(ben, tag + "ben", AppConstants.planNormal));
        profile.findViewById(R.id.pb_reviews).performClick();
        // Idling lets the work posted by the click open the review list before its adapter is
        // polled.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) profile.findViewById(R.id.lv_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Lovely evening", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_review)).getText().toString());
    }

    @Test
    public void aFriendRequestShowsOnThePendingListAndAcceptingMakesFriends() throws Exception {
        // Ben asks ann, so the request shows on ann's notification list, which the list_type extra
        // selects.
        post("send_friend_request", "user_id", ben, "freind_id", ann, "type", "add");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtheruserListActivity.class)
                .putExtra("list_type", AppConstants.idUserNotificationListAction).putExtra("title", "Friend Requests");
        OtheruserListActivity pending = Robolectric.buildActivity(OtheruserListActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) pending.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        // rows is needed because the pull-to-refresh list wraps its adapter with header views. The
        // wait is for the single request row.
        await(() -> rows(list) != null && rows(list).getCount() == 1);
        android.view.View row = rows(list).getView(0, null, list);
        assertEquals(tag + "ben", ((TextView) row.findViewById(R.id.tv_friend_name)).getText().toString());
        row.findViewById(R.id.btn_friend_accept).performClick();
        // Accepting removes the row from the pending list and makes the pair friends on the
        // backend, which the next query checks.
        await(() -> rows(list).getCount() == 0);
        JSONArray friends = post("get_user_group_list", "user_id", ann, "type", AppConstants.friendshipKey, "limit", "10",
                "offset", "0").getJSONArray("data");
        assertEquals(ben, friends.getJSONObject(0).getString("user_id"));
    }

    @Test
    public void pullingTheFavouritesListShowsTheNextPageOnTheList() throws Exception {
        // Adds pageSize plus one favourites: ben first, then freshly registered users. With a page
        // size of 10 that is eleven, so the first load shows ten and the pull brings in the
        // eleventh.
        for (int i = 0; i <= AppConstants.pageSize; i++) {
            post("send_favourite_request", "user_id", ann, "freind_id", i == 0 ? ben : register(tag + "fav" + i), "type", "add");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtheruserListActivity.class)
                .putExtra("list_type", AppConstants.favouritesKey).putExtra("title", "Favourites List");
        final PullToRefreshListView pull = (PullToRefreshListView) Robolectric.buildActivity(OtheruserListActivity.class, intent)
                .setup().get().findViewById(R.id.pull_to_refresh_list);
        final ListView list = pull.getRefreshableView();
        await(() -> rows(list).getCount() == AppConstants.pageSize);
        pull.setRefreshing();
        // The pull must finish refreshing and add exactly the remaining favourite to the same
        // list.
        await(() -> !pull.isRefreshing() && rows(list).getCount() == AppConstants.pageSize + 1);
        // the list itself knows of the new row (a list told of no change draws the old rows and throws at its next layout)
        assertEquals(list.getAdapter().getCount(), list.getCount());
    }

    @Test
    public void aReportAndAFootprintReachTheBackend() throws Exception {
        UserViewActivity profile = open(profileBundle(ben, tag + "ben", AppConstants.planNormal));
        profile.findViewById(R.id.taw_basic_report).performClick();
        // Item 1 of the report dialog is picked. The toast confirms that the backend took the
        // report.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> UiMessages.reportSubmittedMessage.equals(ShadowToast.getTextOfLatestToast()));

        Bundle bundle = new Bundle();
        bundle.putString("user_id", ben);
        // FootPrintActivity reads the profile owner from the bundle's user_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootPrintActivity.class).putExtra("bundle", bundle);
        final FootPrintActivity footprints = Robolectric.buildActivity(FootPrintActivity.class, intent).setup().get();
        footprints.findViewById(R.id.hi).performClick();
        // The tap on hi sends the footprint and finishes the screen. The wait polls for that
        // finish before the backend is queried.
        await(footprints::isFinishing);
        JSONObject visitor = post("get_user_profile_visitors", "user_id", ben).getJSONArray("data").getJSONObject(0);
        assertEquals(ann, visitor.getString("user_id"));
        // Ann is the visitor, and the footprint sent by the hi button is stored with id 2.
        assertEquals("2", visitor.getJSONObject("footprint_data").getString("footprint_id"));
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Lists with header or footer views return a HeaderViewListAdapter. Unwrapping it gives
        // the counts and rows of the data alone.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Puts what ProfileLoadTask loaded into the bundle under the keys UserProfileDialog uses. */
    static class Loaded implements AdapterRefreshListener {
        private final Bundle bundle;

        Loaded(Bundle bundle) {
            this.bundle = bundle;
        }

        /**
         * Stores only the lists that UserProfileDialog passes on. The numbered lists o13 to o33
         * and o35 are dropped. Each key must match the one the profile screen reads.
         */
        public void onOptionsLoaded(ArrayList<PermissionItem> permissions, OptionList relationship, OptionList nationality,
                OptionList smoker, OptionList profession, OptionList more, OptionList language, OptionList orientation,
                OptionList positionRole, OptionList fav, OptionList onlineStatus, OptionList interest, OptionList body,
                OptionList o13, OptionList o14, OptionList o15, OptionList o16, OptionList o17, OptionList o18,
                OptionList o19, OptionList o20, OptionList o21, OptionList o22, OptionList o23, OptionList o24,
                OptionList o25, OptionList o26, OptionList o27, OptionList o28, OptionList o29, OptionList o30,
                OptionList o31, OptionList o32, OptionList o33, OptionList lookingFor, OptionList o35, UserProfile profile) {
            bundle.putSerializable("permissionData", permissions);
            bundle.putSerializable("myInteresOption", interest);
            bundle.putSerializable("moreOption", more);
            bundle.putSerializable("lookingOption", lookingFor);
            bundle.putSerializable("favOption", fav);
            bundle.putSerializable("relationshipOption", relationship);
            bundle.putSerializable("onlineStatusOption", onlineStatus);
            bundle.putSerializable("nationalityOption", nationality);
            bundle.putSerializable("smokerOption", smoker);
            bundle.putSerializable("professionOption", profession);
            bundle.putSerializable("languateOption", language);
            bundle.putSerializable("orientationOption", orientation);
            bundle.putSerializable("positionRoleOption", positionRole);
            bundle.putSerializable("bodyOption", body);
            // myProfile goes in last because profileBundle waits on this key as the sign that all
            // the others are set.
            bundle.putSerializable("myProfile", profile);
        }

        /**
         * The other callbacks are left empty. profileBundle waits only on onOptionsLoaded, so a
         * failed load shows up as the await timing out.
         */
        public void onProfilesLoaded(ArrayList<UserProfile> profiles) {
        }

        public void onMessage(String message) {
        }

        public void onLoadError(String error) {
        }
    }
}
