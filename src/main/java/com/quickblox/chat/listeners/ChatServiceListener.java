/*
 * Notified with the chat connection when the chat service changes.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatConnection;

public interface ChatServiceListener {

    void onChatServiceChanged(ChatConnection chatConnection);

}
