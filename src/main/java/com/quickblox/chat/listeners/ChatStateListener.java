/*
 * A callback for participants joining or leaving a chat, identified by the chat's JID and the
 * participant's id.
 */
package com.quickblox.chat.listeners;

/**
 * Use this to organize listening to the following events:
 * <ul>
 * <li>onUserJoined(String chatJid, Integer participant_jid)</li>
 * <li>onUserLeft(String chatJid, Integer participant_jid)</li>
 * </ul>
 */
public interface ChatStateListener {

    void onUserJoined(String chatJid, Integer participant_jid);
    void onUserLeft(String chatJid, Integer participant_jid);
}
