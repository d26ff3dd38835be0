/*
 * Extends h with three more callbacks that each take a t session.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.t;

public interface c_2 extends h {

    void a(t baseSession, Integer userId);

    void b(t baseSession);

    void c(t baseSession);
}
