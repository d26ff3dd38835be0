/*
 * Stand-in for WebRTC's MediaStream, only named by an unused QuickBlox callback interface.
 */
package org.webrtc;

public class MediaStream {
}
