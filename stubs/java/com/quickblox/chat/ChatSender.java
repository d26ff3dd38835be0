/* Stand-in for the QuickBlox SDK's sender of chat stanzas. */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class ChatSender {

    /** A chat message to the message's recipient. */
    public void sendChatMessage(XMPPConnection connection, QBChatMessage message) throws SmackException.NotConnectedException {
        Message smackMessage = message.getSmackMessage();
        smackMessage.setTo(JidConverter.INSTANCE.toJid(message.getRecipientId()));
        smackMessage.setType(Message.Type.chat);
        sendSmackMessage(connection, smackMessage);
    }

    public void sendChatState(XMPPConnection connection, String to, Message.Type type, ChatState state) throws SmackException.NotConnectedException {
        Message message = new Message(to, type);
        message.addExtension(new ChatStateExtension(state));
        sendSmackMessage(connection, message);
    }

    /** The message as it is addressed. */
    public void sendViaConnection(XMPPConnection connection, QBChatMessage message) throws SmackException.NotConnectedException {
        sendSmackMessage(connection, message.getSmackMessage());
    }

    public void sendSmackMessage(XMPPConnection connection, Message message) throws SmackException.NotConnectedException {
        connection.sendStanza(message);
    }
}
