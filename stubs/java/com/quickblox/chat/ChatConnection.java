/* Stand-in for the QuickBlox SDK's chat connection type (ChatService is the one). */
package com.quickblox.chat;

public interface ChatConnection {
}
