/* Stand-in for the QuickBlox SDK's obfuscated signalling channel type (WebRtcSession is one). */
package com.quickblox.chat;

public interface t extends ChatTarget {
}
