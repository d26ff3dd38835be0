/*
 * Keeps one process-wide holder of Google Analytics trackers, built lazily per target and cached
 * for reuse. initialize2 must run exactly once before getInstance2; a second initialize2, or a
 * getInstance2 before any, throws IllegalStateException. The static methods and getTracker are
 * synchronized, so concurrent callers share one instance and one tracker per target.
 */
package telralin.com.qboychat.activity;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import telralin.com.qboychat.R;

public final class AnalyticsTrackers {

    public enum TrackerTarget {
        APP,
    }

    private static AnalyticsTrackers instance;

    public static synchronized AnalyticsTrackers getInstance2() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    public static synchronized void initialize2(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }
        instance = new AnalyticsTrackers(context);
    }

    /**
     * Filled on the first request for each target; later calls return that same Tracker.
     */
    private final Map<TrackerTarget, Tracker> trackers;
    private final Context context;

    private AnalyticsTrackers(Context context) {
        this.trackers = new HashMap<TrackerTarget, Tracker>();
        // Holds the application context, so the long-lived singleton keeps no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
    }

    public synchronized Tracker getTracker(TrackerTarget trackerTarget) {
        if (!trackers.containsKey(trackerTarget)) {
            Tracker tracker;
            switch (trackerTarget) {
                case APP:
                    // The tracker's settings come from the app_tracker XML resource.
                    tracker = GoogleAnalytics.getInstance(this.context).newTracker(R.xml.app_tracker);
                    trackers.put(trackerTarget, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + trackerTarget);

            }
        }
        return trackers.get(trackerTarget);
    }
}
