package com.quickblox.videochat.webrtc;

import static org.junit.Assert.assertEquals;

import com.quickblox.auth.b.k;
import com.quickblox.chat.ChatService;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.w;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.quickblox.QbTestServers;

/** A call offer and a hang-up travel between two users as chat signals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallSignallingTest {

    private final ChatService aliceChat = new QBChatService();
    private final ChatService bobChat = new QBChatService();

    /** Records the session callbacks in the order they come. */
    static class Events extends com.quickblox.videochat.webrtc.a.d_2 {
        final List<String> events = new ArrayList<String>();
        t session;

        @Override
        public void b(t s) {
            session = s;
            events.add("new");
        }

        @Override
        public void c(t s, Integer userId, Map<String, String> userInfo) {
            events.add("hangUp " + userId);
        }

        @Override
        public void a(t s) {
            events.add("closed");
        }
    }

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

    private static void await(final List<String> events, final String last) throws Exception {
        QbTestServers.await(() -> events.contains(last));
    }

    @Test
    public void offerReachesCalleeAndHangUpEndsBoth() throws Exception {
        QBUser alice = QbTestServers.signUp("alice");
        QBUser bob = QbTestServers.signUp("bob");
        QbTestServers.login(aliceChat, alice);
        QbTestServers.login(bobChat, bob);

        final p bobClient = new p(bobChat);
        // as BaseActivity.initWebRtc does
        bobChat.getWebRtcChatManager().a(new com.quickblox.chat.d.m() {
            @Override
            public void a(com.quickblox.chat.t signaling, boolean createdLocally) {
                if (!createdLocally) {
                    bobClient.a((w) signaling);
                }
            }
        });
        Events bobEvents = new Events();
        bobClient.a(bobEvents);
        bobClient.g();
        p aliceClient = new p(aliceChat);
        Events aliceEvents = new Events();
        aliceClient.a(aliceEvents);

        t call = aliceClient.createNewSessionWithOpponents(Collections.singletonList(bob.getId()),
                QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO);
        call.startCall(Collections.singletonMap("caller_name", "alice"));
        await(bobEvents.events, "new");
        assertEquals(call.getSessionID(), bobEvents.session.getSessionID());
        assertEquals(alice.getId(), bobEvents.session.getCallerID());
        assertEquals(QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO, bobEvents.session.getConferenceType());
        assertEquals("alice", bobEvents.session.getUserInfo().get("caller_name"));

        call.hangUp(null);
        await(bobEvents.events, "closed");
        await(aliceEvents.events, "closed");
        assertEquals(Collections.singletonList("closed"), aliceEvents.events);
        assertEquals(java.util.Arrays.asList("new", "hangUp " + alice.getId(), "closed"), bobEvents.events);
        assertEquals(d_2.State.CLOSED, bobEvents.session.getState());
    }
}
