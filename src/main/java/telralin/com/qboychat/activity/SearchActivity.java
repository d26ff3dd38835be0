/*
 * Searches users by typed text and lets the user open a result's profile. Typing three or more
 * non-blank characters resets paging and calls findBestLocation, which starts a UserListTask;
 * results come back through onUsersLoaded or onError, and pull-to-refresh fetches the next page by
 * advancing offset. Tapping a row stores selectedUser and selectedPosition and starts a
 * ProfileLoadTask, and onOptionsLoaded then packs that user and the option lists into extras for
 * UserViewActivity. Status values returned under requestCodeUserProfile are written back into the
 * selected row, and each adapter refresh copies that row's statuses into recentUsers through
 * mergeUserDetails.
 */
package telralin.com.qboychat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.t;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.FriendListAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.DialogUtils.UiMessages;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.ProfileLoadTask;
import telralin.com.qboychat.network.UserListTask;

/**
 * Implements its listener interfaces itself, so it passes this to the tasks and views as their
 * callback; several of those interface methods are left empty.
 */
public class SearchActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, FriendsCallback, BadgeCountListener,AdapterRefreshListener {

	private EditText searchEditText;
	private RelativeLayout searchMiddleLayout;
	private RelativeLayout loadingLayout;
	private RelativeLayout internetErrorLayout;
	private PullToRefreshListView resultListView;
	private TextAwesome backButton;

	private FriendListAdapter adapter;

	/**
	 * Given to the adapter at creation and afterwards only changed in place (clear, addAll), each
	 * change followed by notifyDataSetChanged.
	 */
	ArrayList<UserInfo> users;
	/**
	 * Row last tapped; onOptionsLoaded reads its fields to build the profile extras, so it must be
	 * set before that callback runs.
	 */
	UserInfo selectedUser;

	/**
	 * Paging offset sent to UserListTask. It is reset to 0 for a new query and raised by pageSize
	 * on each pull, so after two pulls it is 2 × pageSize; onUsersLoaded clears the list only when
	 * it is 0.
	 */
	int offset = 0;
	/**
	 * Last query that passed the length check, kept untrimmed, so every page of a query sends the
	 * same text.
	 */
	private String searchText = "";
	private TextAwesome clearButton;
	/**
	 * Index into users, one less than the tapped list position; the adapter observer and
	 * onActivityResult both act on the row it points to.
	 */
	private int selectedPosition = 0;

	/**
	 * user information
	 */

	private OptionList myInterestOption;
	/**
	 * These option lists are filled only by onOptionsLoaded and are forwarded to UserViewActivity
	 * within the same call.
	 */
	private OptionList moreOption;

	private OptionList lookingOption;
	private OptionList favOption;
	private OptionList relationshipOption;
	private OptionList onlineStatusOption;
	private OptionList nationalityOption;
	private OptionList smokerOption;
	private OptionList professionOption;
	private OptionList languageOption;
	private OptionList orientationOption;
	private OptionList positionRoleOption;
	private ArrayList<PermissionItem> permissionData;
	private UserProfile profileData;
	private OptionList bodyOption;
	private NetworkChecker networkChecker;

	/**
	 * Started for a result under requestCodeScreen, so the caller's onActivityResult is notified
	 * when this screen finishes.
	 */
	public static void launch(Activity activity) {
		activity.startActivityForResult(new Intent(activity, SearchActivity.class),
				AppConstants.requestCodeScreen);
	}

	/**
	 * Binds the views, creates the list and adapter, and installs the refresh, item-click and
	 * data-set listeners; onCreate runs it before showLoadingDialog, which uses the views bound
	 * here.
	 */
	public void registerChatListeners() {
		// Set first because the adapter and tasks created below take hostActivity as their
		// context.
		hostActivity = this;
		networkChecker = new NetworkChecker();
		backButton = (TextAwesome) findViewById(R.id.taw_back);
		clearButton = (TextAwesome) findViewById(R.id.taw_cross);
		searchMiddleLayout = (RelativeLayout) findViewById(R.id.rl_search_middle);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		internetErrorLayout = (RelativeLayout) findViewById(R.id.rl_internet_error);

		searchEditText = (EditText) findViewById(R.id.et_search);
		resultListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);

		users = new ArrayList<UserInfo>();
		adapter = new FriendListAdapter(hostActivity, users, AppConstants.idSearchAction);
		resultListView.setAdapter(adapter);

		resultListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> plv) {
				// Advances one page before fetching, so onUsersLoaded sees a non-zero offset and
				// appends instead of replacing.
				offset = offset + AppConstants.pageSize;
				findBestLocation();
			}
		});

		resultListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

						// the list's first row is the pull-to-refresh header
						selectedPosition = position - 1;
						selectedUser = users.get(position - 1);

						if (networkChecker.isConnected(hostActivity)) {
							try {
								// A user id that does not parse as an integer throws here, before
								// the wait dialog is shown, and the catch drops the tap without
								// any message.
								Integer profileId = Integer.parseInt(selectedUser.getUserId());
								DialogUtils.showWaitDialog(SearchActivity.this);
								// The task gets this activity as its listener; onOptionsLoaded
								// later relies on the selectedUser set above.
								new ProfileLoadTask(hostActivity,
										AppConstants.idFetchOptionsViewProfileAction, SearchActivity.this,
										null, null, profileId + "").execute();
							} catch (Exception e) {

							}

						}
					}

				});

		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {

				// The range check keeps a stale index from failing, because selectedPosition is
				// not reset when users is cleared for a new query.
				if (selectedPosition >= 0 && selectedPosition < users.size()) {
					UserInfo user = users.get(selectedPosition);
					mergeUserDetails(user);
				}
				super.onChanged();

			};
		});
		// The middle layout starts visible; a running search hides it, and an empty result shows
		// it again.
		searchMiddleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Attaches the text watcher and the back and clear click handlers to views that
	 * registerChatListeners must already have bound.
	 */
	public void showLoadingDialog() {
		searchEditText.addTextChangedListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}

	/**
	 * Requests one page for searchText at the current offset, or shows only the internet-error
	 * layout when offline, without starting a task.
	 */
	private void findBestLocation() {

		if (!NetworkChecker.isOnline(hostActivity)) {
			loadingLayout.setVisibility(View.GONE);
			internetErrorLayout.setVisibility(View.VISIBLE);
			searchMiddleLayout.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
		} else {
			// The results come back through onUsersLoaded or onError on this activity.
			new UserListTask(hostActivity, AppConstants.idSearchAction,
					AppConstants.idUserSearchListAction, "", offset, searchText,
					this, SearchActivity.this).execute();
		}
	}

	public void createObject(View view) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// hostActivity is null until registerChatListeners runs, so text changes before then are
		// ignored.
		if (hostActivity != null) {
			String search_text = s.toString();

			// A query needs more than two non-blank characters: "ab " trims to length 2 and is
			// ignored, while "abc" starts a search. Shorter text, including the empty text set by
			// the clear button, leaves the screen as it is.
			if (search_text.trim().length() > 2) {
				offset = 0;
				searchText = search_text;
				loadingLayout.setVisibility(View.VISIBLE);
				resultListView.setVisibility(View.GONE);
				searchMiddleLayout.setVisibility(View.GONE);
				// Clearing together with offset 0 keeps a new query from mixing with rows of the
				// previous one.
				users.clear();
				this.findBestLocation();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onError(String message) {
		// Stops the pull spinner in every error case so that another pull can start.
		resultListView.onRefreshComplete();
		// Only the exact internetErrorMessage text selects the offline layout; any other message
		// keeps the rows already loaded.
		if (message.equals(UiMessages.internetErrorMessage)) {
			loadingLayout.setVisibility(View.GONE);
			internetErrorLayout.setVisibility(View.VISIBLE);
			searchMiddleLayout.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);

		} else {
			loadingLayout.setVisibility(View.GONE);
			// Rows from earlier pages keep the list visible; with none, the middle layout comes
			// back.
			if (users.size() > 0) {
				resultListView.setVisibility(View.VISIBLE);
				searchMiddleLayout.setVisibility(View.GONE);
			} else {
				resultListView.setVisibility(View.GONE);
				searchMiddleLayout.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onLoadError(String message) {

	}

	@Override
	public void onUsersLoaded(ArrayList<UserInfo> user_list) {
		loadingLayout.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);
		resultListView.onRefreshComplete();
		internetErrorLayout.setVisibility(View.GONE);
		// Offset 0 marks the first page of a query, so old rows are dropped; later pages append.
		if (offset == 0) {
			users.clear();
		}

		// A null list adds nothing, but the adapter is still notified, so the observer still runs.
		if (user_list != null) {
			Log.d(SearchActivity.class.toString(), "user_list" + user_list.size());
			users.addAll(user_list);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setCount(int qbId) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.taw_back: {
				finish();
			}
				break;
			// Returns to the starting layout; setText("") also fires onTextChanged, but empty text
			// fails the length check, so no search starts. Any wait dialog left from a profile
			// load is dismissed too.
			case R.id.taw_cross: {
				searchMiddleLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				resultListView.setVisibility(View.GONE);
				users.clear();
				searchEditText.setText("");
				searchText = "";
				DialogUtils.dismissWaitDialog();
			}
				break;
		}
	}

	/**
	 * Points selectedPosition at another row; the observer and onActivityResult then act on that
	 * row.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Camera is requested first. The mic is requested here only when camera is already
		// granted; otherwise onRequestPermissionsResult asks for it after the camera answer.
		requestCameraPermission();
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			requestRecordAudioPermission();
		}
		registerChatListeners();
		showLoadingDialog();
	}

	/**
	 * Below API 23 nothing is requested. Request code 2 is used for the mic and has no case in
	 * onRequestPermissionsResult.
	 */
	private void requestRecordAudioPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.RECORD_AUDIO)) {
					showMicRationale();
				} else {
					ActivityCompat.requestPermissions(this,
							new String[] { Manifest.permission.RECORD_AUDIO }, 2);
				}

			}
		}
	}

	/**
	 * Request code 1 is the case onRequestPermissionsResult handles to chain the mic request.
	 */
	private void requestCameraPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

				// Should we show an explanation?
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.CAMERA)) {
					showCameraRationale();
				} else {
					ActivityCompat.requestPermissions(this,
							new String[] { Manifest.permission.CAMERA }, 1);
				}

			}
		}
	}

	/**
	 * Shown when the system reports that a rationale is due; the camera request is sent only when
	 * Okay is pressed.
	 */
	private void showCameraRationale() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Access Phone Camera");
		builder.setMessage("This app requires the permission to access phone camera to continue");
		builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ActivityCompat.requestPermissions(SearchActivity.this,
						new String[] { Manifest.permission.CAMERA }, 1);
			}
		});
		builder.create().show();
	}

	/**
	 * Same flow as the camera rationale, but for RECORD_AUDIO with request code 2.
	 */
	private void showMicRationale() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Access Mic");
		builder.setMessage("This app requires the permission to access phone mic to continue");
		builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ActivityCompat.requestPermissions(SearchActivity.this,
						new String[] { Manifest.permission.RECORD_AUDIO }, 2);
			}
		});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Reads back the status strings under the same keys onOptionsLoaded sends and writes them
		// to the row at selectedPosition. A null intent or an index outside users throws, and the
		// catch skips the update. notifyDataSetChanged also fires the observer, which copies these
		// values into recentUsers.
		if (requestCode == AppConstants.requestCodeUserProfile) {
			try {
				String favourite = data.getStringExtra("favourite");
				String blocked = data.getStringExtra("blocked");
				String relationship = data.getStringExtra("relationship");
				String relationship_status = data
						.getStringExtra("relationship_status");
				String relationship_request_send = data
						.getStringExtra("relationship_request_send");
				String freind = data.getStringExtra("freind");
				String freind_status = data.getStringExtra("freind_status");
				String freind_request_send = data
						.getStringExtra("freind_request_send");
				UserInfo user = users.get(selectedPosition);
				user.setFavourite(favourite);
				user.setBlocked(blocked);
				user.setRelationship(relationship);
				user.setRelationshipStatus(relationship_status);
				user.setRelationshipRequestSend(relationship_request_send);
				user.setFriend(freind);
				user.setFriendStatus(freind_status);
				user.setFriendRequestSend(freind_request_send);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				}
				// Runs whatever the camera answer was, so the mic request follows the camera
				// request.
				requestRecordAudioPermission();
				return;
			}

		}
	}

	@Override
	public void onMessage(String message) {

	}

	@Override
	public void onProfilesLoaded(ArrayList<UserProfile> userDataList) {

	}

	@Override
	protected void onGroupMessage(QBChatMessage chatMessage) {
		// Stores the sender id in prefs; group messages go through the IfEnabled helper, and
		// private messages go through the plain one.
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

	@Override
	public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {

	}

	/**
	 * Finds the first entry in the inherited recentUsers with the same user id and overwrites its
	 * favourite, blocked, friend and relationship fields. Other fields and later entries with the
	 * same id stay as they are, and no match means no change.
	 */
	public void mergeUserDetails(UserInfo updateUserData) {

		for (UserInfo user : recentUsers) {
			if (updateUserData.getUserId().equals(user.getUserId())) {
				user.setFavourite(updateUserData.getFavourite());
				user.setBlocked(updateUserData.getBlocked());
				user.setFriendRequestSend(updateUserData
						.getFriendRequestSend());
				user.setFriendStatus(updateUserData.getFriendStatus());
				user.setFriend(updateUserData.getFriend());
				user.setRelationshipRequestSend(updateUserData
						.getRelationshipRequestSend());
				user.setRelationshipStatus(updateUserData
						.getRelationshipStatus());
				user.setRelationship(updateUserData.getRelationship());

				break;
			}
		}
	}

	@Override
	public void onOptionsLoaded(ArrayList<PermissionItem> permissionItemList,
			OptionList relationshipOption, OptionList nationalityOption,
			OptionList smokerOption, OptionList professionOption,
			OptionList moreOption, OptionList languageOption,
			OptionList orientationOption, OptionList positionRoleOption,
			OptionList favOption, OptionList onlineStatusOption,
			OptionList myInterestOption, OptionList bodyOption,
			OptionList looksOption, OptionList eyesOption,
			OptionList exerciseOption, OptionList educationOption,
			OptionList financialOption, OptionList PiercingOption,
			OptionList smokingOption, OptionList hookupOption,
			OptionList getComfortableOption, OptionList languageTypeOption,
			OptionList drinkingOption, OptionList areYouSingleIforceOption,
			OptionList cityOption, OptionList sharableOption,
			OptionList piercingsPositionOption, OptionList eyeColorOption,
			OptionList childrenOption, OptionList fetishOption,
			OptionList extraOption, OptionList secondExtraOption,
			OptionList thirdExtraOption, OptionList lookingOption,
			OptionList lastOption, UserProfile profile) {
		// Only these option lists are cached; the other parameters are not used here.
		this.permissionData = permissionItemList;
		this.nationalityOption = nationalityOption;
		this.smokerOption = smokerOption;
		this.professionOption = professionOption;
		this.myInterestOption = myInterestOption;
		this.languageOption = languageOption;
		this.orientationOption = orientationOption;
		this.positionRoleOption = positionRoleOption;
		this.moreOption = moreOption;
		this.lookingOption = lookingOption;
		this.bodyOption = bodyOption;
		this.favOption = favOption;
		this.relationshipOption = relationshipOption;
		this.onlineStatusOption = onlineStatusOption;

		// A missing profile becomes an empty UserProfile, so myProfile is never put into the
		// extras as null.
		if (profile == null) {
			profile = new UserProfile();
		}

		if (profile != null) {
			this.profileData = profile;
		}

		// onActivityResult reads the status values back under these same keys. selectedUser must
		// have been set by a row tap before this callback runs.
		Bundle extras = new Bundle();
		extras.putString("userid", selectedUser.getUserId() + "");
		extras.putString("favourite", selectedUser.getFavourite());
		extras.putString("blocked", selectedUser.getBlocked());
		extras.putString("relationship", selectedUser.getRelationship());
		extras.putString("relationship_status",
				selectedUser.getRelationshipStatus());
		extras.putString("relationship_request_send",
				selectedUser.getRelationshipRequestSend());
		extras.putString("freind", selectedUser.getFriend());
		extras.putString("freind_status", selectedUser.getFriendStatus());
		extras.putString("freind_request_send",
				selectedUser.getFriendRequestSend());
		extras.putString("user_type", selectedUser.getUserType());
		extras.putString("profile_pic", selectedUser.getProfilePic());
		extras.putString("visible_status", selectedUser.getVisibleStatus());
		Log.e("===ProfileImage===", selectedUser.getProfilePic());
		extras.putString("qbid", selectedUser.getQbId() + "");
		extras.putString("username", selectedUser.getUsername());
		extras.putBoolean("is_online", selectedUser.isOnline());
		extras.putSerializable("myInteresOption", myInterestOption);
		extras.putSerializable("permissionData", permissionData);
		extras.putSerializable("moreOption", moreOption);
		extras.putSerializable("lookingOption", lookingOption);
		extras.putSerializable("favOption", favOption);
		extras.putSerializable("relationshipOption", relationshipOption);
		extras.putSerializable("onlineStatusOption", onlineStatusOption);
		extras.putSerializable("nationalityOption", nationalityOption);
		extras.putSerializable("smokerOption", smokerOption);
		extras.putSerializable("professionOption", professionOption);
		extras.putSerializable("languateOption", languageOption);
		extras.putSerializable("orientationOption", orientationOption);
		extras.putSerializable("positionRoleOption", positionRoleOption);
		extras.putSerializable("bodyOption", bodyOption);
		extras.putSerializable("myProfile", profile);
		// The wait dialog shown on the tap is dismissed only after the next screen has been
		// started.
		UserViewActivity.start(hostActivity, extras);
		DialogUtils.dismissWaitDialog();
	}

}
