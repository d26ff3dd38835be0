/* Stand-in for the QuickBlox SDK's callback of ChatManagerBase2's message timeout. */
package com.quickblox.chat;

import org.jivesoftware.smack.packet.Message;

public interface MessageAckListener {

    void onMessageAcknowledged(Message message);
}
