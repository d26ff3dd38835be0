/* Stand-in for the QuickBlox SDK's obfuscated private chat manager: a(k) adds a session listener. */
package com.quickblox.chat;

import com.quickblox.chat.d.k;

public interface p {

    void a(k listener);
}
