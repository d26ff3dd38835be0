/*
 * Notified when a private chat session is created, locally or by a peer's first message.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.PrivateChatSession;

public interface PrivateChatListener {

    public void onSessionCreated(PrivateChatSession chat, boolean createdLocally);

}
