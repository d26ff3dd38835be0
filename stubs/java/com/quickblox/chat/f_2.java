/* Stand-in for the QuickBlox SDK's obfuscated chat type that the app's message listener receives. */
package com.quickblox.chat;

public interface f_2 extends Chat {
}
