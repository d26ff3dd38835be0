/* Stand-in for the QuickBlox SDK's obfuscated listener of joined group chats. */
package com.quickblox.chat.d;

import com.quickblox.chat.h_2;

public interface e {

    void a(h_2 chat);
}
