/*
 * Implements all eight callbacks of c_2 and its parent h by writing one fixed debug line per
 * callback, naming the event, to the Android log. The session, user id and info arguments are
 * ignored, so a subclass can override just the callbacks it needs.
 */
package com.quickblox.videochat.webrtc.a;

import android.util.Log;

import com.quickblox.videochat.webrtc.t;

import java.util.Map;

public class d_2 implements c_2 {

    /**
     * Uses getClass(), so a subclass logs under its own simple name.
     */
    private final String a = getClass().getSimpleName();

    private void a(String message) {
        Log.d(a, message);
    }

    @Override
    public void a(t baseSession) {
        a("onSessionClosed");
    }

    @Override
    public void a(t baseSession, Integer userId) {
        a("onUserNoActions");
    }

    @Override
    public void a(t baseSession, Integer userId, Map<String, String> userInfo) {
        a("onCallRejectByUser");
    }

    @Override
    public void b(t baseSession) {
        a("onReceiveNewSession");
    }

    @Override
    public void b(t baseSession, Integer userId) {
        a("onUserNotAnswer");
    }

    @Override
    public void b(t baseSession, Integer userId, Map<String, String> userInfo) {
        a("onCallAcceptByUser");
    }

    @Override
    public void c(t baseSession) {
        a("onSessionStartClose");
    }

    @Override
    public void c(t baseSession, Integer userId, Map<String, String> userInfo) {
        a("onReceiveHangUpFromUser");
    }
}
