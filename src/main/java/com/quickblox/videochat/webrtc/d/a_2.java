/*
 * Writes debug, error and warning lines to the Android log under the tag prefix.classTag, but only
 * while q.d() is true and classTag is not in the static set c. The static a(String) keeps one
 * shared instance, built with the tag from its first call; tags passed on later calls are ignored.
 */
package com.quickblox.videochat.webrtc.d;

import android.util.Log;

import com.quickblox.videochat.webrtc.q;

import java.util.HashSet;
import java.util.Set;

public class a_2 {

    private static a_2 a = null;
    private static Set<String> c = new HashSet<String>();

    private final String b;

    public a_2(String classTag) {
        b = classTag;
    }

    public static a_2 a(String classTag){
        synchronized (a_2.class){
            if (a == null){
                a = new a_2(classTag);
            }
        }
        return a;
    }

    public void a(String classTag, String message){
        if (q.d() && !c.contains(classTag)) {
            // For prefix "Call" and classTag "Peer", the log tag is "Call.Peer".
            Log.d(b +
                    "." + classTag, message);
        }
    }

    public void b(String classTag, String message){
        if (q.d() && !c.contains(classTag)) {
            Log.e(b +
                    "." + classTag, message);
        }
    }

    public void c(String classTag, String message){
        if (q.d() && !c.contains(classTag)) {
            Log.w(b +
                    "." + classTag, message);
        }
    }
}
