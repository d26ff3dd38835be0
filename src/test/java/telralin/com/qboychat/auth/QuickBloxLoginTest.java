/*
 * Drives QuickBloxLogin end to end against the servers QbTestServers starts. A first sign-up
 * creates a user, a second sign-up with the same login comes back as a sign-in with the same id,
 * and loginWithUser then connects chat. Every outcome arrives through the ErrorCallback field,
 * which asserts a "success" status and appends the user to a list. awaitCompleted polls that
 * list's size, so each step waits for one more callback. setUp starts the servers before each
 * test, tearDown destroys the chat service singleton, and a second test checks that a TCP chat
 * connection built with security off reports itself as not secure.
 */
package telralin.com.qboychat.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.b.k;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.connection.tcp.DefaultConnectionFactory;
import com.quickblox.chat.connection.tcp.TcpConnectionConfig;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.quickblox.QbTestServers;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ErrorCallback;

/** Sign up, then sign in (REST and chat) with the app's QuickBloxLogin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuickBloxLoginTest {

    /**
     * Users handed to the callback, in arrival order; entry n holds the result of the (n+1)th
     * QuickBloxLogin call, and the test reads them by position.
     */
    private final List<QBUser> completed = new ArrayList<QBUser>();
    private final ErrorCallback dispatcher = new ErrorCallback() {
        @Override
        public void onComplete(String status, QBUser user) {
            // Any status other than "success" throws an AssertionError here, before the user is
            // recorded.
            assertEquals("success", status);
            completed.add(user);
        }
    };

    @Before
    public void setUp() throws Exception {
        QbTestServers.start();
        k.a().a(Robolectric.buildActivity(Activity.class).get(), "1", "key", "secret");
    }

    @After
    public void tearDown() {
        // Runs after each test so chat state from one test does not carry into the next.
        QBChatService.getInstance().destroy();
    }

    private void awaitCompleted(final int count) throws Exception {
        QbTestServers.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses >= rather than == so that an extra early callback cannot make the wait miss
                // its condition.
                return completed.size() >= count;
            }
        });
    }

    @Test
    public void signUpThenSignIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager session = SessionManager.getInstance(activity);
        // nanoTime in the address keeps the login new on each run, so the first sign-up does not
        // hit an existing login.
        String email = "carol" + System.nanoTime() + "@example.org";
        session.setUserId("77");
        session.setLogin(email);
        session.setLoginType("email");
        session.setQbId("0");

        new QuickBloxLogin(activity, dispatcher, "Carol").signUp();
        awaitCompleted(1);
        Integer qbId = completed.get(0).getId();
        assertTrue(qbId > 0);
        // signing up again fails on the taken login, and the app signs in instead
        new QuickBloxLogin(activity, dispatcher, "Carol").signUp();
        awaitCompleted(2);
        assertEquals(qbId, completed.get(1).getId());

        // The session gets the id the sign-up returned before the chat login is made with that
        // user.
        session.setQbId(String.valueOf(qbId));
        new QuickBloxLogin(activity, dispatcher, "Carol").loginWithUser(null, new QBUser(email, "qbpassword"));
        awaitCompleted(3);
        assertTrue(QBChatService.getInstance().isConnected());
        assertEquals(qbId, QBChatService.getInstance().getUser().getId());
        // the chat login leaves the REST session signed in as the user, as dialog requests need
        assertEquals(qbId, QBAuth.getSession().getUserId());
    }

    @Test
    public void aChatConnectionWithoutTlsIsNotCalledSecure() {
        TcpConnectionConfig config = new TcpConnectionConfig();
        config.setSecurityEnabled(false);
        assertFalse(new DefaultConnectionFactory(config).buildConnection().isSecure());
    }
}
