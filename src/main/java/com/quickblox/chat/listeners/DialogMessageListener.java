/*
 * Receives raw Smack messages together with the chat target they arrived for.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.ChatTarget;

import org.jivesoftware.smack.packet.Message;

public interface DialogMessageListener {

    public void onMessageReceived(ChatTarget chatWrap, Message message);
}
