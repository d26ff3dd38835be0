/*
 * Tests the settings switches, the profile editor, the home menu's favourites list and the
 * notifications list against the backend, reading saved values back through post. seed registers
 * two users under a per-run tag before each test and signs in as ann, so the screens act for ann
 * while ben is the other party. option reads one field of ann's profile from get_user_options. The
 * screens load and save asynchronously, so most checks use await, and the method run after each
 * test closes the shared wait dialog.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.quickblox.QbTestServers.await;
import static telralin.com.qboychat.TestServers.post;
import static telralin.com.qboychat.TestServers.register;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import telralin.com.qboychat.R;
import telralin.com.qboychat.TestServers;
import telralin.com.qboychat.custom.RLProfileParent;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.AuthTask;

/** Settings, the profile editor and the notifications list against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Same scheme as the tag in the other tests: nanoTime modulo 10^9 in base 36, here behind
     * "st", so names from separate runs do not clash.
     */
    private final String tag = "st" + Long.toString(System.nanoTime() % 1000000000L, 36);
    private String ann, ben;

    @Before
    public void seed() throws Exception {
        TestServers.start();
        ann = register(tag + "ann");
        ben = register(tag + "ben");
        // Only the user id is put in the session, which is enough for the screens to act for ann.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).setUserId(ann);
    }

    /** The wait dialog is shared by all screens: close it before the next test's looper. */
    @After
    public void closeWaitDialog() {
        DialogUtils.dismissWaitDialog();
    }

    private static SettingsActivity openSettings(Bundle bundle) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        // The screen reads its options from the "bundle" extra. An empty bundle opens the settings
        // list, and the editor test adds "profile" = "open".
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private String option(String key) throws Exception {
        // optString returns "" for a missing key, so await conditions stay false and do not throw.
        return post("get_user_options", "user_id", ann).getJSONObject("data").getJSONObject("profile").optString(key);
    }

    @Test
    public void invisibleModeIsSavedOnTheServerAndShownAgainAfterReopening() throws Exception {
        // Ben is blocked first so that the blocked-users row shows a count of one.
        post("block_unblock_users", "user_id_by", ann, "user_id_to", ben, "type", "block");
        final SettingsActivity first = openSettings(new Bundle());
        // the counts have come (one blocked user) before the switch is touched
        final TextView blocked = (TextView) first.findViewById(R.id.rl_settings_blockedusers).findViewById(R.id.tv_row_profile_count);
        await(() -> "(1)".equals(blocked.getText().toString()));
        ((RLProfileParent) first.findViewById(R.id.rl_settings_invisble)).getSwitchObject().setChecked(true);
        // Turning the switch on saves it on the backend without any further tap.
        await(() -> "true".equals(option("set_invisible")));

        // Clearing the local flag means the reopened screen can show the switch on only by reading
        // the server value.
        SessionManager.getInstance(first).setInvisibleStatus("false");
        final SettingsActivity again = openSettings(new Bundle());
        await(() -> ((RLProfileParent) again.findViewById(R.id.rl_settings_invisble)).getSwitchObject().isChecked());
    }

    @Test
    public void aProfileOptionPickedInTheEditorIsSaved() throws Exception {
        // The zodiac option is stored before the editor opens; the test expects it to show under
        // its label.
        post("update_options", "user_id", ann, "option_array", "[{\"option_name\":\"zodiac\",\"option_value\":\"497\"}]");
        Bundle bundle = new Bundle();
        bundle.putString("profile", "open");
        final SettingsActivity screen = openSettings(bundle);
        final View bodyRow = screen.findViewById(R.id.rl_profile_myperson_body);
        // The row gets its listener only after the options load, so clicking earlier would do
        // nothing.
        await(bodyRow::hasOnClickListeners);
        bodyRow.performClick();
        // Picking the third item saves that choice on the backend and shows its name on the row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        await(() -> "144".equals(option("body")));
        assertEquals("Athletic", ((TextView) bodyRow.findViewById(R.id.tv_row_home_onine)).getText().toString());
        // a second choice keeps the row's own label
        bodyRow.performClick();
        // A second pick must leave the row's title as "Body" and not overwrite it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("Body", ((TextView) bodyRow.findViewById(R.id.tv_row_home_title)).getText().toString());
        // a saved option shows under its label
        View zodiacRow = screen.findViewById(R.id.rl_frg_profile_zodiac_sign);
        assertEquals("Zodiac sign", ((TextView) zodiacRow.findViewById(R.id.tv_row_home_title)).getText().toString());
        assertEquals("Gemini", ((TextView) zodiacRow.findViewById(R.id.tv_row_home_onine)).getText().toString());
    }

    @Test
    public void theFacebookSwitchAfterASignInSavesTheLinkWithOnePrefixAndKeepsItsState() throws Exception {
        // The link is stored with its prefix and the status "false" before the login, so the login
        // brings both into the session.
        post("update_options", "user_id", ann, "option_array", "[{\"option_name\":\"facebook_id_link\",\"option_value\":"
                + "\"http://facebook.com/ann.fb\"},{\"option_name\":\"facebook_id_link_status\",\"option_value\":\"false\"}]");
        UserInfo login = new UserInfo();
        login.setUserName(tag + "ann");
        login.setPassword("pw");
        final SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // Runs the real login task so the session's user info comes from the backend. The wait
        // ends when the Facebook status there reads "false".
        new AuthTask(Robolectric.buildActivity(FragmentActivity.class).setup().get(), AppConstants.idLoginAction, login,
                AppConstants.idFrgLoginAction, null, null).execute();
        await(() -> "false".equals(session.getUserInfo().getFacebookStatus()));
        SettingsActivity settings = openSettings(new Bundle());
        ((RLProfileParent) settings.findViewById(R.id.rl_setting_facebook)).getSwitchObject().setChecked(true);
        await(() -> "true".equals(option("facebook_id_link_status")));
        // Turning the switch on saves the status, and the stored link is kept as it was, with one
        // prefix.
        assertEquals("http://facebook.com/ann.fb", option("facebook_id_link"));

        // to My profile and back: the switches keep their own states
        settings.findViewById(R.id.rl_setting_myprofile).performClick();
        // Opening My profile and coming back, idling after each step, must not change either
        // switch.
        shadowOf(Looper.getMainLooper()).idle();
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RLProfileParent) settings.findViewById(R.id.rl_setting_facebook)).getSwitchObject().isChecked());
        assertFalse(((RLProfileParent) settings.findViewById(R.id.rl_settings_invisble)).getSwitchObject().isChecked());
    }

    @Test
    public void theFacebookSwitchWithNoLinkYetSavesTheTypedNameWithOnePrefix() throws Exception {
        ((RLProfileParent) openSettings(new Bundle()).findViewById(R.id.rl_setting_facebook)).getSwitchObject().setChecked(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_account);
        // With no link stored, the switch opens a dialog already filled with the prefix, so only
        // the name is appended.
        assertEquals("http://facebook.com/", input.getText().toString());
        input.append("ann.fb");
        // The positive button saves the prefix and the typed name once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "http://facebook.com/ann.fb".equals(option("facebook_id_link")));
    }

    @Test
    public void theTwitterSwitchWithNoLinkYetSavesTheTypedNameWithOnePrefix() throws Exception {
        ((RLProfileParent) openSettings(new Bundle()).findViewById(R.id.rl_settings_twitter)).getSwitchObject().setChecked(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_account);
        // As with Facebook, only the name is typed, and the saved link has one prefix.
        input.append("ann.tw");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "http://twitter.com/ann.tw".equals(option("twitter_id_link")));
    }

    @Test
    public void theGuestListRowOpensTheGuestList() throws Exception {
        SettingsActivity settings = openSettings(new Bundle());
        settings.findViewById(R.id.rl_settings_star_subscriptions).performClick();
        // The guest-list row starts a list screen whose list_type is the Star subscription list.
        assertEquals(AppConstants.idStarSubscriptionListAction, shadowOf(settings).getNextStartedActivity().getStringExtra("list_type"));
    }

    @Test
    public void aFavouriteIsShownWithItsNameOnTheFavouritesListOfTheHomeMenu() throws Exception {
        // Ann marks ben as a favourite, so the favourites list should hold exactly ben.
        post("send_favourite_request", "user_id", ann, "freind_id", ben, "type", "add");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_home_menu).performClick();
        ListView menu = (ListView) main.findViewById(R.id.lv_main_menu);
        // Builds the menu row at index 7 and clicks the built view, which fires that row's own
        // listener.
        menu.getAdapter().getView(7, null, menu).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        FilterUserListActivity list = Robolectric.buildActivity(FilterUserListActivity.class, next).setup().get();
        // getRefreshableView returns the grid inside the pull-to-refresh wrapper, and that inner
        // grid holds the rows.
        final GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.pull_to_refresh_grid)).getRefreshableView();
        await(() -> grid.getChildCount() == 1);
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
        assertEquals(tag + "ben", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_row_home_onine)).getText().toString());
    }

    @Test
    public void aFriendRequestIsListedAndTappingItOpensThePendingList() throws Exception {
        // Ben sends ann a friend request, so it appears in ann's notifications.
        post("send_friend_request", "user_id", ben, "freind_id", ann, "type", "add");
        final NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Row index 1 is read, so the list must have more than one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_notification_message)).getText().toString().contains(tag + "ben"));

        // Clicking the row opens the other-users list with the notification list type.
        list.performItemClick(row, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtheruserListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConstants.idUserNotificationListAction, next.getStringExtra("list_type"));
    }

    @Test
    public void albumAndProfileAccessRequestsOpenTheListsWhereTheyAreGranted() throws Exception {
        post("access_request", "user_id_by", ben, "user_id_to", ann, "status", "0", "type", "album");
        // The album request is sent first, so it is listed after the profile request.
        post("access_request", "user_id_by", ben, "user_id_to", ann, "status", "0", "type", "profile");
        final NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(android.R.id.list);
        // Rows 1 and 2 are both clicked, so the list must have more than two rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // newest first: the profile request, then the album request
        String[] lists = {AppConstants.idGetProfileRequestPermissionListAction, AppConstants.idGetAlbumRequestPermissionListAction};
        // Row n expects lists[n - 1]: row 1 opens the profile-permission list, and row 2 opens the
        // album-permission list.
        for (int row = 1; row <= 2; row++) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            assertEquals(lists[row - 1], shadowOf(screen).getNextStartedActivity().getStringExtra("list_type"));
        }
    }
}
