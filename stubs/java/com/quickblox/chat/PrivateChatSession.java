/*
 * Stand-in for the QuickBlox SDK's one-to-one chat with one peer. Incoming stanzas become
 * QBChatMessages (the sender taken from "from") and go to the message listeners and the callback on
 * ChatService.handler, after the manager's "session created" notice posted there first. A sent message
 * with the property save_to_history=1 and a dialog id is also kept in the dialog's history on the REST
 * server, as the chat server of the service does. Typing notices are chat states (XEP-0085): a stanza
 * without a body that carries one goes to the typing listeners, not to the message listeners.
 */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.d.g;
import com.quickblox.chat.listeners.ChatMessageCallback;
import com.quickblox.chat.listeners.MessageStatusListener;
import com.quickblox.chat.listeners.TypingListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.Logger;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class PrivateChatSession implements o, ChatMessageTarget {

    private final PrivateChatManager manager;
    private final int recipientId;
    private final Set<g> messageListeners = new CopyOnWriteArraySet<g>();
    private final Set<MessageStatusListener> statusListeners = new CopyOnWriteArraySet<MessageStatusListener>();
    private final Set<TypingListener<PrivateChatSession>> typingListeners = new CopyOnWriteArraySet<TypingListener<PrivateChatSession>>();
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
        if ("1".equals(message.getProperty("save_to_history")) && message.getDialogId() != null) {
            QBRestChatService.createMessage(message).performAsync(new QBEntityCallback<QBChatMessage>() {
                @Override
                public void onSuccess(QBChatMessage stored, Bundle params) {
                }

                @Override
                public void onError(QBResponseException e) {
                    Logger.log("message not kept in the history: " + e.getMessage());
                }
            });
        }
    }

    public void addIsTypingListener(TypingListener<PrivateChatSession> listener) {
        if (listener != null) {
            typingListeners.add(listener);
        }
    }

    public void removeIsTypingListener(TypingListener<PrivateChatSession> listener) {
        typingListeners.remove(listener);
    }

    public void sendIsTypingNotification() throws SmackException.NotConnectedException {
        manager.sendChatState(JidConverter.INSTANCE.toJid(recipientId), Message.Type.chat, ChatState.composing);
    }

    public void sendStopTypingNotification() throws SmackException.NotConnectedException {
        manager.sendChatState(JidConverter.INSTANCE.toJid(recipientId), Message.Type.chat, ChatState.paused);
    }

    @SuppressWarnings("unchecked")
    void dispatchMessage(final Message message) {
        ChatService.handler.post(new Runnable() {
            @Override
            public void run() {
                ExtensionElement state = message.getExtension(ChatStateExtension.NAMESPACE);
                if (message.getBody() == null && state != null) {
                    for (TypingListener<PrivateChatSession> listener : typingListeners) {
                        if (ChatState.composing.name().equals(state.getElementName())) {
                            listener.processUserIsTyping(PrivateChatSession.this, recipientId);
                        } else {
                            listener.processUserStopTyping(PrivateChatSession.this, recipientId);
                        }
                    }
                    return;
                }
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
