/*
 * Shows either a profile screen or a settings screen inside an activity that is opened for a
 * result, and picks between them from string values in a "bundle" intent extra. The two static
 * starters wrap the caller's Bundle under that key and launch with the shared request code.
 * onCreate reads the extras, chooses a fragment and passes it to showFragment, which records it in
 * currentFragment. onBackPressed then reads that field, so a profile screen can handle back
 * itself. Incoming chat messages record the sender id in preferences, and the call callbacks do
 * nothing.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.t;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.fragments.ProfileFragment;
import telralin.com.qboychat.fragments.SettngsFragment;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.dialogs.DialogUtils;

public class SettingsActivity extends BaseActivity {

    /**
     * The last fragment passed to showFragment. onBackPressed reads it to decide whether the
     * profile screen gets the back press.
     */
    Fragment currentFragment;
    LinearLayout header;
    /**
     * Filled in onCreate from the "bundle" extra. Each one stays null when the extra or its key is
     * missing.
     */
    String city,latitude,longitude,helpPopup;

    /**
     * Launches from an activity, so the result is delivered to that activity with
     * requestCodeScreen.
     */
    public static void start(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, SettingsActivity.class);

        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent, DialogUtils.AppConstants.requestCodeScreen);
    }

    /**
     * Fragment variant: the result goes to the given fragment rather than the activity, and
     * context is used only to build the Intent.
     */
    public static void startFromFragment(Activity context, Fragment fragment, Bundle bundle) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, DialogUtils.AppConstants.requestCodeScreen);
    }

    /**
     * Replaces whatever is in R.id.container and pushes the transaction on the back stack, named
     * after the fragment's class.
     */
    public void showFragment(Fragment fragment) {
        currentFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();
    }


    @Override
    void onCallEnded(t webrtcSessionId) {

    }

    /**
     * Back never pops the fragment back stack here. A ProfileFragment decides for itself, and any
     * other fragment closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment instanceof ProfileFragment) {
            ((ProfileFragment) currentFragment).handleBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_landing);
        header = (LinearLayout) findViewById(R.id.rl_header);
        // The landing layout is reused, so its header row is hidden on this screen.
        header.setVisibility(View.GONE);

        String profile="";

        // If the "bundle" extra is absent, getBundleExtra returns null and the first call throws.
        // The catch then leaves profile as "" and the other fields null, so the settings fragment
        // is shown.
        try {
            profile = getIntent().getBundleExtra("bundle").getString("profile");
            city= getIntent().getBundleExtra("bundle").getString("city_name");
            latitude= getIntent().getBundleExtra("bundle").getString("private_lat");
            longitude= getIntent().getBundleExtra("bundle").getString("private_long");
            helpPopup= getIntent().getBundleExtra("bundle").getString("HelpPopupActivity");


        }catch (Exception e){
            // the bundle extra is optional
        }

        // For example, profile "open" with city, latitude and longitude all set opens the profile
        // with those three arguments. If any one is missing, the profile opens with no arguments.
        if(profile !=null && profile.equals("open")) {
            if(city !=null && latitude !=null && longitude!=null) {
                ProfileFragment fragment = new ProfileFragment();
                Bundle args = new Bundle();
                args.putString("city_name", city);
                args.putString("private_lat", latitude);
                args.putString("private_long", longitude);
                fragment.setArguments(args);
                showFragment(fragment);
            }else {
                showFragment(new ProfileFragment());
            }
        }else {


            // When profile is not "open", a HelpPopupActivity value of "true" opens the profile
            // with a "context" argument of "true". Any other value shows the settings fragment.
            if(helpPopup !=null && helpPopup.equals("true")){
                ProfileFragment fragment = new ProfileFragment();
                Bundle args = new Bundle();
                args.putString("context", "true");
                fragment.setArguments(args);
                showFragment(fragment);
            }else {
                showFragment(new SettngsFragment());
            }
        }
    }

    @Override
    void onCallRequested(t session) {

    }

    @Override
    void onCallRejected(t session, Integer reason) {

    }

    @Override
    void onCallCanceled(t session, Integer code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so each visit is tracked and logged under the
        // class's simple name.
        ApplicationSingleton.getInstance().trackScreen(getClass().getSimpleName());

        ApplicationSingleton.getInstance().logEvent(getClass().getSimpleName());

    }

    @Override
    void onCallNoAnswer(t session, Integer code) {

    }

    @Override
    void onCallStopped(t webrtcSessionId, Integer integer, Map<String, String> stringStringMap) {

    }

    @Override
    void onCallFailed(t webrtcSessionId, Integer integer, Map<String, String> stringStringMap) {

    }

    @Override
    protected void onGroupMessage(QBChatMessage chatMessage) {
        // Group messages use the "IfEnabled" variant, while private messages at onPrivateMessage
        // always record the sender id.
        DialogUtils.addToPrefsJsonListIfEnabled(prefs, chatMessage.getSenderId().toString());
    }

    @Override
    protected void onPrivateMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonList(prefs, chatMessage.getSenderId().toString());
    }

    @Override
    public void onError(String tag) {

    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatings) {

    }
}
