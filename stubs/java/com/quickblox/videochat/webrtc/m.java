/* Stand-in for a QuickBlox SDK obfuscated call type named only by an unused first-commit callback interface. */
package com.quickblox.videochat.webrtc;

public interface m {
}
