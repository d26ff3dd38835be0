/*
 * Stand-in for a WebRTC type under its obfuscated name (org.webrtc.v, likely IceCandidate), only
 * named by an unused QuickBlox callback interface.
 */
package org.webrtc;

public class v {
}
