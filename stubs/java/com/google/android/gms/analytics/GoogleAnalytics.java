/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): hands out
 * trackers and keeps every hit they send in memory instead of sending it to Google.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Map<String, String>> localHits = new ArrayList<>();
    private final List<Map<String, String>> dispatchedHits = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker for the given tracking id. */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(this);
        tracker.set("&tid", trackingId);
        return tracker;
    }

    /** A tracker configured by an XML resource; the resource's name stands for its configuration. */
    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker(this);
        tracker.set("&config", context.getResources().getResourceEntryName(configResId));
        return tracker;
    }

    /** Moves the hits kept so far to the dispatched ones. */
    public synchronized void dispatchLocalHits() {
        dispatchedHits.addAll(localHits);
        localHits.clear();
    }

    synchronized void record(Map<String, String> hit) {
        localHits.add(hit);
    }

    /** Every hit sent through this instance's trackers, dispatched ones first. */
    public synchronized List<Map<String, String>> getHits() {
        List<Map<String, String>> all = new ArrayList<>(dispatchedHits);
        all.addAll(localHits);
        return all;
    }
}
