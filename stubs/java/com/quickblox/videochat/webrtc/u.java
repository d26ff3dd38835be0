/* Stand-in for a QuickBlox SDK obfuscated call type named only by unused first-commit callback interfaces. */
package com.quickblox.videochat.webrtc;

public interface u {
}
