/*
 * Drives audio and video calls between two freshly signed-up users through the stub servers. setUp
 * logs bob into the app's shared chat connection and alice into a second one. It routes each
 * signalling object created remotely on alice's side to aliceClient, whose listener keeps the
 * latest session and records "new", "accepted" and "hangUp" in aliceEvents. Each test starts a
 * call from one side, drives the call screen by clicking its buttons, and polls with
 * QbTestServers.await until the other side's events or the screen's state match.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quickblox.auth.b.k;
import com.quickblox.chat.ChatService;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.w;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.p;
import com.quickblox.videochat.webrtc.t;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.quickblox.QbTestServers;
import telralin.com.qboychat.R;
import telralin.com.qboychat.TestServers;

/** Calls between the app's user (bob) and another user (alice, on a second chat connection). */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * A separate connection, so alice can be online alongside bob, who uses the QBChatService
     * singleton that the app's screens work with.
     */
    private final ChatService aliceChat = new QBChatService();
    private QBUser alice;
    private QBUser bob;
    private p aliceClient;
    /**
     * Event names from alice's listener, in arrival order; awaitEvent only tests membership, so
     * order and duplicates don't affect the waits.
     */
    private final List<String> aliceEvents = new ArrayList<String>();
    /**
     * Null until the one-argument listener callback runs, so a test reads it only after
     * awaitEvent("new").
     */
    private t aliceSession;

    @Before
    public void setUp() throws Exception {
        // Returns at once after the first test has set qboychat.api, so the stub servers start
        // only once per JVM.
        TestServers.start();
        k.a().a(RuntimeEnvironment.getApplication(), "1", "key", "secret");
        alice = QbTestServers.signUp("alice");
        bob = QbTestServers.signUp("bob");
        QbTestServers.login(aliceChat, alice);
        // Bob goes on the singleton connection, which makes him the app's user for every screen
        // built in these tests.
        QbTestServers.login(QBChatService.getInstance(), bob);
        aliceClient = new p(aliceChat);
        // Only signalling with createdLocally false is passed on, so alice's own outgoing calls
        // are not fed back into her client as incoming ones.
        aliceChat.getWebRtcChatManager().a(new com.quickblox.chat.d.m() {
            @Override
            public void a(com.quickblox.chat.t signaling, boolean createdLocally) {
                if (!createdLocally) aliceClient.a((w) signaling);
            }
        });
        // The one-argument b keeps the new session and logs "new"; the three-argument b and c log
        // "accepted" and "hangUp".
        aliceClient.a(new com.quickblox.videochat.webrtc.a.d_2() {
            @Override
            public void b(t s) {
                aliceSession = s;
                aliceEvents.add("new");
            }

            @Override
            public void b(t s, Integer userId, Map<String, String> userInfo) {
                aliceEvents.add("accepted");
            }

            @Override
            public void c(t s, Integer userId, Map<String, String> userInfo) {
                aliceEvents.add("hangUp");
            }
        });
        aliceClient.g();
    }

    @After
    public void tearDown() {
        // Both connections are destroyed so the next test's logins start without this test's
        // sessions.
        aliceChat.destroy();
        QBChatService.getInstance().destroy();
    }

    @Test
    public void anIncomingVideoCallOpensTheCallScreenAndAHangUpEndsIt() throws Exception {
        // the home screen, where a user spends most time, hears the call
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Alice calls bob; the caller_name map passed to startCall is what the call screen is
        // expected to show.
        t call = aliceClient.createNewSessionWithOpponents(Collections.singletonList(bob.getId()),
                QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
        call.startCall(Collections.singletonMap("caller_name", "alice"));
        // A one-element array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll moves past one
        // started screen until the call screen's intent comes up.
        QbTestServers.await(() -> {
            started[0] = shadowOf(app).getNextStartedActivity();
            // the home grid may send the new user to the profile editor first
            return started[0] != null && started[0].getComponent() != null
                    && started[0].getComponent().getClassName().equals(CallActivity.class.getName());
        });
        // The call screen is built from the exact intent the home screen started, so it receives
        // what the home screen put in that intent.
        final CallActivity screen = Robolectric.buildActivity(CallActivity.class, started[0]).setup().get();
        assertEquals("alice", ((TextView) screen.findViewById(R.id.tv_call_opponent)).getText().toString());

        screen.findViewById(R.id.btn_call_accept).performClick();
        awaitEvent("accepted");
        // Alice hangs up remotely; the wait passes only once bob's call screen finishes itself in
        // response.
        call.hangUp(null);
        QbTestServers.await(() -> screen.isFinishing());
    }

    @Test
    public void aClosedScreenOpensNoSecondCallScreen() throws Exception {
        // The first home screen is created and destroyed before a second one is set up. The count
        // below checks that only the live screen reacts to the incoming call.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        aliceClient.createNewSessionWithOpponents(Collections.singletonList(bob.getId()),
                QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO).startCall(Collections.singletonMap("caller_name", "alice"));
        final int[] callScreens = new int[1];
        // Each poll drains the application's whole started-activity queue. The wait ends at the
        // first poll that finds a call screen, and the assert then requires that drain to have
        // found exactly one.
        QbTestServers.await(() -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(CallActivity.class.getName())) {
                    callScreens[0]++;
                }
            }
            return callScreens[0] > 0;
        });
        assertEquals(1, callScreens[0]);
    }

    @Test
    public void anOutgoingCallIsAcceptedAndHungUp() throws Exception {
        // These extras make CallActivity place an audio call to alice as soon as it is set up.
        Bundle bundle = new Bundle();
        bundle.putString("user_calling_by", "audio");
        bundle.putString("oppent_userid", String.valueOf(alice.getId()));
        bundle.putString("oppent_username", "alice");
        final CallActivity screen = Robolectric.buildActivity(CallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CallActivity.class).putExtras(bundle)).setup().get();
        // Waiting for "new" both confirms that the call reached alice and guarantees that
        // aliceSession is set before it is read.
        awaitEvent("new");
        assertEquals(QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO, aliceSession.getConferenceType());

        aliceSession.acceptCall(null);
        final TextView status = (TextView) screen.findViewById(R.id.tv_call_status);
        // The status text changes to call_connected only after alice's acceptCall reaches bob's
        // screen.
        QbTestServers.await(() -> status.getText().toString().equals(screen.getString(R.string.call_connected)));
        screen.findViewById(R.id.btn_call_hangup).performClick();
        awaitEvent("hangUp");
        // Checked without a wait, because the hang-up click has already been seen on alice's side.
        assertTrue(screen.isFinishing());
    }

    /**
     * Polls until alice's listener has logged the named event.
     */
    private void awaitEvent(final String event) throws Exception {
        QbTestServers.await(() -> aliceEvents.contains(event));
    }
}
