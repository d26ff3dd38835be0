/*
 * Manages one-to-one chat with one manager per XMPP connection and one session per peer user id.
 * Incoming chat-type messages, and error-type messages not sent by the server, go to the sender's
 * session, which is created on first contact. Outgoing messages are addressed to the session's
 * recipient and handed to the connection. Session creation is announced to listeners through
 * ChatService.handler, and a shared ChatSender carries out the other send variants.
 */
package com.quickblox.chat;

import com.quickblox.chat.d.k;
import com.quickblox.chat.listeners.ChatMessageCallback;
import com.quickblox.chat.listeners.PrivateChatListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.helper.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;

/**
 * Manager for one-to-one chat sessions.
 * @see PrivateChatSession
 * @see PrivateChatListener
 * @see ChatService
 */
@Deprecated
public class PrivateChatManager extends ChatManagerBase2 implements StanzaListener, p {

    /**
     * Weak keys let an entry go away once its connection is no longer referenced; the constructor
     * fills this map and getInstance reads it.
     */
    private static final Map<XMPPConnection, PrivateChatManager> managers = new WeakHashMap<XMPPConnection, PrivateChatManager>();

    /**
     * Keyed by the peer's user id; a later createSession for the same id replaces the stored
     * session.
     */
    private Map<Integer, PrivateChatSession> sessions = Collections.synchronizedMap(new HashMap<Integer, PrivateChatSession>());
    private Set<PrivateChatListener> listeners = new CopyOnWriteArraySet<PrivateChatListener>();

    protected ChatSender sender;

