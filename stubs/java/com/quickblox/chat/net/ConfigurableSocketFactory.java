/* Stand-in for the QuickBlox SDK's chat socket factory: plain sockets, TLS-wrapped when SSL is on. */
package com.quickblox.chat.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class ConfigurableSocketFactory extends SocketFactory {

    /** Connect timeout in seconds. */
    private int timeout = 60;
    private boolean sslEnabled;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    /** An unconnected socket; Smack connects it. */
    @Override
    public Socket createSocket() throws IOException {
        return sslEnabled ? SSLSocketFactory.getDefault().createSocket() : new Socket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return connect(new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        // localHost and localPort are ignored in this stub, whereas javax.net.SocketFactory
        // specifies that the socket is bound to that local address and port.
        return connect(new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return connect(new InetSocketAddress(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return connect(new InetSocketAddress(address, port));
    }

    private Socket connect(InetSocketAddress address) throws IOException {
        Socket socket = createSocket();
        socket.connect(address, timeout * 1000);
        return socket;
    }
}
