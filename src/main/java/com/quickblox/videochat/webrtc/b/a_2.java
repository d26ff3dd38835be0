package com.quickblox.videochat.webrtc.b;

public class a_2 extends Exception {

    /**
     * Constructs a new exception with the current stack trace and the
     * specified cause.
     *
     * @param cause the cause of the Exception
     */
    public a_2(Throwable cause) {
        super(cause);
    }
}
