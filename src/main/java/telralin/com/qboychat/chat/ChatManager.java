/*
 * Keeps one process-wide QuickBlox chat wrapper that is built lazily on the first getInstance
 * call. Its constructor turns on debug logging and registers a listener that only logs XMPP
 * connection lifecycle events. login chains two asynchronous steps: it creates a REST session, and
 * only after that succeeds does it log the user into chat, passing each outcome to the caller's
 * callback. getOpponentId and getCurrentUser read the user the chat service holds, so they give
 * useful results only after a chat login has completed.
 */
package telralin.com.qboychat.chat;

import android.os.Bundle;
import android.util.Log;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.auth.session.QBSettings;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.core.LogLevel;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class ChatManager{

    private static final String TAG = ChatManager.class.getSimpleName();

    private Map<Integer, QBUser> usersById = new HashMap<>();
    /**
     * Captured once when the singleton is built, and every chat call in this class except
     * getCurrentUser goes through this reference.
     */
    private QBChatService chatService = QBChatService.getInstance();
    private static ChatManager instance;

    /**
     * Only logs events and changes no state. The constructor registers it on the shared chat
     * service, so it sees events for every login made through this manager.
     */
    ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connected(XMPPConnection connection) {
            Log.i(TAG, "connected");
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean authenticated) {
            Log.i(TAG, "authenticated");
        }

        @Override
        public void connectionClosed() {
            Log.i(TAG, "connectionClosed");
        }

        @Override
        public void connectionClosedOnError(Exception error) {
            Log.i(TAG, "connectionClosedOnError: " + error.getLocalizedMessage());
        }

        @Override
        public void reconnectingIn(int seconds) {
            // Logs only countdown values that are multiples of five, which thins the log: a
            // countdown of 10 is logged, 7 is not.
            if(seconds % 5 == 0){
                Log.i(TAG, "reconnectingIn: " + seconds);
            }
        }

        @Override
        public void reconnectionSuccessful() {
            Log.i(TAG, "reconnectionSuccessful");
        }

        @Override
        public void reconnectionFailed(Exception error) {
            Log.i(TAG, "reconnectionFailed: " + error.getLocalizedMessage());
        }
    };

    /**
     * Any exception thrown while configuring is printed and swallowed, so the singleton is still
     * created even if configuration stopped partway.
     */
    private ChatManager() {
        try{
            //Chat Config
            QBSettings.getInstance().setLogLevel(LogLevel.DEBUG);
            QBChatService.setDebugEnabled(true);
            QBChatService.a(1000 * 150);

            //Chat Config

            QBChatService.a(1000L * 150);

            chatService.c(true);

            chatService.addConnectionListener(connectionListener);
            chatService.b(30L);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Sits outside the try block, so it runs even when an earlier configuration step threw.
        chatService.addConnectionListener(connectionListener);
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build an
     * instance.
     */
    public static synchronized ChatManager getInstance(){
        if(instance == null) {
            QBChatService.setDebugEnabled(true);
            instance = new ChatManager();
        }
        return instance;
    }


    /**
     * Returns the first occupant whose id differs from the current user's id, comparing Integer
     * values with equals. For occupants [5, 9] with current user 5 it returns 9; for [5] or [5, 5]
     * it returns -1. getCurrentUser is called for each occupant it checks, so a current user must
     * exist.
     */
    public Integer getOpponentId(QBChatDialog chatDialog){
        Integer userId = -1;
        for (Integer userIDs : chatDialog.getOccupants()) {
            if (!userIDs.equals(getCurrentUser().getId())) {
                userId = userIDs;
                break;
            }
        }
        return userId;
    }
    /**
     * Reached only from login, after a REST session has been created.
     */
    private void loginToChat(final QBUser user, final QBEntityCallback callback) {

        Log.e("USER_loginToChat", "" + user);
        // Login to Chat
        chatService.login(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {

                Log.e("CHAT_LOGIN_SUCCESS", "" + result);
                Log.e("CHAT_RESULT_BUNDLE", "" + bundle);
                callback.onSuccess(result, bundle);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("login_CHAT_ERROR", "" + e);
                if (e.equals("com.quickblox.core.exception.QBResponseException: You have already logged in chat")) {
                }
                // Every chat login error goes to the caller; the string comparison above has an
                // empty body and changes nothing.
                callback.onError(e);
            }
        });
    }

    /**
     * The caller's callback gets either the session-creation error or the outcome of the chat
     * login. A failed session means chat login is never tried.
     */
    public void login(final QBUser user, final QBEntityCallback callback) {

        Log.e("USER_CHAT_SERVICE", "" + user);
        // Login to REST API
        // Login to Chat
        QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
            @Override
            public void onSuccess(QBSession result, Bundle params) {
                Log.e("USER_CHAT_SESSION", "SUCCESS_CREATE");
                Log.e("USER_CHAT_SESSION", "" + result);
                // Chat login starts only inside the session success path, because the chat login
                // needs the session created just before it.
                loginToChat(user, new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void result, Bundle bundle) {
                        callback.onSuccess(result, bundle);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onError(QBResponseException e) {
                callback.onError(e);
            }
        });

    }



    public void addConnectionListener(ConnectionListener listener) {
        chatService.addConnectionListener(listener);
    }

    /**
     * The logout outcome is ignored either way, so callers cannot tell whether logout succeeded.
     */
    public void logout() {
        chatService.logout(new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
            }

            @Override
            public void onError(QBResponseException e) {
            }
        });
    }

    public void removeConnectionListener(ConnectionListener listener) {
        chatService.removeConnectionListener(listener);
    }

    /**
     * Asks QBChatService.getInstance() again rather than using the chatService field.
     */
    public QBUser getCurrentUser() {
        return QBChatService.getInstance().getUser();
    }

}
