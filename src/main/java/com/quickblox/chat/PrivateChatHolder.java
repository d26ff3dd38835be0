/*
 * Holds a weakly keyed static map from XMPP connection to holder, and a protected constructor that
 * passes null to ChatManagerBase.
 */
package com.quickblox.chat;

import java.util.Map;
import java.util.WeakHashMap;

import org.jivesoftware.smack.XMPPConnection;

public class PrivateChatHolder extends ChatManagerBase {

    private static final Map<XMPPConnection, PrivateChatHolder> managers = new WeakHashMap<XMPPConnection, PrivateChatHolder>();

    protected PrivateChatHolder() {
        super(null);
    }
}
