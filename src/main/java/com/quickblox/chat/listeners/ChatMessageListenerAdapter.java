/*
 * Gives empty bodies for both ChatMessageCallback methods, so a subclass overrides only the one it
 * needs and the other does nothing.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.Chat;
import com.quickblox.chat.exception.ChatException;
import com.quickblox.chat.model.QBChatMessage;

@SuppressWarnings("rawtypes")
public class ChatMessageListenerAdapter<T extends Chat> implements ChatMessageCallback<T>{

    @Override
    public void processMessage(T t, QBChatMessage qbChatMessage) {

    }

    @Override
    public void processError(T t, ChatException e, QBChatMessage qbChatMessage) {

    }
}
