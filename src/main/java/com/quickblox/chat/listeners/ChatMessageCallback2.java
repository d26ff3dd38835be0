/*
 * A callback for the result of sending a message, given its id, the message and how many attempts
 * were made; a failure also carries a ChatException.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.exception.ChatException;
import com.quickblox.chat.model.QBChatMessage;

public interface ChatMessageCallback2 {

    void onMessageSent(String messageID, QBChatMessage qbChatMessage, Integer attemptsNumber);

    void onMessageFailed(String messageID, ChatException chatException, QBChatMessage qbChatMessage,
            Integer attemptsNumber);
}
