/*
 * Manages WebRTC call signalling with one manager per XMPP connection and one session per peer
 * user id. A filter on the connection picks out headline messages whose extraParams extension
 * names the WebRTCVideoChat module. Each one goes to its sender's session, created on first
 * contact, and then to every dialog-level listener. Session creation is announced synchronously,
 * and the a method also replays sessions that already exist.
 */
package com.quickblox.chat;

import com.quickblox.chat.d.m;
import com.quickblox.chat.listeners.DialogMessageListener;
import com.quickblox.chat.listeners.WebRtcSessionListener;
import com.quickblox.chat.model.QBChatMessageExtension;
import com.quickblox.core.helper.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class WebRtcChatManager extends ChatManagerBase {

    /**
     * The constructor fills this map and getInstance reads it, so each connection gets at most one
     * manager.
     */
    private static final Map<XMPPConnection, WebRtcChatManager> managers = new WeakHashMap<XMPPConnection, WebRtcChatManager>();
    private static final String TAG = WebRtcChatManager.class.getSimpleName();

    /**
     * Keyed by peer user id, which is also the session's id that removeSession uses.
     */
    private Map<Integer, WebRtcSession> sessions = Collections.synchronizedMap(new HashMap<Integer, WebRtcSession>());
    private Set<WebRtcSessionListener> listeners = new CopyOnWriteArraySet<>();
    private Set<DialogMessageListener> dialogListeners = new CopyOnWriteArraySet<>();

    private WebRtcChatManager(XMPPConnection connection) {
        super(connection);

        StanzaFilter filter = new StanzaFilter() {
            @Override
            public boolean accept(Stanza stanza) {
                // Each check rejects early, so only headline messages that carry the extension
                // with the matching moduleIdentifier property reach the listener.
                if (!(stanza instanceof Message)) {
                    return false;
                }

                Message message = (Message) stanza;
                if (!message.getType().equals(Message.Type.headline)) {
                    return false;
                }

                QBChatMessageExtension extension = (QBChatMessageExtension)message.getExtension(
                        "extraParams", "jabber:client");
                if (extension == null) {
                    return false;
                }

                return "WebRTCVideoChat".equals(extension.getProperty("moduleIdentifier"));
            }
        };
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(final Stanza stanza) {
                Logger.log("syncStanzaListener in " + TAG);

                Message message = (Message) stanza;
                // Looking up by the sender's user id makes a peer's signals reuse one session for
                // as long as it stays in the map.
                WebRtcSession session = getSession(JidConverter.INSTANCE.toUserId(message.getFrom()));

                if (session == null) {
                    session = createSessionFromMessage(message);
                }

                if (session != null) {
                    // A message with a null sender gets no session and is dropped.
                    dispatchMessage(session, message);
                }
            }
        }, filter);

        managers.put(connection, this);
    }

    /**
     * @internal
     */
    synchronized static WebRtcChatManager getInstance(XMPPConnection connection) {
        WebRtcChatManager manager = managers.get(connection);
        return manager != null ? manager : new WebRtcChatManager(connection);
    }

    private WebRtcSession createSession(int sessionId, boolean external) {
        WebRtcSession session = new WebRtcSession(this, sessionId);
        sessions.put(sessionId, session);

        // Listeners run before the session is returned, so for an incoming message they can attach
        // message listeners before that first message is dispatched.
        for (WebRtcSessionListener l : listeners) {
            l.onSessionCreated(session, external);
        }

        return session;
    }

    private WebRtcSession createSessionFromMessage(Message message) {
        WebRtcSession session;
        String from = message.getFrom();

        if (from == null) {
            session = null;
        } else {
            int userId = JidConverter.INSTANCE.toUserId(from);
            session = createSession(userId, false);
        }

        return session;
    }

    private void dispatchMessage(WebRtcSession session, Message message) {
        // The session's own listeners see the message first, then each dialog listener with a null
        // session argument.
        session.dispatchMessage(message);

        for (DialogMessageListener dialogListener : dialogListeners) {
            dialogListener.onMessageReceived(null, message);
        }
    }

    /**
     * Get WebRTC video chat session by recipientId.
     *
     * @param recipientId id of the user to send WebRTC video chat messages
     * @return WebRTC video chat session
     */
    public WebRtcSession getSession(int recipientId) {
        return sessions.get(recipientId);
    }

    /**
     * Creates new WebRTC video chat session, or returns the existing one for the recipient. May be used to implement custom WebRTC video chat dialog.
     *
     * @param id id of the recipient
     * @param sessionListener session listener
     * @return WebRTC video chat session
     */
    public WebRtcSession openSession(int id, DialogMessageListener sessionListener) {
        WebRtcSession session = getSession(id);
        // An existing session is reused with no creation event; only a new session is announced,
        // marked external.
        if (session == null) {
            session = createSession(id, true);
        }
        // The listener joins any listeners the existing session already has; addListener ignores
        // null.
        session.addListener(sessionListener);
        return session;
    }

    /**
     * Add listener to be notified when new WebRTC video chat session is created (incoming or outgoing).
     *
     * @param listener WebRTC video chat session listener
     */
    public void addListener(WebRtcSessionListener listener) {
        // Null is skipped, and the copy-on-write set ignores duplicates.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void a(final m listener) {
        addListener(new WebRtcSessionListener() {
            @Override
            public void onSessionCreated(ChatTarget session, boolean createdLocally) {
                listener.a((t) session, createdLocally);
            }
        });
        // Channels that exist already are handed over too, so that signals on them reach the app.
        java.util.List<WebRtcSession> existing;
        // Iterating a synchronized map's values requires holding the map's lock, so the values are
        // copied under it and the callbacks run outside it.
        synchronized (sessions) {
            existing = new java.util.ArrayList<WebRtcSession>(sessions.values());
        }
        for (WebRtcSession session : existing) {
            // Sessions that already exist are reported with createdLocally false.
            listener.a(session, false);
        }
    }

    public void removeSession(WebRtcSession webRtcSession) {
        sessions.remove(webRtcSession.getId());
    }


    public void sendMessage(WebRtcSession session, Message chatMessage) throws SmackException.NotConnectedException {
        // A missing sender is filled with the connection's own user before sending; a sender that
        // is already set is left as is.
        if (chatMessage.getFrom() == null) {
            chatMessage.setFrom(getConnection().getUser());
        }
        getConnection().sendStanza(chatMessage);
    }
}
