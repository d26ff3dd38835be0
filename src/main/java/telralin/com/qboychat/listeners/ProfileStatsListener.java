/*
 * Receives the loaded counts in a single NotificationCounts object.
 */
package telralin.com.qboychat.listeners;

import telralin.com.qboychat.model.NotificationCounts;

/** Result of network.ProfileStatsTask. */
public interface ProfileStatsListener {
    void onStatsLoaded(NotificationCounts counts);
}
