/* Stand-in for the QuickBlox SDK's obfuscated listener of new call signalling channels. */
package com.quickblox.chat.d;

import com.quickblox.chat.t;

public interface m {

    void a(t signaling, boolean createdLocally);
}
