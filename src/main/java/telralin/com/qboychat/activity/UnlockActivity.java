/*
 * Pin-lock screen that must be passed before MainActivity opens. The typed pin is compared with
 * the one stored in the session, and a match opens MainActivity and closes this screen. "Forgot
 * pin" opens a yes/no dialog that is given this activity as its callback and the tag "Logout".
 * onAction handles that tag by clearing the session, logging out of chat and going to the landing
 * screen. initViews must run before setListeners and onClick, since they use the views and the
 * activity field it assigns.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.custom.MyEditText;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ActionCallback;

public class UnlockActivity extends Activity implements View.OnClickListener, ActionCallback {
    Activity activity;
    private MyEditText pinEditText;
    private RelativeLayout unlockLayout;
    private TextView forgotPinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        initViews();
        setListeners();
    }

    @Override
    public void onCancel() {

    }

    public void setListeners() {
        unlockLayout.setOnClickListener(this);
        forgotPinView.setOnClickListener(this);
    }

    public void initViews() {
        activity = this;
        pinEditText = (MyEditText) findViewById(R.id.et_pincode);
        unlockLayout = (RelativeLayout) findViewById(R.id.rl_unlock);
        forgotPinView = (TextView) findViewById(R.id.tv_forgot_pincode);
    }

    @Override
    public void onFailure(String errorMessage) {

    }

    /**
     * The type is the tag given to the dialog: "Finish" only closes this screen, "Logout" starts
     * over, and any other tag does nothing.
     */
    @Override
    public void onAction(String type) {
        if (type.equals("Finish")) {
            activity.finish();
        } else if (type.equals("Logout")) {
            SessionManager.getInstance(activity).clearSession();
            ChatManager.getInstance().logout();
            Intent intent = new Intent(activity, LandingActivity.class);
            startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taw_back:
                finish();
                break;
            case R.id.rl_unlock:
                // The input is trimmed, so a pin of only spaces counts as empty and gets the
                // "should be" toast rather than the invalid-pin one.
                String pinCode = pinEditText.getText().toString().trim();
                String oldPinCode = SessionManager.getInstance(activity).getPinCode();
                if (pinCode.equals("")) {
                    DialogUtils.showToast(getResources().getString(R.string.pincode_shouldbe), activity);
                } else if (pinCode.equals(oldPinCode)) {
                    // Finishing afterwards takes the lock screen off the back stack, so Back from
                    // MainActivity does not return here.
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    DialogUtils.showToast(getResources().getString(R.string.invalid_pincode), activity);
                }
                break;
            case R.id.tv_forgot_pincode:
                // "Logout" is the tag that onAction later receives from this dialog.
                DialogUtils.showYesNoDialog(getResources().getString(R.string.forgot_pin_code), getResources().getString(R.string.to_create_anew), activity, this, "Logout");
                break;
        }
    }

    public void createObject(View view) {

    }
}
