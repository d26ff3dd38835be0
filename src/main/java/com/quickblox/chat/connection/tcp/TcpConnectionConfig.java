/*
 * Adds TCP options to ConnectionConfig: a reply timeout, an SSL flag and context, and
 * stream-management settings that DefaultConnectionFactory copies onto the connection. Its own
 * setters return TcpConnectionConfig for chaining. Because it extends ConnectionConfig as a raw
 * type, inherited setters such as setSecurityEnabled return Object, so a chain that passes through
 * them needs a cast.
 */
package com.quickblox.chat.connection.tcp;

import javax.net.ssl.SSLContext;

import com.quickblox.chat.connection.ConnectionConfig;

/**
 * Implement Builder Pattern to simplify custom configuration.
 */
public class TcpConnectionConfig extends ConnectionConfig {

    /**
     * Passed to ConfigurableSocketFactory only when no custom socket factory is set.
     */
    private int replyTimeout = 60;
    private boolean sslEnabled = true;

    /**
     * There is no setter here, so this stays null and no custom SSL context is applied.
     */
    private SSLContext sslContext;

    private boolean streamManagement = false;
    private boolean streamManagementResumption = false;
    /**
     * Zero by default; DefaultConnectionFactory applies it only when it is greater than zero.
     */
    private int preferredResumptionTime;

    public TcpConnectionConfig setReplyTimeout(int replyTimeout) {
        this.replyTimeout = replyTimeout;
        return self();
    }

    public TcpConnectionConfig setPreferredResumptionTime(int preferredResumptionTime) {
        this.preferredResumptionTime = preferredResumptionTime;
        return self();
    }

    public TcpConnectionConfig setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
        return self();
    }

    public TcpConnectionConfig setStreamManagement(boolean streamManagement) {
        this.streamManagement = streamManagement;
        return self();
    }

    public TcpConnectionConfig setStreamManagementResumption(boolean streamManagementResumption) {
        this.streamManagementResumption = streamManagementResumption;
        return self();
    }

    /**
     * The raw superclass makes T Object, so this returns Object while self() keeps the concrete
     * type.
     */
    @Override
    protected Object getSelf() {
        return self();
    }

    public int getReplyTimeout() {
        return replyTimeout;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public SSLContext getSslContext() {
        return sslContext;
    }

    public boolean isStreamManagement() {
        return streamManagement;
    }

    public boolean isStreamManagementResumption() {
        return streamManagementResumption;
    }

    public int getPreferredResumptionTime() {
        return preferredResumptionTime;
    }

    protected TcpConnectionConfig self() {
        return this;
    }
}
