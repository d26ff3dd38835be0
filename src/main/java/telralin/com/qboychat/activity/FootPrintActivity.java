/*
 * Lets the user pick one of twelve footprints to send to another user, whose id comes from the
 * launch bundle under "user_id", and returns the chosen footprint to the caller. onCreate inflates
 * the layout, then showLoadingDialog looks up the views, registerChatListeners reads the user id
 * and findBestLocation attaches this activity as click listener; the views must be looked up
 * before listeners can be attached. A footprint click goes through onClick to sendFootprint, which
 * shows a wait dialog and starts a RequestTask. onResponse then finishes with RESULT_OK and the
 * drawable id under "footprint". Incoming chat messages only record the sender id in shared
 * preferences.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.custom.CustomFootprint;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.network.RequestTask;

public class FootPrintActivity extends BaseActivity implements View.OnClickListener, ReviewListener {

    private TextAwesome backButton;
    private CustomFootprint[] footprintViews;
    /**
     * Replaced in registerChatListeners by the bundle's "user_id" value, which is null if the key
     * is absent; it is passed unchanged to RequestTask.
     */
    private String userId = "";
    /**
     * Holds the drawable resource id of the last clicked footprint, not its index; stays 0 until a
     * footprint is clicked, and is the value sent back under "footprint".
     */
    private int selectedFootprint = 0;

    /**
     * This function is used to start the activity.
     */
    public static void start(Activity activity, Bundle bundle) {
        // The caller's bundle is nested under the "bundle" extra, the key registerChatListeners
        // reads, so it must contain "user_id"; the result returns to the calling activity's
        // onActivityResult with requestCodeFootprint.
        Intent intent = new Intent(activity, FootPrintActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, DialogUtils.AppConstants.requestCodeFootprint);
    }

    /**
     * This function is used to start activity from Fragment
     */

    public static void startFromFragment(Activity activity, Fragment fragment, Bundle bundle) {
        Intent intent = new Intent(activity, FootPrintActivity.class);
        intent.putExtra("bundle", bundle);
        // Started through the fragment, so the result is delivered to that fragment's
        // onActivityResult rather than the activity's.
        fragment.startActivityForResult(intent, DialogUtils.AppConstants.requestCodeFootprint);
    }

    /**
     * Reads the id of the user to leave the footprint for from the launch bundle.
     */
    public void registerChatListeners() {
        // getBundleExtra returns null when the activity was launched without the "bundle" extra,
        // and the next line would then throw, so launch it only through start or
        // startFromFragment.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        userId = bundle.getString("user_id");

    }

    @Override
    protected void onPrivateMessage(QBChatMessage chatMessage) {
        // Private messages record the sender id unconditionally; group messages below go through
        // the IfEnabled variant instead.
        DialogUtils.addToPrefsJsonList(prefs, chatMessage.getSenderId().toString());
    }

    @Override
    protected void onGroupMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonListIfEnabled(prefs,chatMessage.getSenderId().toString());
    }



    /**
     * Looks up the back button and the footprint views.
     */
    public void showLoadingDialog() {
        // hostActivity must be set before any click, because sendFootprint and onResponse pass it
        // to the wait dialog, the request and the toast.
        hostActivity = this;
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        backButton.setVisibility(View.VISIBLE);
        // Array positions match the index strings onClick sends: position 0 (big_hug) sends "0"
        // and position 11 (coffee) sends "11", so keep both orders aligned when adding a
        // footprint.
        footprintViews = new CustomFootprint[12];
        footprintViews[0] = (CustomFootprint) findViewById(R.id.big_hug);
        footprintViews[1] = (CustomFootprint) findViewById(R.id.crash_on_me);
        footprintViews[2] = (CustomFootprint) findViewById(R.id.hi);
        footprintViews[3] = (CustomFootprint) findViewById(R.id.interesting);
        footprintViews[4] = (CustomFootprint) findViewById(R.id.no_interested_sorry);
        footprintViews[5] = (CustomFootprint) findViewById(R.id.stop_ringing_me);
        footprintViews[6] = (CustomFootprint) findViewById(R.id.wtf);
        footprintViews[7] = (CustomFootprint) findViewById(R.id.crazy);
        footprintViews[8] = (CustomFootprint) findViewById(R.id.now_or_never);
        footprintViews[9] = (CustomFootprint) findViewById(R.id.lovely);
        footprintViews[10] = (CustomFootprint) findViewById(R.id.thank_you);
        footprintViews[11] = (CustomFootprint) findViewById(R.id.coffee);
    }

    public void createObject(View view) {

    }

    @Override
    public void onError(String source) {

    }

    @Override
    void onCallCanceled(QBRTCSession session, Integer id) {

    }

    @Override
    void onCallRequested(QBRTCSession session) {

    }

    @Override
    void onCallRejected(QBRTCSession session, Integer id) {

    }

    @Override
    void onCallStopped(QBRTCSession session, Integer id, Map<String, String> userInfo) {

    }

    @Override
    void onCallEnded(QBRTCSession session) {

    }

    @Override
    void onCallNoAnswer(QBRTCSession session, Integer id) {

    }

    @Override
    void onCallFailed(QBRTCSession session, Integer id, Map<String, String> userInfo) {

    }

    /**
     * Attaches the click listener to the back button and to every footprint.
     */
    public void findBestLocation() {
        backButton.setOnClickListener(this);
        // findViewById returns null for an id missing from the layout, so a missing footprint view
        // would make the loop below throw.
        if(footprintViews!=null){
            for(CustomFootprint footprintView:footprintViews){
                footprintView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {

    }

    /**
     * Sends the chosen footprint to the user and remembers its drawable for the result.
     *
     * @param shortDesc  index of the footprint as sent to the server
     * @param resourceId drawable of the footprint
     */
    private void sendFootprint(String shortDesc, int resourceId) {
        // Stored before the request starts so that onResponse can put it in the result intent.
        selectedFootprint = resourceId;
        Log.e("print_id", selectedFootprint + "");
        Log.e("print_name", shortDesc);
        // This wait dialog is closed by onResponse when the profile visit action answers.
        DialogUtils.showWaitDialog(hostActivity);
        // The request carries the action id, this activity as listener, the target user id and the
        // footprint index; its answer comes back through onResponse with the action id as source.
        RequestTask requestTask = new RequestTask(hostActivity, DialogUtils.AppConstants.idProfileVisitAction, this, userId, shortDesc);
        requestTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Each footprint case passes its index string and its drawable; for example, tapping
        // R.id.hi sends "2" and stores R.drawable.hi as the result.
        switch (v.getId()) {
            case R.id.taw_back:
                // Back returns RESULT_OK with an empty intent, so the result differs from a sent
                // footprint only by lacking the "footprint" extra.
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.big_hug:
                sendFootprint("0", R.drawable.big_hug);
                break;

            case R.id.crash_on_me:
                sendFootprint("1", R.drawable.crash_on_me);
                break;

            case R.id.hi:
                sendFootprint("2", R.drawable.hi);
                break;

            case R.id.interesting:
                sendFootprint("3", R.drawable.interesting);
                break;

            case R.id.no_interested_sorry:
                sendFootprint("4", R.drawable.no_interested_sorry);
                break;

            case R.id.stop_ringing_me:
                sendFootprint("5", R.drawable.stop_ringing_me);
                break;

            case R.id.wtf:
                sendFootprint("6", R.drawable.wtf);
                break;

            case R.id.crazy:
                sendFootprint("7", R.drawable.crazy);
                break;

            case R.id.now_or_never:
                sendFootprint("8", R.drawable.now_or_never);
                break;

            case R.id.lovely:
                sendFootprint("9", R.drawable.lovely);
                break;


            case R.id.thank_you:
                sendFootprint("10", R.drawable.thank_you);
                break;

            case R.id.coffee:
                sendFootprint("11", R.drawable.coffee);
                break;
        }

    }


    @Override
    public void onResponse(String source) {
        // Only the profile visit action's response closes the screen; responses for other sources
        // are ignored.
        if(source.equals(DialogUtils.AppConstants.idProfileVisitAction)) {
            DialogUtils.showToast(DialogUtils.UiMessages.footprintLeftMessage, hostActivity);
            DialogUtils.dismissWaitDialog();
            Intent intent = new Intent();
            intent.putExtra("footprint",selectedFootprint);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }


    /**
     * This function is activity lifecycle function that is called when activity create
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        // Order matters: the views must exist before findBestLocation attaches listeners to them.
        showLoadingDialog();
        registerChatListeners();
        findBestLocation();
    }

}
