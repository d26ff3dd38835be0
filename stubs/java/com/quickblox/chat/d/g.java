/* Stand-in for the QuickBlox SDK's obfuscated message listener of a chat. */
package com.quickblox.chat.d;

import com.quickblox.chat.f_2;
import com.quickblox.chat.model.QBChatMessage;

public interface g {

    void processMessage(f_2 chat, QBChatMessage message);

    void processError(f_2 chat, com.quickblox.chat.c.a_2 error, QBChatMessage message);
}
