/* Stand-in for the QuickBlox SDK's obfuscated call signalling channel (WebRtcSession is one). */
package com.quickblox.chat;

public interface w extends t {
}
