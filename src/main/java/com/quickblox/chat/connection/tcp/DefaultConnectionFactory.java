/*
 * Turns a TcpConnectionConfig into a configured TcpConnection. buildConnection first puts in a
 * default config when none was given. It then maps the security, socket factory, SSL context and
 * stream-management options onto Smack's builder and connection. getConfig returns whatever
 * settings are held, which is null after the no-argument constructor until the first build.
 */
package com.quickblox.chat.connection.tcp;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.sm.predicates.ForEveryStanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import com.quickblox.chat.connection.ConnectionConfig;
import com.quickblox.chat.connection.ConnectionFactory;
import com.quickblox.chat.net.ConfigurableSocketFactory;

public class DefaultConnectionFactory implements ConnectionFactory {

    /**
     * May be null until buildConnection fills in a default.
     */
    private TcpConnectionConfig settings;

    public DefaultConnectionFactory() {
        this(null);
    }

    public DefaultConnectionFactory(TcpConnectionConfig settings) {
        this.settings = settings;
    }

    /**
     * Security on maps to ifpossible, so TLS is used when the server offers it and the connection
     * goes ahead without it otherwise; security off disables TLS.
     */
    private ConnectionConfiguration.SecurityMode getSecurityMode() {
        return settings.isSecurityEnabled() ?
                ConnectionConfiguration.SecurityMode.ifpossible : ConnectionConfiguration.SecurityMode.disabled;
    }

    /**
     * Like getSecurityMode, this reads settings, so it must only run after buildConnection has
     * made sure settings is not null.
     */
    private SocketFactory createSocketFactory() {
        SocketFactory socketFactory;

        // A factory supplied through settings wins; otherwise a ConfigurableSocketFactory is given
        // the reply timeout and the SSL flag.
        if (settings.getSocketFactory() == null) {
            ConfigurableSocketFactory configurable = new ConfigurableSocketFactory();
            configurable.setTimeout(settings.getReplyTimeout());
            configurable.setSslEnabled(settings.isSslEnabled());
            socketFactory = configurable;

        } else {
            socketFactory = settings.getSocketFactory();
        }
        return socketFactory;
    }

    @Override
    public AbstractXMPPConnection createConnection() {
        return buildConnection();
    }

    @Override
    public ConnectionConfig getConfig() {
        return getSettings();
    }

    public TcpConnection buildConnection() {
        // Must come first, because the builder chain below reads settings.
        if(settings == null) {
            settings = new TcpConnectionConfig();
        }
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                .setPort(settings.getPort())
                .setHost(settings.getHost())
                .setServiceName(settings.getServiceName())
                .setSecurityMode(getSecurityMode())
                .setSocketFactory(createSocketFactory());

        SSLContext sslCon = settings.getSslContext();
        // Without a custom context, Smack uses its own default.
        if (sslCon != null) {
            builder.setCustomSSLContext(sslCon);
        }

        TcpConnection tcpConnection = new TcpConnection(builder.build());
        // smack specific settings:
        tcpConnection.setUseStreamManagement(settings.isStreamManagement());
        tcpConnection.setUseStreamManagementResumption(settings.isStreamManagementResumption());

        // The default of 0 leaves Smack's own resumption preference as it is.
        if(settings.getPreferredResumptionTime() > 0) {
            tcpConnection.setPreferredResumptionTime(settings.getPreferredResumptionTime());
        }
        // Asks the server to acknowledge after every stanza sent while stream management is in
        // use.
        tcpConnection.addRequestAckPredicate(ForEveryStanza.INSTANCE);

        return tcpConnection;
    }

    public TcpConnectionConfig getSettings() {
        return settings;
    }
}
