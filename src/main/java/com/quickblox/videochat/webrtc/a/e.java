/*
 * Declares one callback that passes a d_2-subtype session together with a view a_2.
 */
package com.quickblox.videochat.webrtc.a;

public interface e<T extends com.quickblox.videochat.webrtc.d_2> {

    void a(T baseSession, com.quickblox.videochat.webrtc.view.a_2 baseCallView);
}
