/*
 * Declares two callbacks keyed by a z.b_2 value and a user id; the second also carries a b.a_2
 * exception.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.z;

public interface j {
    void a(z.b_2 callbackType, Integer userId);

    void a(z.b_2 callbackType, Integer userId, com.quickblox.videochat.webrtc.b.a_2 exception);
}
