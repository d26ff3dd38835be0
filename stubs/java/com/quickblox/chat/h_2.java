/* Stand-in for the QuickBlox SDK's obfuscated group chat: a(g) adds a message listener. */
package com.quickblox.chat;

import com.quickblox.chat.d.g;

public interface h_2 extends f_2 {

    void a(g listener);
}
