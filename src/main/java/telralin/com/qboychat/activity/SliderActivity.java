/*
 * Shows a five-image intro slider and routes the user onward once they tap skip. onCreate marks
 * the slider as shown and copies notification fields from the launching intent. It then either
 * fills the slider or, when offline, shows a network dialog whose callbacks retry through onAction
 * or exit through onFailure. navigateNext checks the stored push id, added status, login state and
 * QuickBlox id in SessionManager, then signs up or logs in to chat, or opens LandingActivity. With
 * no usable stored id it hands off to fetchGcmToken, which reaches the same branches from a worker
 * thread. onComplete then saves a new QuickBlox id through AuthTask or opens UnlockActivity or
 * MainActivity. A broadcast receiver is registered in onResume and removed in onPause.
 */
package telralin.com.qboychat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.fcm.FcmRegistrar;
import telralin.com.qboychat.listeners.ActionCallback;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.AlertContent;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.AuthTask;
import telralin.com.qboychat.auth.QuickBloxLogin;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;

public class SliderActivity extends Activity implements View.OnClickListener, ViewPagerEx.OnPageChangeListener,
        com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener, ActionCallback, ErrorCallback, ReviewListener {
    private SliderLayout slider;
    TextView skipButton;
    SessionManager session;
    /**
     * message, title, imagePath and link are forwarded as extras to the next screen. gcmId holds
     * the stored push id, with "" meaning none.
     */
    String message, title = "", imagePath = "", link = "", gcmId = "", userId;
    private SliderActivity activity;
    NetworkChecker networkChecker;
    private AlertContent errorDialog;
    private BroadcastReceiver registrationReceiver;

    /** Screen Images to Show*/
    int[] screenImages = {R.drawable.screen1,
            R.drawable.screen2,
            R.drawable.screen3,
            R.drawable.screen4,
            R.drawable.screen5};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Recorded before any other setup, so it is set even when the network dialog is shown
        // instead of the slides.
        SessionManager.getInstance(this).setSliderShown(Boolean.valueOf(true));
        message = pref.getString("message", "");
        userId = pref.getString("userid", "");
        session = SessionManager.getInstance(this);
        slider = (SliderLayout) findViewById(R.id.slider);
        skipButton = (TextView) findViewById(R.id.txt_skip);
        activity = this;
        networkChecker = new NetworkChecker();
        // navigateNext branches on this stored value.
        gcmId = SessionManager.getInstance(getApplicationContext()).getGcmId();

        Intent intent = getIntent();
        // These replace the preference value read above. getStringExtra returns null for a missing
        // key, so the forwarded extras may be null.
        message = intent.getStringExtra("message");
        title = intent.getStringExtra("title");
        imagePath = intent.getStringExtra("image_path");
        link = intent.getStringExtra("link");
        networkChecker = new NetworkChecker();
        errorDialog = new AlertContent();
        errorDialog.setTitle("Network");
        errorDialog.setMessage(DialogUtils.UiMessages.internetErrorMessage);
        errorDialog.setNegativeButton("Exit");
        errorDialog.setPositiveButton("Retry");
        errorDialog.setCancelable(true);
        // One receiver serves both actions registered in onResume. Only "registrationComplete"
        // subscribes to the "global" topic, and getFirebaseToken only reads and logs the stored
        // token.
        registrationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getFirebaseToken();
                if (intent.getAction().equals("registrationComplete")) {
                    com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("global");
                    getFirebaseToken();
                } else if (intent.getAction().equals("pushNotification")) {
                    Log.e("MESSAGE", intent.getStringExtra("message"));
                }
            }
        };
        // When offline, no slides are added and the dialog's callbacks arrive at onAction or
        // onFailure with the "Network" tag.
        if (!networkChecker.isInternetAvailable(activity)) {
            DialogUtils.showAlertDialog(errorDialog, activity, this);
        } else {

            for (int i = 0; i < screenImages.length; i++) {

                DefaultSliderView sliderView = new DefaultSliderView(this);
                sliderView.image(screenImages[i]);
                sliderView.setOnSliderClickListener(this);
                slider.addSlider(sliderView);
            }




            // Each slide is shown for 2000 ms before auto-cycling to the next.
            slider.setDuration(2000L);
            slider.addOnPageChangeListener(this);
            // A grant for permission request code 1 in onRequestPermissionsResult sets the skip
            // button clickable.
            skipButton.setClickable(false);
            skipButton.setOnClickListener(this);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_skip:
                // Stops auto-cycling and records the "SKIP" status before routing.
                slider.stopAutoCycle();
                SessionManager.getInstance(getApplicationContext()).setSkipStatus("SKIP");
                navigateNext();
                break;

        }
    }

    /**
     * Routes the user from session state. For example, with gcmId "abc", an empty added status, a
     * logged-in user and qbId "0", it stores gcmId "123456" and added status "true", then calls
     * signUp.
     */
    private void navigateNext() {
        // A stored id of "" or "123456" sends control to fetchGcmToken instead.
        if (!gcmId.equals("") && !gcmId.equals("123456")) {
            System.out.println(">>>>>> GCM_ID previous saved==" + gcmId);
            // The return value is ignored. The device id is stored only when phone-state
            // permission is granted.
            registerDeviceId(this);
            // A non-empty added status means the first pass below has already run.
            if (!SessionManager.getInstance(getApplicationContext()).getAddedStatus().equals("")) {
                Log.d("addedstatus==", "true");
                if (SessionManager.getInstance(getApplicationContext()).isLoggedIn()) {
                    // When not connected, nothing happens and the user stays on the slider.
                    if (networkChecker.isConnected(activity)) {
                        String act = SessionManager.getInstance(getApplicationContext()).getQbId();
                        String UserObj = SessionManager.getInstance(getApplicationContext()).getUserJson();
                        QuickBloxLogin quickBloxLogin = new QuickBloxLogin(SliderActivity.this, this, UserObj);
                        // A null, "" or "0" QuickBlox id leads to signUp. Any other value leads to
                        // loginChat.
                        if (act != null) {
                            if (act.equals("") || act.equals("0")) {
                                quickBloxLogin.signUp();
                            } else {
                                quickBloxLogin.loginChat(this);
                            }
                        } else {
                            quickBloxLogin.signUp();
                        }

                    }
                } else {
                    // Not logged in: opens the landing screen with the four notification extras.
                    Intent intent = new Intent(this, LandingActivity.class);
                    intent.putExtra("message", message);
                    intent.putExtra("title", title);
                    intent.putExtra("image_path", imagePath);
                    intent.putExtra("link", link);
                    startActivity(intent);
                    finish();
                }
            } else {
                // First pass: stores the id "123456" and added status "true" in the session. The
                // field gcmId keeps its value.
                SessionManager.getInstance(getApplicationContext()).setGcmId("123456");
                SessionManager.getInstance(getApplicationContext()).setAddedStatus("true");
                if (SessionManager.getInstance(getApplicationContext()).isLoggedIn()) {
                    if (networkChecker.isConnected(activity)) {
                        String act = SessionManager.getInstance(getApplicationContext()).getQbId();
                        String UserObj = SessionManager.getInstance(getApplicationContext()).getUserJson();
                        QuickBloxLogin quickBloxLogin = new QuickBloxLogin(SliderActivity.this, this, UserObj);
                        if (act != null) {
                            if (act.equals("") || act.equals("0")) {
                                quickBloxLogin.signUp();
                            } else {
                                quickBloxLogin.loginChat(this);
                            }
                        } else {
                            quickBloxLogin.signUp();
                        }

                    }
                } else {
                    // This branch opens the landing screen without the notification extras.
                    Intent intent = new Intent(this, LandingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            try {
                fetchGcmToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored FCM token on a new thread. A null or "" token becomes the literal
     * "FCM_REGISTRATION_TOKEN", so the isEmpty check always passes. The routing is posted to the
     * UI thread with runOnUiThread, and then the token is stored in the session.
     */
    private void fetchGcmToken() {
        new Thread(new Runnable() {
            public void run() {
                try {

                    gcmId = getFirebaseToken();
                    if (getFirebaseToken() == null || "".equals(getFirebaseToken())) {
                        gcmId = "FCM_REGISTRATION_TOKEN";
                    }
                    System.out.println(">>>>>> GCM_ID " + gcmId);
                    if (!gcmId.isEmpty()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Same session updates and routing as the first-pass branch of
                                // navigateNext.
                                SessionManager.getInstance(getApplicationContext()).setGcmId("123456");
                                SessionManager.getInstance(getApplicationContext()).setAddedStatus("true");
                                if (SessionManager.getInstance(getApplicationContext()).isLoggedIn()) {
                                    if (networkChecker.isConnected(activity)) {
                                        String act = SessionManager.getInstance(getApplicationContext()).getQbId();
                                        String UserObj = SessionManager.getInstance(getApplicationContext()).getUserJson();
                                        QuickBloxLogin quickBloxLogin = new QuickBloxLogin(SliderActivity.this, SliderActivity.this, UserObj);
                                        if (act != null) {
                                            if (act.equals("") || act.equals("0")) {
                                                quickBloxLogin.signUp();
                                            } else {
                                                quickBloxLogin.loginChat(SliderActivity.this);
                                            }
                                        } else {
                                            quickBloxLogin.signUp();
                                        }

                                    }
                                } else {
                                    Intent intent = new Intent(SliderActivity.this, LandingActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                        // Runs on the worker thread right after the routing runnable is posted.
                        SessionManager.getInstance(getApplicationContext()).setGcmId(gcmId);
                    }
                    System.out.println(">>>>>> GCM_ID " + gcmId);
                } catch (Exception e) {
                    // On any exception, the id "123456" and status "true" are stored and the same
                    // routing runs directly on this worker thread.
                    e.printStackTrace();
                    gcmId = "123456";
                    SessionManager.getInstance(getApplicationContext()).setGcmId("123456");
                    SessionManager.getInstance(getApplicationContext()).setAddedStatus("true");
                    if (SessionManager.getInstance(getApplicationContext()).isLoggedIn()) {
                        if (networkChecker.isConnected(activity)) {
                            String act = SessionManager.getInstance(getApplicationContext()).getQbId();
                            String UserObj = SessionManager.getInstance(getApplicationContext()).getUserJson();
                            QuickBloxLogin quickBloxLogin = new QuickBloxLogin(SliderActivity.this, SliderActivity.this, UserObj);
                            if (act != null) {
                                if (act.equals("") || act.equals("0")) {
                                    quickBloxLogin.signUp();
                                } else {
                                    quickBloxLogin.loginChat(SliderActivity.this);
                                }
                            } else {
                                quickBloxLogin.signUp();
                            }

                        }
                    } else {
                        Intent intent = new Intent(SliderActivity.this, LandingActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Returns the token saved in the session, which may be null, and logs it.
     */
    private String getFirebaseToken() {
        String firebaseToken = session.getFcmToken();
        Log.e("Firebase reg id: ", "" + firebaseToken);
        return firebaseToken;
    }

    @Override
    public void onError(String tag) {

    }

    /**
     * A stored QuickBlox id of "0" means the new user id must be saved. It is sent with the stored
     * user id through AuthTask when connected. Otherwise a locked session opens UnlockActivity and
     * any other session opens MainActivity, each forwarding the notification extras.
     */
    @Override
    public void onComplete(String tag, QBUser qbUserResult) {
        if (SessionManager.getInstance(SliderActivity.this).getQbId().equals("0")) {
            try {
                Integer qbId = qbUserResult.getId();
                UserInfo newBuilder = new UserInfo();
                newBuilder.setQbId("" + qbId);
                newBuilder.setUserId(SessionManager.getInstance(this).getUserId());
                if (networkChecker.isConnected(this)) {
                    new AuthTask(this, DialogUtils.AppConstants.idUpdateQbidAction, newBuilder, DialogUtils.AppConstants.idFrgLoginAction, null, this).execute(new String[0]);
                }
            } catch (Exception e) {
                // Any exception while building or sending the update shows a message dialog, and
                // the activity stays open.
                DialogUtils.showMessageDialog("Exception in qbid save", this);
            }
        } else if (SessionManager.getInstance(SliderActivity.this).isLocked()) {
            Intent intent = new Intent(this, UnlockActivity.class);
            intent.putExtra("message", message);
            intent.putExtra("title", title);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("link", link);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("message", message);
            intent.putExtra("title", title);
            intent.putExtra("image_path", imagePath);
            intent.putExtra("link", link);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onAction(String tag) {
        // "Network" is the tag used for the error dialog. This rechecks internet, reshows the
        // dialog while offline, and otherwise calls navigateNext without building the slides.
        if (tag.equals("Network")) {
            if (!networkChecker.isInternetAvailable(activity)) {
                DialogUtils.showAlertDialog(errorDialog, activity, this);
            } else {
                navigateNext();
            }
        }
    }

    @Override
    public void onFailure(String tag) {
        // Exiting from the network dialog finishes the activity and ends the process.
        if (tag.equals("Network")) {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onResponse(String tag) {

    }

    @Override
    public void onPageSelected(int position) {

    }


    @Override
    public void onPageScrollStateChanged(int position) {

    }

    /**
     * Returns null without READ_PHONE_STATE permission. Otherwise it stores a non-null device id
     * in the session and returns getDeviceId's value.
     */
    public String registerDeviceId(Context context) {
        final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (mTelephony.getDeviceId() != null) {
            SessionManager.getInstance(this).setDeviceId(mTelephony.getDeviceId());
        }
        return mTelephony.getDeviceId();
    }

    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView baseSliderView) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A grant stores the device id and enables skip. A denial or empty result only shows a
            // toast and leaves skip unchanged.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    registerDeviceId(this);
                    skipButton.setClickable(true);

                } else {
                    Toast.makeText(this, "Unable to continue without granting permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onPause() {
        // Removes the receiver before super, pairing with both registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same receiver is registered for two filters, so each action reaches onReceive.
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver,
                new IntentFilter("pushNotification"));

        // Asks FcmRegistrar to refresh registration on every resume.
        FcmRegistrar.refreshRegistration(this);

    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatings) {

    }


}
