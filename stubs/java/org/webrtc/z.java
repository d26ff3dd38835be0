/*
 * Stand-in for a WebRTC type under its obfuscated name (org.webrtc.z, likely SessionDescription),
 * only named by unused QuickBlox callback interfaces.
 */
package org.webrtc;

public class z {
}
