/*
 * Stand-in for WebRTC's camera capturer interface under the obfuscated name the QuickBlox copy and
 * BaseActivity use (org.webrtc.m, likely CameraVideoCapturer). Only its nested events handler a_2
 * (likely CameraEventsHandler: camera error, freeze, opening, disconnect, first frame, closed) is
 * used; there is no camera here, so nothing fires it.
 */
package org.webrtc;

public interface m {

    interface a_2 {
        void a();

        void a(String message);

        void b();

        void b(String message);

        void c();

        void c(String message);
    }
}
