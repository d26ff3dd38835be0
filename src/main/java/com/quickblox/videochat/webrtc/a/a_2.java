/*
 * Declares three calls on an l session; one also takes a z value, another returns a MediaStream.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.l;

import org.webrtc.MediaStream;
import org.webrtc.z;

public interface a_2 {

    void a(l baseSession);

    void a(l baseSession, z audioVideoConfig);

    MediaStream c(l baseSession);
}
