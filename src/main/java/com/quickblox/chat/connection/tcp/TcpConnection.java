/*
 * A Smack TCP connection that always reports itself as secure and resumable, whatever its security
 * mode or stream-management settings.
 */
package com.quickblox.chat.connection.tcp;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import com.quickblox.chat.connection.ConnectionFlags;

public class TcpConnection extends XMPPTCPConnection implements ConnectionFlags {

    public TcpConnection(XMPPTCPConnectionConfiguration configuration) {
        super(configuration);
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public boolean isResumable() {
        return true;
    }
}
