/*
 * Notified when a private chat session's state changes, with a success flag.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.PrivateChatSession;

public interface PrivateChatListener {

    public void onStateChanged(PrivateChatSession chat, boolean success);

}