    private PrivateChatManager(XMPPConnection connection) {
        super(connection);
        StanzaFilter filter = MessageTypeFilter.CHAT;
        // A synchronous listener handles chat-type messages in the order they arrive.
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(final Stanza packet) {
                processStanza(packet);
            }
        }, filter);
        StanzaFilter errFilter = MessageTypeFilter.ERROR;
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(final Stanza packet) {
                // Error replies from the server itself are ignored; other error messages go to the
                // sender's session just like chat messages.
                if (!JidConverter.INSTANCE.isFromServer(packet.getFrom())) {
                    processStanza(packet);
                }
            }
        }, errFilter);
        // Registering itself here is what makes later getInstance calls for this connection return
        // this instance.
        managers.put(connection, this);
        sender = new ChatSender();
    }

    private PrivateChatSession createSession(final int recipientId, boolean external) {

        final PrivateChatSession session = new PrivateChatSession(this, recipientId);
        sessions.put(recipientId, session);

        final boolean passExternal = external;
        // The listeners run later on the handler, so createSession returns the session before any
        // onSessionCreated call has been made.
        ChatService.handler.post(new Runnable() {
            public void run() {
                for (PrivateChatListener privateChatListener : getListeners()) {
                    privateChatListener.onSessionCreated(session, passExternal);
                }
            }
        });

        return session;
    }

    /**
     * @internal
     */
    synchronized static PrivateChatManager getInstance(XMPPConnection connection) {
        PrivateChatManager manager = managers.get(connection);
        // Because this is synchronized, two concurrent first calls cannot both build a manager and
        // add duplicate stanza listeners to the connection.
        return manager != null ? manager : new PrivateChatManager(connection);
    }

    /**
     * Get private chat session by recipientId.
     *
     * @param recipientId id of the user to send private messages
     * @return private chat session
     */
    public PrivateChatSession getSession(int recipientId) {
        // Returns null when no session exists for that id.
        return sessions.get(recipientId);
    }

    /**
     * Creates new private chat session. May be used to implement custom private chat dialog.
     *
     * @param id id of the recipient
     * @param callback message callback of the session
     * @return new private chat session
     */
    public PrivateChatSession openSession(int id, ChatMessageCallback callback) {
        // Always creates a fresh session marked external, replacing any stored session with the
        // same id, then attaches the callback.
        PrivateChatSession session = createSession(id, true);
        session.setMessageCallback(callback);
        return session;
    }

    /**
     * Add listener to be notified when new private session is created (incoming or outgoing).
     *
     * @param listener private chat listener
     */
    public void addListener(PrivateChatListener listener) {
        // A null listener is skipped.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void a(final k listener) {
        addListener(new PrivateChatListener() {
            @Override
            public void onSessionCreated(PrivateChatSession session, boolean createdLocally) {
                // Forwards each created session and its createdLocally flag to the wrapped
                // listener.
                listener.a(session, createdLocally);
            }
        });
    }

    protected void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        sender.sendChatMessage(getConnection(), message);
    }

    @Override
    protected void sendMessage(QBChatMessage message, ChatMessageTarget target) throws SmackException.NotConnectedException {
        // The target must be a PrivateChatSession; any other ChatMessageTarget type fails with a
        // ClassCastException.
        sendPrivateMessage(message, (PrivateChatSession) target);
    }

    protected void sendPrivateMessage(QBChatMessage message, PrivateChatSession privateChatSession) throws SmackException.NotConnectedException {
        Message chatMessage = message.getSmackMessage();

        // The recipient's user id is turned into a JID and the type is forced to chat, overriding
        // whatever the message carried.
        chatMessage.setTo(JidConverter.INSTANCE.toJid(privateChatSession.getRecipientId()));
        chatMessage.setType(Message.Type.chat);

        Logger.log("QBPrivateChatManager, sending a message with id " + message.getId());

        getConnection().sendStanza(chatMessage);
        // Notification happens only after sendStanza returns; a NotConnectedException skips it.
        notifyMessageSent(privateChatSession, message);
    }

    /**
     * @internal
     */
    void sendChatState(String tag, Message.Type type, ChatState states) throws SmackException.NotConnectedException {
        sender.sendChatState(getConnection(), tag, type, states);
    }

    protected void processStanza(Stanza packet) {
        // Both filters admit only Message stanzas, so this cast holds.
        final Message message = (Message) packet;

        // Use the sessions session map to find the session. If it doesn't exist, create and store it
        PrivateChatSession session = getSession(JidConverter.INSTANCE.toUserId(message.getFrom()));
        if (session == null) {
            session = findOrCreateSession(message);
        }

        // find a chat and pass it the message
        if(session != null)
            session.dispatchMessage(message);
    }

    /**
     * Remove private chat listener.
     *
     * @param listener private chat listener
     */
    public void removeListener(PrivateChatListener listener) {
        listeners.remove(listener);
    }

    /**
     * @internal
     */
    void sendViaConnection(QBChatMessage message) throws SmackException.NotConnectedException {
        sender.sendViaConnection(getConnection(), message);
    }

    /**
     * @internal
     */
    void sendSmackMessage(Message message) throws SmackException.NotConnectedException {
        sender.sendSmackMessage(getConnection(), message);
    }

    /**
     * @internal
     */
    PrivateChatSession findOrCreateSession(Message message) {
        PrivateChatSession session;

        String from = message.getFrom();
        // Without a sender there is no id to key a session on, so null is returned and
        // processStanza drops the message.
        if(from == null)
        {
            session = null;
        } else {
            int userId = JidConverter.INSTANCE.toUserId(from);
            // A session created by incoming contact is marked external false, unlike one from
            // openSession.
            session = createSession(userId, false);
        }

        return session;
    }

    /**
     * @internal
     */
    public Collection<PrivateChatListener> getListeners() {
        // A read-only view over the live listener set, so later additions show up in it.
        return Collections.unmodifiableCollection(listeners);
    }

    // for ChatManagerBase2
    /**
     * @internal
     */
    @Override
    protected ChatMessageTarget resolveChat(Message message) {
        return getSessionByRecipient(message);
    }

    protected PrivateChatSession getSessionByRecipient(Message message) {
        String recipient = message.getTo();
        // Looks up by the message's To address rather than its sender, and returns null when that
        // user has no session.
        return sessions.get(JidConverter.INSTANCE.toUserId(recipient));
    }
}
