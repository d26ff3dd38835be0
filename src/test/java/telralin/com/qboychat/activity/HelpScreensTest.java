/*
 * Drives the role screen, the help screen, the welcome popup and the home screen under
 * Robolectric, with the test servers started by TestServers.start(), and checks what each screen
 * shows or starts. Values go into the shared SessionManager before a screen is built, because the
 * screens read them during setup(). startedByHome builds the home screen with one intent extra and
 * drains every activity it started. The second test uses it to tell a registration launch from a
 * login launch.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.quickblox.QbTestServers.await;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.R;
import telralin.com.qboychat.TestServers;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;

/** My role, the help pages and the translated welcome popup. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void roleHelpPagesAndWelcomePopup() throws Exception {
        // The servers must be running before any screen that calls the backend is built.
        TestServers.start();
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        // The role and expiry are stored before the screen is built; the test expects "PLUS" to
        // appear as "Prince" and the dashed date to appear with slashes.
        session.setUserType("PLUS");
        session.setRoleExpireTime("2027-01-31");
        UserRoleActivity role = Robolectric.buildActivity(UserRoleActivity.class).setup().get();
        assertEquals("Prince", ((TextView) role.findViewById(R.id.tv_role_value)).getText().toString());
        assertEquals("2027/01/31", ((TextView) role.findViewById(R.id.tv_expiry_date_value)).getText().toString());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.rl_help_telralin_support).performClick();
        // Idling the main looper runs the work posted by the click, so the WebView has loaded its
        // page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) help.findViewById(R.id.wv_telralin_support);
        assertEquals(DialogUtils.ApiUrls.contactUsPageUrl, shadowOf(page).getLastLoadedUrl());

        // This is a fresh instance, so the legend click starts from the screen's first state and
        // not from the support page opened above.
        HelpActivity legend = Robolectric.buildActivity(HelpActivity.class).setup().get();
        legend.findViewById(R.id.rl_help_icon_legend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText searches the whole window, so exactly one match means the legend has a
        // single "Video call" row.
        legend.getWindow().getDecorView().findViewsWithText(rows, "Video call", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());

        // The location is stored before the popup is built. The popup's text fills in
        // asynchronously, so the test awaits the "[de] " prefix instead of reading it at once.
        session.setLatitude("48.14");
        session.setLongitude("11.58");
        HelpPopupActivity popup = Robolectric.buildActivity(HelpPopupActivity.class).setup().get();
        final TextView thanks = (TextView) popup.findViewById(R.id.tv_thanks_for_choosing_us);
        await(() -> thanks.getText().toString().startsWith("[de] "));
        popup.findViewById(R.id.rl_footer).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        // Closes the wait dialog held by DialogUtils so that it does not outlive this test's
        // screens.
        DialogUtils.dismissWaitDialog();
    }

    /** The screens the home screen starts when a registration or a login opens it. */
    private static List<String> startedByHome(String extra) {
        // The extra's name doubles as its value; the test passes "RegisterFragment" for a
        // registration and "Fragment" for any other launch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(extra, extra);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        List<String> started = new ArrayList<>();
        // getNextStartedActivity pops one started intent per call and returns null once none are
        // left, so the loop collects every start in order.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Intents with no component are recorded as empty strings, so they never match a class
            // name.
            started.add(next.getComponent() == null ? "" : next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void theWelcomePopupShowsAfterARegistrationOnly() throws Exception {
        TestServers.start();
        assertTrue(startedByHome("RegisterFragment").contains(HelpPopupActivity.class.getName()));
        // "Fragment" alone must not bring up the popup, even though it is part of
        // "RegisterFragment".
        assertFalse(startedByHome("Fragment").contains(HelpPopupActivity.class.getName()));
    }
}
