/*
 * Declares callbacks on a t session: one takes only the session, one adds a user id, and three add
 * a user id plus a string-to-string info map. c_2 extends this interface.
 */
package com.quickblox.videochat.webrtc.a;

import com.quickblox.videochat.webrtc.t;

import java.util.Map;

public interface h {

    void a(t baseSession);

    void a(t baseSession, Integer userId, Map<String, String> userInfo);

    void b(t baseSession, Integer userId);

    void b(t baseSession, Integer userId, Map<String, String> userInfo);

    void c(t baseSession, Integer userId, Map<String, String> userInfo);
}
