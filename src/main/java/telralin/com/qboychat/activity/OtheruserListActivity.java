/*
 * Shows one of several user lists, chosen by the list_type and title extras of the launching
 * intent, and opens a user's profile or a chat from it. onCreate reads the extras, binds the views
 * and sets up the title, tabs and delete controls for the list type. It then either loads pages
 * through UserListTask, whose results come back through onUsersLoaded and onError, or, for chat
 * history, fetches private dialogs and their users from QuickBlox and hands them to
 * ChatHistoryAdapter. Paged lists grow by appending each page to userList as offset advances by
 * pageSize. For the usersFriendKey list, a chain of name searches steered by pendingAction and
 * index replaces each row in turn, while FriendStatusTask fetches the me_ fields. Changes made on
 * the profile screen return through onActivityResult and are mirrored into the list by a data-set
 * observer.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.ChatHistoryAdapter;
import telralin.com.qboychat.adapter.FriendListAdapter;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.FriendActionListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.listeners.ImageSourceListener;
import telralin.com.qboychat.model.CallInfo;
import telralin.com.qboychat.model.OnlineStatusOption;
import telralin.com.qboychat.model.OnlineUser;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.RequestTask;
import telralin.com.qboychat.network.UserListTask;

/**
 * The activity passes itself as the callback to every UserListTask and RequestTask it starts, so
 * their results land in the overrides below; appHelper and prefs are not declared here and come
 * from BaseActivity.
 */
