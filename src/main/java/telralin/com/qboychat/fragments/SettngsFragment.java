/*
 * Builds the settings screen: it inflates the layout, maps its rows into a fixed-index array,
 * fills the social-link rows and switches from the stored user info, and wires click and toggle
 * handlers that either open other screens or start RequestTask calls. Creation runs bindViews,
 * loadProfileData and setupListeners in that order, then starts ProfileStatsTask, whose counts
 * arrive in onStatsLoaded. Save results come back through onResponse, which reloads the profile
 * for link saves. The awaitingSync flag is shared by the three social toggle handlers,
 * loadProfileData and onResponse: handlers act only while it is true, and it is cleared when a
 * handler sends a save and set again when data is reloaded.
 */
package telralin.com.qboychat.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.quickblox.chat.g_2;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.FilterActivity;
import telralin.com.qboychat.activity.FilterUserListActivity;
import telralin.com.qboychat.activity.HelpActivity;
import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.activity.MyFriendsStoryActivity;
import telralin.com.qboychat.activity.OtheruserListActivity;
import telralin.com.qboychat.activity.PaymentOptionActivity;
import telralin.com.qboychat.activity.SearchActivity;
import telralin.com.qboychat.activity.SecurityActivity;
import telralin.com.qboychat.activity.SettingsActivity;
import telralin.com.qboychat.activity.UserRoleActivity;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.custom.RLProfileParent;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.ProfileStatsListener;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.listeners.SwitchChangeListener;
import telralin.com.qboychat.model.NotificationCounts;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.ProfileStatsTask;
import telralin.com.qboychat.network.RequestTask;

import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.blockedKey;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.idSaveAudioCallStatusAction;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.idSaveFacebookLinksAction;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.idSaveInstagramLinksAction;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.idSaveTwitterLinksAction;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.idSaveVideoCallStatusAction;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.idSetInvisibleToMyselfAction;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.idSettingsDataAction;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.planKing;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.planStar;
import static telralin.com.qboychat.dialogs.DialogUtils.AppConstants.usersFriendKey;
import static telralin.com.qboychat.dialogs.DialogUtils.UiMessages.enterFacebookIdMessage;
import static telralin.com.qboychat.dialogs.DialogUtils.UiMessages.enterInstagramIdMessage;
import static telralin.com.qboychat.dialogs.DialogUtils.UiMessages.enterTwitterIdMessage;

/**
 * Acts as the click listener for every row and the back button, and as the callback target for
 * ProfileStatsTask (onStatsLoaded) and RequestTask (onResponse, onError); the ReviewListener
 * callback is left empty.
 */
public class SettngsFragment extends Fragment implements View.OnClickListener, ProfileStatsListener,ReviewListener {

	private TextAwesome backButton;
	private TextView titleView;
	private SettingsActivity activity;
	/**
	 * Rows are addressed by the fixed positions assigned in bindViews, and every other method
	 * relies on that numbering. Slots 15 and 30 are never filled and stay null, so any loop over
	 * the array must skip nulls.
	 */
	private RLProfileParent [] profileRows;
	/**
	 * Taken from the switch objects of rows 16, 17, 18, 19 and 22 in bindViews, so they are null
	 * until bindViews has run.
	 */
	private Switch facebookSwitch, instagramSwitch,twitterSwitch, invisibleSwitch,livePinSwitch;
	/**
	 * Links copied from the stored user info by loadProfileData; the row click handlers strip the
	 * known URL prefix and write the shorter value back into these fields before opening the edit
	 * dialog.
	 */
	private String facebookUrl, instagramUrl, twitterUrl,protectStatus;
	/**
	 * Starts false, so the social toggle handlers ignore changes until loadProfileData has filled
	 * the switches; it is cleared when a toggle sends a save and set again by loadProfileData and
	 * onResponse.
	 */
	private boolean awaitingSync;
	private NetworkChecker connectionChecker;
	/**
	 * Returned by onCreateView; it stays null if inflation throws inside the try block there.
	 */
	View rootView;
	private SessionManager prefs;


