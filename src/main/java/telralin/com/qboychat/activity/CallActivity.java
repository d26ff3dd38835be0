/*
 * Runs one audio or video call screen in either direction. When the starting intent carries
 * oppent_userid, onCreate builds a session with that single opponent and starts it, putting the
 * caller's name in the user info. Otherwise it adopts the session already held in
 * BaseActivity.callSession and rings. The activity passes itself to p.a(this) in onCreate and
 * takes itself off through removeSessionCallbacks in onDestroy. Its callbacks only change the
 * screen when they name the session kept in the session field.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.a.c_2;
import com.quickblox.videochat.webrtc.a.h;
import com.quickblox.videochat.webrtc.p;
import com.quickblox.videochat.webrtc.t;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.SessionManager;

/** Audio / video call screen: an outgoing call to one user, or the incoming call BaseActivity received. */
public class CallActivity extends Activity implements c_2, View.OnClickListener {

    /**
     * The one session this screen drives; each callback compares against it by reference, so
     * events for any other session leave the screen alone.
     */
    private t session;
    private TextView statusText;
    private Button acceptButton;
    private Button rejectButton;
    private Button hangUpButton;

    /** Incoming call: the session is BaseActivity.callSession. */
    public static void start(BaseActivity activity) {
        // Puts no extras in the intent, so onCreate takes the incoming branch and reads
        // BaseActivity.callSession.
        activity.startActivity(new Intent(activity, CallActivity.class));
    }

    /** Outgoing call: user_calling_by ("video" / "audio"), oppent_userid (QuickBlox id), oppent_username. */
    public static void start(Activity activity, Bundle bundle) {
        // oppent_userid must be a decimal string because onCreate turns it into an Integer. Any
        // user_calling_by other than "video", including none, gives an audio call.
        Intent intent = new Intent(activity, CallActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        TextView nameText = (TextView) findViewById(R.id.tv_call_opponent);
        statusText = (TextView) findViewById(R.id.tv_call_status);
        acceptButton = (Button) findViewById(R.id.btn_call_accept);
        rejectButton = (Button) findViewById(R.id.btn_call_reject);
        hangUpButton = (Button) findViewById(R.id.btn_call_hangup);
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);

        // onDestroy undoes this through removeSessionCallbacks, so the overridden callbacks below
        // only run while the screen exists.
        p rtcClient = p.a((Context) this);
        rtcClient.a((h) this);
        Bundle extras = getIntent().getExtras();
        // oppent_userid alone picks the outgoing branch; a bundle without it, or no extras at all,
        // means the call is incoming.
        if (extras != null && extras.containsKey("oppent_userid")) {
            QBRTCTypes.QBConferenceType type = "video".equals(extras.getString("user_calling_by"))
                    ? QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO : QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
            session = rtcClient.createNewSessionWithOpponents(
                    Collections.singletonList(Integer.valueOf(extras.getString("oppent_userid"))), type);
            Map<String, String> userInfo = new HashMap<String, String>();
            // caller_name is the key the incoming branch reads from getUserInfo() to label the
            // screen.
            userInfo.put("caller_name", SessionManager.getInstance(this).getUserName());
            session.startCall(userInfo);
            nameText.setText(extras.getString("oppent_username"));
            statusText.setText(R.string.call_calling);
            showButtons(false);
        } else {
            session = BaseActivity.callSession;
            // With no pending session the screen closes at once, and the return keeps isVideo()
            // below from using the null session.
            if (session == null) {
                finish();
                return;
            }
            nameText.setText(session.getUserInfo().get("caller_name"));
            statusText.setText(isVideo() ? R.string.call_incoming_video : R.string.call_incoming_audio);
            showButtons(true);
        }
        // Runs after either branch has set session, so the video area follows the conference type
        // in both directions.
        findViewById(R.id.v_call_video).setVisibility(isVideo() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        p.a((Context) this).removeSessionCallbacks(this);
        super.onDestroy();
    }

    private boolean isVideo() {
        return session.getConferenceType() == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
    }

    /**
     * true shows accept and reject and hides hang-up; false shows only hang-up, which covers an
     * outgoing call while it waits.
     */
    private void showButtons(boolean ringing) {
        acceptButton.setVisibility(ringing ? View.VISIBLE : View.GONE);
        rejectButton.setVisibility(ringing ? View.VISIBLE : View.GONE);
        hangUpButton.setVisibility(ringing ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Accepting switches to the connected state right away. Reject and hang-up leave the
        // screen open until the session-closed callback finishes it.
        if (v == acceptButton) {
            session.acceptCall(null);
            statusText.setText(R.string.call_connected);
            showButtons(false);
        } else if (v == rejectButton) {
            session.rejectCall(null);
        } else {
            session.hangUp(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. While hang-up shows (an outgoing or accepted
        // call) it hangs up; otherwise it rejects the ringing call.
        if (hangUpButton.getVisibility() == View.VISIBLE) {
            session.hangUp(null);
        } else {
            session.rejectCall(null);
        }
    }

    /** The opponent accepted. */
    @Override
    public void b(t baseSession, Integer userId, Map<String, String> userInfo) {
        if (baseSession == session) statusText.setText(R.string.call_connected);
    }

    /** The opponent rejected. */
    @Override
    public void a(t baseSession, Integer userId, Map<String, String> userInfo) {
        if (baseSession == session) statusText.setText(R.string.call_rejected);
    }

    /** The opponent hung up. */
    @Override
    public void c(t baseSession, Integer userId, Map<String, String> userInfo) {
        if (baseSession == session) statusText.setText(R.string.call_ended);
    }

    /** The opponent did not answer. */
    @Override
    public void b(t baseSession, Integer userId) {
        if (baseSession == session) statusText.setText(R.string.call_no_answer);
    }

    /** The session is closed: the call screen goes. */
    @Override
    public void a(t baseSession) {
        // Apart from the missing-session case in onCreate, this is the only path that closes the
        // screen.
        if (baseSession == session) finish();
    }

    /**
     * These three callbacks are left empty: they change nothing on the screen.
     */
    @Override
    public void a(t baseSession, Integer userId) {
    }

    @Override
    public void b(t baseSession) {
    }

    @Override
    public void c(t baseSession) {
    }
}
