package com.quickblox.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quickblox.auth.b.k;
import com.quickblox.chat.d.g;
import com.quickblox.chat.listeners.ChatMessageListenerAdapter;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.quickblox.QbTestServers;

/** Two users chat through prosody; the first chat login of each registers their chat account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivateChatTest {

    private final ChatService aliceChat = new QBChatService();
    private final ChatService bobChat = new QBChatService();

    @Before
    public void setUp() throws Exception {
        QbTestServers.start();
        k.a().a(RuntimeEnvironment.getApplication(), "1", "key", "secret");
    }

    @After
    public void tearDown() {
        aliceChat.destroy();
        bobChat.destroy();
    }

    @Test
    public void usersExchangePrivateMessages() throws Exception {
        QBUser alice = QbTestServers.signUp("alice");
        QBUser bob = QbTestServers.signUp("bob");
        QbTestServers.login(aliceChat, alice);
        QbTestServers.login(bobChat, bob);
        assertTrue(bobChat.isConnected());

        final List<QBChatMessage> bobGot = new ArrayList<QBChatMessage>();
        final List<o> bobChats = new ArrayList<o>();
        final g bobListener = new g() {
            @Override
            public void processMessage(f_2 chat, QBChatMessage message) {
                bobGot.add(message);
            }

            @Override
            public void processError(f_2 chat, com.quickblox.chat.c.a_2 error, QBChatMessage message) {
            }
        };
        // as BaseActivity registers it: listen on chats that peers open
        bobChat.getPrivateChatManager().a(new com.quickblox.chat.d.k() {
            @Override
            public void a(o chat, boolean createdLocally) {
                if (!createdLocally) {
                    chat.a(bobListener);
                    bobChats.add(chat);
                }
            }
        });
        final List<QBChatMessage> aliceGot = new ArrayList<QBChatMessage>();
        PrivateChatSession toBob = aliceChat.getPrivateChatManager().openSession(bob.getId(), new ChatMessageListenerAdapter() {
            @Override
            public void processMessage(Chat chat, QBChatMessage message) {
                aliceGot.add(message);
            }
        });

        QBChatMessage hello = new QBChatMessage();
        hello.setBody("hello bob");
        hello.setProperty("sender_name", "alice");
        toBob.sendMessage(hello);
        QbTestServers.await(() -> !bobGot.isEmpty());
        assertEquals("hello bob", bobGot.get(0).getBody());
        assertEquals(alice.getId(), bobGot.get(0).getSenderId());
        assertEquals("alice", bobGot.get(0).getProperty("sender_name"));
        assertNull(bobGot.get(0).getProperty("date_sent"));

        QBChatMessage reply = new QBChatMessage();
        reply.setBody("hi alice");
        ((PrivateChatSession) bobChats.get(0)).sendMessage(reply);
        QbTestServers.await(() -> !aliceGot.isEmpty());
        assertEquals("hi alice", aliceGot.get(0).getBody());
        assertEquals(bob.getId(), aliceGot.get(0).getSenderId());

        // a second login uses the account registered by the first one
        bobChat.destroy();
        QbTestServers.login(bobChat, bob);
        assertTrue(bobChat.isConnected());
    }
}
