/*
 * A callback for typing events in a chat of type T, reporting which user started or stopped
 * typing.
 */
package com.quickblox.chat.listeners;

import com.quickblox.chat.Chat;

/**
 * Use this to organize listening to the following events;
 * <ul>
 * <li>processUserIsTyping(T chat, Integer userId)</li>
 * <li>processUserStopTyping(T chat, Integer userId)</li>
 * </ul>
 */
public interface TypingListener<T extends Chat> {

    void processUserIsTyping(T chat, Integer userId);

    void processUserStopTyping(T chat, Integer userId);

}
