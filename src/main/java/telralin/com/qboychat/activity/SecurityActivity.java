/*
 * Lets the user set a pincode of 4 to 8 characters, entered twice. onCreate runs
 * registerChatListeners to read the is_active flag from the "bundle" extra, then showLoadingDialog
 * to bind the views, then findBestLocation to attach click handlers; that order matters because
 * the handlers use the bound views. Saving copies both fields into a UserInfo, validates them,
 * stores the pincode through SessionManager, marks the session active with the pincode enabled
 * when is_active was true, and finishes.
 */
package telralin.com.qboychat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.t;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.custom.MyEditText;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.UiMessages;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;

public class SecurityActivity extends BaseActivity implements View.OnClickListener {

	private TextAwesome backButton;
	private MyEditText pincodeInput;
	private MyEditText confirmPincodeInput;

	private RelativeLayout savePincodeLayout;

	private UserInfo user;
	/**
	 * Stays null when no bundle was passed; the save path checks for null before unboxing.
	 */
	Boolean isActive;

	/**
	 * Wraps the caller's extras in one nested bundle under "bundle", which registerChatListeners
	 * unwraps.
	 */
	public static void start(Context context, Bundle extras) {
		Intent intent = new Intent(context, SecurityActivity.class);
		intent.putExtra("bundle", extras);
		context.startActivity(intent);
	}

	public void registerChatListeners() {
		Bundle extras = getIntent().getBundleExtra("bundle");
		try {
			// A missing bundle throws here, and the catch leaves isActive null; a bundle without
			// the key gives false.
			isActive = extras.getBoolean("is_active");
		} catch (Exception e) {

		}
	}

	public void showLoadingDialog() {
		hostActivity = this;
		backButton = (TextAwesome) findViewById(R.id.taw_back);
		backButton.setVisibility(View.VISIBLE);
		pincodeInput = (MyEditText) findViewById(R.id.et_pincode);
		confirmPincodeInput = (MyEditText) findViewById(R.id.et_confirm_pincode);
		savePincodeLayout = (RelativeLayout) findViewById(R.id.rl_save_pincode);
	}

	public void findBestLocation() {
		backButton.setOnClickListener(this);
		savePincodeLayout.setOnClickListener(this);
	}

	public void createObject(View view) {

	}

	@Override
	public void onError(String TAG) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.taw_back: {
			finish();
		}
			break;
		case R.id.rl_save_pincode: {
			// Copies the fields into user before validation, because isInputValid reads from user
			// and not from the views.
			savePincode();
			if (isInputValid()) {
				DialogUtils.showWaitDialog(hostActivity);
				SessionManager.getInstance(hostActivity).savePincode(
						user.getPincode());
				// The null check avoids unboxing a null Boolean when the screen was opened without
				// a bundle.
				if (isActive!=null&&isActive) {
					SessionManager.getInstance(hostActivity).setActive(true);
					SessionManager.getInstance(hostActivity).setPincodeEnabled("true");
				}
				DialogUtils.showToast(UiMessages.pincodeSavedMessage,hostActivity);
				finish();
			}
		}
		}

	}

	public void savePincode() {
		if (user == null) {
			user = new UserInfo();
		}

		// Both values are trimmed, so spaces around the digits count toward neither the length nor
		// the match.
		user.setPincode(pincodeInput.getText().toString().trim());
		user.setConfirmPincode(confirmPincodeInput.getText().toString().trim());
	}

	/**
	 * Checks run in order and the first failure shows its toast: empty pincode, empty
	 * confirmation, length outside 4 to 8, then mismatch. For example, "123" fails on length,
	 * "1234" with "1243" fails on mismatch, and "1234" entered twice passes.
	 */
	private boolean isInputValid() {
		boolean is_valid = false;
		if (user == null) {
			DialogUtils.showToast("User Object Null",hostActivity);
		} else if (user.getPincode().equals("")) {
			DialogUtils.showToast
					(getResources().getString(R.string.pincode_shouldbe), hostActivity);
		} else if (user.getConfirmPincode().equals("")) {
			DialogUtils.showToast
					(getResources().getString(R.string.confirm_pincode_shouldbe), hostActivity);
		} else if (user.getPincode().length() < 4 ||
				user.getPincode().length() > 8) {
			DialogUtils.showToast
					(getResources().getString(R.string.pincode_minimum_length), hostActivity);
		} else if (!user.getPincode().equals(user.getConfirmPincode())) {
			DialogUtils.showToast
					(getResources().getString(R.string.mismatch_pincode), hostActivity);
		} else {
			is_valid = true;
		}
		return is_valid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		registerChatListeners();
		showLoadingDialog();
		findBestLocation();
	}

	@Override
	public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {

	}

	@Override
	protected void onGroupMessage(QBChatMessage chatMessage) {
		DialogUtils.addToPrefsJsonListIfEnabled(prefs, chatMessage.getSenderId().toString());
	}

	@Override
	protected void onPrivateMessage(QBChatMessage chatMessage) {
		DialogUtils.addToPrefsJsonList(prefs, chatMessage.getSenderId().toString());
	}

	@Override
	void onCallRejected(t session, Integer userId) {

	}

	@Override
	void onCallRequested(t session) {

	}

	@Override
	void onCallCanceled(t session, Integer userId) {

	}

	@Override
	void onCallStopped(t session, Integer userId, Map<String, String> userInfo) {

	}

	@Override
	void onCallEnded(t session) {

	}

	@Override
	void onCallNoAnswer(t session, Integer userId) {

	}

	@Override
	void onCallFailed(t session, Integer userId, Map<String, String> userInfo) {

	}

}
