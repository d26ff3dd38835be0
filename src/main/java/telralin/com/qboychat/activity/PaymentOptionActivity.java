/*
 * Hosts the payment-plan screen: it binds the header views, shows a PaymentOptionFragment, fetches
 * plan groups through ApiRequestTask when online, and gives them readable labels when they arrive.
 * onCreate must run showLoadingDialog first, because it binds every view and helper that
 * findBestLocation, the online check and registerChatListeners use. Tab clicks store the chosen
 * group index and tell the fragment to show that group. Results from the payment screens it starts
 * are passed back to the caller with RESULT_OK before it closes.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quickblox.chat.model.QBChatMessage;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.fragments.PaymentOptionFragment;
import telralin.com.qboychat.listeners.PlanListener;
import telralin.com.qboychat.model.NotificationItem;
import telralin.com.qboychat.model.PaymentPlan;
import telralin.com.qboychat.model.PlanGroup;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.network.ApiRequestTask;

public class PaymentOptionActivity extends BaseActivity implements View.OnClickListener, PlanListener {


    /**
     * Holds the three plan tabs in header order: index 0 is plus, 1 is king and 2 is star.
     */
    private TextView[] tabViews;
    private TextAwesome backButton;
    private PaymentOptionFragment paymentFragment;
    private FrameLayout fragmentContainer;
    private RelativeLayout loadingLayout,internetErrorLayout;
    /**
     * Group index handed to the fragment with loaded plans; it starts at 0 and tab clicks change
     * it.
     */
    private int selectedPlanIndex = 0;
    /**
     * Filled from the "bundle" extra in registerChatListeners and compared there to lock or unlock
     * the third tab.
     */
    private String targetUserId = "",payByUserId="",currentUserRole = "";
    private boolean payRequested = false;
    private LinearLayout backgroundLayout,headerTabLayout;
    private RelativeLayout userRoleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        // Sets hostActivity and appHelper and binds all views; the calls below dereference them.
        showLoadingDialog();
        findBestLocation();
        showFragment(new PaymentOptionFragment());

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            payRequested = extras.getBoolean("pay");
        }

        if (payRequested) {
            Toast.makeText(PaymentOptionActivity.this, "logout", Toast.LENGTH_LONG).show();
        }
        // When offline, only the error layout stays visible and no request is made.
        if (!appHelper.isOnline(hostActivity)) {
            loadingLayout.setVisibility(View.GONE);
            internetErrorLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
        }else{
            // The container stays hidden until onPlansLoaded shows it.
            loadingLayout.setVisibility(View.VISIBLE);
            internetErrorLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            loadPlans();
        }

        registerChatListeners();
    }

    /**
     * Passes this activity as the listener, so results arrive in onPlansLoaded, onEmpty or
     * onError.
     */
    private void loadPlans() {
        new ApiRequestTask(hostActivity, DialogUtils.AppConstants.idFetchPaymentPlansAction, this).execute();
    }

    /**
     * Marks the tab at selectedIndex with the active colours and resets every other tab,
     * overwriting any background set on those tabs earlier.
     */
    private void highlightTab(int selectedIndex) {
        for (int index = 0; index < tabViews.length; index++) {
            if (index == selectedIndex) {
                tabViews[index].setTextColor(getResources().getColor(R.color.white));
                tabViews[index].setBackgroundColor(getResources().getColor(R.color.payment_active_bg));
            } else {
                tabViews[index].setTextColor(getResources().getColor(R.color.gray_light));
                tabViews[index].setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * Wraps the caller's bundle under the "bundle" key, which registerChatListeners reads back,
     * and starts this screen for a result.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, PaymentOptionActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, DialogUtils.AppConstants.thumbnailSize);
    }

    /**
     * The third tab stays clickable only when the user being paid for and the paying user have the
     * same id; with no "bundle" extra the clickable state is left unchanged.
     */
    public void registerChatListeners()
    {
        Bundle extras = hostActivity.getIntent().getBundleExtra("bundle");
        if (extras != null) {
            targetUserId = extras.getString("user_id_for");
            payByUserId =  extras.getString("user_id_pay_by");
            currentUserRole = extras.getString("user_current_role");
            if(!targetUserId.equals(payByUserId)){
                tabViews[2].setClickable(false);
            }else{
                tabViews[2].setClickable(true);
            }
        }

    }

    @Override
    protected void onGroupMessage(QBChatMessage qbChatMessage) {
        // Records the sender's id in a JSON list kept in prefs, through the "IfEnabled" variant of
        // the helper.
        DialogUtils.addToPrefsJsonListIfEnabled(prefs, qbChatMessage.getSenderId().toString());
    }

    @Override
    public void onStatus(String notificationText) {

    }

    @Override
    public void onPlansLoaded(ArrayList<PlanGroup> planGroups) {
        // Hides loading and error views and shows the fragment container now that data exists.
        loadingLayout.setVisibility(View.GONE);
        internetErrorLayout.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        // set String label
        for (PlanGroup planGroup : planGroups) {
            ArrayList<PaymentPlan> paymentPlans = planGroup.getPlans();
            for (int index = 0; index < paymentPlans.size(); index++) {
                String  duration = paymentPlans.get(index).getDuration();
                String  durationUnit = paymentPlans.get(index).getDurationUnit();

                String text = "Plan";
                if (durationUnit.equals("w")) {
                    text =duration+" Week" ;
                } else if (durationUnit.equals(""))    // an empty unit counts as weeks
                {
                    text = duration+" Week";
                } else if (durationUnit.equals("d")) {
                    text =duration+" Day" ;
                } else if (durationUnit.equals("m")) {
                    text = duration+" Month";
                } else if (durationUnit.equals("y")) {
                    text =duration+" Year" ;
                }
                paymentPlans.get(index).setLabel(text);
            }
        }
        // Hands the labelled groups to the fragment with the currently selected index, so it opens
        // on the active tab's group.
        paymentFragment.setPlanGroups(planGroups, selectedPlanIndex);
    }

    /**
     * Keeps a reference to the fragment for later calls, replaces the container contents and adds
     * the transaction to the back stack.
     */
    public void showFragment(PaymentOptionFragment fbFragments) {
        paymentFragment = fbFragments;
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.container, fbFragments);
        fragmentManager.addToBackStack(fbFragments.getClass().getName());
        fragmentManager.commit();
    }

    /**
     * Routes the back button and all three tabs to onClick.
     */
    public void findBestLocation() {
        backButton.setOnClickListener(this);
        for (int index = 0; index < tabViews.length; index++) {
            tabViews[index].setOnClickListener(this);
        }
    }

    public void showLoadingDialog() {
        hostActivity = this;
        activity = this;
        appHelper = new NetworkChecker();

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        backgroundLayout = (LinearLayout)findViewById(R.id.ll_background);
        headerTabLayout = (LinearLayout)findViewById(R.id.ll_header_tab);
        internetErrorLayout = (RelativeLayout) findViewById(R.id.rl_internet_error);
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        fragmentContainer = (FrameLayout) findViewById(R.id.container);
        backButton.setVisibility(View.VISIBLE);
        tabViews = new TextView[3];
        tabViews[0] = (TextView) findViewById(R.id.tv_payment_plus);
        tabViews[1] = (TextView) findViewById(R.id.tv_payment_king);
        tabViews[2] = (TextView) findViewById(R.id.tv_payment_star);
        userRoleLayout = (RelativeLayout)findViewById(R.id.rl_user_role);

        // Chooses a colour scheme from the stored user plan: star and king each colour the
        // background, header and tabs, while any other plan colours only the background.
        if(SessionManager.getInstance(PaymentOptionActivity.this).getUserPlan().equals(DialogUtils.AppConstants.planStar)){
                backgroundLayout.setBackgroundColor(Color.parseColor("#e957c5"));
                headerTabLayout.setBackgroundColor(Color.parseColor("#b81398"));
                tabViews[0].setBackgroundColor(Color.parseColor("#b81398"));
                tabViews[1].setBackgroundColor(Color.parseColor("#b81398"));
                tabViews[2].setBackgroundColor(Color.parseColor("#b81398"));

        }else if(SessionManager.getInstance(PaymentOptionActivity.this).getUserPlan().equals(DialogUtils.AppConstants.planKing)){
            backgroundLayout.setBackgroundColor(Color.parseColor("#1d6ba3"));
            headerTabLayout.setBackgroundColor(Color.parseColor("#065d9e"));
            tabViews[0].setBackgroundColor(Color.parseColor("#065d9e"));
            tabViews[1].setBackgroundColor(Color.parseColor("#065d9e"));
            tabViews[2].setBackgroundColor(Color.parseColor("#065d9e"));
        }else{
            backgroundLayout.setBackgroundColor(Color.parseColor("#d33c3c"));

        }

    }

    @Override
    public void onEmpty() {
        // Hides the loading and error views but leaves the fragment container hidden as well.
        loadingLayout.setVisibility(View.GONE);
        internetErrorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a success result from the request-code branch below, this forwards the returned user
        // type and a success flag to the caller and closes.
        if(requestCode == DialogUtils.AppConstants.callTypeVideo){
            // Any exception, such as null data or a missing "success" extra, is caught and the
            // screen stays open.
            try{
                Log.e("MBundle",""+data.getExtras());
                if(data.getStringExtra("success").equals("yes")){
                    Intent iBack = new Intent();
                    iBack.putExtra("user_type",data.getStringExtra("user_type"));
                    iBack.putExtra("success","yes");
                    setResult(RESULT_OK,iBack);
                    hostActivity.finish();

                }
            }catch(Exception e){

            }
        }else if(requestCode == DialogUtils.AppConstants.callTypeAudio){
            // This branch adds the extra "GooglePay" flag and returns success without reading the
            // "success" extra.
            Intent iBack = new Intent();
            iBack.putExtra("user_type",data.getStringExtra("user_type"));
            iBack.putExtra("success","yes");
            iBack.putExtra("GooglePay","yes");
            setResult(RESULT_OK,iBack);
            hostActivity.finish();

        }
    }

    @Override
    public void onBackPressed() {
        // Once showFragment has run the field holds a PaymentOptionFragment, so back finishes the
        // activity before the default back handling runs.
        if (paymentFragment instanceof PaymentOptionFragment) {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_payment_plus:
                // The plus tab maps to group 0.
                selectedPlanIndex = 0;
                highlightTab(0);
                paymentFragment.showPlanGroup(selectedPlanIndex);
                break;
            case R.id.tv_payment_king:
                tabViews[0].setBackgroundColor(Color.parseColor("#065d9e"));
                tabViews[1].setBackgroundColor(Color.parseColor("#065d9e"));
                tabViews[2].setBackgroundColor(Color.parseColor("#065d9e"));
                // The king tab shows group 2 while the star tab below shows group 1, so the tab
                // position and the group index differ.
                selectedPlanIndex = 2;
                highlightTab(1);
                paymentFragment.showPlanGroup(selectedPlanIndex);
                break;
            case R.id.tv_payment_star:
                tabViews[0].setBackgroundColor(Color.parseColor("#b81398"));
                tabViews[1].setBackgroundColor(Color.parseColor("#b81398"));
                tabViews[2].setBackgroundColor(Color.parseColor("#b81398"));
                selectedPlanIndex = 1;
                highlightTab(2);
                paymentFragment.showPlanGroup(selectedPlanIndex);
                break;
            case R.id.taw_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onNotificationsLoaded(ArrayList<NotificationItem> notificationItems) {

    }

    @Override
    public void onError(String success) {
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingArrayList) {
    }

    public void createObject(View v) {

    }

    @Override
    protected void onPrivateMessage(QBChatMessage qbChatMessage) {
        // Records the sender's id in the same prefs JSON list as group messages, without the
        // enabled check.
        DialogUtils.addToPrefsJsonList(prefs, qbChatMessage.getSenderId().toString());
    }

    @Override
    void onCallRequested(com.quickblox.videochat.webrtc.t videoChatRTCSession) {

    }

    @Override
    void onCallRejected(com.quickblox.videochat.webrtc.t callSession, Integer integer) {

    }

    @Override
    void onCallStopped(com.quickblox.videochat.webrtc.t callSession, Integer integer, Map<String, String> map) {

    }

    @Override
    void onCallEnded(com.quickblox.videochat.webrtc.t callSession) {

    }

    @Override
    void onCallNoAnswer(com.quickblox.videochat.webrtc.t callSession, Integer integer) {

    }

    @Override
    void onCallCanceled(com.quickblox.videochat.webrtc.t callSession, Integer integer) {

    }

    @Override
    void onCallFailed(com.quickblox.videochat.webrtc.t callSession, Integer integer, Map<String, String> map) {

    }

}
