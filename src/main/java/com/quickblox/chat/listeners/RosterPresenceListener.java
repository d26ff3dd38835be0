/*
 * Notified when a roster contact's presence changes, keyed by user id.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBPresence;

public interface RosterPresenceListener {

    public void onPresenceChanged(String userId, QBPresence presence);
}
