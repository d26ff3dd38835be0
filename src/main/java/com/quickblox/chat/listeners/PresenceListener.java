/*
 * Receives each presence update together with the chat connection it arrived on.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatConnection;
import com.quickblox.chat.model.QBPresence;

public interface PresenceListener {

    public void processPresence(ChatConnection chatConnection, QBPresence presence);

}
