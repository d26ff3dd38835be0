/*
 * Stand-in for the QuickBlox SDK's obfuscated call client. Call signalling (call, accept, reject,
 * hangUp) travels as headline chat messages through the first-commit WebRtcChatManager/WebRtcSession
 * channels (moduleIdentifier=WebRTCVideoChat, with signalType, sessionID, callerID, opponentsIDs,
 * callType and the user info as properties); there is no media. a(Context) is the app's client,
 * a(w) listens on a signalling channel, a(h) adds session callbacks (the c_2 ones only to listeners
 * that are c_2) and removeSessionCallbacks takes them away, g() starts taking incoming calls.
 * Callbacks run on the main looper; a call that nobody answers ends after q's answer time.
 */
package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quickblox.chat.ChatService;
import com.quickblox.chat.ChatTarget;
import com.quickblox.chat.JidConverter;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.WebRtcChatManager;
import com.quickblox.chat.WebRtcSession;
import com.quickblox.chat.listeners.DialogMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;
import com.quickblox.chat.w;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.a.c_2;
import com.quickblox.videochat.webrtc.a.h;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class p implements DialogMessageListener {

    static final String CALL = "call";
    static final String ACCEPT = "accept";
    static final String REJECT = "reject";
    static final String HANG_UP = "hangUp";
    private static final String TAG = "RTCClient";
    private static final Set<String> SIGNAL_KEYS = new HashSet<String>(Arrays.asList("moduleIdentifier",
            "signalType", "sessionID", "callerID", "opponentsIDs", "callType", "date_sent", "dialog_id"));

    private static p instance;

    private final ChatService chatService;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<h> callbacks = new CopyOnWriteArraySet<h>();
    private final Map<String, t> sessions = new ConcurrentHashMap<String, t>();
    private final Map<String, Runnable> answerTimers = new ConcurrentHashMap<String, Runnable>();
    private org.webrtc.m.a_2 cameraEventsHandler;
    private volatile boolean processCalls;

    public p(ChatService chatService) {
        this.chatService = chatService;
    }

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p(QBChatService.getInstance());
        }
        return instance;
    }

    /** Listens for signals on this channel. */
    public void a(w signaling) {
        ((WebRtcSession) signaling).addListener(this);
    }

    /** Kept for camera events; there is no camera, so it is never called. */
    public void a(org.webrtc.m.a_2 handler) {
        cameraEventsHandler = handler;
    }

    public void a(h callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeSessionCallbacks(h callback) {
        callbacks.remove(callback);
    }

    /** From now on incoming calls are taken. */
    public void g() {
        processCalls = true;
    }

    public t createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        Integer me = myId();
        t session = new t(this, UUID.randomUUID().toString(), me, opponents, type, null, me);
        sessions.put(session.getSessionID(), session);
        return session;
    }

    private Integer myId() {
        QBUser user = chatService.getUser();
        return user == null ? null : user.getId();
    }

    void startCall(final t session, Map<String, String> info) {
        for (Integer opponent : session.getOpponents()) {
            send(session, CALL, opponent, info);
        }
        startAnswerTimer(session, new Runnable() {
            @Override
            public void run() {
                for (final Integer opponent : session.getOpponents()) {
                    if (!session.answered.contains(opponent)) {
                        for (h callback : callbacks) {
                            callback.b(session, opponent);
                        }
                        send(session, HANG_UP, opponent, null);
                        session.peers.remove(opponent);
                    }
                }
                if (session.peers.isEmpty()) {
                    close(session);
                }
            }
        });
    }

    void send(t session, String signalType, Integer to, Map<String, String> info) {
        QBChatMessage message = new QBChatMessage();
        message.setProperty("moduleIdentifier", "WebRTCVideoChat");
        message.setProperty("signalType", signalType);
        message.setProperty("sessionID", session.getSessionID());
        message.setProperty("callerID", String.valueOf(session.getCallerID()));
        message.setProperty("opponentsIDs", TextUtils.join(",", session.getOpponents()));
        message.setProperty("callType", String.valueOf(session.getConferenceType().getValue()));
        if (info != null) {
            for (Map.Entry<String, String> e : info.entrySet()) {
                message.setProperty(e.getKey(), e.getValue());
            }
        }
        WebRtcChatManager manager = chatService.getWebRtcChatManager();
        if (manager == null) {
            Log.w(TAG, signalType + " not sent: chat is not logged in");
            return;
        }
        WebRtcSession channel = manager.getSession(to);
        if (channel == null) {
            channel = manager.openSession(to, this);
        } else {
            channel.addListener(this);
        }
        try {
            channel.sendMessage(message);
        } catch (SmackException.NotConnectedException e) {
            Log.w(TAG, signalType + " not sent: " + e);
        }
    }

    void close(final t session) {
        if (session.getState() == d_2.State.CLOSED) {
            return;
        }
        session.setState(d_2.State.CLOSED);
        sessions.remove(session.getSessionID());
        Runnable timer = answerTimers.remove(session.getSessionID());
        if (timer != null) {
            mainHandler.removeCallbacks(timer);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (h callback : callbacks) {
                    if (callback instanceof c_2) {
                        ((c_2) callback).c(session);
                    }
                }
                for (h callback : callbacks) {
                    callback.a(session);
                }
            }
        });
    }

    private void startAnswerTimer(t session, Runnable onTimeout) {
        answerTimers.put(session.getSessionID(), onTimeout);
        mainHandler.postDelayed(onTimeout, q.getAnswerTimeInterval() * 1000);
    }

    @Override
    public void onMessageReceived(ChatTarget chat, Message message) {
        ExtensionElement element = message.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
        if (!(element instanceof QBChatMessageExtension)) {
            return;
        }
        final Map<String, String> properties = new HashMap<String, String>(((QBChatMessageExtension) element).getProperties());
        final Integer from = JidConverter.INSTANCE.toUserId(message.getFrom());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSignal(from, properties);
            }
        });
    }

    private void onSignal(Integer from, Map<String, String> properties) {
        String signalType = properties.get("signalType");
        Map<String, String> info = new HashMap<String, String>();
        for (Map.Entry<String, String> e : properties.entrySet()) {
            if (!SIGNAL_KEYS.contains(e.getKey())) {
                info.put(e.getKey(), e.getValue());
            }
        }
        final t session = sessions.get(properties.get("sessionID"));
        if (CALL.equals(signalType)) {
            if (session == null && processCalls) {
                onCall(properties, info);
            }
        } else if (session == null) {
            Log.d(TAG, signalType + " for an unknown session");
        } else if (ACCEPT.equals(signalType)) {
            session.answered.add(from);
            session.setState(d_2.State.ACTIVE);
            for (h callback : callbacks) {
                callback.b(session, from, info);
            }
        } else if (REJECT.equals(signalType)) {
            session.answered.add(from);
            session.peers.remove(from);
            for (h callback : callbacks) {
                callback.a(session, from, info);
            }
            if (session.peers.isEmpty()) {
                close(session);
            }
        } else if (HANG_UP.equals(signalType)) {
            session.peers.remove(from);
            for (h callback : callbacks) {
                callback.c(session, from, info);
            }
            if (session.peers.isEmpty()) {
                close(session);
            }
        }
    }

    private void onCall(Map<String, String> properties, Map<String, String> info) {
        List<Integer> opponents = new ArrayList<Integer>();
        for (String id : TextUtils.split(properties.get("opponentsIDs"), ",")) {
            opponents.add(Integer.valueOf(id.trim()));
        }
        final Integer me = myId();
        final t session = new t(this, properties.get("sessionID"), Integer.valueOf(properties.get("callerID")), opponents,
                QBRTCTypes.QBConferenceType.fromValue(Integer.parseInt(properties.get("callType"))), info, me);
        sessions.put(session.getSessionID(), session);
        for (h callback : callbacks) {
            if (callback instanceof c_2) {
                ((c_2) callback).b(session);
            }
        }
        startAnswerTimer(session, new Runnable() {
            @Override
            public void run() {
                if (session.getState() == d_2.State.NEW) {
                    for (h callback : callbacks) {
                        if (callback instanceof c_2) {
                            ((c_2) callback).a(session, me);
                        }
                    }
                    close(session);
                }
            }
        });
    }
}
