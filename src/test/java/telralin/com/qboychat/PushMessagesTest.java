/*
 * Feeds push payloads to MyFirebaseMessagingService as service intents and checks the notification
 * each one posts. The checks cover its title and the Activity and extra that its tap intent
 * carries. push clears earlier notifications first, so the single one left belongs to the payload
 * just sent. image builds the common payload shape used for typed notifications. The last case
 * turns notifications off in the stored preferences and expects none.
 */
package telralin.com.qboychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.activity.UserViewMyStoryActivity;
import telralin.com.qboychat.dialogs.SessionManager;

/** Each push payload the server sends builds its notification, whose tap opens the screen the code names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * The outer wrapper, with title T and message M. The payload JSON is placed at the %s.
     */
    private static final String DATA = "{\"title\":\"T\",\"message\":\"M\",\"payload\":%s}";

    private static Notification push(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // Cancelling the earlier tap intents stops a matching PendingIntent from being
            // returned with its old extras. cancelAll then empties the list, so index 0 below is
            // the new notification.
            shown.contentIntent.cancel();
        }
        manager.cancelAll();
        Intent delivery = new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "server").putExtra(key, value);
        // startCommand passes the delivery intent to the service. Its from and key extras carry
        // the push.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);
        // null means the payload posted no notification.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    private static void assertShown(Notification n, String title, Class<?> opens, String extra, String value) {
        assertEquals(title, shadowOf(n).getContentTitle().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // Only the target class is compared, not the intent's action or flags.
        assertEquals(opens.getName(), tap.getComponent().getClassName());
        if (extra != null) {
            assertEquals(value, tap.getStringExtra(extra));
        }
    }

    private static String image(String fields) {
        // The payload has title PT, description D and story id 7, plus one image entry whose
        // fields pick the notification type. The cases below show which title is used: PT for
        // friend, relationship and invoice, and T for story likes and star service.
        return String.format(DATA, "{\"title\":\"PT\",\"description\":\"D\",\"story_id\":\"7\",\"image\":[{" + fields + "}]}");
    }

    @Test
    public void eachPayloadBuildsItsNotificationAndNoneWhenSwitchedOff() throws Exception {
        // A plain message key gives the plan-expiry notification and passes its text through to
        // MainActivity.
        assertShown(push("message", "Your plan ends tomorrow"), "Plan Expiry Alert", MainActivity.class, "message",
                "Your plan ends tomorrow");
        assertShown(push("data", String.format(DATA, "{\"description\":\"Your role has been changed by admin. Please refresh from home screen to enjoy new features.\"}")),
                "Role UpGrade", MainActivity.class, null, null);
        assertShown(push("data", String.format(DATA, "{\"notification_type\":\"Admin Notification\",\"title\":\"News\",\"image\":\"\",\"link\":\"L\",\"message\":\"Hi\"}")),
                "News", MainActivity.class, "link", "L");
        String person = "\"notification_respective_user_type\":\"Normal\",\"notification_respective_user_name\":\"ben\",\"notification_respective_user_id\":\"2\",\"request_type\":\"request\"";
        assertShown(push("data", image("\"notification_type\":\"friend_request\"," + person)), "PT", MainActivity.class,
                "freind_user_name", "ben");
        assertShown(push("data", image("\"notification_type\":\"relationship_request\"," + person)), "PT",
                MainActivity.class, "relationship_user_id", "2");
        assertShown(push("data", image("\"notification_type\":\"Like on story\"")), "T", UserViewMyStoryActivity.class,
                "story_id", "7");
        assertShown(push("data", image("\"notification_type\":\"invoice_created\",\"subscription_charge\":\"9\",\"user_id\":\"2\",\"subscription_name\":\"S\",\"subscription_date\":\"d\",\"payment_id\":\"p\",\"opt\":\"1234\",\"subscription_id\":\"s\"")),
                "PT", MainActivity.class, "user_otp", "1234");
        assertShown(push("data", image("\"notification_type\":\"Star Service\",\"address\":\"A\",\"subscription_name\":\"S\",\"latitude\":\"1\",\"contact\":\"c\",\"longitude\":\"2\",\"time\":\"t\",\"date\":\"d\",\"user_id\":\"2\",\"subscription_id\":\"s\",\"call_type\":\"incall\",\"payment_id\":\"p\"")),
                "T", MainActivity.class, "service_address", "A");
        // The profile request uses its own fixed title instead of either payload title.
        assertShown(push("data", image("\"notification_type\":\"profile_request\",\"request_type\":\"profile\"")), "Like Request",
                MainActivity.class, "notification_type", "profile_request");

        // The service reads this flag from the SessionManager preferences file. commit writes it
        // before the next push is sent.
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionManager.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("notifications_enabled", false).commit();
        assertTrue(push("data", image("\"notification_type\":\"friend_request\"," + person)) == null);
    }
}
