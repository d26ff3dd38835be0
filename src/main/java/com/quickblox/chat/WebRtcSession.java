package com.quickblox.chat;

import com.quickblox.chat.listeners.DialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

/**
 * The class that management WebRTC Video Chat.
 * <p>
 * You can get the WebRtcSession class object with {@link WebRtcChatManager}
 */
public class WebRtcSession extends AbstractConnectionListener implements w {

    private final Set<DialogMessageListener> listeners = new CopyOnWriteArraySet<>();

    private WebRtcChatManager manager;
    private int sessionId;

    WebRtcSession(WebRtcChatManager manager, int sessionId) {
        this.manager = manager;
        this.sessionId = sessionId;
    }

    public int getId() {
        return sessionId;
    }

    /**
     * Add Listener for get WebRTC video call messages.
     *
     * @param dialogMessageListener WebRTC video chat message listener
     */
    public void addListener(DialogMessageListener dialogMessageListener) {
        if (dialogMessageListener != null) {
            listeners.add(dialogMessageListener);
        }
    }

    /**
     * Send the WebRTC video call public message
     *
     * @param chatMessage message to send
     * @throws SmackException.NotConnectedException
     */
    public void sendMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        chatMessage.setDialogId(null);
        Message message = chatMessage.getSmackMessage();
        message.setTo(JidConverter.INSTANCE.toJid(sessionId));
        message.setType(Message.Type.headline);
        message.setStanzaId(String.valueOf(System.currentTimeMillis()));
        manager.sendMessage(this, message);
    }

    void dispatchMessage(Message chatMessage) {
        for (DialogMessageListener listener : listeners) {
            listener.onMessageReceived(this, chatMessage);
        }
    }

    /**
     * Closing dialog.
     */
    public void close() {
        manager.removeSession(this);
        listeners.clear();
    }

    /**
     * Remove Listener for get WebRTC video call messages.
     *
     * @param dialogMessageListener DialogMessageListener
     */
    public void removeListener(DialogMessageListener dialogMessageListener) {
        listeners.remove(dialogMessageListener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebRtcSession && sessionId == ((WebRtcSession) o).getId();
    }
}