	/**
	 * Shows an edit dialog for one social link. currentValue both prefills the field and, when it
	 * is one of the three known URL prefixes, serves as a prefix the watcher restores; messageKey
	 * decides which save action the OK button sends and is also the message shown when nothing
	 * changed.
	 */
	private void showAccountDialog(int dialogTitle, final String currentValue, final String messageKey){
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater factory = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View addressDialogView = factory.inflate(R.layout.dialog_fb_instagram, null);

		final EditText accountInput= (EditText) addressDialogView.findViewById(R.id.et_account);
		TextView tvDialogTitle=(TextView)addressDialogView.findViewById(R.id.tv_dial_fb_inst_title);
		tvDialogTitle.setText(dialogTitle);
		builder.setView(addressDialogView);
		builder.setCancelable(true);
		//set current string
		if(currentValue.equals("")){
			accountInput.setText("");
		} else if(currentValue.equals("Undefined")){
			accountInput.setText("");
		}else{
			accountInput.setText(currentValue);
		}

		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().contains(currentValue)) {
					if (currentValue.equals("http://facebook.com/")) {
						accountInput.setText("http://facebook.com/");
						Selection.setSelection(accountInput.getText(), accountInput.getText().length());
					} else if (currentValue.equals("https://www.instagram.com/")) {
						accountInput.setText("https://www.instagram.com/");
						Selection.setSelection(accountInput.getText(), accountInput.getText().length());
					} else if(currentValue.equals("http://twitter.com/")){
						Selection.setSelection(accountInput.getText(), accountInput.getText().length());
						accountInput.setText("http://twitter.com/");
						Selection.setSelection(accountInput.getText(), accountInput.getText().length());

					}

				}
			}
		});


		//if user click OK
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The input is trimmed before comparing. If it equals currentValue, for example
				// only the prefix was left in place, the messageKey prompt is shown and nothing is
				// saved. Otherwise the action is picked by comparing messageKey with the three
				// prompt messages; any key other than the facebook and twitter ones falls into the
				// instagram branch.
				String newInputValue = accountInput.getText().toString().trim();
				//check if new input String equal old String, if so show the message
				if(newInputValue.equals(currentValue)){
					DialogUtils.showMessageDialog(messageKey, activity);
				}else if(messageKey.equals(DialogUtils.UiMessages.enterFacebookIdMessage)){
					String switchStatus = String.valueOf(facebookSwitch.isChecked());
					RequestTask task=new RequestTask(activity,idSaveFacebookLinksAction,SettngsFragment.this, newInputValue.replace("http://facebook.com/", ""), switchStatus);
					task.execute();
				}else if(messageKey.equals(DialogUtils.UiMessages.enterTwitterIdMessage)){
					String switchStatus = String.valueOf(twitterSwitch.isChecked());
					RequestTask task=new RequestTask(activity,idSaveTwitterLinksAction,SettngsFragment.this, newInputValue.replace("http://twitter.com/", ""), switchStatus);
					task.execute();
				}else {
					String switchStatus = String.valueOf(instagramSwitch.isChecked());
					RequestTask task=new RequestTask(activity,idSaveInstagramLinksAction,SettngsFragment.this, newInputValue.replace("https://www.instagram.com/", ""), switchStatus);
					task.execute();
				}

			}
		});
		// Cancel only closes the dialog; no request is sent and the switch that opened it is not
		// reset here.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});


		AlertDialog addressDialog = builder.create();
		addressDialog.show();
	}
		
		/**
		 * Must run after bindViews, because it reads profileRows and the switch fields that
		 * bindViews assigns. The null check skips the unfilled slots 15 and 30.
		 */
		public void setupListeners(){
			for(RLProfileParent parent:profileRows){
				if(parent!=null)
					parent.setOnClickListener(this);
			}
			
			backButton.setOnClickListener(this);
			
			
			// Facebook toggle on row 16, active only while awaitingSync is true. If the stored
			// status is "true" or "false", it clears awaitingSync and sends a save with the stored
			// link and the new switch state; otherwise switching on opens the edit dialog
			// prefilled with the URL prefix. Switching off with no stored status does nothing.
			profileRows[16].setToggleListener(new SwitchChangeListener() {
				@Override
				public void onSwitchChanged(boolean isChecked) {
					if(awaitingSync){
						UserInfo userInfo=prefs.getUserInfo();
						try{
							String value = userInfo.getFacebookStatus();
							if(value!=null && (value.equals("true") || value.equals("false"))){
								awaitingSync=false;
								RequestTask task=new RequestTask(activity,idSaveFacebookLinksAction,SettngsFragment.this, userInfo.getFacebookLink(), String.valueOf(isChecked));
								task.execute();
							}else{
								if(isChecked){
									showAccountDialog(R.string.facebook,"http://facebook.com/",enterFacebookIdMessage);
								}
							}
						}catch(Exception ex){
							if(isChecked){
								showAccountDialog(R.string.facebook,"http://facebook.com/",enterFacebookIdMessage);
							}
						}
					}
				}
			});
			// Twitter toggle on row 18, with the same rules as the facebook toggle, except that
			// the save sends the stored twitter id rather than the link.
			profileRows[18].setToggleListener(new SwitchChangeListener() {
				@Override
				public void onSwitchChanged(boolean isChecked) {
					if(awaitingSync){
						UserInfo userInfo=prefs.getUserInfo();
						try{
							String value = userInfo.getTwitterStatus();
							if(value!=null && (value.equals("true") || value.equals("false"))){
								awaitingSync=false;
								RequestTask task=new RequestTask(activity, idSaveTwitterLinksAction, SettngsFragment.this, userInfo.getTwitterId(), String.valueOf(isChecked));
								task.execute();
							}else{
								if(isChecked){
									showAccountDialog(R.string.twitter,"http://twitter.com/",enterTwitterIdMessage);
								}
							}
						}catch(Exception ex){
							if(isChecked){
								showAccountDialog(R.string.twitter,"http://twitter.com/",enterTwitterIdMessage);
							}
						}
					}
				}
			});
			// Instagram toggle on row 17, with the same rules as the facebook toggle, using the
			// stored instagram link.
			profileRows[17].setToggleListener(new SwitchChangeListener() {
				@Override
				public void onSwitchChanged(boolean isChecked) {
					if(awaitingSync){
						UserInfo userInfo=prefs.getUserInfo();
						try{
							String value = userInfo.getInstagramStatus();
							if(value!=null && (value.equals("true") || value.equals("false"))){
								awaitingSync=false;
								RequestTask task=new RequestTask(activity,idSaveInstagramLinksAction,SettngsFragment.this, userInfo.getInstagramLink(), String.valueOf(isChecked));
								task.execute();
							}else{
								if(isChecked){
									showAccountDialog(R.string.instagram,"https://www.instagram.com/",enterInstagramIdMessage);
								}
							}
						}catch(Exception ex){
							if(isChecked){
								showAccountDialog(R.string.instagram,"https://www.instagram.com/",enterInstagramIdMessage);
							}
						}
					}
				}
			});




			// Invisible toggle on row 19. With a network, it shows the wait dialog, which
			// onResponse dismisses, stores the new state in both session values and sends it to
			// the server. Without a network, it stores "false" and sets the switch back to the
			// state it had before the change.
			profileRows[19].setToggleListener(new SwitchChangeListener() {
				@Override
				public void onSwitchChanged(boolean isChecked) {
					if (connectionChecker.isNetworkAvailable(activity)) {
						DialogUtils.showWaitDialog(activity);
						SessionManager.getInstance(getActivity()).setInvisibleStatus(isChecked+"");
						SessionManager.getInstance(getActivity()).setInvisibleFlag(isChecked+"");

						RequestTask task = new RequestTask(activity, idSetInvisibleToMyselfAction, SettngsFragment.this, String.valueOf(isChecked));
						task.execute();
					} else {

						String invisibleStatus_mutable = "false";
						SessionManager.getInstance(getActivity()).setInvisibleStatus(invisibleStatus_mutable);
						invisibleSwitch.setChecked(!isChecked);
					}
				}
			});

			// The live-pin row object itself receives its switch's check changes, so any handling
			// for that row lives in the row.
			livePinSwitch.setOnCheckedChangeListener(profileRows[22]);

			// Video-call toggle on row 25, shown only for star and king roles; the new state is
			// sent as both request values.
			profileRows[25].setToggleListener(new SwitchChangeListener() {
				@Override
				public void onSwitchChanged(boolean isChecked) {
					if (isChecked) {

						RequestTask task = new RequestTask(getActivity(), idSaveVideoCallStatusAction, SettngsFragment.this, String.valueOf(true), String.valueOf(true));
						task.execute();

					} else {
						RequestTask task = new RequestTask(getActivity(), idSaveVideoCallStatusAction, SettngsFragment.this, String.valueOf(false), String.valueOf(false));
						task.execute();
					}
				}
			});

			// Audio-call toggle on row 26, with the same rules as the video-call toggle.
			profileRows[26].setToggleListener(new SwitchChangeListener() {
				@Override
				public void onSwitchChanged(boolean isChecked) {
					if (isChecked) {

						RequestTask task = new RequestTask(getActivity(), idSaveAudioCallStatusAction, SettngsFragment.this, String.valueOf(true), String.valueOf(true));
						task.execute();

					} else {
						RequestTask task = new RequestTask(getActivity(), idSaveAudioCallStatusAction, SettngsFragment.this, String.valueOf(false), String.valueOf(false));
						task.execute();
					}
				}
			});
		}
		
		/**
		 * Must be the first setup step: it assigns activity, prefs, connectionChecker and every
		 * row and switch that the other methods use. The host activity must be a SettingsActivity,
		 * or the cast throws.
		 */
		public void bindViews(View view){
			connectionChecker = new NetworkChecker();
			activity = (SettingsActivity)getActivity();
			prefs = SessionManager.getInstance(activity);
			// Read once here, before the protect toggle below can change the session value.
			protectStatus=prefs.getProtectStatus();
			backButton = (TextAwesome)view.findViewById(R.id.taw_back);
			titleView = (TextView)view.findViewById(R.id.tv_title);
			
			backButton.setVisibility(View.VISIBLE);
			titleView.setText(getResources().getString(R.string.settings));
			titleView.setVisibility(View.VISIBLE);
			
			// Thirty-one slots for indices 0 to 30; indices 15 and 30 are left null.
			profileRows = new RLProfileParent[31];
			profileRows[0] = (RLProfileParent)view.findViewById(R.id.rl_setting_myprofile);
			profileRows[1] = (RLProfileParent)view.findViewById(R.id.rl_setting_logout);
			profileRows[2] = (RLProfileParent)view.findViewById(R.id.rl_setting_plusoption);
			profileRows[3] = (RLProfileParent)view.findViewById(R.id.rl_settings_filter);
			profileRows[3].setVisibility(View.GONE);
			profileRows[4] = (RLProfileParent)view.findViewById(R.id.rl_setting_friends);
			profileRows[4].setVisibility(View.GONE);
			profileRows[5] = (RLProfileParent)view.findViewById(R.id.rl_setting_favourites);
			profileRows[5].setVisibility(View.GONE);
			profileRows[6] = (RLProfileParent)view.findViewById(R.id.rl_settings_blockedusers);
			profileRows[6].setVisibility(View.GONE);
			profileRows[7] = (RLProfileParent)view.findViewById(R.id.rl_settings_relationship_list);
			profileRows[7].setVisibility(View.GONE);
			profileRows[8] = (RLProfileParent)view.findViewById(R.id.rl_settings_private_photo_list);
			profileRows[8].setVisibility(View.GONE);
			profileRows[9] = (RLProfileParent)view.findViewById(R.id.rl_settings_profile_access_list);
			profileRows[9].setVisibility(View.GONE);
			profileRows[10] = (RLProfileParent)view.findViewById(R.id.rl_settings_star_subscriptions);
			profileRows[11] = (RLProfileParent)view.findViewById(R.id.rl_user_role);
			profileRows[12] = (RLProfileParent)view.findViewById(R.id.rl_setting_telephonecontact);
			profileRows[13] = (RLProfileParent)view.findViewById(R.id.rl_setting_help);
			profileRows[14] = (RLProfileParent)view.findViewById(R.id.rl_settings_jobsby);
			profileRows[16] = (RLProfileParent)view.findViewById(R.id.rl_setting_facebook);
			profileRows[17] = (RLProfileParent)view.findViewById(R.id.rl_settings_instagram);
			profileRows[18] = (RLProfileParent)view.findViewById(R.id.rl_settings_twitter);
			profileRows[19] = (RLProfileParent)view.findViewById(R.id.rl_settings_invisble);
			profileRows[20] = (RLProfileParent)view.findViewById(R.id.rl_settings_appprotect);
			profileRows[21] = (RLProfileParent)view.findViewById(R.id.rl_star_verification);
			profileRows[22] = (RLProfileParent)view.findViewById(R.id.rl_settings_livepinwand);
			profileRows[23] = (RLProfileParent)view.findViewById(R.id.rl_settings_service);
			profileRows[24] = (RLProfileParent)view.findViewById(R.id.rl_settings_star_history);
			profileRows[25] = (RLProfileParent) view.findViewById(R.id.rl_settings_video_call);
			profileRows[26] = (RLProfileParent) view.findViewById(R.id.rl_settings_audio_call);
			profileRows[27] = (RLProfileParent)view.findViewById(R.id.rl_friends_story);
			profileRows[28] = (RLProfileParent)view.findViewById(R.id.rl_search_user);
			profileRows[28].setVisibility(View.GONE);
			profileRows[29] = (RLProfileParent)view.findViewById(R.id.rl_filter_user);
			profileRows[29].setVisibility(View.GONE);

			// Forces the invisible row on, whatever visibility the layout gives it.
			profileRows[19].setVisibility(View.VISIBLE);

			if (prefs.getUserRole().equals(planStar)) {
				profileRows[21].setVisibility(View.GONE);
			} else {
				profileRows[21].setVisibility(View.GONE);
			}

			// Video and audio call rows are shown only when the stored role equals planStar or
			// planKing; every other role, including an empty one, hides them.
			if (prefs.getUserRole().equals(planStar) || prefs.getUserRole().equals(planKing)) {
				profileRows[25].setVisibility(View.VISIBLE);
				profileRows[26].setVisibility(View.VISIBLE);
			} else {
				profileRows[25].setVisibility(View.GONE);
				profileRows[26].setVisibility(View.GONE);
			}
			twitterSwitch = profileRows[18].getSwitchObject();
			facebookSwitch = profileRows[16].getSwitchObject();
			instagramSwitch = profileRows[17].getSwitchObject();
			invisibleSwitch = profileRows[19].getSwitchObject();
			profileRows[19].setSwichClick(true);
			livePinSwitch = profileRows[22].getSwitchObject();
			// App-protect toggle on row 20, which only writes the local session values and sends
			// no request; the app-protect click handler reads the same status when it opens the
			// security screen.
			profileRows[20].setToggleListener(new SwitchChangeListener() {


				@Override
				public void onSwitchChanged(boolean isChecked) {
					

					if (isChecked) {

						SessionManager.getInstance(activity).setProtectEnabled(true);
						SessionManager.getInstance(activity).setProtectStatus("true");
						Log.e("Switch_Status", SessionManager.getInstance(activity).getProtectStatus());

					} else {

						SessionManager.getInstance(activity).setProtectEnabled(false);
						SessionManager.getInstance(activity).setProtectStatus("false");


					}
				}


			});
			if (protectStatus.equals("true")){
				profileRows[20].setSwichClick(true);
			}

		}

		/**
		 * Left empty, so a failed request shows nothing on this screen.
		 */
		@Override
		public void onError(String message) {
			
		}

	/**
	 * Shows counts in parentheses on rows 4 to 8, e.g. "12" becomes "(12)", skipping values that
	 * are empty or "0"; these rows are hidden in bindViews. The invisible switch follows the
	 * server value, and anything other than "true" unchecks it. A null result changes nothing.
	 */
	@Override
	public void onStatsLoaded(NotificationCounts notificationCounts) {
		if(notificationCounts!=null){
			if(!notificationCounts.getFriendsCount().equals("") && !notificationCounts.getFriendsCount().equals("0"))
				profileRows[4].setCount("("+ notificationCounts.getFriendsCount()+")", true);
			if(!notificationCounts.getFavouritesCount().equals("") && !notificationCounts.getFavouritesCount().equals("0"))
				profileRows[5].setCount("("+ notificationCounts.getFavouritesCount()+")", true);
			if(!notificationCounts.getBlockedCount().equals("") && !notificationCounts.getBlockedCount().equals("0"))
				profileRows[6].setCount("("+ notificationCounts.getBlockedCount()+")", true);
			if(!notificationCounts.getLikesCount().equals("") && !notificationCounts.getLikesCount().equals("0"))
				profileRows[7].setCount("("+ notificationCounts.getLikesCount()+")", true);
			if(!notificationCounts.getPrivatePhotoCount().equals("") && !notificationCounts.getPrivatePhotoCount().equals("0"))
				profileRows[8].setCount("("+ notificationCounts.getPrivatePhotoCount()+")", true);

			if(notificationCounts.getInvisibleStatus().equals("true")){
				invisibleSwitch.setChecked(true);
			}else{
				invisibleSwitch.setChecked(false);
			}

		}

	}
		/**
		 * Copies the stored links into the URL fields and sets each social row's switch and
		 * subtitle from its status: "" shows the prompt text; "true" or "false" sets the switch
		 * and shows the link, or the prompt when the link is null or empty; any other status
		 * leaves that row's switch and subtitle unchanged.
		 */
		public void loadProfileData() {
			UserInfo userInfo = prefs.getUserInfo();
			facebookUrl = userInfo.getFacebookLink();
			instagramUrl = userInfo.getInstagramLink();
			twitterUrl = userInfo.getTwitterLink();

			if(userInfo.getTwitterStatus().equals("")){
				profileRows[18].setTv_title(getString(R.string.twitter),"Enter your Twitter handle");

			}
			if(userInfo.getFacebookStatus().equals("")){
				profileRows[16].setTv_title(getString(R.string.facebook),"Enter your Facebook username");

			}


			if(userInfo.getInstagramStatus().equals("")){
				profileRows[17].setTv_title(getString(R.string.instagram),"Enter your Instagram username");

			}
			if(userInfo.getTwitterStatus().equals("true")) {
				twitterSwitch.setChecked(true);
				if(userInfo.getTwitterLink()!= null && !userInfo.getTwitterLink().equals("")){
					profileRows[18].setTv_title(getString(R.string.twitter),userInfo.getTwitterLink());
				}else{
					profileRows[18].setTv_title(getString(R.string.twitter),"Enter your Twitter handle");
				}


			} else if (userInfo.getTwitterStatus().equals("false")) {
				twitterSwitch.setChecked(false);
				if(userInfo.getTwitterLink()!= null && !userInfo.getTwitterLink().equals("")){
					profileRows[18].setTv_title(getString(R.string.twitter),userInfo.getTwitterLink());

				}else{
					profileRows[18].setTv_title(getString(R.string.twitter),"Enter your Twitter handle");

				}

			}
			if(userInfo.getFacebookStatus().equals("true")) {
				facebookSwitch.setChecked(true);
				if(userInfo.getFacebookLink()!= null && !userInfo.getFacebookLink().equals("")){
					profileRows[16].setTv_title(getString(R.string.facebook),userInfo.getFacebookLink());

				}else{
					profileRows[16].setTv_title(getString(R.string.facebook),"Enter your Facebook username");


				}

			} else if (userInfo.getFacebookStatus().equals("false")) {
				facebookSwitch.setChecked(false);
				if(userInfo.getFacebookLink()!= null && !userInfo.getFacebookLink().equals("")){
					profileRows[16].setTv_title(getString(R.string.facebook),userInfo.getFacebookLink());


				}else{
					profileRows[16].setTv_title(getString(R.string.facebook),"Enter your Facebook username");

				}

			}
			if(userInfo.getInstagramStatus().equals("true")) {
				instagramSwitch.setChecked(true);
				if(userInfo.getInstagramLink()!=null && !userInfo.getInstagramLink().equals("")){
					profileRows[17].setTv_title(getString(R.string.instagram),userInfo.getInstagramLink());


				}else{
					profileRows[17].setTv_title(getString(R.string.instagram),"Enter your Instagram username");


				}

			} else if (userInfo.getInstagramStatus().equals("false")) {
				instagramSwitch.setChecked(false);
				if(userInfo.getInstagramLink()!=null && !userInfo.getInstagramLink().equals("")){
					profileRows[17].setTv_title(getString(R.string.instagram),userInfo.getInstagramLink());


				}else{
					profileRows[17].setTv_title(getString(R.string.instagram),"Enter your Instagram username");

				}

			}
			// Set last, so the social toggle handlers start acting only after the switches above
			// have been filled.
			awaitingSync=true;
		}
		
		/**
		 * For the three link saves, it re-reads the stored user info and switch states and shows a
		 * save message; any other key, such as the invisible or call-status saves, is itself shown
		 * as the toast text. The wait dialog is dismissed in every case.
		 */
		@Override
		public void onResponse(String actionIdKey) {
			if(actionIdKey.equals(idSaveFacebookLinksAction)){
				loadProfileData();
				awaitingSync = true;
				DialogUtils.showToast(DialogUtils.UiMessages.facebookLinkSavedMessage, activity);
			}else if(actionIdKey.equals(idSaveInstagramLinksAction)){
				loadProfileData();
				awaitingSync = true;
				DialogUtils.showToast(DialogUtils.UiMessages.instagramLinkSavedMessage, activity);
			}else if(actionIdKey.equals(idSaveTwitterLinksAction)){
				loadProfileData();
				awaitingSync = true;
				DialogUtils.showToast(DialogUtils.UiMessages.twitterLinkSavedMessage, activity);
			}else{
				DialogUtils.showToast(actionIdKey, activity);
			}
			DialogUtils.dismissWaitDialog();
		}


		
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; rows hidden in bindViews keep their handlers
			// but cannot be tapped while gone.
			switch (v.getId()) {
			case R.id.taw_back:
				activity.onBackPressed();
				
				break;
			case R.id.rl_setting_myprofile:
				activity.showFragment(new ProfileFragment());
				break;
			case R.id.rl_setting_logout:

				// The session is cleared and the chat logged out before the landing screen opens;
				// finish then closes the settings activity.
				SessionManager.getInstance(activity).clearSession();
				ChatManager.getInstance().logout();
				g_2 chatService = g_2.d();
				chatService.k();
				Intent in=new Intent(activity,LandingActivity.class);
				startActivity(in);
				activity.finish();
				break;

			case R.id.rl_setting_plusoption:
				Bundle bundle=new Bundle();
				// The current user is passed as both the account paid for and the payer, along
				// with the current role.
				bundle.putString("user_id_for", prefs.getUserId());
				bundle.putString("user_id_pay_by", prefs.getUserId());
				bundle.putString("user_current_role", prefs.getUserRole());
				PaymentOptionActivity.start(activity, bundle);
				break;
			case R.id.rl_settings_filter:
				Intent intent=new Intent(activity,FilterActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_setting_friends:
				Bundle bundle3=new Bundle();
				bundle3.putString("user_type","");
				bundle3.putString("title",getResources().getString(R.string.friend_list));
				bundle3.putString("list_type",usersFriendKey);
				FilterUserListActivity.start(this, activity, bundle3);
				break;

			case R.id.rl_setting_favourites:
				Bundle bundle1=new Bundle();
				bundle1.putString("user_type","");
				bundle1.putString("title","Favourites List");
				bundle1.putString("list_type",DialogUtils.AppConstants.favouritesKey);

				FilterUserListActivity.start(this, activity, bundle1);
				break;
			case R.id.rl_settings_blockedusers:
				Log.w("BLOCKED_USER","BLOCK_USER");
				Intent i=new Intent(activity, OtheruserListActivity.class);
				i.putExtra("list_type",blockedKey);
				i.putExtra("title","Blocked List");
				startActivity(i);

				break;
			case R.id.rl_settings_relationship_list:
				Intent rs=new Intent(activity, OtheruserListActivity.class);
				rs.putExtra("list_type",DialogUtils.AppConstants.relationshipsKey);
				rs.putExtra("title","Who Likes You");
				startActivity(rs);
				break;
			case R.id.rl_settings_private_photo_list:
				Intent pp=new Intent(activity, OtheruserListActivity.class);
				pp.putExtra("list_type",DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction);
				pp.putExtra("title","Private Photo Access List");
				startActivity(pp);
				break;
			case R.id.rl_settings_profile_access_list:
				Intent p=new Intent(activity, OtheruserListActivity.class);
				p.putExtra("list_type",DialogUtils.AppConstants.idGetProfileRequestPermissionListAction);
				p.putExtra("title","Profile Access List");
				startActivity(p);
				break;
			case R.id.rl_settings_star_subscriptions:
				Intent s=new Intent(activity, OtheruserListActivity.class);
				s.putExtra("list_type",DialogUtils.AppConstants.idStarSubscriptionListAction);
				s.putExtra("title","Guest  list");
				startActivity(s);
				break;
			case R.id.rl_user_role:
				startActivity(new Intent(getActivity(), UserRoleActivity.class));
				break;
			case R.id.rl_setting_help:
				Intent help=new Intent(activity,HelpActivity.class);
				startActivity(help);
				break;
			case R.id.rl_settings_jobsby:
				Intent i1 = new Intent(Intent.ACTION_VIEW);
				i1.setData(Uri.parse(DialogUtils.ApiUrls.jobsPageUrl));
				startActivity(i1);
				break;
			case R.id.rl_setting_facebook:
				if(facebookUrl==null)
					showAccountDialog(R.string.facebook,"", enterFacebookIdMessage);
				else{
					String toFind = "http://facebook.com/";
					if (facebookUrl.toLowerCase().indexOf(toFind.toLowerCase()) != -1) {
						String myResult = facebookUrl.replace("http://facebook.com/","");
						System.out.println("I found the keyword" + myResult);
						facebookUrl=myResult;
					}
				showAccountDialog(R.string.facebook,facebookUrl, enterFacebookIdMessage);}
				break;
			case R.id.rl_settings_instagram:
				// A null link opens an empty dialog; otherwise the https prefix is removed in the
				// same way as for facebook, and the shortened value is kept in instagramUrl.
				if(instagramUrl==null)
					showAccountDialog(R.string.instagram,"",enterInstagramIdMessage);
				else{

					String Instagramfind = "https://www.instagram.com/";
					if (instagramUrl.toLowerCase().indexOf(Instagramfind.toLowerCase()) != -1) {
						String myResult = instagramUrl.replace("https://www.instagram.com/","");
						System.out.println("I found the keyword" + myResult);
						instagramUrl=myResult;
					}

					else if(instagramUrl.contains("https://www.instagram.com/")) {

						instagramUrl = instagramUrl.replace("https://www.instagram.com/","");
					}

					showAccountDialog(R.string.instagram,instagramUrl,enterInstagramIdMessage);
				}
				break;
			case R.id.rl_settings_twitter:
				// A null link opens an empty dialog; otherwise the prefix is removed and the
				// shortened value is kept in twitterUrl before the dialog opens.
				if(twitterUrl==null)
					showAccountDialog(R.string.twitter,"",DialogUtils.UiMessages.enterTwitterIdMessage);
				else{
					String twitterfind = "http://twitter.com/";
					if (twitterUrl.toLowerCase().indexOf(twitterfind.toLowerCase()) != -1) {
						String myResult = twitterUrl.replace("http://twitter.com/","");
						System.out.println("I found the keyword" + myResult);
						twitterUrl=myResult;
					} showAccountDialog(R.string.twitter,twitterUrl,DialogUtils.UiMessages.enterTwitterIdMessage);}
				break;
				case R.id.rl_settings_appprotect:
                    Bundle bundle2=new Bundle();
					// is_active mirrors the current session status, so it reflects any change made
					// with the row 20 toggle since the screen opened.
					if (SessionManager.getInstance(activity).getProtectStatus().equals("true"))
					{
						bundle2.putBoolean("is_active",true);
					}else {
						bundle2.putBoolean("is_active",false);
					}
				SecurityActivity.start(activity,bundle2);
				break;
				case R.id.rl_friends_story:
					Bundle login = new Bundle();
					// The user's own id is passed as other_user_id, and the click is then tracked
					// as a "Refresh" event.
					login.putString("other_user_id", prefs.getUserId());
					Intent intentRefresh = new Intent(getActivity(), MyFriendsStoryActivity.class);
					intentRefresh.putExtras(login);
					getActivity().startActivity(intentRefresh);
					ApplicationSingleton.getInstance().trackTransaction("Refresh","Click", "Refresh");
					break;
				case R.id.rl_search_user:
					SearchActivity.launch(activity);
					ApplicationSingleton.getInstance().trackTransaction("Search","Click", "Search");
				break;
				case R.id.rl_filter_user:
					Intent intent1=new Intent(activity,FilterActivity.class);
					startActivity(intent1);
					break;
			default:
				break;
			}
		}
		

	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {

		   // Setup order matters: bindViews assigns the views and helpers, loadProfileData fills
		   // the switches before setupListeners attaches the toggle handlers. Any exception is
		   // only printed, so the returned view may be partly set up, or null if inflation failed.
		   try {
			   rootView = inflater.inflate(
					   R.layout.fragment_settings, container, false);
			   bindViews(rootView);
			   prefs = SessionManager.getInstance(getActivity());
			   loadProfileData();
			   setupListeners();
			   // Counts are fetched only with a connection; without one, onStatsLoaded never runs
			   // and the count rows and invisible switch keep their layout state.
			   if (connectionChecker.hasConnection(activity)) {
				   ProfileStatsTask task = new ProfileStatsTask(activity, idSettingsDataAction, this);
				   task.execute();
			   }
			   ApplicationSingleton application = (ApplicationSingleton) getActivity().getApplication();

			   } catch (final Exception e) {
			   e.printStackTrace();
			   }
		   return rootView;

	         
	    }

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Left empty; this screen shows no review ratings.
	 */
	@Override
	public void setReviewRatingList(ArrayList<ReviewRating> reviewRatings) {

	}
}
