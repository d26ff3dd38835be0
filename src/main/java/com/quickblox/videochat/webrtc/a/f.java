/*
 * Declares one callback that receives a single value of type s.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.s;

public interface f {
    void a(s type);
}
