/*
 * Notified when a call signalling channel to a peer is created, locally or by a peer's first signal.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatTarget;

public interface WebRtcSessionListener {

    public void onSessionCreated(ChatTarget chatWrap, boolean createdLocally);
}
