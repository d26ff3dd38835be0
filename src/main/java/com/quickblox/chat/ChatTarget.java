/*
 * Empty interface; WebRTC session-created callbacks receive sessions typed as it.
 */
package com.quickblox.chat;

public interface ChatTarget {
}
