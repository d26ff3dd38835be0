package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Implement this interface to be notified about message delivery result.
 */
public interface MessageDeliveryListener {

    /**
     * Indicates successful message delivery.
     *
     * @param messageId message unique identifier
     * @param message source message
     */
    void onMessageSent(String messageId, QBChatMessage message);

    /**
     * Indicates message delivery failure.
     *
     * @param messageId message unique identifier
     * @param message source message
     */
    void onMessageFailed(String messageId, QBChatMessage message);
}
