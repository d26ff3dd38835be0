package com.quickblox.chat.listeners;

import com.quickblox.chat.Chat;
import com.quickblox.chat.model.QBChatMessage;

/**
 * Use this interface to organize notifications like "message sent" and "message failed".
 */
public interface MessageStatusListener<T extends Chat> {

    /**
     * Useful interface to organize callbacks on successful message delivery
     *
     * @param chatTarget - source chat target
     * @param chatMessage - delivered message
     */
    void processMessageSent(T chatTarget, QBChatMessage chatMessage);

    /**
     * Useful interface to organize callbacks on message delivery errors.
     *
     * @param chatTarget - source chat target
     * @param chatMessage - message that was failed to deliver.
     */
    void processMessageFailed(T chatTarget, QBChatMessage chatMessage);
}
