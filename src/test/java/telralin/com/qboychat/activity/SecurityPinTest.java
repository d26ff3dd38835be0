/*
 * Drives the PIN screen through three saves and checks the toast and the lock after each: a PIN
 * that is too short, two entries that differ, and a good PIN. open passes is_active true inside
 * the "bundle" extra. save fills both fields, presses save and idles the main looper, so the toast
 * or the finish lands before the asserts.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.SessionManager;

/** Setting the app PIN: 4 to 8 digits, typed twice; a good PIN turns the lock on. */
@RunWith(RobolectricTestRunner.class)
public class SecurityPinTest {

    private SecurityActivity open() {
        Bundle extras = new Bundle();
        // The flag goes inside the "bundle" extra, where the screen reads it.
        extras.putBoolean("is_active", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class).putExtra("bundle", extras);
        return Robolectric.buildActivity(SecurityActivity.class, intent).setup().get();
    }

    private static void save(SecurityActivity activity, String pin, String confirm) {
        ((android.widget.TextView) activity.findViewById(R.id.et_pincode)).setText(pin);
        ((android.widget.TextView) activity.findViewById(R.id.et_confirm_pincode)).setText(confirm);
        activity.findViewById(R.id.rl_save_pincode).performClick();
        // Idling runs the work posted by the click, so the toast or the finish is visible to the
        // next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPinTypedTwiceLocksTheApp() {
        SecurityActivity activity = open();
        // Three digits is one below the minimum of four.
        save(activity, "123", "123");
        assertEquals(activity.getString(R.string.pincode_minimum_length), ShadowToast.getTextOfLatestToast());
        // The two entries differ only in the last digit. After both failed saves the lock must
        // still be off.
        save(activity, "1234", "1235");
        assertEquals(activity.getString(R.string.mismatch_pincode), ShadowToast.getTextOfLatestToast());
        SessionManager session = SessionManager.getInstance(activity);
        assertFalse(session.isLocked());

        // Two matching entries turn the lock on, store the PIN and close the screen.
        save(activity, "1234", "1234");
        assertTrue(session.isLocked());
        assertEquals("1234", session.getPinCode());
        assertTrue(activity.isFinishing());
    }
}