public class OtheruserListActivity extends BaseActivity implements BadgeCountListener,
		FriendsCallback,View.OnClickListener, AdapterRefreshListener, FriendActionListener, ImageSourceListener {

	/*
	 * pull_to_refresh_list
	 *
	 * The Adapter and List
	 */
	PullToRefreshListView listView;
	/**
	 * Alias of this activity, set at the start of findBestLocation and used as the context for
	 * tasks, adapters and screen starters; it stays null until that call has run.
	 */
	Activity activity3;
	private static String TAG = "OtheruserListActivity";
	ArrayList<UserInfo> userList;
	private FriendListAdapter adapter;
	private ChatHistoryAdapter dialogAdapter;

	/*
	 * rl_loading
	 *
	 * While Data is Loading
	 */
	private RelativeLayout loadingLayout;

	/*
	 * rl_internet_error
	 *
	 * Internet error view
	 */
	private RelativeLayout errorLayout;

	/*
	 * rl_no_user_found
	 *
	 * When no users are found
	 */
	private RelativeLayout emptyLayout;
	private TextView emptyText;

	/*
	 * tv_title
	 *
	 * To set the page title
	 */
	private TextView titleView;

	/*
	 * taw_back
	 *
	 * Button to go to previous page
	 */
	TextAwesome backButton;
	TextAwesome deleteButton;
	TextAwesome confirmDeleteButton;
	ImageView cancelDeleteImage;
	LinearLayout rootLayout;
	/**
	 * listType, title and friendId are overwritten from the launching intent in showLoadingDialog;
	 * nearly every branch calls listType.equals, so the intent must supply list_type.
	 */
	String listType = "";
	String friendId = "";
	TextAwesome incomingButton;
	TextAwesome outgoingButton;
	String lastUserId = "";
	private String currentUserId;
	/**
	 * Tells onUsersLoaded what a search result is for in the usersFriendKey list: 0 is a normal
	 * page load, 1 is a tapped row whose profile should open, and 2 is the row-by-row walk that
	 * replaces userList entries; onError and the end of the walk set it back to 0.
	 */
	int pendingAction = 0;
	/*
	 * Position of the user whose friend details are loaded next
	 */
	int index;
	/*
	 * offset
	 *
	 * To display more/less no of user list items
	 */
	int offset = 0;

	UserInfo selectedUser = new UserInfo();
	private NetworkChecker connectionChecker;

	/*
	 * List to store the Profile/Album request for Incoming
	 */
	ArrayList<UserInfo> incomingRequests = new ArrayList<UserInfo>();

	/*
	 * List to store the Profile/Album request for Outgoing
	 */
	ArrayList<UserInfo> outgoingRequests = new ArrayList<UserInfo>();
	ArrayList<OptionItem> friendList;
	ArrayList<OnlineUser> onlineUsers;
	ArrayList<OnlineStatusOption> contactList;
	private OptionList currentUser;
	/**
	 * Users behind the chat-history rows, rebuilt in loadUsersForDialogs; onClick treats the
	 * screen as empty only when both this list and userList are empty.
	 */
	ArrayList<QBUser> qbUsers;
	ArrayList<UserProfile> chatFeed;
	ArrayList<UserInfo> otherUsers;
	private String lastSenderId;
	String title = "";

	/**
	 * Index into userList, not a list-view position, of the row last opened; onActivityResult and
	 * the data-set observer both read it.
	 */
	private int selectedPosition = 0;

	/**
	 * Must run after findBestLocation has looked up the views, or each call here dereferences
	 * null; all six controls share the one onClick switch.
	 */
	public void bindClickListeners() {
		incomingButton.setOnClickListener(this);
		outgoingButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		confirmDeleteButton.setOnClickListener(this);
		cancelDeleteImage.setOnClickListener(this);
	}

	/**
	 * Looks up the views and sets up the screen from listType and title, so showLoadingDialog must
	 * already have read them from the intent. It also creates the FriendListAdapter over userList
	 * and registers the observer that syncs the selected row.
	 */
	public void findBestLocation() {
		activity3 = this;
		backButton = (TextAwesome) findViewById(R.id.taw_back);
		deleteButton = (TextAwesome) findViewById(R.id.taw_setting_delete);
		cancelDeleteImage = (ImageView) findViewById(R.id.taw_no_delete);
		confirmDeleteButton = (TextAwesome) findViewById(R.id.taw_yes_delete);
		incomingButton = (TextAwesome) findViewById(R.id.taw_incoming);
		outgoingButton = (TextAwesome) findViewById(R.id.taw_outgoing);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_internet_error);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_user_found);
		emptyText = (TextView) findViewById(R.id.tv_no_user_found);
		rootLayout = (LinearLayout) findViewById(R.id.ll_activity_other_userlist_view);
		/*
		 * For changing background color
		 *
		 * Based on the user type
		 */
		if(SessionManager.getInstance(OtheruserListActivity.this).getUserType()
				.equals(DialogUtils.AppConstants.planStar)){
			rootLayout.setBackgroundColor(Color.parseColor("#e957c5"));

		}else if(SessionManager.getInstance(OtheruserListActivity.this).getUserType()
				.equals(DialogUtils.AppConstants.planKing)){
			rootLayout.setBackgroundColor(Color.parseColor("#1d6ba3"));
		}
		else{
			// Any user type other than planStar and planKing gets this colour.
			rootLayout.setBackgroundColor(Color.parseColor("#d33c3c"));
		}

		listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		userList = new ArrayList<UserInfo>();
		Log.e("===list_type===",listType);
		// Created for every list type, chat history included, because onActivityResult, the
		// observer and onClick all use it; chat history later puts dialogAdapter on the list
		// instead.
		adapter = new FriendListAdapter(activity3, userList, listType);

		/*
		 * For setting the page title
		 */
		titleView.setText(title);
		// 18sp is the default; the list types tested below lower it to 15sp.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);

		/*
		 * To hide/show the incoming and
		 * outgoing button for displaying
		 * the different profile request list
		 */
		if(listType.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)){
			// Only the album-request list shows the incoming and outgoing tabs. onClick draws the
			// tapped tab in #c11223 and the other in white; here outgoing starts with the tapped
			// colour.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			incomingButton.setVisibility(View.VISIBLE);
			outgoingButton.setVisibility(View.VISIBLE);
			outgoingButton.setTextColor(Color.parseColor("#c11223"));
			incomingButton.setTextColor(Color.parseColor("#ffffff"));
		}else{
			incomingButton.setVisibility(View.GONE);
			outgoingButton.setVisibility(View.GONE);
		}

		if(title.equals("Chat History")
				|| listType.equals(DialogUtils.AppConstants.idProfileVisitorListAction)
				|| listType.equals(DialogUtils.AppConstants.idGetProfileRequestPermissionListAction)
				|| listType.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)
				|| listType.equals(DialogUtils.AppConstants.idStarSubscriptionListAction)){
			// Chat history is matched by its title here and in onClick, while the other lists are
			// matched by listType; these screens get the delete control and a smaller, bottom-left
			// title.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			titleView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			deleteButton.setVisibility(View.VISIBLE);

		}else{
			deleteButton.setVisibility(View.GONE);
		}
		currentUserId = SessionManager.getInstance(OtheruserListActivity.this).getUserId();
		Log.e("userid===>>>",currentUserId);
		// qbUsers starts empty so that the emptiness check in onClick works before any chat
		// history has loaded.
		qbUsers = new ArrayList<QBUser>();
		/*
		 * The chat history sets its own adapter
		 * after loading the dialogs
		 */
		if(!listType.equals(DialogUtils.AppConstants.idChatHistoryAction)){
			// Only non-chat lists get the FriendListAdapter and the listeners below; chat-history
			// rows belong to ChatHistoryAdapter, so this item listener does not handle taps on
			// them.
			listView.setAdapter(adapter);

			/*
			 * For swipe to refresh to load the more items
			 * while scrolling down
			 *
			 * With lazy loading
			 */
			if(!(listType.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)
					|| listType.equals(DialogUtils.AppConstants.idGetProfileRequestPermissionListAction)
					|| listType.equals(DialogUtils.AppConstants.idProfileVisitorListAction)
					|| listType.equals(DialogUtils.AppConstants.idUserNotificationListAction)
					|| listType.equals(DialogUtils.AppConstants.idStarSubscriptionListAction))
					){
				listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// offset is raised before the request, so it names the page being asked
						// for: with a pageSize of 10, the first pull asks for offset 10 and the
						// next for 20. It is never lowered, and onUsersLoaded appends rather than
						// replaces, so the list grows page by page.
						offset = offset
								+ DialogUtils.AppConstants.pageSize;

						if (appHelper
								.isNetworkAvailable(activity3)) {
							// The full-screen loading layout stays hidden during a pull;
							// onUsersLoaded or onError later calls onRefreshComplete to end the
							// list's own indicator.
							loadingLayout.setVisibility(View.GONE);
							loadUserList();

						} else {
							// Offline, the error layout replaces the list and nothing is
							// requested.
							loadingLayout
									.setVisibility(View.GONE);
							errorLayout
									.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}

					}

				});
			}

			/*
			 * For navigation on click of View
			 * Profile option To UserView Page
			 */
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The list-view position counts the pull-to-refresh header, so position 1 is
					// userList index 0; this minus-one index is what onActivityResult and the
					// observer read later.
					selectedPosition = position-1;
					UserInfo selectedDetails = userList
							.get(position-1);
					Bundle userViewBundle = new Bundle();
					userViewBundle.putString("userid", ""
							+ selectedDetails.getUserId());

					userViewBundle.putBoolean("is_online",selectedDetails.isOnline());
					// For every list except usersFriendKey, the row already carries the
					// relationship and friend fields, so they go straight into the bundle for
					// UserViewActivity.
					if(!listType.equals(DialogUtils.AppConstants.usersFriendKey)) {
						userViewBundle.putString("favourite",
								selectedDetails.getFavourite());
						userViewBundle.putString("blocked",
								selectedDetails.getBlocked());
						userViewBundle.putString("relationship",
								selectedDetails.getRelationship());
						userViewBundle
								.putString(
										"relationship_status",
										selectedDetails.getRelationshipStatus());
						userViewBundle
								.putString(
										"relationship_request_send",
										selectedDetails.getRelationshipRequestSend());
						userViewBundle.putString("freind",selectedDetails.getFreind());
						userViewBundle
								.putString("freind_status",
										selectedDetails.getFreindStatus());
						userViewBundle.putString(
								"freind_request_send",
								selectedDetails.getFreindRequestSend());
						userViewBundle.putString("user_type",
								selectedDetails.getUserType());
						userViewBundle.putString("profile_pic",selectedDetails.getProfilePic());
						userViewBundle.putString("qbid",""+selectedDetails.getQbId());
						userViewBundle.putString("username",selectedDetails.getUsername());
						// When the session's profile-visit setting is the string true, a
						// RequestTask records the visit; it runs on its own and the profile screen
						// opens without waiting for it.
						if (SessionManager.getInstance(
								OtheruserListActivity.this)
								.getProfileVisitSetting().equals("true")) {
							new RequestTask(
									activity3,
									DialogUtils.AppConstants.idProfileVisitUpdateAction,
									OtheruserListActivity.this,
									selectedDetails
											.getUserId(), "")
									.execute();
						}
						UserViewActivity.start(activity3,
								userViewBundle);
					} else {
						// usersFriendKey rows are first searched again by username, and
						// pendingAction 1 makes onUsersLoaded open the profile from the first
						// search result instead of appending it.
						loadUserProfile(selectedDetails
								.getUsername());
						pendingAction = 1;
					}
				}
			});
		}

		/*
		 * To register the observer so that we can
		 * use to refresh the list on the current item
		 */
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Runs on each notifyDataSetChanged of the adapter created above, not of those
				// made later by showIncomingRequests or showOutgoingRequests. An out-of-range
				// selectedPosition, for example on an empty list, is caught and only printed.
				try {
					UserInfo selectedDetails = userList.get(selectedPosition);
					updateSelectedUser(selectedDetails);
				} catch (Exception ex){
					ex.printStackTrace();
				}

				super.onChanged();
			}
		});
		Log.e("==title==",title);
	}

	/*
	 * To refresh the selected user list item
	 * after updating any changes from UserView
	 */
	public void updateSelectedUser (UserInfo localUser) {
		// Updates only the first row whose user id matches, then stops. For usersFriendKey the
		// values come from the Me getters, which onActivityResult and FriendStatusTask fill, and
		// go into the plain fields. Other lists copy plain fields to plain fields, so when
		// localUser is the list entry itself, as from the observer, nothing changes.
		for (UserInfo nUser : userList) {
			if (localUser.getUserId().equals(nUser.getUserId())) {
				nUser.setUserType(localUser.getUserType());
				if(listType.equals(DialogUtils.AppConstants.usersFriendKey)) {
					nUser.setFavourite(localUser.getMeFavourite());
					nUser.setBlocked(localUser.getMeBlocked());
					nUser.setFreindRequestSend(localUser.getMeFreindRequestSend());
					nUser.setFreind(localUser.getMeFreind());
					nUser.setFreindStatus(localUser.getMeFreindStatus());
					nUser.setRelationshipRequestSend(localUser.getMeRelationshipRequestSend());
					nUser.setRelationship(localUser.getMeRelationship());
					nUser.setRelationshipStatus(localUser.getMeRelationshipStatus());
				} else {
					nUser.setFavourite(localUser.getFavourite());
					nUser.setBlocked(localUser.getBlocked());
					nUser.setFreindRequestSend(localUser.getFreindRequestSend());
					nUser.setFreind(localUser.getFreind());
					nUser.setFreindStatus(localUser.getFreindStatus());
					nUser.setRelationshipRequestSend(localUser.getRelationshipRequestSend());
					nUser.setRelationship(localUser.getRelationship());
					nUser.setRelationshipStatus(localUser.getRelationshipStatus());
				}
				break;
			}
		}
	}

	/*
	 * To load the current portion of userlist
	 */
	public void loadUserList() {
		// Asks for the page at the current offset; the result arrives in onUsersLoaded or onError.
		// The notification list uses its own action with friendshipKey and no friendId, while
		// every other list sends listType and friendId.
		if(listType.equals(DialogUtils.AppConstants.idUserNotificationListAction)) {
			new UserListTask(activity3,
					DialogUtils.AppConstants.idUserNotificationListAction, DialogUtils.AppConstants.friendshipKey,"", offset,"",this,this).execute();
		}else {
			new UserListTask(activity3,
					DialogUtils.AppConstants.idOtherUserListAction, listType, "", offset, friendId, this, this).execute();
		}
	}

	/*
	 * To load the userview on selected user
	 *
	 * @param userId
	 */
	public void loadUserProfile(String userId) {
		// Callers pass a username here; it is the search term, always at offset 0. When offline,
		// nothing is requested, no wait dialog is shown and no callback follows, so a
		// usersFriendKey walk in progress stops at that row with pendingAction still set.
		if (connectionChecker.isConnected(activity3)) {
			try {
				DialogUtils.showWaitDialog(this);
				new UserListTask(
						activity3, DialogUtils.AppConstants.searchAction, DialogUtils.AppConstants.idUserSearchListAction,
						"", 0, userId, this, this).execute();
			} catch (Exception e) {
			}
		}
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/*
	 * For setting the active view for delete button
	 * and cancel button to remove the items under
	 * different user list types
	 *
	 * To gives us the delete,tick,cross option
	 * for deleting the selected user
	 */
	public void showDeleteControlsAgain() {
		cancelDeleteImage.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		confirmDeleteButton.setVisibility(View.VISIBLE);
	}

	public void showDeleteControls() {
		cancelDeleteImage.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		confirmDeleteButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the toolbar to rest: delete control visible, tick and cross hidden.
	 */
	public void showSettingControls() {
		deleteButton.setVisibility(View.VISIBLE);
		cancelDeleteImage.setVisibility(View.GONE);
		confirmDeleteButton.setVisibility(View.GONE);
	}

	public void showIncomingRequests() {
		// Swaps the list to a new adapter over incomingRequests in online-only mode. The dialog
		// appears only for an empty list, and the adapter is swapped even then; onUsersLoaded
		// calls this right after each add, so that path never shows the dialog.
		if (incomingRequests.size() <= 0) {
			DialogUtils.showMessageDialog(
					"No request are there !!! ",
					OtheruserListActivity.this);
		}
		adapter = new FriendListAdapter(activity3,incomingRequests, listType);
		adapter.setOnlineOnly(true);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.refresh();

	}

	public void showOutgoingRequests() {
		// Mirrors showIncomingRequests for outgoingRequests, with online-only mode turned off.
		if (outgoingRequests.size() <= 0) {
			DialogUtils.showMessageDialog(
					"No request are there !!! ",
					OtheruserListActivity.this);
		}
		adapter = new FriendListAdapter(activity3, outgoingRequests, listType);
		listView.setAdapter(adapter);
		adapter.setOnlineOnly(false);
		adapter.notifyDataSetChanged();
		adapter.refresh();
	}
	/*
	 * OnCreate method to initialize
	 * necessary operation
	 */
	@Override
	protected void onCreate(Bundle state) {
		// The order of steps matters: the extras are read first because findBestLocation depends
		// on listType and title, the views must be bound before bindClickListeners, and
		// connectionChecker must exist before a tap or callback reaches loadUserProfile. An
		// exception anywhere in setup is printed, and the screen stays as far as it got.
		super.onCreate(state);
		try {
			setContentView(R.layout.activity_otheruserlist);
			showLoadingDialog();
			findBestLocation();
			connectionChecker = new NetworkChecker();
			// For chat history, registerChatListeners runs here regardless of the network, and
			// again below when the network is available, so when online two dialog fetches are
			// started.
			if(listType.equals(DialogUtils.AppConstants.idChatHistoryAction))
			{
				registerChatListeners();
			}
			bindClickListeners();
			loadingLayout.setVisibility(View.VISIBLE);

			// The list stays hidden behind the loading layout until onUsersLoaded,
			// loadUsersForDialogs or an error handler shows it.
			listView.setVisibility(View.GONE);
			if (!appHelper.isNetworkAvailable(activity3)) {
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);

			} else {
				if(listType.equals(DialogUtils.AppConstants.idChatHistoryAction))
				{
					registerChatListeners();
				}else
				{
					loadUserList();
				}

			}
		}catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}

	public void showLoadingDialog() {
		// Shows nothing itself; it copies list_type, title and friend_id from the launching intent
		// into fields. getStringExtra returns null for an absent extra, so a missing friend_id
		// leaves friendId null rather than empty.
		Intent mIntent = getIntent();
		listType = mIntent.getStringExtra("list_type");
		title = mIntent.getStringExtra("title");
		Log.e("==title==",title);
		try
		{
			friendId = mIntent.getStringExtra("friend_id");
			Log.e("==friend_id==", friendId);
		}catch(Exception exception)
		{

		}
	}

	/*
	 * Updates the selected user with the changes
	 * returned from the UserView page
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only userViewRequestCode results and writes them into the userList row at
		// selectedPosition. For usersFriendKey they go into the Me fields, and
		// notifyDataSetChanged then makes the observer copy them into the plain fields; other
		// lists take them directly. A null data intent or an out-of-range position throws before
		// any field changes and is swallowed.
		try {
			if (requestCode == DialogUtils.AppConstants.userViewRequestCode) {
				String favourite = data.getStringExtra("favourite");
				String blocked = data.getStringExtra("blocked");
				String relationship = data.getStringExtra("relationship");
				String relationshipStatus = data.getStringExtra("relationship_status");
				String relationshipRequestSend = data.getStringExtra("relationship_request_send");
				String freind = data.getStringExtra("freind");
				String freindStatus = data.getStringExtra("freind_status");
				String freindRequestSend = data.getStringExtra("freind_request_send");
				String userType = data.getStringExtra("user_type");
				UserInfo selectedDetails = userList.get(selectedPosition);
				selectedDetails.setUserType(userType);
				if (listType.equals(DialogUtils.AppConstants.usersFriendKey)) {
					selectedDetails.setMeFavourite(favourite);
					selectedDetails.setMeBlocked(blocked);
					selectedDetails.setMeRelationship(relationship);
					selectedDetails.setMeRelationshipStatus(relationshipStatus);
					selectedDetails.setMeRelationshipRequestSend(relationshipRequestSend);
					selectedDetails.setMeFreind(freind);
					selectedDetails.setMeFreindStatus(freindStatus);
					selectedDetails.setMeFreindRequestSend(freindRequestSend);
				} else {
					Log.e("Relationship", "Request");
					selectedDetails.setFavourite(favourite);
					selectedDetails.setBlocked(blocked);
					selectedDetails.setRelationship(relationship);
					selectedDetails.setRelationshipStatus(relationshipStatus);
					selectedDetails.setRelationshipRequestSend(relationshipRequestSend);
					selectedDetails.setFreind(freind);
					selectedDetails.setFreindStatus(freindStatus);
					selectedDetails.setFreindRequestSend(freindRequestSend);
				}
				adapter.notifyDataSetChanged();
			}
		} catch (Exception exception) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.taw_back:
				finish();
				break;
			case R.id.taw_incoming:
				// The tapped tab is recoloured first, then the list is swapped to that tab's
				// requests.
				incomingButton.setTextColor(Color.parseColor("#c11223"));
				outgoingButton.setTextColor(Color.parseColor("#ffffff"));
				showIncomingRequests();
				break;
			case R.id.taw_outgoing:
				outgoingButton.setTextColor(Color.parseColor("#c11223"));
				incomingButton.setTextColor(Color.parseColor("#ffffff"));
				showOutgoingRequests();
				break;
			case R.id.taw_setting_delete:
				// Delete mode needs at least one row in userList or qbUsers; otherwise only a
				// toast appears.
				if ((userList == null || userList.size() <= 0) && (qbUsers==null || qbUsers.size() <= 0)) {
					Toast.makeText(OtheruserListActivity.this,
							"No Record Found", Toast.LENGTH_LONG).show();
				} else {
					if (listType
							.equals(DialogUtils.AppConstants.idProfileVisitorListAction)) {
						// Profile visitors go straight to loadVisitorList on this tap, while the
						// request and subscription lists only enter check mode and wait for the
						// tick.
						adapter.loadVisitorList();
					}
					if(listType
							.equals(DialogUtils.AppConstants.idGetProfileRequestPermissionListAction))
					{

						adapter.enableCheckMode();
					}
					if(listType
							.equals(DialogUtils.AppConstants.idStarSubscriptionListAction))
					{

						adapter.enableCheckMode();
					}
					if(listType
							.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction))
					{

						adapter.enableCheckMode();
					}
					// dialogAdapter is set only after loadUsersForDialogs has succeeded.
					if(title.equals("Chat History"))
					{
						dialogAdapter.showDeleteButtons();
					}
				}
				break;
			case R.id.taw_yes_delete:
				// For the two request lists and star subscriptions, the tick calls loadVisitorList
				// on the current adapter; in the album list, that is the adapter of the tab shown
				// last. For chat history, the tick deletes the selected chats.
				if(listType
						.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction))
				{
					adapter.loadVisitorList();
				}
				if(listType
						.equals(DialogUtils.AppConstants.idStarSubscriptionListAction))
				{
					adapter.loadVisitorList();
				}
				if(listType
						.equals(DialogUtils.AppConstants.idGetProfileRequestPermissionListAction))
				{
					adapter.loadVisitorList();
				}
				if(title.equals("Chat History"))
				{
					dialogAdapter.deleteSelectedChats();
				}
				break;
			case R.id.taw_no_delete:
				// The cross only hides the chat-history delete buttons, through dialogAdapter.
				dialogAdapter.hideDeleteButtons();
				break;
		}

	}

	/*
	 * On resume
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setCount(int count) {

	}

	@Override
	public void onActionFailed() {

	}

	@Override
	public void onFriendUpdated(String status) {

	}

	@Override
	public void onFavouriteUpdated(String status) {

	}

	@Override
	public void onRelationshipUpdated(String status) {

	}

	@Override
	public void onBlockUpdated(String status) {

	}

	@Override
	public void onCameraRequested(String message) {
		/*
		 * After deleting chat history of selected
		 * pairs the chat list is loaded again
		 */
		if (message.equals("Delete Chat")) {
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			// Offline, the error layout replaces the list. Online, a chat-history screen fetches
			// its dialogs again and registerChatListeners shows the list when done; for other list
			// types nothing is requested and the loading layout stays.
			if (!appHelper.isNetworkAvailable(activity3)) {
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.GONE);
			} else if (listType.equals(DialogUtils.AppConstants.idChatHistoryAction)) {
				registerChatListeners();
			}
		}
	}

	@Override
	public void onGalleryRequested(String status) {

	}

	/*
	 * Callback Method
	 *
	 * After fetching userlist
	 */
	@Override
	public void onUsersLoaded(ArrayList<UserInfo> userList) {
		// A search started from chat history opens the profile of its first result. This is a
		// separate if, not part of the chain below, so the final else branch also runs afterwards
		// and appends the result to userList.
		if(listType.equals(DialogUtils.AppConstants.idChatHistoryAction))
		{
			UserInfo selectedDetails = userList.get(0);
			Bundle userViewBundle = new Bundle();
			userViewBundle.putString("userid", ""
					+ selectedDetails.getUserId());

			userViewBundle.putString("favourite",
					selectedDetails.getFavourite());
			userViewBundle.putString("blocked",
					selectedDetails.getBlocked());
			userViewBundle.putString("relationship",
					selectedDetails.getRelationship());
			userViewBundle
					.putString(
							"relationship_status",
							selectedDetails.getRelationshipStatus());
			userViewBundle
					.putString(
							"relationship_request_send",
							selectedDetails.getRelationshipRequestSend());
			userViewBundle.putString("freind",
					selectedDetails.getFreind());
			userViewBundle
					.putString("freind_status",
							selectedDetails.getFreindStatus());
			userViewBundle.putString(
					"freind_request_send",
					selectedDetails.getFreindRequestSend());
			userViewBundle.putString("user_type",
					selectedDetails.getUserType());
			userViewBundle.putString("profile_pic", selectedDetails.getProfilePic());
			userViewBundle.putString("visible_status", selectedDetails.getVisibleStatus());
			Log.e("===ProfileImage===", selectedDetails.getProfilePic());
			userViewBundle.putString("qbid", "" + selectedDetails.getQbId());
			userViewBundle.putString("username", selectedDetails.getUsername());
			userViewBundle.putBoolean("is_online",selectedDetails.isOnline());
			UserViewActivity.start(activity3,
					userViewBundle);
			DialogUtils.dismissWaitDialog();

		}
		// pendingAction 1: a tapped usersFriendKey row was searched by name. Its first result
		// opens UserViewActivity with a bundle that also carries visible_status, and the wait
		// dialog shown by loadUserProfile is closed.
		if(listType.equals(DialogUtils.AppConstants.usersFriendKey) && pendingAction==1) {
			UserInfo selectedDetails = userList.get(0);
			Bundle userViewBundle = new Bundle();
			userViewBundle.putString("userid", ""
					+ selectedDetails.getUserId());

			userViewBundle.putString("favourite",
					selectedDetails.getFavourite());
			userViewBundle.putString("blocked",
					selectedDetails.getBlocked());
			userViewBundle.putString("relationship",
					selectedDetails.getRelationship());
			userViewBundle
					.putString(
							"relationship_status",
							selectedDetails.getRelationshipStatus());
			userViewBundle
					.putString(
							"relationship_request_send",
							selectedDetails.getRelationshipRequestSend());
			userViewBundle.putString("freind",
					selectedDetails.getFreind());
			userViewBundle
					.putString("freind_status",
							selectedDetails.getFreindStatus());
			userViewBundle.putString(
					"freind_request_send",
					selectedDetails.getFreindRequestSend());
			userViewBundle.putString("user_type",
					selectedDetails.getUserType());
			userViewBundle.putString("profile_pic", selectedDetails.getProfilePic());
			userViewBundle.putString("visible_status", selectedDetails.getVisibleStatus());
			Log.e("===ProfileImage===", selectedDetails.getProfilePic());
			userViewBundle.putString("qbid", "" + selectedDetails.getQbId());
			userViewBundle.putString("username", selectedDetails.getUsername());
			userViewBundle.putBoolean("is_online",selectedDetails.isOnline());
			UserViewActivity.start(activity3,
					userViewBundle);
			DialogUtils.dismissWaitDialog();
			pendingAction = 0;
		}else if(listType.equals(DialogUtils.AppConstants.usersFriendKey) && pendingAction==2){
			// One step of the walk started below: the first search result replaces the row at
			// index, then index advances and the next row's username is searched. With three rows,
			// results arrive for index 0, 1 and 2; after the third, index is 3, no search starts
			// and the copying loop ends the walk.
			UserInfo selectedDetails = userList.get(0);
												/* Insert new user details at same index */
			this.userList.remove(index);
			this.userList.add(index,selectedDetails);
			index++;
			// A FriendStatusTask for the page at offset starts on every step, each one a separate
			// request with the same parameters; each writes its me_ values onto rows from offset
			// onward whenever it finishes.
			new FriendStatusTask("25", SessionManager.getInstance(
					OtheruserListActivity.this).getUserId(),offset,friendId).execute();
			if(index<this.userList.size()){
				loadUserProfile(this.userList.get(index).getUsername());
			}
			if(index>=this.userList.size()){
				// After the last row, the plain friend, request, block and status values are
				// copied into the Me fields so both sets agree; a FriendStatusTask that finishes
				// later can still overwrite these Me values.
				for(UserInfo userData : this.userList) {
					userData.setMeFreind(userData.getFreind());
					userData.setMeFreindRequestSend(userData.getFreindRequestSend());
					userData.setMeBlocked(userData.getBlocked());
					userData.setMeFreindStatus(userData.getFreindStatus());
				}
				adapter.notifyDataSetChanged();
				pendingAction = 0;
			}
		}
		else
		{
			/*
			 * To remove the pull refresh view
			 * after data is loaded from backend
			 */
			listView.onRefreshComplete();
			loadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The request lists are rebuilt from scratch on every load, while userList keeps
			// accumulating pages.
			onlineUsers = new ArrayList<OnlineUser>();
			incomingRequests = new ArrayList<UserInfo>();
			outgoingRequests = new ArrayList<UserInfo>();
			if (userList != null) {
				// The parameter userList shadows the field: this.userList is the accumulated list,
				// and plain userList is only the new page.
				this.userList.addAll(userList);
				for (int i = 0; i < this.userList.size(); i++) {
					Log.e("VisitorName",
							this.userList.get(i).getUsername());
					if (this.userList.get(i).getCallInfoList() != null) {
						for (CallInfo info : this.userList.get(i)
								.getCallInfoList()) {
							Log.e("call_type",
									info.getCallType());
							Log.e("latitude",
									info.getLatitude());
							Log.e("longitude",
									info.getLongitude());
						}
					}
				}
				// For usersFriendKey, each page load restarts the walk at row 0 of the whole
				// accumulated list with pendingAction 2; the adapter is notified when the walk
				// ends.
				if(listType.equals(DialogUtils.AppConstants.usersFriendKey)){
					loadUserProfile(this.userList.get(0).getUsername());
					pendingAction = 2;
					index = 0;
					selectedUser = this.userList.get(0);
				}else if ((this.userList != null)) {
					// Star subscriptions need no request copies; the appended rows are shown as
					// they are.
					if(listType.equals(DialogUtils.AppConstants.idStarSubscriptionListAction))
					{
						adapter.notifyDataSetChanged();
					}else {
						for (int i = 0; i < userList.size(); i++) {
							lastUserId = this.userList.get(i).getUserId();
							onlineUsers = this.userList.get(i).getOnlineUsers();
							Log.e("Permission_sendString", userList.get(i).getPermissionSend());
							// In the album list, each row is routed by getPermissionSend: to_me
							// rows become incoming requests, by_me rows outgoing, and any other
							// value joins neither. Each add at once swaps the adapter to that tab,
							// so the tab shown after the loop matches the page's last routed row.
							if(listType.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction))
							{
								if (userList.get(i).getPermissionSend().equals("to_me")) {
									UserInfo user = new UserInfo();
									user.setUserId(userList.get(i).getUserId());
									user.setUsername(userList.get(i).getUsername());
									user.setAge(userList.get(i).getAge());
									user.setUserType(userList.get(i).getUserType());
									user.setQbId(userList.get(i).getQbId());
									user.setProfilePic(userList.get(i).getProfilePic());
									user.setFavourite(userList.get(i).getFavourite());
									user.setBlocked(userList.get(i).getBlocked());
									user.setRelationship(userList.get(i).getRelationship());
									user.setRelationshipStatus(userList.get(i).getRelationshipStatus());
									user.setRelationshipRequestSend(userList.get(i).getRelationshipRequestSend());
									user.setFreind(userList.get(i).getFreind());
									user.setFreindStatus(userList.get(i).getFreindStatus());
									user.setFreindRequestSend(userList.get(i).getFreindRequestSend());
									try {

										for (int j = 0; j < onlineUsers.size(); j++) {
											Log.e("onlineIdVallue==", onlineUsers.get(j).getOnlineId());
										}

									} catch (Exception ex) {

									}
									user.setRequestStartTime(userList.get(i).getRequestStartTime());
									user.setRequestEndTime(userList.get(i).getRequestEndTime());
									// Inside the album branch this test always holds, so these
									// rows are tagged album and get no time left.
									if (listType.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)) {
										user.setRequestType("album");

									} else {
										user.setRequestType("profile");
										user.setTimeLeft(userList.get(i).getTimeLeft());
									}
									user.setPermissionStatus(userList.get(i).getPermissionStatus());
									user.setPermissionSend(userList.get(i).getPermissionSend());

									incomingRequests.add(user);
									showIncomingRequests();
									adapter.notifyDataSetChanged();
								}
								Log.e("k.getPermission_send()",userList.get(i).getPermissionSend());
								// Outgoing copies also carry the call info list, which incoming
								// copies do not.
								if (userList.get(i).getPermissionSend().equals("by_me")) {
									UserInfo user = new UserInfo();
									user.setUserId(userList.get(i).getUserId());
									user.setUsername(userList.get(i).getUsername());
									user.setAge(userList.get(i).getAge());
									user.setUserType(userList.get(i).getUserType());
									user.setQbId(userList.get(i).getQbId());
									user.setProfilePic(userList.get(i).getProfilePic());
									user.setFavourite(userList.get(i).getFavourite());
									user.setBlocked(userList.get(i).getBlocked());
									user.setRelationship(userList.get(i).getRelationship());
									user.setRelationshipStatus(userList.get(i).getRelationshipStatus());
									user.setRelationshipRequestSend(userList.get(i).getRelationshipRequestSend());
									user.setFreind(userList.get(i).getFreind());
									user.setFreindStatus(userList.get(i).getFreindStatus());
									user.setFreindRequestSend(userList.get(i).getFreindRequestSend());
									user.setCallInfoList(userList.get(i).getCallInfoList());
									try {

										for (int j = 0; j < onlineUsers.size(); j++) {
											Log.e("onlineIdVallue==", onlineUsers.get(j).getOnlineId());
										}

									} catch (Exception ex) {

									}
									user.setRequestStartTime(userList.get(i).getRequestStartTime());
									user.setRequestEndTime(userList.get(i).getRequestEndTime());
									if (listType.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)) {
										user.setRequestType("album");

									} else {
										user.setRequestType("profile");
										user.setTimeLeft(userList.get(i).getTimeLeft());
									}
									user.setPermissionStatus(userList.get(i).getPermissionStatus());
									user.setPermissionSend(userList.get(i).getPermissionSend());

									outgoingRequests.add(user);
									showOutgoingRequests();
								}
							}

							else if(listType.equals(DialogUtils.AppConstants.idGetProfileRequestPermissionListAction))
							{
								// Every profile-request row is treated as incoming, whatever its
								// getPermissionSend, is tagged profile, and gets its time left
								// through the else arm below.
								UserInfo user = new UserInfo();
								user.setUserId(userList.get(i).getUserId());
								user.setUsername(userList.get(i).getUsername());
								user.setAge(userList.get(i).getAge());
								user.setUserType(userList.get(i).getUserType());
								user.setQbId(userList.get(i).getQbId());
								user.setProfilePic(userList.get(i).getProfilePic());
								user.setFavourite(userList.get(i).getFavourite());
								user.setBlocked(userList.get(i).getBlocked());
								user.setRelationship(userList.get(i).getRelationship());
								user.setRelationshipStatus(userList.get(i).getRelationshipStatus());
								user.setRelationshipRequestSend(userList.get(i).getRelationshipRequestSend());
								user.setFreind(userList.get(i).getFreind());
								user.setFreindStatus(userList.get(i).getFreindStatus());
								user.setFreindRequestSend(userList.get(i).getFreindRequestSend());
								try {

									for (int j = 0; j < onlineUsers.size(); j++) {
										Log.e("onlineIdVallue==", onlineUsers.get(j).getOnlineId());
									}

								} catch (Exception ex) {

								}
								user.setRequestStartTime(userList.get(i).getRequestStartTime());
								user.setRequestEndTime(userList.get(i).getRequestEndTime());
								if (listType.equals(DialogUtils.AppConstants.idGetAlbumRequestPermissionListAction)) {
									user.setRequestType("album");

								} else {
									user.setRequestType("profile");
									user.setTimeLeft(userList.get(i).getTimeLeft());
								}
								user.setPermissionStatus(userList.get(i).getPermissionStatus());
								user.setPermissionSend(userList.get(i).getPermissionSend());

								incomingRequests.add(user);
								showIncomingRequests();
								adapter.notifyDataSetChanged();
							}
						}
						// For lists that take no request copies, this is what shows the appended
						// rows through the current adapter.
						adapter.notifyDataSetChanged();
					}
				}
				Log.e("USERLIST", userList.size() + "");
			}
		}
	}

	@Override
	public void onMessage(String info) {

	}

	@Override
	public void onProfilesLoaded(ArrayList<UserProfile> forceOff) {
		// Each pass overwrites contactList, so it ends with the online-status options of the last
		// profile; a null or empty input leaves the new empty list.
		this.chatFeed = forceOff;
		this.contactList = new ArrayList
				<OnlineStatusOption>();
		if (chatFeed != null) {
			for (UserProfile some : chatFeed){
				this.contactList = some.getOnlineStatusOptions();
			}
			if (contactList != null) {
				for (OnlineStatusOption item : contactList) {

				}
			}
		}
	}

	@Override
	public void onOptionsLoaded(ArrayList<PermissionItem> userData, OptionList qOne, OptionList qTwo, OptionList qThree, OptionList qFour, OptionList qFive, OptionList qSix, OptionList qSeven, OptionList qEight, OptionList qNine, OptionList qTen, OptionList qElven, OptionList qTweleve, OptionList qThirteen, OptionList qFourteen, OptionList qFifteen, OptionList qSixteen, OptionList qSeventeen, OptionList qEighteen, OptionList qNineteen, OptionList qTwenty,
				   OptionList qTwentyOne, OptionList qTwentyTwo, OptionList qTwentyThree, OptionList qTwentyFour, OptionList qTwentyFive, OptionList qTwentySix, OptionList qTwentySeven, OptionList qTwentyEight, OptionList qTwentyNine, OptionList qThirty, OptionList qThirtyOne, OptionList qThirtyTwo, OptionList qThirtyThree, OptionList qThirtyFour, OptionList qThirtyFive, UserProfile current)
	{
		// Of all the option lists only qTen is kept, as currentUser, and friendList is reset to
		// empty.
		this.currentUser = qTen;
		this.friendList = new ArrayList<OptionItem>();
	}

	@Override
	public void setReviewRatingList(ArrayList<ReviewRating> oList)
	{

	}

	@Override
	public void onLoadError(String infoOne) {

	}

	public void createObject(View v) {
	}

	@Override
	public void onError(String info) {
		Log.e("ERROR", info);
		// During a usersFriendKey walk, any error except the internet one skips the current row
		// and searches the next username; after the last row, pendingAction clears and the adapter
		// is notified. The internet error instead ends the walk through the general handling
		// below.
		if (listType.equals(DialogUtils.AppConstants.usersFriendKey) && pendingAction == 2
				&& !info.equals(DialogUtils.UiMessages.internetErrorMessage)) {
			/* a friend that the name search does not find (it leaves the viewer out) keeps the row as loaded */
			index++;
			if (index < userList.size()) {
				loadUserProfile(userList.get(index).getUsername());
			} else {
				pendingAction = 0;
				adapter.notifyDataSetChanged();
			}
			return;
		}
		pendingAction = 0;

		// For chat history, only the wait dialog is closed and a toast shown, with a no-record
		// reply reported as the user deleted by admin.
		if(listType.equals(DialogUtils.AppConstants.idChatHistoryAction))
		{
			DialogUtils.dismissWaitDialog();
			if (info.trim().equals(DialogUtils.UiMessages.noRecordFoundMessage) ||
					info.trim().equals(DialogUtils.UiMessages.noRecordFoundUpperMessage)) {
				DialogUtils.showToast("User is deleted by admin",this);
			} else {
				DialogUtils.showToast(info,this);
			}
		}
		else
		{
			listView.onRefreshComplete();
			loadingLayout.setVisibility(View.GONE);
			if (info.equals(DialogUtils.UiMessages.internetErrorMessage)) {
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);


			}else if (info.trim().equals(DialogUtils.UiMessages.noRecordFoundMessage) ||
					info.trim().equals(DialogUtils.UiMessages.noRecordFoundUpperMessage)) {
				// A no-record reply at offset 0 means the list has no entries, so the empty layout
				// replaces it. At a later offset it means paging went past the end: the rows
				// already loaded stay visible and the message appears in a dialog.
				if(offset==0) {
					loadingLayout.setVisibility(View.GONE);
					errorLayout.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					DialogUtils.showMessageDialog(info,
							OtheruserListActivity.this);
					loadingLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
			else {
				DialogUtils.showMessageDialog(info,
						OtheruserListActivity.this);
				loadingLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCancelled(String errorInfo) {

	}

	@Override
	void onCallNoAnswer(QBRTCSession session, Integer userId) {
	}

	@Override
	void onCallEnded(QBRTCSession session) {
	}

	@Override
	void onCallCanceled(QBRTCSession session, Integer userId) {
	}

	@Override
	void onCallStopped(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
	}

	@Override
	void onCallRequested(QBRTCSession session) {
	}

	@Override
	void onCallRejected(QBRTCSession session, Integer userId) {
	}

	@Override
	void onCallFailed(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
	}

	/*
	 * For loading the chat histories
	 */
	public void registerChatListeners()
	{
		// Tries to log in to the chat service, printing any failure and fetching anyway, then asks
		// for one page of private dialogs limited to pageSize; the results arrive in the callback
		// below.
		try {
			QBRequestGetBuilder pagination = new QBRequestGetBuilder();
			pagination.a(DialogUtils.AppConstants.pageSize);
			Log.e("USER_LIST_PAGE_LIMIT", DialogUtils.AppConstants.pageSize + "");
			try
			{
				DialogUtils.loginChatService(activity3);
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, pagination).performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
				@Override
				public void onSuccess(ArrayList<QBChatDialog> result, Bundle bundle) {
					int total_entries = bundle.getInt("total_entries");
					String myLoginId = SessionManager.getInstance(activity3).getQbUserId();
					// The session's QuickBlox id must be numeric text, or parseInt throws inside
					// this callback.
					Integer myLogInId = Integer.parseInt(myLoginId);
					Log.e(OtheruserListActivity.class.toString(), "####total_entries=" + total_entries);

					if (result != null && result.size() >= 1) {
						// The three lists are filled together, one entry per other occupant of
						// each dialog with a non-blank last message, so index i means the same
						// dialog in all three. A two-occupant dialog gives one entry, and dialogs
						// with no message are left out.
						ArrayList<Integer> occupantIdsList = new ArrayList<>();
						ArrayList<QBChatDialog> remainingDialogs = new ArrayList<>();
						ArrayList<String> last_message_list = new ArrayList<>();
						for (QBChatDialog the_dialog : result) {
							ArrayList<Integer> the_occupantIdsList = (ArrayList<Integer>) the_dialog.getOccupants();
							String the_last_message = the_dialog.getLastMessage();
							if (the_last_message != null && !the_last_message.trim().equals("")) {
								for (Integer qb_user_id : the_occupantIdsList) {
									// Boxed Integers are compared with equals rather than ==,
									// which compares references and fails for ids outside the
									// small cached range.
									if (!myLogInId.equals(qb_user_id)) {
										occupantIdsList.add(qb_user_id);
										Log.e("==message===", "" + qb_user_id);
										last_message_list.add(the_last_message);
										Log.e("==message===", the_last_message);
										remainingDialogs.add(the_dialog);
									}
								}
							}
						}

						// The loading layout returns while the users are fetched;
						// loadUsersForDialogs hides it again.
						loadingLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);

						Log.e("===usersIds", "" + occupantIdsList);
						Log.e("last_message_list===", "" + last_message_list);
						Log.e("====remainingDialogs", "" + remainingDialogs);
						loadUsersForDialogs(occupantIdsList, last_message_list, remainingDialogs);
					} else {
						// Only an empty dialog page shows the empty layout; a page whose dialogs
						// all lack messages still goes through loadUsersForDialogs, with empty
						// lists.
						loadingLayout.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onError(QBResponseException e) {
					// A failed dialog fetch only reveals the list, which on first load has no chat
					// adapter yet.
					loadingLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			});
		}catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/*
	 * For loading the user list from QuickBlox for
	 * the chat history
	 */
	private void loadUsersForDialogs(final ArrayList<Integer> usersIds, final ArrayList<String> last_message_list,
									 final ArrayList<QBChatDialog> remainingDialogs) {
		// Fetches the QuickBlox users for the collected ids, with page size pageSize, and builds
		// the chat-history rows. Entry i of usersIds, last_message_list and remainingDialogs all
		// come from the same dialog.
		QBPagedRequestBuilder param = new QBPagedRequestBuilder();
		param.b(DialogUtils.AppConstants.pageSize);
		Log.e("CHAT_HISTORY_usersIds", "" + usersIds);
		QBUsers.getUsersByIDs(usersIds, param).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
			@Override
			public void onSuccess(ArrayList<QBUser> users, Bundle params) {

				Log.e("===users===", "==param==" + params);
				// For each entry, the matching user's custom data is parsed as a JSON object,
				// given last_message and an is_new flag of 1 or 0, and written back. When one user
				// appears for several dialogs, the same QBUser is updated each time, so the last
				// of those messages remains. Custom data that is not valid JSON stays unchanged
				// and the error is printed.
				for (int i = 0; i < usersIds.size(); i++) {
					String the_last_message = last_message_list.get(i);
					if(the_last_message!=null && !the_last_message.trim().equals("")) {
						for (QBUser user : users) {
							if (user.getId().equals(usersIds.get(i))) {
								String custom = user.getCustomData();
								JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(custom);
									jsonObject.put("last_message", last_message_list.get(i));
									/* Marks users who sent a message not read yet */
									boolean value = false;
									try {
										// is_new is 1 only if the user's id string appears in the
										// JSON array from prefs.getNewMessageUserIds; any failure
										// reading that array counts as not new. This loop's index
										// shadows the field used by the friends walk and leaves it
										// untouched.
										JSONArray json_array = new JSONArray(prefs.getNewMessageUserIds());
										for (int index = 0; index < json_array.length(); index++) {
											if (json_array.getString(index).equals(user.getId().toString())) {
												value = true;
												break;
											}
										}
									} catch (Exception ex) {
										value = false;
									}
									try {
										if (value) {
											jsonObject.put("is_new", "1");
										}
									} catch (Exception ex) {

									}

									if (!value) {

										jsonObject.put("is_new", "0");

									}
									Log.d("custom_obj", jsonObject.toString());
									user.setCustomData(jsonObject.toString());
								} catch (JSONException e) {

									e.printStackTrace();
								}
								break;
							}
						}
					}
				}

				// qbUsers is rebuilt in usersIds order, repeating a user once per dialog, so row i
				// pairs with remainingDialogs entry i when the server returned every id;
				// ChatHistoryAdapter receives both lists.
				qbUsers = new ArrayList<>();
				ArrayList<QBUser> newList = new ArrayList<>();
				for (Integer id : usersIds) {
					for (QBUser user : users) {
						if (user.getId().equals(id)) {
							newList.add(user);
							break;
						}
					}
				}
				qbUsers.addAll(newList);
				loadingLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				for (QBUser user : qbUsers) {
					Log.e("***data****", user.getCustomData());
				}
				// dialogAdapter is created only here, so the chat-history actions in onClick need
				// this step to have run.
				dialogAdapter = new ChatHistoryAdapter(activity3, qbUsers, remainingDialogs, OtheruserListActivity.this);
				listView.setAdapter(dialogAdapter);
			}

			@Override
			public void onError(QBResponseException e) {
				// A failed user fetch shows the list again without a new chat adapter.
				loadingLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

			}
		});
	}

	@Override
	protected void onGroupMessage(QBChatMessage qbChatMessage) {
		// Adds the sender id to a JSON list in prefs through the IfEnabled variant, which decides
		// whether it is stored.
		DialogUtils.addToPrefsJsonListIfEnabled(prefs, qbChatMessage.getSenderId().toString());
	}

	@Override
	protected void onPrivateMessage(QBChatMessage qbChatMessage) {
		// Private messages always add the sender id to the prefs list, and the id is also kept in
		// lastSenderId.
		lastSenderId = qbChatMessage.getSenderId().toString();
		DialogUtils.addToPrefsJsonList(prefs, qbChatMessage.getSenderId().toString());
	}

	public void openChatScreen(JSONObject custom_object, QBChatDialog qbChatDialog, String title) {
		// The custom object travels as its string form, so a null object arrives as the text null;
		// title becomes the username extra, and the dialog itself is passed serialized to
		// ChatActivity.
		Bundle chatBundle = new Bundle();
		chatBundle.putSerializable("custom_object", "" + custom_object);
		Log.e("Custom_Object_Val", "" + custom_object);
		chatBundle.putString("username",title);
		chatBundle.putSerializable("dialog",qbChatDialog);
		ChatActivity.start(activity3, chatBundle);
	}

	/**
	 * Posts one page request to the users-with-friends endpoint and writes the returned me_ fields
	 * onto userList rows from its own offset onward. The offset is copied when the task is built,
	 * so a later pull does not move where this response lands.
	 */
	public class FriendStatusTask extends AsyncTask<String, Void, String> {
		String tag;
		String endpoint = "";
		ApiClient request;
		JSONObject response;
		String meUserId;
		int offset;
		String userId;

		public FriendStatusTask(String tag, String meUserId, int offset, String userId) {
			this.tag = tag;
			this.meUserId = meUserId;
			this.offset = offset;
			this.userId = userId;
		}

		@Override
		protected String doInBackground(String... strings) {
			// friendId is sent as user_id and the signed-in user as me_user_id, with pageSize as
			// the limit; the response is kept in the task's response field, and doInBackground
			// returns null.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs
					.add(new BasicNameValuePair("user_id",userId));
			nameValuePairs.add(new BasicNameValuePair("limit", "" + DialogUtils.AppConstants.pageSize));
			nameValuePairs.add(new BasicNameValuePair("offset", "" + offset));
			nameValuePairs.add(new BasicNameValuePair("me_user_id", meUserId));
			this.endpoint = DialogUtils.ApiUrls.getUsersListViewWithFriendsUrl;
			request = new ApiClient();
			response = request.makeHttpRequest(this.endpoint, "POST", nameValuePairs);
			return null;
		}


		@Override
		protected void onPreExecute() {
			// Shows the shared wait dialog; onPostExecute closes it whether or not a response
			// arrived.
			DialogUtils.showWaitDialog(OtheruserListActivity.this);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			DialogUtils.dismissWaitDialog();
			if (response != null) {
				JSONArray dataArray;
				try {

						// A missing data key or any missing me_ key throws and is printed; rows
						// are written only after every entry has parsed, so in that case no row
						// changes.
						dataArray = response.getJSONArray("data");
						if (dataArray != null && dataArray.length() > 0) {
							otherUsers = new ArrayList<UserInfo>();
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject k = dataArray.getJSONObject(i);
								UserInfo user = new UserInfo();
								user.setMeFavourite(k.getString("me_favourite"));
								user.setMeBlocked(k.getString("me_blocked"));
								user.setMeRelationship(k.getString("me_relationship"));
								user.setMeRelationshipStatus(k.getString("me_relationship_status"));
								user.setMeRelationshipRequestSend(k.getString("me_relationship_request_send"));
								user.setMeFreind(k.getString("me_freind"));
								user.setMeFreindStatus(k.getString("me_freind_status"));
								user.setMeFreindRequestSend(k.getString("me_freind_request_send"));
								otherUsers.add(user);
							}
							if(otherUsers!=null && userList!=null && userList.size()>0){
								// Entry i goes to row offset+i, bounded by both lists: with offset
								// 10, three entries and twelve rows, rows 10 and 11 are updated
								// and the third entry is dropped.
								for(int i=0;i<otherUsers.size() && offset+i<userList.size();i++){
									userList.get(offset+i).setMeFreind(otherUsers.get(i).getMeFreind());
									userList.get(offset+i).setMeFreindStatus(otherUsers.get(i).getMeFreindStatus());
									userList.get(offset+i).setMeFreindRequestSend(otherUsers.get(i).getMeFreindRequestSend());
									userList.get(offset+i).setMeFavourite(otherUsers.get(i).getMeFavourite());
									userList.get(offset+i).setMeRelationshipStatus(otherUsers.get(i).getMeRelationshipStatus());
									userList.get(offset+i).setMeRelationship(otherUsers.get(i).getMeRelationship());
									userList.get(offset+i).setMeBlocked(otherUsers.get(i).getMeBlocked());
								}
							// While adapter is still the one made in findBestLocation, this also
							// fires the observer, which for usersFriendKey copies the selected
							// row's Me fields into its plain fields.
							adapter.notifyDataSetChanged();}
						}

				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
	}
}
