/*
 * Stand-in for the QuickBlox SDK's chat service as the app names it. getInstance() is the app's one
 * service; another instance serves a second user in the same process (tests).
 */
package com.quickblox.chat;

public class QBChatService extends g_2 {

    private static QBChatService instance;

    public QBChatService() {
    }

    public static synchronized QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }
}
