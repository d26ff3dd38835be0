/*
 * Drives the home grid, the main menu, the filter screens and search in Robolectric against
 * servers started by TestServers. seed registers four users whose names are made unique by the
 * tag, sets bob's set_invisible option and age 50 and carol's age 30, and signs the session in as
 * me with a Normal user type. Tests build real activities, or host HomeFragment in a plain
 * FragmentActivity. They then use await to poll until server data reaches an adapter, read as user
 * ids through the ids helper. Started screens are found with nextScreen, and the filter tests
 * switch the filter off at their end.
 */
package telralin.com.qboychat.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.quickblox.QbTestServers.await;
import static telralin.com.qboychat.TestServers.post;
import static telralin.com.qboychat.TestServers.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.R;
import telralin.com.qboychat.TestServers;
import telralin.com.qboychat.activity.CallActivity;
import telralin.com.qboychat.activity.FilterActivity;
import telralin.com.qboychat.activity.FilterUserListActivity;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.activity.OtheruserListActivity;
import telralin.com.qboychat.activity.SearchActivity;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;

/** Home grid, its menu, filter and search against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeBrowsingTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own prefix: nanoTime modulo 10^9
     * written in base 36 is at most six characters, e.g. 123456789 becomes "21i3v9".
     */
    private final String tag = "hb" + Long.toString(System.nanoTime() % 1000000000L, 36);
    private String me, alice, bob, carol;

    @Before
    public void seed() throws Exception {
        TestServers.start();
        me = register(tag + "me");
        bob = register(tag + "bob");
        carol = register(tag + "carol");
        alice = register(tag + "alice");
        // bob is not online; carol is 30, bob is 50
        options(bob, "set_invisible", "true", "age", "50");
        options(carol, "age", "30");
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(me);
        // The Normal user type is what makes the video-call tap in
        // tappingAUserOpensTheProfilePopup meet the upgrade offer.
        session.setUserType("Normal");
    }

    /**
     * Takes name/value pairs in turn and posts them as one option_array. For example ("age","30")
     * posts [{"option_name":"age","option_value":"30"}]; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name.
     */
    private void options(String userId, String... nameValues) throws Exception {
        JSONArray array = new JSONArray();
        for (int i = 0; i < nameValues.length; i += 2) {
            array.put(new JSONObject().put("option_name", nameValues[i]).put("option_value", nameValues[i + 1]));
        }
        post("update_options", "user_id", userId, "option_array", array.toString());
    }

    private static List<String> ids(ListAdapter adapter) {
        // List views with pull-to-refresh headers wrap their adapter, so the items are read from
        // the inner one.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> ids = new ArrayList<>();
        // A null adapter yields an empty list instead of throwing, so await can keep polling
        // before the first load.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ids.add(((UserInfo) adapter.getItem(i)).getUserId());
        }
        return ids;
    }

    private HomeFragment showHome(FragmentActivity host) throws Exception {
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    @Test
    public void homeGridListsUsersWithOnlineAndNewApart() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showHome(host);
        final GridView grid = (GridView) host.findViewById(R.id.gv_home_users);
        // Waits until the fetched list includes alice; the asserts below read that same adapter.
        await(() -> ids(grid.getAdapter()).contains(alice));
        List<String> all = ids(grid.getAdapter());
        // Position 0 is the viewer's own tile titled "My Profile", not a fetched user, so the
        // first fetched tile checked is at position 1.
        assertEquals("My Profile", ((UserInfo) grid.getAdapter().getItem(0)).getUserName());
        assertTrue(all.contains(bob) && all.contains(carol));
        assertTileShown(grid, 1);

        // The Online tab reloads the grid; bob, whose set_invisible option is true, must drop out
        // while carol stays.
        host.findViewById(R.id.tv_home_online).performClick();
        await(() -> ids(grid.getAdapter()).contains(alice));
        assertTileShown(grid, 0);
        List<String> online = ids(grid.getAdapter());
        assertTrue(online.contains(carol));
        assertFalse(online.contains(bob));

        // Every user in the New tab must report getNewlyRegistered "true", and the users just
        // registered in seed are expected among them.
        host.findViewById(R.id.tv_home_new).performClick();
        await(() -> ids(grid.getAdapter()).contains(alice));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertEquals("true", ((UserInfo) grid.getAdapter().getItem(i)).getNewlyRegistered());
        }
    }

    /** The tile shows with its user's name (its outline is a part of it, not its root). */
    private static void assertTileShown(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh tile, so what it shows comes only
        // from the item at that position.
        View tile = grid.getAdapter().getView(position, null, grid);
        assertEquals(View.VISIBLE, tile.getVisibility());
        assertEquals(((UserInfo) grid.getAdapter().getItem(position)).getUserName(),
                ((TextView) tile.findViewById(R.id.tv_row_home_onine)).getText().toString());
    }

    /** The next screen the activity started, past the platform's permission requests. */
    private static Intent nextScreen(Activity activity) {
        // Each getNextStartedActivity call removes one intent from the queue, so intents skipped
        // here are gone for later calls.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Intents with no component or a class outside the app's package, such as the
            // platform's permission requests, are passed over.
            if (next.getComponent() != null && next.getComponent().getClassName().startsWith("telralin.")) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theMyProfileTileOpensTheOwnFullProfile() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showHome(host);
        final GridView grid = (GridView) host.findViewById(R.id.gv_home_users);
        await(() -> ids(grid.getAdapter()).contains(alice));
        // Position 0 is the My Profile tile; tapping it should open UserViewActivity for the
        // session's own user id.
        grid.performItemClick(null, 0, 0);
        final Intent[] started = new Intent[1];
        // The array cell lets the lambda hand back the intent it found, and await keeps polling
        // until the next app screen is UserViewActivity.
        await(() -> (started[0] = nextScreen(host)) != null
                && started[0].getComponent().getClassName().equals(UserViewActivity.class.getName()));
        assertEquals(me, started[0].getBundleExtra("bundle").getString("userid"));
    }

    @Test
    public void theHomeMenuShowsItsCountsAndOpensTheVisitorsWhoLeftAFootprint() throws Exception {
        // bob leaves a footprint on me before MainActivity is built, so the visitors list can show
        // him.
        post("footprint", "user_id_by", bob, "user_id_to", me, "footprint_id", "3", "status", "0");
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // A notification count of 2 and one id in the JSON list feed the "(2)" and "(1)" shown in
        // the menu rows.
        session.setNotificationCount(2);
        session.setUserIdsJson("[\"77\"]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_menu).performClick();
        ListView menu = (ListView) main.findViewById(R.id.lv_main_menu);
        assertTrue(menu.isShown());
        assertEquals("Notifications  (2)", menuRowText(menu, 3));
        assertEquals("Chat History  (1)", menuRowText(menu, 4));

        // Row 5 is the visitors entry; its click is checked through the list_type extra of the
        // screen it starts.
        menu.getAdapter().getView(5, null, menu).performClick();
        Intent visitors = nextScreen(main);
        assertEquals(AppConstants.idProfileVisitorListAction, visitors.getStringExtra("list_type"));
        // The intent the menu started is used as is to build the visitors screen.
        Activity list = Robolectric.buildActivity(OtheruserListActivity.class, visitors).setup().get();
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        await(() -> ids(rows.getAdapter()).contains(bob));
    }

    private static String menuRowText(ListView menu, int row) {
        return ((TextView) menu.getAdapter().getView(row, null, menu).findViewById(R.id.menu_text)).getText().toString();
    }

    @Test
    public void tappingAUserOpensTheProfilePopup() throws Exception {
        // a user with a profile picture (not a gif)
        final String dave = post("social_login", "social_id", tag + "dave", "email", tag + "dave@example.org",
                "user_name", tag + "dave", "login_type", "google", "photo_url", "http://127.0.0.1:9/dave.png")
                .getJSONObject("data").getString("user_id");
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showHome(host);
        final GridView grid = (GridView) host.findViewById(R.id.gv_home_users);
        await(() -> ids(grid.getAdapter()).contains(dave));
        int position = ids(grid.getAdapter()).indexOf(dave);
        grid.performItemClick(null, position, position);
        // Idling the main looper runs the posted work, so the popup is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // the picture and the way up to the full profile show (only a gif hides the picture)
        assertTrue(popup.findViewById(R.id.civ_frg_profile_image).isShown());
        assertTrue(popup.findViewById(R.id.civ_slide_up).isShown());

        // a Normal user's video call is answered with the upgrade offer, and no call starts
        popup.findViewById(R.id.taw_videocall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.upgrade_youprofile),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Intent started;
        // Drains every remaining started intent and requires that none of them targets
        // CallActivity.
        while ((started = shadowOf(host).getNextStartedActivity()) != null) {
            assertFalse(CallActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }

    /**
     * Starts FilterUserListActivity with the given bundle as its "bundle" extra and returns the
     * grid inside its pull-to-refresh view.
     */
    private GridView openUserList(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterUserListActivity.class);
        intent.putExtra("bundle", bundle);
        Activity list = Robolectric.buildActivity(FilterUserListActivity.class, intent).setup().get();
        return ((PullToRefreshGridView) list.findViewById(R.id.pull_to_refresh_grid)).getRefreshableView();
    }

    @Test
    public void filterSettingsNarrowTheList() throws Exception {
        UserProfile filter = new UserProfile();
        filter.setMinAge("25");
        filter.setMaxAge("35");
        // Saving settings turns the filter on. Ages 25 to 35 keep carol (30) and drop bob (50) and
        // alice, who got no age option in seed.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveFilterSettings(filter);
        Bundle bundle = new Bundle();
        bundle.putString("user_type", "");
        bundle.putString("title", "Filtered User List");
        bundle.putString("list_type", AppConstants.idAllUsersListAction);
        final GridView filtered = openUserList(bundle);
        await(() -> ids(filtered.getAdapter()).contains(carol));
        assertFalse(ids(filtered.getAdapter()).contains(bob));
        assertFalse(ids(filtered.getAdapter()).contains(alice));
        // The saved filter is switched off so it stops applying to lists opened afterwards.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setFilterEnabled(false);
    }

    @Test
    public void anInterestTickedInTheFilterNarrowsTheList() throws Exception {
        // Only carol gets a myinterest option, so ticking an interest below can keep her and drop
        // bob.
        options(carol, "myinterest", "139");
        final FilterActivity filterScreen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // The clicks wait until the filter form is visible, since its fields are not shown before
        // then.
        await(() -> filterScreen.findViewById(R.id.sv_filter).getVisibility() == android.view.View.VISIBLE);
        filterScreen.findViewById(R.id.rlp_filter_interested_in).performClick();
        ((CheckBox) filterScreen.findViewById(R.id.cb_filter_interest_dates)).setChecked(true);
        filterScreen.findViewById(R.id.tv_save).performClick();
        // Saving starts the filtered list screen, and that screen's bundle is reused to open the
        // list here.
        final GridView filtered = openUserList(shadowOf(filterScreen).getNextStartedActivity().getBundleExtra("bundle"));
        await(() -> ids(filtered.getAdapter()).contains(carol));
        assertFalse(ids(filtered.getAdapter()).contains(bob));
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setFilterEnabled(false);
    }

    @Test
    public void maxHeightPickedInTheFilterSetsMaxHeightNotLookingFor() throws Exception {
        FilterActivity filterScreen = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // Only where the pick lands is asserted: it must fill max height and leave the looking-for
        // ids null.
        filterScreen.onItemSelected(4, 10);
        UserProfile saved = SessionManager.getInstance(RuntimeEnvironment.getApplication()).getFilterSettings();
        assertEquals("155", saved.getMaxHeight());
        assertNull(saved.getLookingForIds());
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setFilterEnabled(false);
    }

    @Test
    public void searchByNameFindsAUserAndAnUnknownNameShowsTheEmptyMessage() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ListView results = ((PullToRefreshListView) search.findViewById(R.id.pull_to_refresh_list))
                .getRefreshableView();
        ((EditText) search.findViewById(R.id.et_search)).setText(tag + "alice");
        // Setting the text alone starts the search, with no submit pressed; the adapter is null
        // until the first results arrive.
        await(() -> results.getAdapter() != null && ids(results.getAdapter()).contains(alice));
        // Exactly one match shows that the name search does not also return the other tagged
        // users.
        assertEquals(1, ids(results.getAdapter()).size());
        assertTrue(search.findViewById(R.id.et_search).isShown()); // the query can still be changed

        final View empty = search.findViewById(R.id.rl_search_middle);
        ((EditText) search.findViewById(R.id.et_search)).setText(tag + "nobody");
        // An unknown name shows the empty-message view and hides the list.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.pull_to_refresh_list).getVisibility());
    }
}
