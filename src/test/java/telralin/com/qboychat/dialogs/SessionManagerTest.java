/*
 * Checks that SessionManager's setters show through its other getters and through AppPreferences,
 * both built on Robolectric's application context. It also checks that a saved filter counts as
 * the advanced filter. The first test goes through pin code, lock state, push token, plan type,
 * user id, city, a JSON id list and clearSession in one sequence, so later asserts depend on the
 * state earlier steps left behind.
 */
package telralin.com.qboychat.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.utils.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SessionManager session = SessionManager.getInstance(context);
    private final AppPreferences appPreferences = AppPreferences.getInstance(context);

    @Test
    public void valuesReadBackUnderTheirOtherNames() throws Exception {
        // A fresh session's getQbId is "0", the same value clearSession leaves at the end.
        assertEquals("0", session.getQbId());

        session.savePincode("4321");
        assertEquals("4321", session.getPinCode());
        assertEquals("4321", appPreferences.getSecurityCode());

        session.setActive(true);
        // setActive(true) is read back both as locked and as protect status "true".
        assertTrue(session.isLocked());
        assertEquals("true", session.getProtectStatus());
        // Writing the status through AppPreferences unlocks the session, so both read the same
        // stored value.
        appPreferences.setAppProtectStatus("false");
        assertFalse(session.isLocked());
        session.setPincodeEnabled("true");
        // A separately constructed SessionManager also reports locked, so the flag is read from
        // storage and not held in one instance.
        assertTrue(new SessionManager(context).isLocked());

        session.setGcmId("push-token");
        assertEquals("push-token", session.getFcmToken());
        assertEquals("push-token", session.getDeviceToken());

        // One setter feeds four getters on the session, the preferences and the user data alike.
        session.setUserType(DialogUtils.AppConstants.planKing);
        assertEquals("KING", session.getPlanType());
        assertEquals("KING", session.getUserRole());
        assertEquals("KING", session.getSubscriptionType());
        assertEquals("KING", appPreferences.getPlanType());
        assertEquals("KING", session.getUserData().getRole());

        session.setUserId("42");
        assertEquals("42", session.getCurrentUserId());
        assertEquals("42", session.getUserToken());
        assertEquals("42", appPreferences.getUserId());

        session.saveLocation("Bern", "CH");
        // The later saveCityAndCountry call wins over saveLocation for getCity.
        session.saveCityAndCountry("Basel", "CH");
        assertEquals("Basel", session.getCity());

        DialogUtils.addToPrefsJsonList(session, "77");
        // Adding "77" twice leaves one entry, so ids already in the list are not added again.
        DialogUtils.addToPrefsJsonList(session, "77");
        assertEquals(1, new JSONArray(session.getNewMessageUserIds()).length());
        // The same list is also readable through getUserIdsJson.
        assertEquals("77", new JSONArray(session.getUserIdsJson()).getString(0));

        session.clearSession();
        assertEquals("0", session.getQbId());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void savedFilterIsTheAdvancedFilterUntilReset() {
        assertFalse(session.hasAdvancedFilter());
        UserProfile filter = session.getFilterSettings();
        filter.setMinAge("25");
        session.saveFilterSettings(filter);
        assertTrue(session.hasAdvancedFilter());
        assertEquals("25", session.getFilterProfile().getMinAge());
        // Turning the filter off makes isFilterSaved false.
        session.setFilterEnabled(false);
        assertFalse(session.isFilterSaved());
    }
}
