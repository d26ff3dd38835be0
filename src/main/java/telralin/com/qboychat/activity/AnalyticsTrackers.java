package telralin.com.qboychat.activity;

import android.content.Context;

import com.google.android.gms.analytics.c_2;
import com.google.android.gms.analytics.g;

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

    private final Map<TrackerTarget, g> trackers;
    private final Context context;

    private AnalyticsTrackers(Context context) {
        this.trackers = new HashMap<TrackerTarget, g>();
        this.context = context.getApplicationContext();
    }

    public synchronized g getTracker(TrackerTarget trackerTarget) {
        if (!trackers.containsKey(trackerTarget)) {
            g tracker;
            switch (trackerTarget) {
                case APP:
                    tracker = c_2.a(this.context).a(R.xml.app_tracker);
                    trackers.put(trackerTarget, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + trackerTarget);

            }
        }
        return trackers.get(trackerTarget);
    }
}
