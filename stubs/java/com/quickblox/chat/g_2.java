/* Stand-in for the QuickBlox SDK's obfuscated chat service names over ChatService. */
package com.quickblox.chat;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.users.model.QBUser;

public class g_2 extends ChatService {

    protected g_2() {
    }

    public static g_2 d() {
        return QBChatService.getInstance();
    }

    public static void a(boolean debug) {
        setDebugEnabled(debug);
    }

    public static void a(int packetReplyTimeoutMillis) {
        setDefaultPacketReplyTimeout(packetReplyTimeoutMillis);
    }

    public static void a(long messageSentTimeoutMillis) {
        setDefaultMessageSentTimeout(messageSentTimeoutMillis);
    }

    public static void a(a_2 builder) {
        setConfigurationBuilder(builder);
    }

    public void a(QBUser user, QBEntityCallback<Void> callback) {
        login(user, callback);
    }

    public void b(long presenceIntervalSeconds) {
        startAutoSendPresence(presenceIntervalSeconds);
    }

    public void c(boolean reconnectionAllowed) {
        setReconnectionAllowed(reconnectionAllowed);
    }

    public void k() {
        destroy();
    }

    public PrivateChatManager l() {
        return getPrivateChatManager();
    }

    public GroupChatManager m() {
        return getGroupChatManager();
    }

    public WebRtcChatManager n() {
        return getWebRtcChatManager();
    }

    public static class a_2 extends ConfigurationBuilder {

        public a_2 a(int socketTimeoutSeconds) {
            setSocketTimeout(socketTimeoutSeconds);
            return this;
        }

        public a_2 c(boolean keepAlive) {
            setKeepAlive(keepAlive);
            return this;
        }

        public a_2 a(boolean useTls) {
            setUseTls(useTls);
            return this;
        }
    }
}
