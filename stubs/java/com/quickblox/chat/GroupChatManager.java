/*
 * Stand-in for the QuickBlox SDK's group chat manager: the registry of group chat listeners. Group
 * chats are not joined in this app (JoinDialogPerformer reports them unsupported), so none is told.
 */
package com.quickblox.chat;

import com.quickblox.chat.d.e;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GroupChatManager implements i {

    private final Set<e> listeners = new CopyOnWriteArraySet<e>();

    @Override
    public void a(e listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public Set<e> getListeners() {
        return listeners;
    }
}
