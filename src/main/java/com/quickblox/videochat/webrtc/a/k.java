/*
 * Deprecated listener with five callbacks, each given a user id and a u session; two overloads add
 * a z payload and one adds a list of v.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.u;

import java.util.List;

import org.webrtc.v;
import org.webrtc.z;

@Deprecated
public interface k {

    void a(Integer newUser, u session);

    void a(Integer newUser, u session,
                                          z payload);

    void a(List<v> peerConnections, Integer userID,
                               u session);

    void b(Integer userId, u session);

    void b(Integer userId, u session, z payload);

}
