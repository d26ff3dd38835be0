/* Stand-in for the QuickBlox SDK's obfuscated listener of new private chats. */
package com.quickblox.chat.d;

import com.quickblox.chat.o;

public interface k {

    void a(o chat, boolean createdLocally);
}
