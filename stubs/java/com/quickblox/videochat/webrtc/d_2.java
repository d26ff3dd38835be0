/* Stand-in for the QuickBlox SDK's obfuscated base of call sessions: id and state. */
package com.quickblox.videochat.webrtc;

public abstract class d_2 {

    /** Connection callbacks of a session (named by first-commit callback interfaces). */
    public interface b_2 {
    }

    public enum State {
        NEW, ACTIVE, CLOSED
    }

    private final String sessionId;
    private volatile State state = State.NEW;

    protected d_2(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionID() {
        return sessionId;
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }
}
