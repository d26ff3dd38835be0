/* Stand-in for the QuickBlox SDK's obfuscated call view type named only by an unused callback interface. */
package com.quickblox.videochat.webrtc.view;

public interface a_2 {
}
