/*
 * Declares two overloads on a d_2-subtype session: one adds a user id, the other d_2.b_2
 * callbacks.
 */
package com.quickblox.videochat.webrtc.a;

public interface i<T extends com.quickblox.videochat.webrtc.d_2> {

    void a(T baseSession, Integer userId);

    void a(T baseSession, com.quickblox.videochat.webrtc.d_2.b_2 sessionconnectionCallbacks);
}
