/* Stand-in for the QuickBlox SDK's obfuscated chat error (an XMPP error stanza). */
package com.quickblox.chat.c;

import com.quickblox.chat.exception.ChatException;

import org.jivesoftware.smack.packet.XMPPError;

public class a_2 extends ChatException {

    public a_2(XMPPError error) {
        super(error);
    }
}
