/*
 * Stand-in for the QuickBlox SDK's call session: id, caller, opponents, call type, user info and
 * state. startCall, acceptCall, rejectCall and hangUp send the signals through the client (p); there
 * is no media.
 */
package com.quickblox.videochat.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class QBRTCSession extends d_2 {

    final p client;
    private final Integer callerId;
    private final List<Integer> opponents;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private final Map<String, String> userInfo;
    /** The other participants still in the call. */
    final Set<Integer> peers = new CopyOnWriteArraySet<Integer>();
    final Set<Integer> answered = new CopyOnWriteArraySet<Integer>();

    QBRTCSession(p client, String sessionId, Integer callerId, List<Integer> opponents,
                 QBRTCTypes.QBConferenceType conferenceType, Map<String, String> userInfo, Integer me) {
        super(sessionId);
        this.client = client;
        this.callerId = callerId;
        this.opponents = new ArrayList<Integer>(opponents);
        this.conferenceType = conferenceType;
        this.userInfo = userInfo == null ? new HashMap<String, String>() : new HashMap<String, String>(userInfo);
        peers.add(callerId);
        peers.addAll(opponents);
        peers.remove(me);
    }

    public Integer getCallerID() {
        return callerId;
    }

    public List<Integer> getOpponents() {
        return Collections.unmodifiableList(opponents);
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    /** Caller: offers the call to every opponent. */
    public void startCall(Map<String, String> info) {
        client.startCall((t) this, info);
    }

    /** Opponent: tells the caller the call is taken. */
    public void acceptCall(Map<String, String> info) {
        setState(State.ACTIVE);
        client.send((t) this, p.ACCEPT, callerId, info);
    }

    /** Opponent: tells the caller the call is refused, and closes the session. */
    public void rejectCall(Map<String, String> info) {
        client.send((t) this, p.REJECT, callerId, info);
        client.close((t) this);
    }

    /** Tells every participant still in the call that this user left, and closes the session. */
    public void hangUp(Map<String, String> info) {
        for (Integer peer : peers) {
            client.send((t) this, p.HANG_UP, peer, info);
        }
        client.close((t) this);
    }
}
