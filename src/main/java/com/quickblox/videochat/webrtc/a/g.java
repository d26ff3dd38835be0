/*
 * Fixes the session type parameter of i to t and adds no methods.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.t;

public interface g extends i<t> {
}
