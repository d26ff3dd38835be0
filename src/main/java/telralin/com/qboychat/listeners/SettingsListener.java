/*
 * Receives the resulting CallSettings object once the settings upload finishes.
 */
package telralin.com.qboychat.listeners;

import telralin.com.qboychat.model.CallSettings;

/** Result of network.SettingsUploadTask. */
public interface SettingsListener {
    void onSettingsUpdated(CallSettings settings);
}
