/*
 * Declares one callback that receives a d_2-subtype session and an m action.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.m;

public interface b_2<T extends com.quickblox.videochat.webrtc.d_2> {
    void a(T baseSession, m action);
}
