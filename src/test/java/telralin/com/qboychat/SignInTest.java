/*
 * Drives the sign-in and registration screens under Robolectric the way a user would, against test
 * servers started before each test, then checks the session, the local login store and the
 * server's own answers. Each test opens a first screen with open and acts through click and type,
 * which find views on the showing dialog or on the tracked screens. settle and settleUntil pump
 * the main looper and push each newly started activity onto the stack deque, which is the only
 * record of which screens exist. post calls the server directly to set up accounts or read its
 * replies, and tearDown clears JVM-wide state so the next test starts as a new install.
 */
package telralin.com.qboychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.FacebookAccount;
import com.google.android.gms.common.api.DeviceAccount;
import com.quickblox.chat.QBChatService;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.quickblox.QbTestServers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.activity.SettingsActivity;
import telralin.com.qboychat.activity.SliderActivity;
import telralin.com.qboychat.activity.UnlockActivity;
import telralin.com.qboychat.database.AppDatabaseHelper;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;

/** The start and signing in, run from the screens as a user would, against the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Screens the test has opened or followed. push puts the newest first, so iterating runs from
     * the top screen down to the first one opened, and peek is the top screen.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServers.start();
        QbTestServers.start();
        app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted by default; the PIN test takes it back to model a
        // later start where the device id cannot be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Tests that pick a sign-in account leave its settings path in a JVM-wide system property,
        // so it is cleared here or the next test in the same process would see it.
        System.clearProperty(FacebookAccount.SETTINGS_PROPERTY);
        System.clearProperty(DeviceAccount.SETTINGS_PROPERTY);
        // the next test is a new install: no chat connection is left open
        QBChatService.getInstance().destroy();
    }

    @Test
    public void registerFromTheSlidesReachesMain() throws Exception {
        registerFromTheSlides("Robin7", "secret1");

        SessionManager session = SessionManager.getInstance(app);
        assertEquals("Robin7", session.getUserName());
        // The tests treat "0" as no QuickBlox id stored yet, so any other value shows the
        // QuickBlox sign-up finished.
        assertNotEquals("0", session.getQbId());
        // the server keeps the QuickBlox id, so the next login goes straight to QuickBlox sign-in
        assertEquals(session.getQbId(), post(ApiUrls.loginUrl, "user_name", "Robin7", "password", "secret1")
                .getJSONObject("data").getString("qb_id"));
        // Exactly one login row shows registration saved the account once to the local store.
        assertEquals(1, new AppDatabaseHelper(app).getAllLogins().size());
    }

    private void registerFromTheSlides(String name, String password) throws Exception {
        open(SliderActivity.class, new Intent());
        click(R.id.txt_skip);
        settleUntil(LandingActivity.class);
        click(R.id.rl_register);
        // The 300 ms pauses let the next view come up before find looks it up; find throws if the
        // view is not there yet.
        settle(300);
        click(R.id.rl_accept);
        settle(300);
        type(R.id.et_username, name);
        type(R.id.et_email, name.toLowerCase() + "@example.com");
        type(R.id.et_dob, "1990-5-17");
        type(R.id.et_password, password);
        type(R.id.et_confirm_password, password);
        click(R.id.rl_register);
        settleUntil(MainActivity.class);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() throws Exception {
        // The account is made directly on the server, and the refusal for the wrong password is
        // read first, so the later assertion compares against whatever message the server sends
        // instead of a fixed text.
        post(ApiUrls.registerUrl, "user_name", "Dana5", "email", "dana5@example.com", "dob", "1991-2-3",
                "password", "right1", "confirm_password", "right1");
        String refusal = post(ApiUrls.loginUrl, "user_name", "Dana5", "password", "wrong1").getString("message");

        // The extras carry the name and the wrong password into the landing screen, so the first
        // tap on login submits them without typing; the second attempt types only the password.
        open(LandingActivity.class, new Intent().putExtra("login_mode", "direct")
                .putExtra("username", "Dana5").putExtra("password", "wrong1"));
        click(R.id.rl_login);
        // A fixed wait rather than settleUntil, because a refusal opens no new screen to wait for.
        settle(1500);

        // Passing dialogText as the message shows the actual dialog text when the check fails.
        assertTrue(dialogText(), dialogText().contains(refusal));
        // The landing screen still on top means no new activity was started.
        assertEquals(LandingActivity.class, stack.peek().getClass());
        assertFalse(SessionManager.getInstance(app).isLoggedIn());
        // Dismissing the dialog makes find skip it and look in the landing screen again for the
        // password field.
        ShadowDialog.getLatestDialog().dismiss();

        type(R.id.et_password, "right1");
        click(R.id.rl_login);
        settleUntil(MainActivity.class);
        assertEquals("Dana5", SessionManager.getInstance(app).getUserName());
        assertEquals("Dana5", new AppDatabaseHelper(app).getAllLogins().get(0).getUserName());
        // no picture, zodiac sign or position role: the home grid sends the user to the profile editor
        settleUntil(SettingsActivity.class);
    }

    @Test
    public void aCompleteProfileIsRestoredAtSignInAndHomeOpensWithoutTheEditor() throws Exception {
        // Registers, uploads a profile picture (an empty temporary file) and sets the zodiac and
        // position role options on the server, so the profile has the three things whose absence
        // sends the previous test's user to the editor.
        String id = post(ApiUrls.registerUrl, "user_name", "Hana6", "email", "hana6@example.com", "dob", "1992-4-5",
                "password", "secret6", "confirm_password", "secret6").getJSONObject("data").getString("user_id");
        new ApiClient().uploadFile(ApiUrls.uploadUserFilesUrl, AppConstants.idProfileUploadAction,
                File.createTempFile("hana6", ".jpg"), id);
        post(ApiUrls.UPDATE_OPTIONS, "user_id", id, "option_array", "[{\"option_name\":\"zodiac\",\"option_value\":\"495\"},"
                + "{\"option_name\":\"position_role\",\"option_value\":\"131\"}]");

        open(LandingActivity.class, new Intent().putExtra("login_mode", "direct")
                .putExtra("username", "Hana6").putExtra("password", "secret6"));
        click(R.id.rl_login);
        settleUntil(MainActivity.class);
        // find searches the stack from the top, and settleUntil has just left Main on top, so this
        // is Main's grid.
        GridView grid = (GridView) find(R.id.gv_home_users);
        // Polls for at most 15 seconds until the grid has children; each settle(100) lets the user
        // list load and lay out.
        for (long end = System.currentTimeMillis() + 15000; grid.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            settle(100);
        }
        // An extra half second so that an editor the grid might start has time to be pushed before
        // the check below.
        settle(500);
        assertTrue("home grid not shown", grid.getChildCount() > 0);
        assertFalse("the profile editor was opened", reached(SettingsActivity.class));
    }

    @Test
    public void invalidRegistrationFormIsRefusedBeforeAnyRequest() throws Exception {
        open(LandingActivity.class, new Intent());
        click(R.id.rl_register);
        settle(300);
        click(R.id.rl_accept);
        settle(300);
        // The name has a digit among its first four characters, so the form's own check refuses it
        // with a dialog before any request.
        type(R.id.et_username, "Ab1cd");
        type(R.id.et_email, "ab1cd@example.com");
        type(R.id.et_dob, "1990-1-1");
        type(R.id.et_password, "secret1");
        type(R.id.et_confirm_password, "secret1");
        click(R.id.rl_register);
        settle(300);
        assertTrue(dialogText(), dialogText().contains("first 4 letters must be alphabetic"));
        ShadowDialog.getLatestDialog().dismiss();

        // A valid name now, but a confirmation that differs from the password, so the second check
        // fails instead.
        type(R.id.et_username, "Abcd1");
        type(R.id.et_confirm_password, "secret2");
        click(R.id.rl_register);
        settle(1000);
        assertTrue(dialogText(), dialogText().contains("Confirm Password mismatch"));

        // nothing reached the server: the e-mail is still free
        assertEquals("0", post(ApiUrls.loginUrl, "email", "ab1cd@example.com", "password", "secret1").getString("status"));
        // No session was stored, since neither attempt got past the form.
        assertFalse(SessionManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void savedAccountsAreListedAndRemoved() throws Exception {
        // Two saved logins are written straight into the local store; the landing screen in direct
        // mode lists them in its horizontal list.
        AppDatabaseHelper store = new AppDatabaseHelper(app);
        store.saveLogin("11", "Erin", "pw1", "");
        store.saveLogin("12", "Finn", "pw2", "");

        open(LandingActivity.class, new Intent().putExtra("login_mode", "direct"));
        RecyclerView list = (RecyclerView) stack.peek().findViewById(R.id.idRecyclerViewHorizontalList);
        // The RecyclerView is measured and laid out by hand at 1000x300 so it binds its rows;
        // without a layout pass findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 is the first saved login.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Erin", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());

        // Tapping the avatar brings up the remove option; removing the first account must drop it
        // from both the adapter and the store, leaving only the second.
        first.findViewById(R.id.civ_profile_image).performClick();
        settle(200);
        click(R.id.tv_remove_account);
        settle(200);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, store.getAllLogins().size());
        assertEquals("12", store.getAllLogins().get(0).getUserId());
    }

    @Test
    public void pinIsAskedAtTheNextStartAndAWrongPinRefused() throws Exception {
        registerFromTheSlides("Gina4", "secret4");
        // what SecurityActivity stores when the PIN is set
        SessionManager session = SessionManager.getInstance(app);
        session.savePincode("4321");
        session.setActive(true);
        session.setPincodeEnabled("true");

        // the next start of the app, with a push token kept from an earlier start and the phone-state permission
        // taken back: the device refuses the device id
        session.setGcmId("push-token");
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // The TelephonyManager shadow keeps its own permission flag, separate from the
        // application's grants, so both are turned off.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // The old screens are forgotten and every start still queued on the application is
        // drained, so the next settle does not push a leftover screen from the earlier session.
        stack.clear();
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        open(SliderActivity.class, new Intent());
        click(R.id.txt_skip);
        // With a PIN enabled and the session active, skipping the slides must lead to the unlock
        // screen.
        settleUntil(UnlockActivity.class);

        type(R.id.et_pincode, "1111");
        click(R.id.rl_unlock);
        settle(200);
        // A wrong PIN shows a toast and leaves the unlock screen on top.
        assertEquals(app.getString(R.string.invalid_pincode), ShadowToast.getTextOfLatestToast());
        assertEquals(UnlockActivity.class, stack.peek().getClass());

        type(R.id.et_pincode, "4321");
        click(R.id.rl_unlock);
        settleUntil(MainActivity.class);
    }

    @Test
    public void facebookSignsInANewUserAndTheSameIdentityAgainAsTheSameUser() throws Exception {
        // The identity has an id, names and an e-mail; the session's login becomes the e-mail and
        // its user name the first name.
        facebookIdentity("id=100004213370077\nfirst_name=Hanna\nlast_name=Berg\nemail=hanna.berg@example.org\n");
        open(SliderActivity.class, new Intent());
        click(R.id.txt_skip);
        settleUntil(LandingActivity.class);
        String userId = signInWithFacebook();
        assertEquals("hanna.berg@example.org", SessionManager.getInstance(app).getLogin());
        assertEquals("Hanna", SessionManager.getInstance(app).getUserName());

        // a new install: the same identity is the same user on the server
        SessionManager.getInstance(app).clearSession();
        // Emptying the stack makes signInWithFacebook count only the Main screens of the second
        // sign-in.
        stack.clear();
        open(LandingActivity.class, new Intent());
        // The same backend user id both times shows the server matched the identity to the
        // existing user.
        assertEquals(userId, signInWithFacebook());
    }

    @Test
    public void facebookIdentityWithoutEmailIsAskedForOneAndReachesMain() throws Exception {
        // This identity has no email key, so sign-in has to ask for one in a dialog.
        facebookIdentity("id=100004213370078\nfirst_name=Olle\nlast_name=Sund\nlink=https://facebook.test/olle\n");
        open(LandingActivity.class, new Intent());
        click(R.id.rl_login_with_fb);
        settle(1500);
        assertTrue(dialogText(), dialogText().contains(app.getString(R.string.lbl_enter_your_email_address)));

        type(R.id.et_email_id, "olle.sund@example.org");
        // android.R.id.button1 is the positive button of an AlertDialog.
        click(android.R.id.button1);
        settleUntil(MainActivity.class);
        assertEquals("olle.sund@example.org", SessionManager.getInstance(app).getLogin());
    }

    @Test
    public void googleSignInNeedsAnAccountPickedAndThenReachesMain() throws Exception {
        // The account settings point at a file that does not exist, so no account is picked and
        // the tap must leave the user on the landing screen.
        System.setProperty(DeviceAccount.SETTINGS_PROPERTY, "no-such-account.properties");
        open(LandingActivity.class, new Intent());
        click(R.id.sign_in_button);
        settle(1500);
        assertEquals(LandingActivity.class, stack.peek().getClass());
        assertFalse(SessionManager.getInstance(app).isLoggedIn());

        File account = File.createTempFile("google", ".properties");
        account.deleteOnExit();
        Files.write(account.toPath(), "id=1077\nname=Ann Lee\nemail=ann.lee@example.org\n".getBytes("UTF-8"));
        // Pointing the property at a real account file lets the second tap pick that account.
        System.setProperty(DeviceAccount.SETTINGS_PROPERTY, account.getPath());
        click(R.id.sign_in_button);
        settleUntil(MainActivity.class);
        assertEquals("ann.lee@example.org", SessionManager.getInstance(app).getLogin());
    }

    /** The identity the Facebook sign-in stand-in signs in, for this test. */
    private void facebookIdentity(String settings) throws Exception {
        // The file is removed when the JVM exits; the property that names it is cleared in
        // tearDown.
        File file = File.createTempFile("facebook", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), settings.getBytes("UTF-8"));
        System.setProperty(FacebookAccount.SETTINGS_PROPERTY, file.getPath());
    }

    /** Taps "Log in with Facebook", waits for home and the stored QuickBlox id; returns the backend user id. */
    private String signInWithFacebook() throws Exception {
        click(R.id.rl_login_with_fb);
        settleUntil(MainActivity.class);
        SessionManager session = SessionManager.getInstance(app);
        // Polls up to 100 times 100 ms, about 10 seconds, for the QuickBlox id to change from "0".
        for (int i = 0; i < 100 && session.getQbId().equals("0"); i++) {
            settle(100);
        }
        assertNotEquals("0", session.getQbId());
        // The half second lets a second start of MainActivity, if one were sent, be pushed, so the
        // count below would catch it.
        settle(500);
        int homes = 0;
        for (Activity a : stack) {
            homes += a instanceof MainActivity ? 1 : 0;
        }
        assertEquals("home opened once", 1, homes);
        return session.getUserId();
    }

    // ---- helpers ----

    private static JSONObject post(String url, String... keyValues) {
        // keyValues alternate name and value: ("a", "1", "b", "2") gives the two pairs a=1 and
        // b=2.
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        return new ApiClient().makeHttpRequest(url, "POST", params);
    }

    private void open(Class<? extends Activity> c, Intent intent) throws InterruptedException {
        // setClass makes the intent explicit for the chosen class; setup drives the activity to
        // resumed and visible, and the settle lets its first posted work run.
        intent.setClass(app, c);
        stack.push(Robolectric.buildActivity(c, intent).setup().get());
        settle(300);
    }

    private View find(int id) {
        // A showing dialog is searched first, because its views live in its own window, not in the
        // activity's.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        // the screen that has it: the home grid may have put the profile editor over Main already
        for (Activity a : stack) {
            if (v == null) {
                v = a.findViewById(id);
            }
        }
        // The error names the id and the top screen to show where the lookup failed.
        if (v == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on "
                    + stack.peek().getClass().getSimpleName());
        }
        return v;
    }

    private void click(int id) {
        find(id).performClick();
    }

    private void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    private String dialogText() {
        // Gathers the text of every TextView in the latest dialog, one per line, including button
        // labels since buttons are TextViews; it is empty when no dialog is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View v, StringBuilder text) {
        if (v instanceof TextView) {
            text.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    /** Settles a step at a time until c is open, so that a screen the next step starts over c is not taken off. */
    private void settleUntil(Class<? extends Activity> c) throws InterruptedException {
        // Each settle(0) makes a single pass, so the loop checks for c after every followed start,
        // up to 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!reached(c) && System.currentTimeMillis() < end) {
            settle(0);
        }
        assertTrue(c.getSimpleName() + " not reached", reached(c));
        // Screens above c are dropped from the stack without being finished, so later peek and
        // find work on c while the screens below stay.
        while (stack.peek().getClass() != c) {
            stack.pop();
        }
    }

    private boolean reached(Class<? extends Activity> c) {
        for (Activity a : stack) {
            if (a.getClass() == c) {
                return true;
            }
        }
        return false;
    }

    /** Lets the main looper and background tasks run, and follows started and finished activities. */
    private void settle(long millis) throws InterruptedException {
        // With millis 0 the do-while still runs one pass, which settleUntil relies on.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Starts are read from the application first and then from the top activity; at most
            // one start is followed per pass.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(stack.peek()).getNextStartedActivity();
            }
            // Intents with no component, such as those to other apps, are not opened.
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> c = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    stack.push(Robolectric.buildActivity(c, next).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // Finished screens are popped from the top, but the last one is kept so peek always
            // has an activity.
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                stack.pop();
            }
            // A real 20 ms sleep gives background threads, such as HTTP calls to the test servers,
            // time to finish between passes.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
