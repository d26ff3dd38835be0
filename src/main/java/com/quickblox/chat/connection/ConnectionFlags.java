/*
 * Reports whether a connection is secure and whether its session can be resumed.
 */
package com.quickblox.chat.connection;

public interface ConnectionFlags {

    boolean isSecure();

    boolean isResumable();

}
