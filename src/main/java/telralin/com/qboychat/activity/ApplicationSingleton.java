/*
 * Sets up the app process and gives the rest of the app one place to reach analytics, Facebook
 * event logging and a list of saved users. attachBaseContext installs MultiDex first, then
 * onCreate stores the static instance and runs each SDK setup step in sequence. Screen, exception
 * and transaction hits all go through getDefaultTracker, which hands off to the APP tracker of
 * AnalyticsTrackers. getTracker and getEcommerceTracker each build and cache their own trackers
 * apart from that one. getInstance and logEvent depend on onCreate having run.
 */
package telralin.com.qboychat.activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import b.a.a.b_2;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.quickblox.auth.b.k;

import java.util.ArrayList;
import java.util.HashMap;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.UserInfo;

import vc908.stickerfactory.StickersManager;

public class ApplicationSingleton extends Application {
    private static final String TAG = ApplicationSingleton.class.getSimpleName();
    /**
     * Assigned only in onCreate, so getInstance returns null before the application has been
     * created.
     */
    private static ApplicationSingleton instance;
    public static boolean loggingEnabled = false;
    ArrayList<UserInfo> userCache = new ArrayList<>();
    /**
     * Replaced with a new list on every saveUser call, so it holds at most the most recently saved
     * user.
     */
    private ArrayList<UserInfo> users;
    /**
     * Stays null until onCreate, so logEvent must not be called earlier.
     */
    AppEventsLogger facebookLogger;

    public static ApplicationSingleton getInstance() {
        return instance;
    }

    public static void setLoggingEnabled(boolean enabled) {
        ApplicationSingleton.loggingEnabled = enabled;
    }

    Tracker ecommerceTracker;

    public enum TrackerType {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }

    /**
     * Cache of lazily built trackers, one per type, read and written only inside the synchronized
     * getTracker.
     */
    HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    /**
     * Builds a tracker on the first request for a type and returns the cached one afterwards. APP
     * uses a tracking id string, GLOBAL uses its XML config, and ECOMMERCE_TRACKER reaches the
     * else branch.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        if(!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker("YOUR_GA_TRACKING_ID");
            } else if (trackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }

            trackers.put(trackerId, t);
            Log.e("mTracker",""+trackers);
        }
        return trackers.get(trackerId);
    }

    /**
     * A null exception sends nothing. Otherwise a non-fatal exception hit is sent, described from
     * the current thread's name and the exception.
     */
    public void trackException(Exception e) {
        if (e != null) {
            Tracker t = getDefaultTracker();
            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(new StandardExceptionParser(this, null)
                            .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build());
        }
    }

    public void logEvent(String logEventType) {
        facebookLogger.logEvent(logEventType);
    }

    /**
     * The three values become category, action and label of an ordinary event hit on the default
     * tracker.
     */
    public void trackTransaction(String transcatioId, String business, String revenue) {
        getDefaultTracker().send(
                new HitBuilders.EventBuilder()
                        .setCategory(transcatioId)
                        .setAction(business)
                        .setLabel(revenue)
                        .build()
        );
    }

    public void saveUser(String dataUsername, String dataAvatar, String dataUserId, String password) {
        users = new ArrayList<UserInfo>();
        UserInfo userInfo = new UserInfo(dataUsername, dataAvatar, dataUserId,password);
        Log.e("USERNAME", dataUsername);
        Log.e("PROFILE_PICTURE", dataAvatar);
        Log.e("USERID", dataUserId);
        if (userCache != null) {
            for (UserInfo user: userCache) {
                if(user.getUsername().equals(dataUsername)) {

                }
            }
        }
        // A one-element list is added to the freshly created users list, so users ends with
        // exactly this user.
        final ArrayList<UserInfo> data_user = new ArrayList<>();
        data_user.add(userInfo);

        Log.e("user_Data_Size", ""+data_user.size());
        users.addAll(data_user);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");

        // getInstance starts returning this object from here on.
        instance = this;
        // QuickBlox initialization
        k.a().a(getApplicationContext(), "YOUR_QUICKBLOX_APP_ID", "YOUR_QUICKBLOX_AUTH_KEY", "YOUR_QUICKBLOX_AUTH_SECRET");
        k.a().b("YOUR_QUICKBLOX_ACCOUNT_KEY");

        // Stickers initialization
        try {
            StickersManager.initialize("YOUR_STICKERS_API_KEY", this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Analytics implementation
        AnalyticsTrackers.initialize2(this);
        AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.TrackerTarget.APP);

        // Facebook SDK initialization
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        b_2.a(this).b(1);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Done in attachBaseContext so classes in secondary dex files can load before onCreate
        // runs the SDK setup.
        MultiDex.install(this);
    }

    public synchronized Tracker getDefaultTracker() {
        return AnalyticsTrackers.getInstance2().getTracker(AnalyticsTrackers.TrackerTarget.APP);
    }

    public void trackScreen(String screenName) {
        Tracker t = getDefaultTracker();
        // Set screen name.
        t.setScreenName(screenName);
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Sends queued hits now instead of waiting for the next automatic dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    /**
     * Created once and reused. Setting "&tid" overrides the tracking id from the XML config. This
     * is a different instance from getTracker(ECOMMERCE_TRACKER).
     */
    public synchronized Tracker getEcommerceTracker() {
        if (ecommerceTracker == null) {
            ecommerceTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.ecommerce_tracker);
            ecommerceTracker.set("&tid","YOUR_GA_TRACKING_ID");
        }
        return ecommerceTracker;
    }
}
