/*
 * Stand-in for the QuickBlox SDK's one-to-one chat with one peer. Incoming stanzas become
 * QBChatMessages (the sender taken from "from") and go to the message listeners and the callback on
 * ChatService.handler, after the manager's "session created" notice posted there first.
 */
package com.quickblox.chat;

import com.quickblox.chat.d.g;
import com.quickblox.chat.listeners.ChatMessageCallback;
import com.quickblox.chat.listeners.MessageStatusListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

public class PrivateChatSession implements o, ChatMessageTarget {

    private final PrivateChatManager manager;
    private final int recipientId;
    private final Set<g> messageListeners = new CopyOnWriteArraySet<g>();
    private final Set<MessageStatusListener> statusListeners = new CopyOnWriteArraySet<MessageStatusListener>();
    private ChatMessageCallback messageCallback;

    PrivateChatSession(PrivateChatManager manager, int recipientId) {
        this.manager = manager;
        this.recipientId = recipientId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public void setMessageCallback(ChatMessageCallback callback) {
        this.messageCallback = callback;
    }

    @Override
    public void a(g listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    @Override
    public Collection<MessageStatusListener> getStatusListeners() {
        return statusListeners;
    }

    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        message.setRecipientId(recipientId);
        manager.sendMessage(message, this);
    }

    @SuppressWarnings("unchecked")
    void dispatchMessage(final Message message) {
        ChatService.handler.post(new Runnable() {
            @Override
            public void run() {
                QBChatMessage chatMessage = QBChatMessage.fromSmack(message);
                ChatMessageCallback callback = messageCallback;
                if (message.getType() == Message.Type.error) {
                    com.quickblox.chat.c.a_2 error = new com.quickblox.chat.c.a_2(message.getError());
                    for (g listener : messageListeners) {
                        listener.processError(PrivateChatSession.this, error, chatMessage);
                    }
                    if (callback != null) {
                        callback.processError(PrivateChatSession.this, error, chatMessage);
                    }
                } else {
                    for (g listener : messageListeners) {
                        listener.processMessage(PrivateChatSession.this, chatMessage);
                    }
                    if (callback != null) {
                        callback.processMessage(PrivateChatSession.this, chatMessage);
                    }
                }
            }
        });
    }
}
