/*
 * Stand-in for the QuickBlox SDK's chat service: one XMPP connection (first-commit TcpConnection
 * built by DefaultConnectionFactory) to the chat server at quickblox.chat.host/port, domain
 * quickblox.chat.domain. login() connects and signs in as JidConverter's address of the user; on
 * "not-authorized" it registers the account in-band and signs in again (a user's first chat login).
 * The password is the user's, else the one of the last REST sign-in, else the session token. The
 * REST session is then signed in as the chat user when it is not already.
 * Results are delivered on the main looper.
 */
package com.quickblox.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.EndpointSettings;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.connection.tcp.DefaultConnectionFactory;
import com.quickblox.chat.connection.tcp.TcpConnection;
import com.quickblox.chat.connection.tcp.TcpConnectionConfig;
import com.quickblox.chat.model.QBChatMessageExtension;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.a.a_2;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.Logger;
import com.quickblox.users.model.QBUser;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.ping.PingManager;

public class ChatService implements ChatConnection {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Where PrivateChatManager posts its notices; the main looper as well. */
    public static final Handler handler = mainHandler;

    private static volatile long timeoutMillis = 30000;
    private static volatile int packetReplyTimeout = 10000;
    private static volatile ConfigurationBuilder configuration = new ConfigurationBuilder();

    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "qb-chat");
            thread.setDaemon(true);
            return thread;
        }
    };

    static {
        QBChatMessageExtension.registerProvider();
        Roster.setRosterLoadedAtLoginDefault(false);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor(DAEMON);
    private final ScheduledExecutorService presenceTimer = Executors.newSingleThreadScheduledExecutor(DAEMON);
    private final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<ConnectionListener>();

    private TcpConnection connection;
    private QBUser user;
    private PrivateChatManager privateChatManager;
    private WebRtcChatManager webRtcChatManager;
    private GroupChatManager groupChatManager;
    private ReconnectionManager reconnectionManager;
    private NetworkConnectionChecker networkChecker;
    private ScheduledFuture<?> presenceTask;
    private volatile boolean reconnectionAllowed;
    private volatile boolean closed = true;

    protected ChatService() {
    }

    public static ChatService getInstance() {
        return QBChatService.getInstance();
    }

    public static long getTimeoutMillis() {
        return timeoutMillis;
    }

    /** How long a tracked message may wait for its echo before it counts as failed. */
    public static void setDefaultMessageSentTimeout(long millis) {
        timeoutMillis = millis;
    }

    /** How long a request to the chat server waits for its reply. */
    public static void setDefaultPacketReplyTimeout(int millis) {
        packetReplyTimeout = millis;
    }

    public static void setConfigurationBuilder(ConfigurationBuilder builder) {
        configuration = builder;
    }

    public static void setDebugEnabled(boolean enabled) {
        Logger.setEnabled(enabled);
    }

    public void login(final QBUser user, final QBEntityCallback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                a_2 failure = null;
                try {
                    doLogin(user);
                } catch (a_2 e) {
                    failure = e;
                }
                deliver(callback, failure);
            }
        });
    }

    public void logout(final QBEntityCallback<Void> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                disconnect();
                deliver(callback, null);
            }
        });
    }

    /** Logs out and stops the presence timer. */
    public void destroy() {
        disconnect();
        stopAutoSendPresence();
    }

    private void deliver(final QBEntityCallback<Void> callback, final a_2 failure) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onSuccess(null, null);
                } else {
                    callback.onError(failure);
                }
            }
        });
    }

    private synchronized void doLogin(QBUser user) throws a_2 {
        if (user == null || user.getId() == null) {
            throw new a_2("A chat login needs the user's id");
        }
        if (connection != null && connection.isAuthenticated()) {
            if (user.getId().equals(this.user.getId())) {
                followWithRestSession(this.user);
                return;
            }
            throw new a_2("You have already logged in chat");
        }
        String password = user.getPassword();
        if (password == null) {
            password = QBAuth.getSignInPassword();
        }
        if (password == null && QBAuth.getSession() != null) {
            password = QBAuth.getSession().getToken();
        }
        if (password == null) {
            throw new a_2("A chat login needs the user's password");
        }
        String name = JidConverter.INSTANCE.toLocalpart(user.getId());
        ConfigurationBuilder options = configuration;
        TcpConnection conn = newConnection(options);
        try {
            conn.connect();
            try {
                conn.login(name, password);
            } catch (SASLErrorException e) {
                if (!"not-authorized".equals(e.getSASLFailure().getSASLErrorString())) {
                    throw e;
                }
                Logger.log("registering chat account " + name);
                AccountManager accounts = AccountManager.getInstance(conn);
                accounts.sensitiveOperationOverInsecureConnection(true);
                accounts.createAccount(name, password);
                // A connection keeps its failed attempt's error, so sign in on a new one.
                conn.disconnect();
                conn = newConnection(options);
                conn.connect();
                conn.login(name, password);
            }
        } catch (Exception e) {
            conn.disconnect();
            throw new a_2(e.getMessage() != null ? e.getMessage() : e.toString());
        }
        user.setPassword(password);
        followWithRestSession(user);
        this.user = user;
        connection = conn;
        closed = false;
        privateChatManager = PrivateChatManager.getInstance(conn);
        webRtcChatManager = WebRtcChatManager.getInstance(conn);
        groupChatManager = new GroupChatManager();
        PingManager.getInstanceFor(conn).setPingInterval(options.keepAlive ? 60 : -1);
        if (reconnectionAllowed) {
            reconnectionManager = new ReconnectionManager();
            conn.addConnectionListener(reconnectionManager);
            Context context = QBSettings.getInstance().getContext();
            if (context != null) {
                networkChecker = new NetworkConnectionChecker(context);
                networkChecker.addListener(reconnectionManager);
            }
        }
    }

    /** The REST session follows the chat user (dialog requests need a signed-in user). */
    private static void followWithRestSession(QBUser user) {
        QBSession session = QBAuth.getSession();
        if ((session == null || !user.getId().equals(session.getUserId())) && (user.getLogin() != null || user.getEmail() != null)) {
            try {
                QBAuth.createSession(user).perform();
            } catch (QBResponseException e) {
                Logger.log("REST session of the chat user not created: " + e.getMessage());
            }
        }
    }

    private TcpConnection newConnection(ConfigurationBuilder options) {
        TcpConnectionConfig config = new LocalConnectionConfig();
        config.setSecurityEnabled(options.useTls);
        config.setSslEnabled(false).setReplyTimeout(options.socketTimeout);
        TcpConnection conn = new DefaultConnectionFactory(config).buildConnection();
        conn.setPacketReplyTimeout(packetReplyTimeout);
        for (ConnectionListener listener : connectionListeners) {
            conn.addConnectionListener(listener);
        }
        return conn;
    }

    private synchronized void disconnect() {
        closed = true;
        if (reconnectionManager != null) {
            reconnectionManager.cancelReconnect();
            reconnectionManager.destroy();
            reconnectionManager = null;
        }
        if (networkChecker != null) {
            networkChecker.destroy();
            networkChecker = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        user = null;
        privateChatManager = null;
        webRtcChatManager = null;
        groupChatManager = null;
    }

    /** Connects and signs in again with the last credentials (ReconnectionManager's loop). */
    public synchronized void reconnect() throws Exception {
        if (connection == null) {
            return;
        }
        if (!connection.isConnected()) {
            connection.connect();
        }
        if (!connection.isAuthenticated()) {
            connection.login();
        }
    }

    public synchronized boolean isConnected() {
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    /** True until the first login and after a logout. */
    public boolean isClosed() {
        return closed;
    }

    public boolean isAutoReconnect() {
        return reconnectionAllowed;
    }

    public void setReconnectionAllowed(boolean allowed) {
        reconnectionAllowed = allowed;
    }

    public Collection<ConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }

    public synchronized void addConnectionListener(ConnectionListener listener) {
        if (listener != null && connectionListeners.add(listener) && connection != null) {
            connection.addConnectionListener(listener);
        }
    }

    public synchronized void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
        if (connection != null) {
            connection.removeConnectionListener(listener);
        }
    }

    /** Sends an "available" presence every given number of seconds while connected. */
    public synchronized void startAutoSendPresence(long seconds) {
        stopAutoSendPresence();
        presenceTask = presenceTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    TcpConnection conn = connection;
                    if (conn != null && conn.isAuthenticated()) {
                        conn.sendStanza(new Presence(Presence.Type.available));
                    }
                } catch (Exception e) {
                    Logger.log("presence not sent: " + e);
                }
            }
        }, seconds, seconds, TimeUnit.SECONDS);
    }

    public synchronized void stopAutoSendPresence() {
        if (presenceTask != null) {
            presenceTask.cancel(false);
            presenceTask = null;
        }
    }

    public QBUser getUser() {
        return user;
    }

    public PrivateChatManager getPrivateChatManager() {
        return privateChatManager;
    }

    public GroupChatManager getGroupChatManager() {
        return groupChatManager;
    }

    public WebRtcChatManager getWebRtcChatManager() {
        return webRtcChatManager;
    }

    /** Connection options: socket timeout in seconds, keep-alive pings, TLS when the server offers it. */
    public static class ConfigurationBuilder {

        int socketTimeout = 60;
        boolean keepAlive = true;
        boolean useTls = true;

        public ConfigurationBuilder setSocketTimeout(int seconds) {
            socketTimeout = seconds;
            return this;
        }

        public ConfigurationBuilder setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
            return this;
        }

        public ConfigurationBuilder setUseTls(boolean useTls) {
            this.useTls = useTls;
            return this;
        }
    }

    /** The chat server's address comes from the settings; the service name stays the chat domain. */
    private static class LocalConnectionConfig extends TcpConnectionConfig {

        @Override
        public String getHost() {
            return EndpointSettings.getInstance().getChatHost();
        }

        @Override
        public int getPort() {
            return EndpointSettings.getInstance().getChatPort();
        }
    }
}
