/*
 * A callback for incoming messages and errors in a chat of type T; each error comes with the
 * ChatException and the message concerned.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.Chat;
import com.quickblox.chat.exception.ChatException;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Use this to organize listening to the following events:
 * <ul>
 * <li>processMessage(T chatTarget, QBChatMessage qbChatMessage)</li>
 * <li>processError(T chatTarget, ChatException chatException, QBChatMessage qbChatMessage)</li>
 * </ul>
 */
public interface ChatMessageCallback<T extends Chat> {

    void processMessage(T chatTarget, QBChatMessage qbChatMessage);
    void processError(T chatTarget, ChatException chatException, QBChatMessage qbChatMessage);
}
