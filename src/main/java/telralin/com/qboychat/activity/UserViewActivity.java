/*
 * Hosts one fragment container whose first page is UserViewBasicFragment; the pages call back into
 * this activity to open further pages, toggle the service header and record relation changes. All
 * state lives in the "bundle" extra of the launching intent. Each change is written there, and
 * each write rebuilds the activity result from RESULT_KEYS, so the caller gets the latest values
 * however the screen closes.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.fragments.StarSubscriptionDescriptionDetail;
import telralin.com.qboychat.fragments.UserViewBasicFragment;

/**
 * A user's full profile: UserViewBasicFragment first, then the pages it opens (more about me, reviews, album,
 * Star plans and Star services). The caller's bundle travels as extra "bundle"; the relation fields changed here
 * go back to the caller as result extras.
 */
public class UserViewActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Each result carries all nine keys; a key the bundle lacks comes back as null. The spellings
     * are the keys the callers read, so they have to stay as they are.
     */
    private static final String[] RESULT_KEYS = {"favourite", "blocked", "relationship", "relationship_status",
            "relationship_request_send", "freind", "freind_status", "freind_request_send", "user_type"};

    private LinearLayout serviceHeader;
    private TextView inCallButton, outCallButton;

    /**
     * The result goes to the activity's onActivityResult under AppConstants.userViewRequestCode.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UserViewActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivityForResult(intent, AppConstants.userViewRequestCode);
    }

    /**
     * Same as start, but the result goes to the fragment's own onActivityResult.
     */
    public static void startWithFragment(Activity activity, Fragment fragment, Bundle bundle) {
        Intent intent = new Intent(activity, UserViewActivity.class);
        intent.putExtra("bundle", bundle);
        fragment.startActivityForResult(intent, AppConstants.userViewRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_view);
        // Gives the later getBundleExtra calls a bundle to work on when the caller passed none.
        if (getIntent().getBundleExtra("bundle") == null) {
            getIntent().putExtra("bundle", new Bundle());
        }
        serviceHeader = (LinearLayout) findViewById(R.id.ll_userview_service_header);
        inCallButton = (TextView) findViewById(R.id.tv_userview_incall);
        outCallButton = (TextView) findViewById(R.id.tv_userview_outcall);
        inCallButton.setOnClickListener(this);
        outCallButton.setOnClickListener(this);
        // Sets a result at once, so closing the screen without changes still returns RESULT_OK
        // with the original values.
        setResultExtras();
        // After a recreation the fragment manager restores the pages itself; adding the first page
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_userview_container, new UserViewBasicFragment(), "UserViewBasicFragment").commit();
        }
    }

    /** Opens a page of the profile; back returns to the page before. */
    public void showFragment(Fragment fragment) {
        // The simple class name serves as both the tag and the back-stack name, so a page can be
        // found or popped by that name.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_userview_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    public void setServiceHeaderVisible(boolean visible) {
        serviceHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Colours the in-call / out-call buttons by the saved service state and opens the Star service settings. */
    public void resetActionButtons() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        colourButton(inCallButton, bundle.getString("incall"));
        colourButton(outCallButton, bundle.getString("outcall"));
        StarSubscriptionDescriptionDetail fragment = new StarSubscriptionDescriptionDetail();
        Bundle arguments = new Bundle();
        // The page gets "false" for a service the bundle has no value for, and the missing value
        // also paints that button red.
        arguments.putString("incall", bundle.getString("incall", "false"));
        arguments.putString("outcall", bundle.getString("outcall", "false"));
        fragment.setArguments(arguments);
        showFragment(fragment);
    }

    /** While the service settings are being saved both services show as off. */
    public void setOnlineButtonsRed() {
        colourButton(inCallButton, "false");
        colourButton(outCallButton, "false");
    }

    /** The service state the server accepted ("true"/"false"). */
    public void saveLocation(String inCall, String outCall) {
        // An empty or null value is not stored, yet the button below is still painted with it,
        // e.g. saveLocation("true", "") keeps the old outcall value but shows out-call red.
        putExtra("incall", inCall);
        putExtra("outcall", outCall);
        colourButton(inCallButton, inCall);
        colourButton(outCallButton, outCall);
    }

    private void colourButton(TextView button, String enabled) {
        // Only the exact text "true" gives green; null, "false" or "TRUE" give red.
        button.setBackgroundColor("true".equals(enabled) ? Color.parseColor("#669900") : Color.parseColor("#d33c3c"));
    }

    public void setFavourite(String favourite) {
        putExtra("favourite", favourite);
    }

    public void updateFriend(String friend, String status, String requestSend) {
        putExtra("freind", friend);
        putExtra("freind_status", status);
        putExtra("freind_request_send", requestSend);
    }

    public void updateRelationship(String relationship, String status, String requestSend) {
        putExtra("relationship", relationship);
        putExtra("relationship_status", status);
        putExtra("relationship_request_send", requestSend);
    }

    /** Keeps a changed field in the profile bundle (an empty value leaves it as it was). */
    private void putExtra(String key, String value) {
        if (value != null && !value.equals("")) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            bundle.putString(key, value);
            getIntent().putExtra("bundle", bundle);
        }
        // Runs even when the value was skipped, so the result always mirrors the bundle.
        setResultExtras();
    }

    private void setResultExtras() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Intent result = new Intent();
        for (String key : RESULT_KEYS) {
            result.putExtra(key, bundle.getString(key));
        }
        setResult(RESULT_OK, result);
    }

    @Override
    public void onBackPressed() {
        // Refreshes the result before the activity pops a page or finishes.
        setResultExtras();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the same service settings page.
        if (v.getId() == R.id.tv_userview_incall || v.getId() == R.id.tv_userview_outcall) {
            resetActionButtons();
        }
    }
}
