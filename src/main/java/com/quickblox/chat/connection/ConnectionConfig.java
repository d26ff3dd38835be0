/*
 * Holds shared XMPP connection settings with defaults. The setters return getSelf(), so each
 * subclass decides which type chained calls return.
 */
package com.quickblox.chat.connection;

import com.quickblox.auth.session.EndpointSettings;

import javax.net.SocketFactory;

public abstract class ConnectionConfig<T> {

    /**
     * By default security is on and the port is 5223; host and service name both start as the chat
     * endpoint.
     */
    private boolean securityEnabled = true;

    private int port = 5223;
    private String host;
    private String serviceName;

    /**
     * There is no setter here, so this stays null and DefaultConnectionFactory builds a
     * ConfigurableSocketFactory instead.
     */
    private SocketFactory socketFactory;

    /**
     * These flags have only getters, so they keep these defaults.
     */
    private boolean compressionEnabled = false;
    private boolean sendPresence = true;
    private boolean reconnectionEnabled = true;
    private boolean autoAckEnabled = true;

    /**
     * EndpointSettings is read once at construction, so a later endpoint change affects only
     * configs built after it.
     */
    public ConnectionConfig() {
        this.host = EndpointSettings.getInstance().getChatEndpoint();
        this.serviceName = EndpointSettings.getInstance().getChatEndpoint();
    }

    public T setSecurityEnabled(boolean securityEnabled) {
        this.securityEnabled = securityEnabled;
        return getSelf();
    }

    public T setReconnectionEnabled(boolean enabled) {
        this.reconnectionEnabled = enabled;
        return getSelf();
    }

    public boolean isSecurityEnabled() {
        return securityEnabled;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    public String getServiceName() {
        return serviceName;
    }

    public SocketFactory getSocketFactory() {
        return socketFactory;
    }

    public boolean isCompressionEnabled() {
        return compressionEnabled;
    }

    public boolean isSendPresence() {
        return sendPresence;
    }

    /**
     * Subclasses return themselves so setters can be chained, typed as T.
     */
    protected abstract T getSelf();

    public boolean isReconnectionEnabled() {
        return reconnectionEnabled;
    }

    public boolean isAutoAckEnabled() {
        return autoAckEnabled;
    }
}
