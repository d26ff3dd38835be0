/*
 * Builds a connection of type T and exposes the configuration C it is built from.
 */
package com.quickblox.chat.connection;

import org.jivesoftware.smack.AbstractXMPPConnection;

public interface ConnectionFactory<T extends AbstractXMPPConnection, C extends ConnectionConfig> {

    T createConnection();

    C getConfig();
}
