/*
 * Notified of state changes for a chat target, with a flag for important messages.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatTarget;

public interface WebRtcSessionListener {

    public void onStateChanged(ChatTarget chatWrap, boolean importantMessage);
}
