/* Stand-in for the QuickBlox SDK's obfuscated group chat manager: a(e) adds a group chat listener. */
package com.quickblox.chat;

import com.quickblox.chat.d.e;

public interface i {

    void a(e listener);
}
