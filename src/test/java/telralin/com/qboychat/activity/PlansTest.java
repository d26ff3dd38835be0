/*
 * Exercises the plan picker, the card step, the Star guest-list adapter, a Star's in-call and
 * out-call settings and the Star's own plans against the backend, then checks both the screens and
 * what the backend reports through post. signIn registers a user under a per-run tag, sets the
 * role on the backend and copies the id and role into the shared SessionManager, so the screens
 * built afterwards act as that user. pay builds the picker, waits for its spinner, picks a tab and
 * a row and presses pay. cardStep follows the started card-step intent and submits the card
 * fields. roleOnServer logs in again to read the role the backend holds. One test flips a static
 * flag on the Stripe class by reflection and restores it in finally.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.quickblox.QbTestServers.await;
import static telralin.com.qboychat.TestServers.post;
import static telralin.com.qboychat.TestServers.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.stripe.android.Stripe;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.TestServers;
import telralin.com.qboychat.adapter.FriendListAdapter;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fragments.UserViewMySubscriptionsPlanFragment;
import telralin.com.qboychat.model.CallInfo;
import telralin.com.qboychat.model.UserInfo;

/** Plans and payments against the backend replacement and the Stripe stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    /**
     * nanoTime modulo 10^9, written in base 36, gives a short per-run prefix, so user names do not
     * clash with users that earlier runs left on the backend. For example, a remainder of
     * 123456789 gives "pl21i3v9".
     */
    private final String tag = "pl" + Long.toString(System.nanoTime() % 1000000000L, 36);

    @Before
    public void servers() throws Exception {
        // Runs before every test, so each test can assume the servers are up.
        TestServers.start();
    }

    /** Registers a user of the role and signs the app in as that user. */
    private String signIn(String name, String role) throws Exception {
        String id = register(tag + name);
        // The role is set both on the backend and in the session, because the screens read the
        // session while the backend keeps its own record.
        TestServers.backendServer.setUserType(id, role);
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(id);
        session.setUserType(role);
        return id;
    }

    private String roleOnServer(String name) throws Exception {
        // Reads the role from the login response's data, so the value comes from the backend and
        // not from the app's session.
        return post("login", "email", tag + name + "@example.org", "password", "pw").getJSONObject("data").getString("user_type");
    }

    private static String lastDialogMessage() {
        // Returns "" when no alert has been shown, so the callers' equals and startsWith checks
        // fail by assertion and do not throw.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Opens the plan picker for the signed-in user, picks the second row of the tab and presses pay. */
    private PaymentOptionActivity pay(String userId, String role, int tab) throws Exception {
        Bundle bundle = new Bundle();
        // The payer and the user the plan is for are the same id, so the user buys a plan for
        // themselves.
        bundle.putString("user_id_for", userId);
        bundle.putString("user_id_pay_by", userId);
        bundle.putString("user_current_role", role);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentOptionActivity.class).putExtra("bundle", bundle);
        PaymentOptionActivity activity = Robolectric.buildActivity(PaymentOptionActivity.class, intent).setup().get();
        final Spinner spinner = (Spinner) activity.findViewById(R.id.payment_spinner);
        // The adapter arrives asynchronously. The wait needs more than one row because row 1 is
        // picked below.
        await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        activity.findViewById(tab).performClick();
        // Calls the selection listener directly with position 1 and id 1, the second row, instead
        // of going through the spinner's own selection.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);
        activity.findViewById(R.id.rl_paynow).performClick();
        return activity;
    }

    /** The card step the plan picker started, if any (the picker also asks for location permission). */
    private static Intent startedCardStep(Activity picker) {
        // Drains every started intent and skips those for other screens, such as the
        // location-permission request.
        for (Intent next; (next = shadowOf(picker).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(StripeGatewayActivity.class.getName())) {
                return next;
            }
        }
        // Null means the picker started no card step, which the first test asserts.
        return null;
    }

    /** Goes from the plan picker to the card step and pays with a card. */
    private StripeGatewayActivity cardStep(PaymentOptionActivity picker) {
        Intent next = startedCardStep(picker);
        // The card step is built from the exact intent the picker started, so it gets the picker's
        // extras.
        StripeGatewayActivity gateway = Robolectric.buildActivity(StripeGatewayActivity.class, next).setup().get();
        ((EditText) gateway.findViewById(R.id.et_card_number)).setText("4242424242424242");
        ((EditText) gateway.findViewById(R.id.et_card_month)).setText("12");
        ((EditText) gateway.findViewById(R.id.et_card_year)).setText("2030");
        ((EditText) gateway.findViewById(R.id.et_card_cvc)).setText("123");
        gateway.findViewById(R.id.btn_stripe_pay).performClick();
        return gateway;
    }

    @Test
    public void aStarUserCannotPickAPlusPlan() throws Exception {
        // A Star user pressing pay on the Plus tab is stopped by a dialog and starts no card step.
        String star = signIn("star", AppConstants.planStar);
        PaymentOptionActivity picker = pay(star, AppConstants.planStar, R.id.tv_payment_plus);
        assertEquals("Please Select Upper Plan Than Current", lastDialogMessage());
        assertNull(startedCardStep(picker));
    }

    @Test
    public void buyingKingIsDeclinedByTheCardStepAndTheRoleStays() throws Exception {
        String normal = signIn("norm", AppConstants.planNormal);
        StripeGatewayActivity gateway = cardStep(pay(normal, AppConstants.planNormal, R.id.tv_payment_king));
        // With the static paid flag left false, the card step declines. Idling lets the result
        // dialog post before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastDialogMessage().startsWith("The payment did not go through"));
        // After a decline the card step stays open, and the session role is still Normal.
        assertFalse(gateway.isFinishing());
        assertEquals(AppConstants.planNormal, SessionManager.getInstance(gateway).getUserType());
        // a token the card step never issued buys nothing either
        assertEquals("0", post("set_payment", "user_id", normal, "call_id", "31", "call_type", "role_upgrade",
                "payment_type", "stripe", "stripe_token", "tok_4242_made_up").getString("status"));
        // After both the declined card and the unissued token, the backend still holds the Normal
        // role.
        assertEquals(AppConstants.planNormal, roleOnServer("norm"));
    }

    @Test
    public void aPaidCardStepIsRecordedAndGivesTheRole() throws Exception {
        // setBoolean(null, …) works only on a static field, so this switches the card step to
        // succeed for every Stripe use in this test. The finally block puts it back to false for
        // the other tests.
        Field paid = Stripe.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        try {
            String normal = signIn("king", AppConstants.planNormal);
            PaymentOptionActivity picker = pay(normal, AppConstants.planNormal, R.id.tv_payment_king);
            StripeGatewayActivity gateway = cardStep(picker);
            // The payment and its recording run asynchronously, so the test waits until the card
            // step finishes.
            await(gateway::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(gateway).getResultCode());
            Intent result = shadowOf(gateway).getResultIntent();
            assertEquals(AppConstants.planKing, result.getStringExtra("user_type"));
            // The new role is checked in three places: the result intent, the backend and the
            // session.
            assertEquals(AppConstants.planKing, roleOnServer("king"));
            assertEquals(AppConstants.planKing, SessionManager.getInstance(gateway).getUserType());

            // The two activities were built separately, so the card step's result is handed to the
            // picker by hand. The picker then finishes and passes the role on in its own result.
            shadowOf(picker).receiveResult(new Intent(picker, StripeGatewayActivity.class), Activity.RESULT_OK, result);
            assertTrue(picker.isFinishing());
            assertEquals(AppConstants.planKing, shadowOf(picker).getResultIntent().getStringExtra("user_type"));
        } finally {
            paid.setBoolean(null, false);
        }
    }

    @Test
    public void aStarReleasesAndRemovesAGuestsService() throws Exception {
        String guest = signIn("visitor", AppConstants.planNormal);
        // The second signIn leaves the session on the star, so the adapter acts as the star.
        String star = signIn("host", AppConstants.planStar);
        // The guest requests a service from the star, and the backend returns the service's id,
        // which the row below carries.
        String serviceId = post("request_star_service", "user_id", guest, "star_id", star, "call_type", "in_call",
                "description", "Tonight").getJSONObject("data").getString("service_id");
        // Builds the row the guest list would hold: the guest, one call carrying the service id,
        // and the status "pending".
        CallInfo call = new CallInfo();
        call.setCallId(serviceId);
        ArrayList<CallInfo> calls = new ArrayList<>();
        calls.add(call);
        UserInfo row = new UserInfo();
        row.setUserId(guest);
        row.setCallInfos(calls);
        row.setServiceStatus("pending");
        ArrayList<UserInfo> rows = new ArrayList<>();
        rows.add(row);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FriendListAdapter adapter = new FriendListAdapter(host, rows, AppConstants.idStarSubscriptionListAction);

        // Each getView call gets a fresh parent. The accept click changes the row's status
        // asynchronously, so the test waits for "released".
        adapter.getView(0, null, new ListView(host)).findViewById(R.id.btn_friend_accept).performClick();
        await(() -> "released".equals(row.getServiceStatus()));
        // The backend reports the release in the star's first entry, under subscription_data.
        assertEquals("released", post("get_call_type_secondary", "user_id", star).getJSONArray("data").getJSONObject(0)
                .getJSONObject("subscription_data").getString("service_status"));
        // A view built again from the updated row hides the accept button.
        View released = adapter.getView(0, null, new ListView(host));
        assertEquals(View.GONE, released.findViewById(R.id.btn_friend_accept).getVisibility());

        // Decline removes the row from the adapter's list, and afterwards the backend's list call
        // answers with status "0".
        released.findViewById(R.id.btn_friend_decline).performClick();
        await(rows::isEmpty);
        assertEquals("0", post("get_call_type_secondary", "user_id", star).getString("status"));
    }

    @Test
    public void aStarSavesInCallOnOutCallOffAtTheCurrentLocation() throws Exception {
        String star = signIn("service", AppConstants.planStar);
        // GPS is enabled, a location is simulated and fine-location permission is granted before
        // the profile is built, so saving can read the current location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.37);
        here.setLongitude(8.54);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        final UserViewActivity profile = profileOf(star);
        profile.findViewById(R.id.tv_userview_incall).performClick();
        // Idling lets the in-call editor open before its checkboxes are read.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) profile.findViewById(R.id.check_green_incall)).setChecked(true);
        ((CheckBox) profile.findViewById(R.id.check_red_outcall)).setChecked(true);
        profile.findViewById(R.id.txt_save).performClick();
        // The screen writes the saved states back into its own intent bundle. Checking the red
        // out-call box ends with "outcall" as "false", while the green box gives "incall" as
        // "true".
        await(() -> "false".equals(profile.getIntent().getBundleExtra("bundle").getString("outcall")));

        assertEquals("true", profile.getIntent().getBundleExtra("bundle").getString("incall"));
        JSONObject saved = post("get_subscription_charge", "user_id", star).getJSONObject("data");
        // The backend stores the latitude of the simulated location as the string "47.37", and the
        // out-call status as "Out of Service".
        assertEquals("47.37", saved.getString("star_lat"));
        assertEquals("Out of Service", saved.getString("outcall_status"));
        assertFalse("Out of Service".equals(saved.getString("incall_status")));
    }

    /** The profile screen of a Star user, as the user lists open it. */
    private static UserViewActivity profileOf(String starId) {
        Bundle bundle = new Bundle();
        // Holds the extras a user list passes when it opens a profile.
        bundle.putString("userid", starId);
        bundle.putString("username", "star");
        bundle.putString("user_type", AppConstants.planStar);
        bundle.putString("qbid", "0");
        bundle.putString("profile_pic", "");
        // Each relationship and friend key is set to "false", using the key names exactly as the
        // screen reads them.
        for (String key : new String[]{"favourite", "blocked", "relationship", "relationship_status", "relationship_request_send",
                "freind", "freind_status", "freind_request_send"}) {
            bundle.putString(key, "false");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserViewActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(UserViewActivity.class, intent).setup().get();
    }

    /** The Star's plans, opened with the star button of the profile (the owner's own profile shows it too). */
    private UserViewMySubscriptionsPlanFragment plansOf(String starId) {
        UserViewActivity activity = profileOf(starId);
        // The first idle lets the profile finish loading. The second lets the fragment transaction
        // commit, so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View starButton = activity.findViewById(R.id.taw_star_payment);
        // The star button must be visible; otherwise the click would open nothing and the lookup
        // would return null.
        assertEquals(View.VISIBLE, starButton.getVisibility());
        starButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (UserViewMySubscriptionsPlanFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UserViewMySubscriptionsPlanFragment");
    }

    @Test
    public void aStarsOwnPlanShowsToOthersToBuyAndOnlyTheOwnerEdits() throws Exception {
        String star = signIn("owner", AppConstants.planStar);
        UserViewMySubscriptionsPlanFragment own = plansOf(star);
        View ownView = own.getView();
        assertEquals(View.VISIBLE, ownView.findViewById(R.id.taw_service_add).getVisibility());
        // Only the owner sees the add button. Its dialog takes a title and a details value, here
        // "Dinner date" and "50".
        ownView.findViewById(R.id.taw_service_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_myservice_title)).setText("Dinner date");
        ((EditText) dialog.findViewById(R.id.et_myservice_details)).setText("50");
        dialog.findViewById(R.id.tv_service_save).performClick();
        // Saving runs asynchronously, so the test polls the backend until get_star_plans answers
        // with status "1".
        await(() -> post("get_star_plans", "user_id", star).getString("status").equals("1"));
        GridView ownGrid = (GridView) ownView.findViewById(R.id.gv_payment_option);
        View ownRow = ownGrid.getAdapter().getView(0, null, ownGrid);
        // In the owner's grid, the plan row shows the edit button.
        assertEquals(View.VISIBLE, ownRow.findViewById(R.id.taw_service_edit).getVisibility());

        // Signing in as the guest swaps the session user, so the same star's plans now open as
        // another user sees them.
        String guest = signIn("guest", AppConstants.planNormal);
        UserViewMySubscriptionsPlanFragment other = plansOf(star);
        final GridView grid = (GridView) other.getView().findViewById(R.id.gv_payment_option);
        // The grid loads asynchronously and must hold exactly the one plan saved above.
        await(() -> grid.getAdapter().getCount() == 1);
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Dinner date", ((android.widget.TextView) row.findViewById(R.id.tv_tow_payment_duration)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.taw_service_edit).getVisibility());
        assertEquals(View.GONE, other.getView().findViewById(R.id.taw_service_add).getVisibility());

        // Clicking the plan starts the Star card step. The star is the user the plan is for, and
        // the guest is the payer.
        grid.performItemClick(row, 0, 0);
        Intent buy = shadowOf(other.getActivity()).getNextStartedActivity();
        assertEquals(StarStripeGatewayActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(star, buy.getStringExtra("user_id_for"));
        assertEquals(guest, buy.getStringExtra("user_id_pay_by"));
    }
}
