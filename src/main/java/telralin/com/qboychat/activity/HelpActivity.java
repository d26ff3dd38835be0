/*
 * Shows help screens in R.id.container, starting with HelpFragment. onCreate inflates the layout,
 * registerChatListeners looks up the back button, showLoadingDialog attaches the click listener,
 * and the first fragment is shown. showFragment tracks the current fragment, which onBackPressed
 * uses to decide between finishing, returning to HelpFragment and default handling. The toolbar
 * back button runs the same logic.
 */
package telralin.com.qboychat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.fragments.HelpFragment;
import telralin.com.qboychat.fragments.IconLegendFragment;
import telralin.com.qboychat.fragments.TelralinSupportFragment;
import telralin.com.qboychat.fragments.TermsOfServices;
import telralin.com.qboychat.model.ReviewRating;

public class HelpActivity extends BaseActivity implements View.OnClickListener{


    private TextAwesome backButton;
    /**
     * Last fragment passed to showFragment; onBackPressed chooses its behaviour from its type.
     */
    private Fragment currentFragment;

    /**
     * Looks up the back button and makes it visible.
     */
    public void registerChatListeners() {
        activity = this;
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String source) {

    }

    /**
     * Every call adds a back stack entry named after the fragment's class.
     */
    public void showFragment(Fragment fragment){
        currentFragment = fragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container,fragment);
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    @Override
    protected void onPrivateMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonList(prefs,chatMessage.getSenderId().toString());
    }

    @Override
    protected void onGroupMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonListIfEnabled(prefs,chatMessage.getSenderId().toString());
    }


    /**
     * Attaches the click listener to the back button.
     */
    public void showLoadingDialog() {
        backButton.setOnClickListener(this);
    }

    public void createObject(View view) {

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

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {

    }

    @Override
    public void onBackPressed() {
        // HelpFragment, TermsOfServices and TelralinSupportFragment finish the activity directly
        // instead of popping the back stack.
        if(currentFragment instanceof HelpFragment){
            finish();
        }else if(currentFragment instanceof IconLegendFragment){
            // Leaving the icon legend shows a new HelpFragment through showFragment, adding
            // another back stack entry rather than popping one.
            showFragment(new HelpFragment());
        }else if(currentFragment instanceof TermsOfServices){
            finish();
        }else if(currentFragment instanceof TelralinSupportFragment){
            finish();
        }else{
            // Any other fragment type gets the default handling, which pops the back stack or
            // finishes.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.taw_back:
                // The toolbar back button behaves exactly like the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // The button is looked up first so that showLoadingDialog can attach its listener.
        registerChatListeners();
        showLoadingDialog();
        showFragment(new HelpFragment());
    }
}
