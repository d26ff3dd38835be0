package telralin.com.qboychat;

import com.google.android.gms.common.api.DeviceAccount;

import java.lang.reflect.Field;

import telralin.com.qboychat.activity.AnalyticsTrackers;
import telralin.com.qboychat.activity.ApplicationSingleton;

/**
 * The app's Application for tests. Robolectric makes one per test in one process, so the analytics
 * trackers, which the app sets up once per process, are dropped first, and no Google account is picked yet.
 */
public class SignInTestApp extends ApplicationSingleton {
    @Override
    public void onCreate() {
        try {
            Field trackers = AnalyticsTrackers.class.getDeclaredField("instance");
            trackers.setAccessible(true);
            trackers.set(null, null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        DeviceAccount.clearDefault();
        super.onCreate();
    }
}
