/* Stand-in for the QuickBlox SDK's obfuscated private chat: a(g) adds a message listener. */
package com.quickblox.chat;

import com.quickblox.chat.d.g;

public interface o extends f_2 {

    void a(g listener);
}
