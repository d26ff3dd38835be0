/* Stand-in for the QuickBlox SDK's base of the chat managers: the XMPP connection they work on. */
package com.quickblox.chat;

import org.jivesoftware.smack.XMPPConnection;

public abstract class ChatManagerBase {

    private final XMPPConnection connection;

    protected ChatManagerBase(XMPPConnection connection) {
        this.connection = connection;
    }

    public XMPPConnection getConnection() {
        return connection;
    }
}
