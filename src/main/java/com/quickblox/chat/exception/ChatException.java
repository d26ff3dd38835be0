/*
 * A chat failure exception that carries the XMPP error it came from, taking its message text from
 * that error's condition text.
 */
package com.quickblox.chat.exception;

import org.jivesoftware.smack.packet.XMPPError;

/**
 * This exception is thrown when an operation associated with Chat was unsuccessful.
 */
public class ChatException extends Exception {

    private XMPPError error;

    /**
     * Creates a new exception with the {@link XMPPError} specified.
     *
     * @param error the associated {@link XMPPError}.
     */
    public ChatException(XMPPError error) {
        // A null error throws NullPointerException here, because its condition text is read before
        // anything is stored.
        super(error.getConditionText());
        this.error = error;
    }
}
