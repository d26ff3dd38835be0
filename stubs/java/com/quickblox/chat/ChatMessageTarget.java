/* Stand-in for the QuickBlox SDK's chat that ChatManagerBase2 reports sent/failed messages to. */
package com.quickblox.chat;

import com.quickblox.chat.listeners.MessageStatusListener;

import java.util.Collection;

public interface ChatMessageTarget extends Chat {

    Collection<MessageStatusListener> getStatusListeners();
}
