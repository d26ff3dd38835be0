/*
 * A Smack TCP connection that reports itself as secure once TLS is in use, and always as resumable,
 * whatever its stream-management settings.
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
        return isSecureConnection();
    }

    @Override
    public boolean isResumable() {
        return true;
    }
}
