package telralin.com.qboychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fragments.HomeFragment;

/**
 * The home screen the user reaches after signing in, unlocking, or tapping a push notification:
 * it hosts the home grid (HomeFragment) and reads what its starters put in the intent.
 */
public class MainActivity extends FragmentActivity {

    /** "RegisterFragment" after a registration, "Fragment" after a login, else null. */
    String signedInFrom;
    /** "direct" when a saved account of the signed-in user was chosen. */
    String loginMode;
    /** "upgrade" after buying a plan. */
    String noti;
    /** The type of the push notification tapped, else null. */
    String notificationType;
    String notificationTitle, notificationText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        readExtras(getIntent());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_container, new HomeFragment(), "HomeFragment").commit();
            showNotification();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
        showNotification();
    }

    void readExtras(Intent intent) {
        signedInFrom = intent.getStringExtra("RegisterFragment") != null ? intent.getStringExtra("RegisterFragment")
                : intent.getStringExtra("Fragment");
        loginMode = intent.getStringExtra("login_mode");
        noti = intent.getStringExtra("noti");
        notificationType = intent.getStringExtra("notification_type");
        notificationTitle = firstOf(intent, "relationship_title");
        notificationText = firstOf(intent, "relationship_desc", "friend_desc");
    }

    private static String firstOf(Intent intent, String... keys) {
        for (String key : keys) {
            String value = intent.getStringExtra(key);
            if (value != null && !value.equals("")) {
                return value;
            }
        }
        return null;
    }

    /** A tapped friend or relationship notification shows its text over the home grid (HomeFragment shows
     * the title / message of other notifications as its banner). */
    void showNotification() {
        if (notificationType != null && notificationText != null) {
            DialogUtils.showMessageDialog(notificationTitle != null ? notificationTitle + "\n" + notificationText
                    : notificationText, this);
        }
    }

    public String getNotificationType() {
        return notificationType;
    }
}
