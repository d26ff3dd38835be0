/*
 * Shows a modal profile card for another user and routes its buttons to friend, relationship,
 * favourite, block, report, chat and call actions. An instance is built with the host activity, an
 * optional fragment and the viewed UserInfo; showProfileDialog, or onOrientationChanged which
 * repeats the same steps, inflates the layout, binds the views, fills them from UserInfo and then
 * starts a ProfileLoadTask for the fuller profile. Friend, relationship, favourite, block and
 * report requests run as FriendActionTask or RequestTask with this object as the listener, and the
 * on...Updated callbacks write the new state back into userData, the icons and, for some hosts,
 * the host screen. onOptionsLoaded stores the option lists and sets the flags that the call
 * buttons and the slide-up handoff read later, so those features depend on that load having
 * finished. Chat either opens a private chat at once or first logs in through QuickBloxLogin and
 * finishes in onComplete.
 */
package telralin.com.qboychat.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quickblox.chat.g_2;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.CallActivity;
import telralin.com.qboychat.activity.ChatActivity;
import telralin.com.qboychat.activity.FilterUserListActivity;
import telralin.com.qboychat.activity.FootPrintActivity;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.activity.MapActivity;
import telralin.com.qboychat.activity.OtheruserListActivity;
import telralin.com.qboychat.activity.RoundRectCornerImageView;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.network.FriendActionTask;
import telralin.com.qboychat.network.RequestTask;
import telralin.com.qboychat.network.ProfileLoadTask;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.ActionCallback;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.ImageSelectListener;
import telralin.com.qboychat.listeners.FriendActionListener;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.gif_decoder.GifWebView;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.DialogUtils.ApiUrls;
import telralin.com.qboychat.dialogs.DialogUtils.UiMessages;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.auth.QuickBloxLogin;
import telralin.com.qboychat.roundedvideo.VideoSurfaceView;

/**
 * One instance per viewed user. The same object is the callback for popup menus, yes/no and select
 * dialogs, network tasks and surface events, so all of them share the view fields and userData.
 * The view fields are rebound each time the dialog is rebuilt and are only usable after
 * showProfileDialog or onOrientationChanged has run.
 */
public class UserProfileDialog implements SurfaceHolder.Callback, PopupMenu.OnMenuItemClickListener, ActionCallback, AdapterRefreshListener, ErrorCallback, ImageSelectListener, FriendActionListener, ReviewListener {

    /**
     * Host activity. Besides giving a context, its runtime type decides which host is told about
     * favourite, friend and relationship changes and whether a fragment manager is available for
     * the placeholder image dialog.
     */
    Activity activity;
    /**
     * The viewed user's record. Its string flags ("true", "false", "pending", "by_me", "to_me")
     * drive the icons and the click branches, and the update callbacks write new values back into
     * it, so later clicks and the slide-up bundle see the changed state.
     */
    UserInfo userData;
    /**
     * The single live dialog. showProfileDialog dismisses an earlier one before replacing it,
     * while isDialogShowing and onOrientationChanged dereference it without a null check.
     */
    private Dialog profileDialog;
    private ImageButton addFriendButton;
    ProgressBar progressBar;
    TextAwesome onlineIcon;
    private TextAwesome infoButton;
    private TextAwesome blockButton;
    private TextAwesome backButton;


    private CircleImageView profileImage, slideUpButton;
    private ImageButton relationshipButton;
    private ImageButton chatButton;
    private ImageButton footprintButton;
    private ImageButton callButton;
    private ImageButton videoCallButton;
    private TextView aboutView;
    private TextView modeView;
    private TextView heightView;
    private TextView usernameView;
    private TextView distanceView;
    private TextView locationView;
    private ImageView favouriteIcon;
    WebView webView;
    private ImageView positionRoleIcon;
    /**
     * Plan type of the signed-in user, read once in the constructor. It is the fallback for the
     * call button visibility checks and the only input on the caller side of the call permission
     * checks.
     */
    private String myUserType = "";
    /**
     * Plan type of the viewed user, copied from userData when the dialog is built; it stays empty
     * until then, so the call checks only see it after a build.
     */
    private String otherUserType = "";
    /**
     * Report reasons from the report_string_array resource; the position returned by the select
     * dialog indexes this list in onItemSelected, so both must come from the same array.
     */
    private ArrayList<String> reportReasons;
    private Intent friendsIntent;
    CircleImageView userBadgeImage;
    private SessionManager sessionSettings;
    VideoSurfaceView popupVideoView ;

    MediaPlayer mediaPlayer ;
    /**
     * A string flag rather than a boolean: "true" shows the close glyph and makes the block button
     * offer UnBlock, any other value offers Block. Set from userData in onOptionsLoaded and
     * changed by onBlockUpdated.
     */
    private String blockedFlag = "";
    /**
     * Holds the value that onOptionsLoaded passes to getZodiacIcon; no image is loaded from it in
     * this class.
     */
    private String avatarUrl = "";
    RelativeLayout videoLayout;
    RoundRectCornerImageView gifView;

    RelativeLayout gifLayout;
    /**
     * Null when built with the two-argument constructor. When present, footprint and slide-up
     * navigation use the fragment-aware start methods, and a finished favourite change refreshes
     * it if it is a HomeFragment.
     */
    Fragment parentFragment;

    private NetworkChecker connectivityHelper;

    /**
     * These option lists stay null until onOptionsLoaded stores them; the slide-up handler puts
     * whatever is present into its bundle, so opening the full profile before the load finishes
     * passes nulls.
     */
    private OptionList interestOptions, moreOptions, lookingOptions;
    private ArrayList<PermissionItem> permissionList;
    private OptionList favOptions, relationshipOptions;
    private OptionList onlineStatusOptions, nationalityOptions;
    private OptionList smokerOptions, professionOptions;
    private OptionList languageOptions, orientationOptions;
    private OptionList positionRoleOptions, bodyOptions;
    /**
     * Set to the loaded profile in onOptionsLoaded and handed to UserViewActivity under the
     * myProfile key.
     */
    private UserProfile myProfile;
    RelativeLayout userviewSixLayout;


    /**
     * Custom data string of the chat partner, kept between nested asynchronous callbacks and
     * parsed as a JSON object when the chat screen opens.
     */
    String customData = null;
    /**
     * Last status given to onComplete; only the exact text "success" continues into opening the
     * chat.
     */
    String chatResult;

    /**
     * chatUserId is written by the chat button just before the fallback login starts and read in
     * onComplete, so it must be set before that callback arrives.
     */
    CircleImageView horoscopeImage;String chatUserId;
    /**
     * Set to the conference type when a call starts; the call screen itself receives the mode
     * through the "user_calling_by" bundle string.
     */
    QBRTCTypes.QBConferenceType callType = null;
    /**
     * Both flags stay false until onOptionsLoaded reads the profile, so before the load finishes
     * every permitted call attempt ends with the Not Available toast.
     */
    boolean audioEnabled = false;
    boolean videoEnabled = false;
    /**
     * Corner radius given to the rounded video surface on each build, since each build inflates a
     * new surface view.
     */
    final int cornerRadius = 300;
    /**
     * Digit count of the last computed distance in whole meters. calculateDistance writes it and
     * onOptionsLoaded reads it right afterwards to choose between km and meter.
     */
    int distanceMagnitude;

    /**
     * Used by setGreetingIcon to show a greeting on the footprint button; the dialog views must be
     * bound first or footprintButton is still null.
     */
    public void setMoodIcon(int resId) {
        footprintButton.setImageResource(resId);
    }

    /**
     * Fragment-aware variant. The signed-in plan type is read from the session once here and is
     * not refreshed for later builds.
     */
    public UserProfileDialog(Activity act, Fragment fragment, UserInfo qbuser) {
        this.activity = act;
        this.userData = qbuser;
        this.sessionSettings = SessionManager.getInstance(act);
        this.connectivityHelper = new NetworkChecker();
        parentFragment = fragment;
        myUserType = SessionManager.getInstance(act).getPlanType();

    }

    /**
     * Activity-only variant: parentFragment stays null, so navigation uses the plain activity
     * start methods and no fragment is refreshed after a favourite change.
     */
    public UserProfileDialog(Activity act, UserInfo qbuser) {
        this.activity = act;
        this.userData = qbuser;
        this.sessionSettings = SessionManager.getInstance(act);
        this.connectivityHelper = new NetworkChecker();
           Log.e("PROFILE_CONSTRUCTER", "CALLED");
        myUserType = SessionManager.getInstance(act).getPlanType();

    }

    /**
     * Compares the default display's current width and height: equal sizes give
     * ORIENTATION_SQUARE, narrower than tall gives PORTRAIT, anything else LANDSCAPE. For example
     * 1080 by 1920 yields PORTRAIT and 1920 by 1080 yields LANDSCAPE.
     */
    public int getScreenOrientation() {


        Display getOrient = activity.getWindowManager().getDefaultDisplay();
        int orientation = 12;
        if (getOrient.getWidth() == getOrient.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (getOrient.getWidth() < getOrient.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }


    /**
     * Result of a block or unblock request. The glyph and blockedFlag change only here, after the
     * server call, and any other type string leaves both unchanged; the next tap on the block
     * button reads blockedFlag to choose between Block and UnBlock.
     */
    @Override
    public void onBlockUpdated(String type) {
        if (type.equals(AppConstants.blockAction)) {
            blockButton.setText(activity.getResources().getString(R.string.fa_close));
            blockedFlag = "true";


        } else if (type.equals(AppConstants.unblockAction)) {
            blockButton.setText(activity.getResources().getString(R.string.fa_ban));
            blockedFlag = "false";
        }

    }

    /**
     * Applies a finished favourite change to the star and userData, then notifies one host: a
     * HomeFragment parent refreshes its adapter, otherwise a FilterUserListActivity reruns
     * findBestLocation, otherwise a UserViewActivity receives the new flag. Only the first
     * matching branch runs, and an unknown type still notifies with an empty flag.
     */
    @Override
    public void onFavouriteUpdated(String type) {
        String favourite_flag = "";

        if (type.equals(AppConstants.addAction)) {
            favouriteIcon.setImageResource(R.drawable.star);
            userData.setFavourite("true");
            favourite_flag = "true";
        } else if (type.equals(AppConstants.deleteAction)) {
            favouriteIcon.setImageResource(R.drawable.blank_star);
            userData.setFavourite("false");
            favourite_flag = "false";
        }
        // instanceof is already false for null, so the null check only short-circuits the type
        // test.
        if (parentFragment != null && parentFragment instanceof HomeFragment) {
            ((HomeFragment) parentFragment).refreshCurrentAdapter();
        } else if (activity instanceof FilterUserListActivity) {
            ((FilterUserListActivity) activity).findBestLocation();
        } else if (activity instanceof UserViewActivity) {
            ((UserViewActivity) activity).setFavourite(favourite_flag);
        }

    }

    /**
     * Mirrors a friend request outcome into userData and the icon. Add sets status to pending and
     * sent to by_me; delete resets friend, status and sent to "false"; accept sets only friend to
     * "true". The three locals go to a UserViewActivity host, so on accept it receives friend
     * "true" with empty status and sent strings.
     */
    @Override
    public void onFriendUpdated(String type) {
        String friend = "";
        String friend_status = "";
        String friend_request_send = "";
        if (type.equals(AppConstants.addAction)) {
            userData.setFriendStatus("pending");
            userData.setFriendRequestSent("by_me");
            addFriendButton.setImageResource(R.drawable.puser_icon_d);
            friend_status = "pending";
            friend_request_send = "by_me";

        } else if (type.equals(AppConstants.deleteAction)) {
            userData.setFriendRequestSent("false");
            userData.setFriendStatus("false");
            userData.setFriend("false");
            addFriendButton.setImageResource(R.drawable.add_friend);
            friend = "false";
            friend_status = "false";
            friend_request_send = "false";

        } else if (type.equals(AppConstants.acceptAction)) {
            friend = "true";
            addFriendButton.setImageResource(R.drawable.user_chack_d);
            userData.setFriend("true");
        }
        // Only a UserViewActivity host is told; other hosts keep their own copies of these flags.
        if (activity instanceof UserViewActivity) {
            ((UserViewActivity) activity).updateFriend(friend, friend_status, friend_request_send);
        }
    }

    /**
     * Same pattern as onFriendUpdated for relationships. On add the relation local stays empty
     * while status and sent become pending and by_me; on accept only relation becomes "true".
     */
    @Override
    public void onRelationshipUpdated(String type) {
        String relation = "";
        String relation_status = "";
        String relation_request_send = "";
        if (type.equals(AppConstants.addAction)) {
            userData.setRelationshipRequestSent("by_me");
            userData.setRelationshipStatus("pending");
            relationshipButton.setImageResource(R.drawable.p_hearts);
            relation = "";
            relation_status = "pending";
            relation_request_send = "by_me";
        } else if (type.equals(AppConstants.deleteAction)) {
            userData.setRelationshipRequestSent("false");
            userData.setRelationship("false");
            userData.setRelationshipStatus("false");
            relationshipButton.setImageResource(R.drawable.heart_blank);
            relation = "false";
            relation_status = "false";
            relation_request_send = "false";
        } else if (type.equals(AppConstants.acceptAction)) {
            relationshipButton.setImageResource(R.drawable.fill_hearts);
            userData.setRelationship("true");
            relation = "true";
        }
        if (activity instanceof UserViewActivity) {
            ((UserViewActivity) activity).updateRelationship(relation, relation_status, relation_request_send);
        }

    }

    /**
     * Receives the answer from the yes/no dialog opened by showRelationshipMenu; flag is the last
     * argument given there, "Block" or "UnBlock". A viewed user on the Star or King plan is never
     * sent to the server, only a message is shown.
     */
    @Override
    public void onAction(String flag) {
        if (userData.getUserType().equals(AppConstants.planStar) || userData.getUserType().equals(AppConstants.planKing)) {
            DialogUtils.showMessageDialog("This user can not be blocked.\nin case of harassment, you can report in to admin.\nfollow under (i) report \"harassment\"", activity);
        } else {
            // Integer.parseInt throws NumberFormatException for a non-numeric id; the parsed value
            // is turned back into text, so an id of "0042" is sent as "42".
            Integer value = Integer.parseInt(userData.getUserId());
            // Any flag other than exactly "Block" sends the unblock action.
            if (flag.equals("Block")) {
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idBlockUnblockAction, AppConstants.blockAction, 0, "" + value, "", this).execute();
            } else {
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idBlockUnblockAction, AppConstants.unblockAction, 0, "" + value, "", this).execute();
            }
        }
    }

    /**
     * Shows a server message as a modal dialog in the host activity.
     */
    @Override
    public void onMessage(String msg) {
        DialogUtils.showMessageDialog(msg, activity);
    }

    /**
     * Reviews are not shown by this dialog, so the list is dropped.
     */
    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> review_list) {

    }

    /**
     * Only the profile-hit action id is turned into a toast; any other error string is dropped
     * silently.
     */
    @Override
    public void onError(String errorString) {
        if (errorString.equals(AppConstants.idProfileHitAction)) {
            DialogUtils.showToast(UiMessages.profileHitSubmittedMessage, activity);
        }

    }

    /**
     * Ignored here; this dialog updates its state through the on...Updated methods instead.
     */
    @Override
    public void onResponse(String action) {

    }


    /**
     * Builds and shows the dialog in this order: tear down any previous dialog, inflate the layout
     * for the current orientation, size and dim the window, bind every view, set up media and
     * images, attach click handlers, show, then start the profile fetch. Views must be bound
     * before any handler or callback such as onOptionsLoaded touches them.
     */
    public void showProfileDialog() {
        // Clears any wait dialog still showing so it does not cover the profile card.
        DialogUtils.dismissWaitDialog();
        // Only one profile dialog is kept; an earlier one is dismissed so it does not stay stacked
        // under the new one.
        if (profileDialog != null) {
            profileDialog.dismiss();
        }
        profileDialog = new Dialog(activity);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.e("ViewProfileOrientation", "" + getScreenOrientation());
        // Picks the landscape layout from the live display size. Both layouts must contain every
        // id looked up below, since each findViewById result is used without a null check.
        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            profileDialog.setContentView(R.layout.new_dialog_userview_landscape);
        } else {
            profileDialog.setContentView(R.layout.new_dialog_userview);
        }

        profileDialog.getWindow().setGravity(Gravity.CENTER);
        profileDialog.setCancelable(true);

        // dim the background behind the dialog
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = profileDialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        // 0.9 darkens the content behind the dialog strongly; the width fills the screen and the
        // height wraps the content.
        wlmp.dimAmount = 0.9f;
        wlmp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlmp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlmp);

        profileDialog.setCanceledOnTouchOutside(true);

        progressBar = (ProgressBar) profileDialog.findViewById(R.id.progress);
        usernameView = (TextView) profileDialog.findViewById(R.id.tv_username);
        modeView = (TextView) profileDialog.findViewById(R.id.tv_mode_value);
        distanceView = (TextView) profileDialog.findViewById(R.id.tv_distance);
        locationView = (TextView) profileDialog.findViewById(R.id.tv_location);
        popupVideoView = (VideoSurfaceView) profileDialog.findViewById(R.id.surface_view_popup);
        videoLayout = (RelativeLayout) profileDialog.findViewById(R.id.fl_video);
        webView = (WebView) profileDialog.findViewById(R.id.web_view);
        userviewSixLayout = (RelativeLayout) profileDialog.findViewById(R.id.rl_dia_userview_six);


        // Reloaded on every build so the select dialog and onItemSelected use the same list
        // instance.
        reportReasons = DialogUtils.arrayToList(this.activity.getResources().getStringArray(R.array.report_string_array));
        userBadgeImage = (CircleImageView) profileDialog.findViewById(R.id.taw_user);


        slideUpButton = (CircleImageView) profileDialog.findViewById(R.id.civ_slide_up);


        blockButton = (TextAwesome) profileDialog.findViewById(R.id.taw_block);
        infoButton = (TextAwesome) profileDialog.findViewById(R.id.taw_info);
        gifView = (RoundRectCornerImageView) profileDialog.findViewById(R.id.civ_frg_profile_image_gif_view);
        ImageButton friendsButton = (ImageButton) profileDialog.findViewById(R.id.taw_friends);
        horoscopeImage = (CircleImageView) profileDialog.findViewById(R.id.civ_horoscope);


        // Applied on each build because the surface view is a freshly inflated instance.
        popupVideoView.setCornerRadius(cornerRadius);
        chatButton = (ImageButton) profileDialog.findViewById(R.id.taw_chat);
        favouriteIcon = (ImageView) profileDialog.findViewById(R.id.taw_favourite);
        relationshipButton = (ImageButton) profileDialog.findViewById(R.id.taw_relationship_icon);
        footprintButton = (ImageButton) profileDialog.findViewById(R.id.ib_footprint);
        addFriendButton = (ImageButton) profileDialog.findViewById(R.id.taw_useradd);
        callButton = (ImageButton) profileDialog.findViewById(R.id.taw_call);
        backButton = (TextAwesome) profileDialog.findViewById(R.id.taw_back);
        videoCallButton = (ImageButton) profileDialog.findViewById(R.id.taw_videocall);
        positionRoleIcon = (ImageView) profileDialog.findViewById(R.id.taw_position_role);
        aboutView = (TextView) profileDialog.findViewById(R.id.tv_about);
        heightView = (TextView) profileDialog.findViewById(R.id.tv_height);
        onlineIcon = (TextAwesome) profileDialog.findViewById(R.id.taw_online);
        gifLayout = (RelativeLayout) profileDialog.findViewById(R.id.rl_gif_layout);
        profileImage = (CircleImageView) profileDialog.findViewById(R.id.civ_frg_profile_image);

        Log.e("online_status", userData.getOnlineStatus());


        String pic = userData.getProfilePic();
        // A non-empty video URL hides the static picture and shows the video area; the GIF branch
        // further down can override this choice.
        if (userData.getVideoUrl() != null && !userData.getVideoUrl().equals("")) {
            videoLayout.setVisibility(View.VISIBLE);
            profileImage.setVisibility(View.GONE);
        } else {
            profileImage.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }


        // A MediaPlayer is created on every build, even with no video URL. If setDataSource
        // throws, the catch releases that player and the field keeps the released instance.
        try {
            String path = userData.getVideoUrl();

            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(path);

            // The listener starts playback and passes width over height as the aspect ratio; a
            // 1280 by 720 clip gives about 1.7778. Float division by a zero height yields Infinity
            // or NaN instead of throwing.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    popupVideoView.setVideoAspectRatio((float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight());


                }
            });

            // The player is handed to the video surface here; this block itself never calls
            // prepare on it.
            popupVideoView.setMediaPlayer(mediaPlayer);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();

        }
        // Picture choice: a non-empty pic that is not the pending placeholder goes through the GIF
        // check or buildImageUrl, the pending placeholder URL is loaded as it is, and an empty or
        // null pic loads the no-name image. Each Picasso load falls back to the nouserpic drawable
        // on error.
        if (pic != null && !pic.equals("")) {
            if (!pic.equals(ApiUrls.pendingProfileImageUrl)) {
                // The GIF test looks at the video URL, not at the picture: its text from the last
                // dot onward is treated as the extension.
                String urlString = userData.getVideoUrl();
                String extension = null;

                // A null video URL, or one without any dot, throws here (substring(-1) raises
                // StringIndexOutOfBoundsException); the catch leaves extension null, which selects
                // the static image branch.
                try {
                    extension = urlString.substring(urlString.lastIndexOf("."));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // contains rather than equals, so "a/b.gif?s=1" gives the extension ".gif?s=1" and
                // still counts as a GIF, while "clip.mp4" gives ".mp4" and does not.
                if (extension != null && extension.contains(".gif")) {
                    videoLayout.setVisibility(View.GONE);
                    Log.e("VideoUrl", urlString);
                    GifWebView view = new GifWebView(activity, urlString);

                    profileImage.setVisibility(View.GONE);
                    gifLayout.setVisibility(View.VISIBLE);
                    gifView.setVisibility(View.VISIBLE);
                    // Glide decodes and animates the GIF into gifView; tapping it opens a larger
                    // GIF dialog for the same video URL.
                    com.bumptech.glide.Glide
                            .with(activity)
                            .load(userData.getVideoUrl())
                            .asGif()
                            .into(gifView);

                    gifView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showGifDialog(activity, userData.getVideoUrl());
                        }
                    });

                } else {
                    gifLayout.setVisibility(View.GONE);
                    try {
                        // The static picture path is expanded by buildImageUrl with an empty
                        // second argument and zero; in this build the load runs without fit().
                        String newFullImagePath = DialogUtils
                                .buildImageUrl(pic, "", 0);

                        Picasso.with(activity)
                                .load(newFullImagePath)
                                .error(R.drawable.nouserpic)
                                .into(profileImage);
                    } catch (Exception e) {
                        ApplicationSingleton.getInstance().trackException(e);
                    }
                }
            } else {

                // The pending placeholder is already a full URL, so it is loaded directly and
                // fitted to the view.
                Picasso.with(activity)
                        .load(pic)
                        .fit()
                        .error(R.drawable.nouserpic)
                        .into(profileImage);
            }
        } else {
            try {
                Picasso.with(activity)
                        .load(ApiUrls.noNameImageUrl)
                        .fit()
                        .error(R.drawable.nouserpic)
                        .into(profileImage);
            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);
            }
        }


        // Both navigation handlers pass the user id; with a parent fragment the fragment-aware
        // start method is used, otherwise the activity one.
        footprintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userData.getUserId());
                if (parentFragment != null) {
                    FootPrintActivity.startFromFragment(activity, parentFragment, bundle);
                } else {
                    FootPrintActivity.start(activity, bundle);
                }
            }
        });

        // Opens a single-choice dialog of report reasons with request type 0; the choice comes
        // back through onItemSelected.
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.showSelectDialog(activity, reportReasons, UserProfileDialog.this, activity.getString(R.string.report_to_admin), 0);
            }
        });

        // Copies the current userData flags and every loaded option list into a bundle for the
        // full profile screen. Values are read at tap time, so changes already applied by the
        // update callbacks are included.
        slideUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", "" + userData.getUserId());
                bundle.putString("favourite", userData.getFavourite());
                bundle.putString("blocked", userData.getBlocked());
                bundle.putString("relationship", userData.getRelationship());
                bundle.putString("relationship_status", userData.getRelationshipStatus());
                bundle.putString("relationship_request_send", userData.getRelationshipRequestSent());
                // Bundle keys are matched by exact text, so these spellings must be kept as they
                // are wherever the bundle is read.
                bundle.putString("freind", userData.getFriend());
                bundle.putString("freind_status", userData.getFriendStatus());
                bundle.putString("freind_request_send", userData.getFriendRequestSent());
                bundle.putString("user_type", userData.getUserType());
                bundle.putString("profile_pic", userData.getProfilePic());
                bundle.putString("visible_status", userData.getVisibleStatus());

                Log.e("===ProfileImage===", userData.getProfilePic());

                bundle.putString("qbid", "" + userData.getQbId());
                bundle.putString("username", userData.getUserName());
                bundle.putBoolean("is_online", userData.isOnline());
                bundle.putSerializable("myInteresOption", interestOptions);
                bundle.putSerializable("permissionData", permissionList);
                bundle.putSerializable("moreOption", moreOptions);
                bundle.putSerializable("lookingOption", lookingOptions);
                bundle.putSerializable("favOption", favOptions);
                bundle.putSerializable("relationshipOption", relationshipOptions);
                bundle.putSerializable("onlineStatusOption", onlineStatusOptions);
                bundle.putSerializable("nationalityOption", nationalityOptions);
                bundle.putSerializable("smokerOption", smokerOptions);
                bundle.putSerializable("professionOption", professionOptions);
                bundle.putSerializable("languateOption", languageOptions);
                bundle.putSerializable("orientationOption", orientationOptions);
                bundle.putSerializable("positionRoleOption", positionRoleOptions);
                bundle.putSerializable("bodyOption", bodyOptions);
                bundle.putSerializable("myProfile", myProfile);

                if (parentFragment != null) {
                    UserViewActivity.startWithFragment(activity, parentFragment, bundle);
                } else {
                    UserViewActivity.start(activity, bundle);
                }
            }
        });
        // A missing picture, either the literal text "null" or an empty string, opens
        // ImageDialogFragment with the profile_big placeholder; otherwise the built image URL goes
        // to showGoProDialog. Only MainActivity, FilterUserListActivity or MapActivity hosts
        // supply the fragment manager for the first case, and MapActivity is checked last.
        profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {


                    String fullImagePath = userData.getProfilePic();

                    FragmentActivity fragmentActivity = null;

                    if (activity instanceof MainActivity) {
                        fragmentActivity = (MainActivity) activity;
                    } else if (activity instanceof FilterUserListActivity) {
                        fragmentActivity = (FilterUserListActivity) activity;
                    }
                    if (activity instanceof MapActivity) {
                        fragmentActivity = (MapActivity) activity;
                    }

                    // A real null picture throws NullPointerException here; like every failure in
                    // this handler it is tracked and printed, not shown to the user.
                    if (fullImagePath.equals("null") || fullImagePath.equals("")) {


                        ImageDialogFragment dialog = new ImageDialogFragment("profile_big");
                        dialog.show(fragmentActivity.getSupportFragmentManager(), "Dialog Fragment");
                    } else {
                        String full_image_path = DialogUtils
                                .buildImageUrl(fullImagePath, "", 0);
                        Log.d("full_image_path", full_image_path);

                        DialogUtils.showGoProDialog(activity, full_image_path);

                    }

                } catch (Exception e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    e.printStackTrace();
                }
            }
        });

        // Any favourite value other than "true", including an empty string, shows the empty star.
        if (userData.getFavourite().equals("true")) {
            favouriteIcon.setImageResource(R.drawable.star);
        } else {
            favouriteIcon.setImageResource(R.drawable.blank_star);
        }

        // Initial heart icon: relationship "true" fills it; with relationship "false" the status
        // picks blank or pending; any other combination keeps the layout's default image.
        if (userData.getRelationship().equals("true")) {

            relationshipButton.setImageResource(R.drawable.fill_hearts);

        } else if (userData.getRelationship().equals("false")) {
            if (userData.getRelationshipStatus().equals("false")) {
                relationshipButton.setImageResource(R.drawable.heart_blank);
            } else if (userData.getRelationshipStatus().equals("pending")) {
                relationshipButton.setImageResource(R.drawable.p_hearts);
            }

        }

        // Same three-way rule for the friend icon: friend "true" shows the checked user, otherwise
        // a status of "false" or "pending" picks the add or pending image.
        if (userData.getFriend().equals("true")) {
            addFriendButton.setImageResource(R.drawable.user_chack_d);
        } else if (userData.getFriend().equals("false")) {
            if (userData.getFriendStatus().equals("false")) {
                addFriendButton.setImageResource(R.drawable.add_friend);
            } else if (userData.getFriendStatus().equals("pending")) {
                addFriendButton.setImageResource(R.drawable.puser_icon_d);


            }
        }


        // The viewed user's plan also drives the refusal branches of both call handlers below.
        otherUserType = userData.getUserType();


        // Each known plan sets its own badge; an unknown plan keeps the layout's default image.
        if (otherUserType.equals("Normal")) {
            userBadgeImage.setImageResource(R.drawable.profile_big);
        }
        if (otherUserType.equals(AppConstants.planStar)) {
            userBadgeImage.setImageResource(R.drawable.diamone);
        }
        if (otherUserType.equals(AppConstants.planPlus)) {
            userBadgeImage.setImageResource(R.drawable.prince);
        }
        if (otherUserType.equals(AppConstants.planKing)) {
            userBadgeImage.setImageResource(R.drawable.king);
        }

        // Every branch here ends in visible call buttons: the session plan is checked first and
        // the constructor value only when the session plan does not match. King and Star plans
        // also hide userviewSixLayout. If neither value matches any plan, visibility stays as the
        // layout defines it.
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planNormal)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);

        } else if (myUserType.equals(AppConstants.planNormal)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planPlus)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        } else if (myUserType.equals(AppConstants.planPlus)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planKing)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        } else if (myUserType.equals(AppConstants.planKing)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planStar)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        } else if (myUserType.equals(AppConstants.planStar)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }


        profileDialog.show();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileDialog.dismiss();
            }
        });

        // Opens the viewed user's friend list with startActivityForResult, so the result goes to
        // the host activity under requestCodeScreen. The title has no space before the suffix: a
        // name ABC gives "ABCFriends List".
        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendsIntent = new Intent(activity, OtheruserListActivity.class);
                friendsIntent.putExtra("list_type", AppConstants.usersFriendKey);
                friendsIntent.putExtra("title", userData.getUserName() + "Friends List");
                friendsIntent.putExtra("friend_id", userData.getUserId());
                Log.e("FRIENDS_ID", userData.getUserId());

                activity.startActivityForResult(friendsIntent, AppConstants.requestCodeScreen);
            }
        });

        // Friend "true" opens the menu to remove; friend "false" with status "false" sends an add
        // request at once; a pending status opens the menu to accept or cancel; any other friend
        // value also opens the menu. A "false" friend with some other status does nothing.
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (userData.getFriend().equals("true")) {
                    showRelationshipMenu(addFriendButton, AppConstants.idSendDeleteFriendRequestAction, userData.getFriend(), userData.getFriendRequestSent());

                } else if (userData.getFriend().equals("false")) {
                    Log.e("==qbuser.getFreind()==",userData.getFriend());
                    if (userData.getFriendStatus().equals("false")) {
                        Log.e("Freind_status()",userData.getFriendStatus());
                        new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteFriendRequestAction, AppConstants.addAction, 0, userData.getUserId(), "", UserProfileDialog.this).execute();
                    } else if (userData.getFriendStatus().equals("pending")) {
                        Log.e("==pending",userData.getFriendStatus());
                        showRelationshipMenu(addFriendButton, AppConstants.idSendDeleteFriendRequestAction, userData.getFriend(), userData.getFriendRequestSent());
                    }

                } else {
                    showRelationshipMenu(addFriendButton, AppConstants.idSendDeleteFriendRequestAction, userData.getFriend(), userData.getFriendRequestSent());

                }
            }
        });

        // The star flips at once to the expected state, while userData changes only in
        // onFavouriteUpdated after the request completes; the action is chosen from the userData
        // value at tap time.
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String action = "";
                if (userData.getFavourite().equals("true")) {
                    action = AppConstants.deleteAction;
                    favouriteIcon.setImageResource(R.drawable.blank_star);
                } else {
                    favouriteIcon.setImageResource(R.drawable.star);
                    action = AppConstants.addAction;
                }
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteFavRequestAction, action, 0, userData.getUserId(), "", UserProfileDialog.this).execute();
            }
        });

        // Same branching as the friend button, applied to relationship state; when relationship is
        // neither "true" nor "false", both inner branches open the same menu.
        relationshipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("RELATION_SHIP", userData.getRelationship().toString());
                if (userData.getRelationship().equals("true")) {
                    showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                } else if (userData.getRelationship().equals("false")) {
                    if (userData.getRelationshipStatus().equals("false")) {
                        new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteRelationshipRequestAction, AppConstants.addAction, 0, userData.getUserId(), "", UserProfileDialog.this).execute();

                    } else if (userData.getRelationshipStatus().equals("pending")) {
                        showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                    }
                } else {
                    if (userData.getRelationshipStatus().equals("pending")) {
                        showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                    } else {
                        showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                    }

                }

            }
        });

        // Chat needs a usable chat id: null, empty and "0" are rejected with the not-registered
        // message.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userData.getQbId() != null && !userData.getQbId().equals("") && !userData.getQbId().equals("0")) {

                    g_2.a(true);
                    g_2.a(10000);
                    g_2.a_2 config = new g_2.a_2();
                    config.a(180);
                    config.c(true);
                    config.a(true);
                    g_2.a(config);
                    final g_2 qbChatService = g_2.d();
                    try {
                        // A failed login attempt is only tracked and printed; the flow still
                        // reaches the check below.
                        DialogUtils.loginChatService(activity);

                    } catch (Exception e) {
                        ApplicationSingleton.getInstance().trackException(e);
                        e.printStackTrace();
                    }

                    final ConnectionListener chatConnectionListener = new ConnectionListener() {
                        @Override
                        public void connected(XMPPConnection xmppConnection) {
                            Log.e("Server_Connection", "connected");

                        }

                        @Override
                        public void authenticated(XMPPConnection xmppConnection, boolean b) {

                        }

                        @Override
                        public void connectionClosed() {

                        }

                        @Override
                        public void connectionClosedOnError(Exception e) {
                        }

                        @Override
                        public void reconnectingIn(int i) {

                        }

                        @Override
                        public void reconnectionSuccessful() {

                        }

                        @Override
                        public void reconnectionFailed(Exception e) {

                        }
                    };
                    // When the check on the chat service object is non-null, a private chat with
                    // one occupant, the viewed user's chat id, is set up through two chained
                    // asynchronous requests; otherwise the app logs in first and onComplete
                    // resumes the work.
                    final QBUser user = new QBUser();
                    if (qbChatService.m() != null) {
                        final QBChatDialog chatDialog = new QBChatDialog();
                        chatDialog.setType(QBDialogType.PRIVATE);
                        final ArrayList<Integer> occupantIdsList = new ArrayList<Integer>();
                        // Integer.parseInt throws for a non-numeric chat id; the earlier check
                        // only excludes null, empty and "0".
                        occupantIdsList.add(Integer.parseInt(userData.getQbId()));
                        com.quickblox.users.a_2.a(Integer.parseInt(userData.getQbId())).performAsync(new com.quickblox.core.d_2<QBUser>() {
                            @Override
                            public void a(final QBUser qbUser, Bundle bundle) {
                                // The first request's success callback receives a QBUser; its
                                // custom data is kept in the field so the nested callback can read
                                // it.
                                customData = qbUser.getCustomData();


                                chatDialog.setOccupantsIds(occupantIdsList);

                                // The wait dialog appears only once the second request starts, and
                                // both outcomes of that request dismiss it.
                                DialogUtils.showWaitDialog(activity);

                                com.quickblox.chat.r.a(chatDialog).performAsync(new com.quickblox.core.d_2<QBChatDialog>() {
                                    @Override
                                    public void a(QBChatDialog qbChatDialog, Bundle bundle) {
                                        try {
                                            // Null custom data becomes an empty JSON object;
                                            // malformed data throws JSONException, which is
                                            // tracked, and the wait and profile dialogs are still
                                            // dismissed.
                                            openChatDialog(customData != null ? new JSONObject(customData) : new JSONObject(), qbChatDialog, qbUser.getLogin());
                                        } catch (JSONException e) {
                                            ApplicationSingleton.getInstance().trackException(e);
                                            e.printStackTrace();
                                        }
                                        DialogUtils.dismissWaitDialog();
                                        profileDialog.dismiss();
                                    }

                                    @Override
                                    public void a(com.quickblox.core.a.a_2 e) {
                                        // On failure only the wait dialog is dismissed; the
                                        // profile dialog stays open.
                                        DialogUtils.showMessageDialog("dialog creation errors: " + e, activity);
                                        DialogUtils.dismissWaitDialog();

                                    }


                                });
                            }

                            @Override
                            public void a(com.quickblox.core.a.a_2 e) {
                                // A failure of the first request shows its error; no wait dialog
                                // has been opened yet at that point, so none is dismissed.
                                DialogUtils.showMessageDialog("user loading errors: " + e, activity);
                            }
                        });
                    } else {
                        // chatUserId is saved before loginChat so that onComplete knows whose chat
                        // to open once the login reports back.
                        DialogUtils.showToast("Wait While We Are Setting Chat...", activity);

                        String chatPassword = SessionManager.getInstance(activity).getChatPassword();

                        QuickBloxLogin quickBloxLogin = new QuickBloxLogin(activity, UserProfileDialog.this, chatPassword);
                        chatUserId = userData.getQbId();
                        quickBloxLogin.loginChat(UserProfileDialog.this);
                    }


                } else {
                    DialogUtils.showMessageDialog(UiMessages.notRegisteredQuickbloxMessage, activity);
                }
            }
        });

        // Video call rules, checked in order: a caller on Normal is asked to upgrade, a caller on
        // Plus is asked to upgrade to King, a viewed user on Normal or Plus gets a refusal toast,
        // and otherwise the call starts only if the loaded profile allows video.
        videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showUpgradeDialog(activity, activity.getResources().getString(R.string.upgrade_youprofile));
                } else if (myUserType.equals(AppConstants.planPlus)) {
                    DialogUtils.showUpgradeDialog(activity, activity.getResources().getString(R.string.upgrade_youprofile_to_king));
                } else if (otherUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showToast("These type of user dont have video call permission", activity);
                } else if (otherUserType.equals(AppConstants.planPlus)) {
                    DialogUtils.showToast("These type of user dont have video call permission", activity);
                } else {

                    if (videoEnabled) {
                        callType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
                        Bundle bundle = new Bundle();
                        bundle.putString("user_calling_by", "video");
                        bundle.putString("oppent_userid", userData.getQbId());
                        bundle.putString("oppent_username", userData.getUserName());
                        CallActivity.start(activity, bundle);

                    } else {
                        DialogUtils.showToast("Not Available", activity);
                    }
                }
            }
        });

        // Uses showRelationshipMenu with the block type, which hides the request items and opens a
        // Block or UnBlock confirmation based on blockedFlag; the relationship arguments are
        // passed but not read for this type.
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelationshipMenu(blockButton, AppConstants.idBlockUnblockAction, userData.getRelationship(), userData.getRelationshipRequestSent());

            }
        });

        // Audio rules are looser than video: only a caller on Normal is asked to upgrade, only a
        // viewed user on Normal is refused, and then audioEnabled decides.
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showUpgradeDialog(activity, activity.getResources().getString(R.string.upgrade_youprofile_to_king));
                } else if (otherUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showToast("These type of user dont have audio call permission", activity);
                } else {
                    if (audioEnabled) {

                        callType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
                        Bundle bundle = new Bundle();
                        bundle.putString("user_calling_by", "audio");
                        bundle.putString("oppent_userid", userData.getQbId());
                        bundle.putString("oppent_username", userData.getUserName());
                        CallActivity.start(activity, bundle);

                    } else {
                        DialogUtils.showToast("Not Available", activity);
                    }
                }
            }
        });

        // The full profile is fetched only when the network is available; a non-numeric user id
        // throws in parseInt and is tracked, so no fetch starts and the option lists stay null.
        if (connectivityHelper.isNetworkAvailable(activity)) {
            try {
                Integer value = Integer.parseInt(userData.getUserId());
                new ProfileLoadTask(activity, AppConstants.idFetchOptionsViewProfileAction, this, null, null, "" + value).execute();
            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);
            }
        }
    }

    /**
     * Rebuilds the dialog for a new orientation. The passed orientation only sets the content of
     * the old dialog just before it is dismissed; the new dialog's layout comes from
     * getScreenOrientation. profileDialog must already exist, since it is used without a null
     * check.
     */
    public void onOrientationChanged(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            profileDialog.setContentView(R.layout.new_dialog_userview_landscape);
        } else {
            profileDialog.setContentView(R.layout.new_dialog_userview);
        }
        DialogUtils.dismissWaitDialog();
        profileDialog.dismiss();
        // From here the method repeats showProfileDialog step by step, so a change to either must
        // be made in both; the built image URL load below adds fit(), which the first build's load
        // does not.
        profileDialog = new Dialog(activity);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.e("ViewOrientation", "" + getScreenOrientation());
        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            profileDialog.setContentView(R.layout.new_dialog_userview_landscape);
        } else {
            profileDialog.setContentView(R.layout.new_dialog_userview);
        }

        profileDialog.getWindow().setGravity(Gravity.CENTER);
        profileDialog.setCancelable(true);

        // dim the background behind the dialog
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        Window window = profileDialog.getWindow();
        wlmp.copyFrom(window.getAttributes());
        // Same window setup as the first build: strong dim, full width, wrapped height.
        wlmp.dimAmount = 0.9f;
        wlmp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlmp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlmp);

        profileDialog.setCanceledOnTouchOutside(true);

        progressBar = (ProgressBar) profileDialog.findViewById(R.id.progress);
        usernameView = (TextView) profileDialog.findViewById(R.id.tv_username);
        modeView = (TextView) profileDialog.findViewById(R.id.tv_mode_value);
        distanceView = (TextView) profileDialog.findViewById(R.id.tv_distance);
        locationView = (TextView) profileDialog.findViewById(R.id.tv_location);
        popupVideoView = (VideoSurfaceView) profileDialog.findViewById(R.id.surface_view_popup);
        videoLayout = (RelativeLayout) profileDialog.findViewById(R.id.fl_video);
        webView = (WebView) profileDialog.findViewById(R.id.web_view);
        userviewSixLayout = (RelativeLayout) profileDialog.findViewById(R.id.rl_dia_userview_six);


        // Every view reference is rebound because the old ones belong to the dismissed dialog.
        reportReasons = DialogUtils.arrayToList(this.activity.getResources().getStringArray(R.array.report_string_array));
        userBadgeImage = (CircleImageView) profileDialog.findViewById(R.id.taw_user);


        slideUpButton = (CircleImageView) profileDialog.findViewById(R.id.civ_slide_up);


        blockButton = (TextAwesome) profileDialog.findViewById(R.id.taw_block);
        infoButton = (TextAwesome) profileDialog.findViewById(R.id.taw_info);
        gifView = (RoundRectCornerImageView) profileDialog.findViewById(R.id.civ_frg_profile_image_gif_view);
        ImageButton friendsButton = (ImageButton) profileDialog.findViewById(R.id.taw_friends);
        horoscopeImage = (CircleImageView) profileDialog.findViewById(R.id.civ_horoscope);


        popupVideoView.setCornerRadius(cornerRadius);
        chatButton = (ImageButton) profileDialog.findViewById(R.id.taw_chat);
        favouriteIcon = (ImageView) profileDialog.findViewById(R.id.taw_favourite);
        relationshipButton = (ImageButton) profileDialog.findViewById(R.id.taw_relationship_icon);
        footprintButton = (ImageButton) profileDialog.findViewById(R.id.ib_footprint);
        addFriendButton = (ImageButton) profileDialog.findViewById(R.id.taw_useradd);
        callButton = (ImageButton) profileDialog.findViewById(R.id.taw_call);
        backButton = (TextAwesome) profileDialog.findViewById(R.id.taw_back);
        videoCallButton = (ImageButton) profileDialog.findViewById(R.id.taw_videocall);
        positionRoleIcon = (ImageView) profileDialog.findViewById(R.id.taw_position_role);
        aboutView = (TextView) profileDialog.findViewById(R.id.tv_about);
        heightView = (TextView) profileDialog.findViewById(R.id.tv_height);
        onlineIcon = (TextAwesome) profileDialog.findViewById(R.id.taw_online);
        gifLayout = (RelativeLayout) profileDialog.findViewById(R.id.rl_gif_layout);
        profileImage = (CircleImageView) profileDialog.findViewById(R.id.civ_frg_profile_image);

        Log.e("online_status", userData.getOnlineStatus());


        String pic = userData.getProfilePic();
        if (userData.getVideoUrl() != null && !userData.getVideoUrl().equals("")) {
            videoLayout.setVisibility(View.VISIBLE);
            profileImage.setVisibility(View.GONE);
        } else {
            profileImage.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }


        // A new MediaPlayer replaces the one stored by the previous build.
        try {
            String path = userData.getVideoUrl();

            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(path);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    popupVideoView.setVideoAspectRatio((float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight());


                }
            });

            popupVideoView.setMediaPlayer(mediaPlayer);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();

        }
        if (pic != null && !pic.equals("")) {
            if (!pic.equals(ApiUrls.pendingProfileImageUrl)) {
                String urlString = userData.getVideoUrl();
                String extension = null;

                try {
                    extension = urlString.substring(urlString.lastIndexOf("."));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Same GIF rule as the first build: the extension is cut from the video URL at its
                // last dot.
                if (extension != null && extension.contains(".gif")) {
                    videoLayout.setVisibility(View.GONE);
                    Log.e("VideoUrl", urlString);
                    GifWebView view = new GifWebView(activity, urlString);

                    profileImage.setVisibility(View.GONE);
                    gifView.setVisibility(View.VISIBLE);
                    gifLayout.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide
                            .with(activity)
                            .load(userData.getVideoUrl())
                            .asGif()
                            .into(gifView);

                    gifView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showGifDialog(activity, userData.getVideoUrl());
                        }
                    });

                } else {
                    gifLayout.setVisibility(View.GONE);
                    try {
                        String newFullImagePath = DialogUtils
                                .buildImageUrl(pic, "", 0);

                        // Here the static picture load is fitted to the view.
                        Picasso.with(activity)
                                .load(newFullImagePath)
                                .fit()
                                .error(R.drawable.nouserpic)
                                .into(profileImage);
                    } catch (Exception e) {
                        ApplicationSingleton.getInstance().trackException(e);
                    }
                }
            } else {

                Picasso.with(activity)
                        .load(pic)
                        .fit()
                        .error(R.drawable.nouserpic)
                        .into(profileImage);
            }
        } else {
            try {
                Picasso.with(activity)
                        .load(ApiUrls.noNameImageUrl)
                        .fit()
                        .error(R.drawable.nouserpic)
                        .into(profileImage);
            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);
            }
        }


        // Handlers are attached again because the views are new objects; those set on the old
        // dialog's views no longer apply.
        footprintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userData.getUserId());
                if (parentFragment != null) {
                    FootPrintActivity.startFromFragment(activity, parentFragment, bundle);
                } else {
                    FootPrintActivity.start(activity, bundle);
                }
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.showSelectDialog(activity, reportReasons, UserProfileDialog.this, activity.getString(R.string.report_to_admin), 0);
            }
        });

        slideUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", "" + userData.getUserId());
                bundle.putString("favourite", userData.getFavourite());
                bundle.putString("blocked", userData.getBlocked());
                bundle.putString("relationship", userData.getRelationship());
                bundle.putString("relationship_status", userData.getRelationshipStatus());
                bundle.putString("relationship_request_send", userData.getRelationshipRequestSent());
                bundle.putString("freind", userData.getFriend());
                bundle.putString("freind_status", userData.getFriendStatus());
                bundle.putString("freind_request_send", userData.getFriendRequestSent());
                bundle.putString("user_type", userData.getUserType());
                bundle.putString("profile_pic", userData.getProfilePic());
                bundle.putString("visible_status", userData.getVisibleStatus());

                Log.e("===ProfileImage===", userData.getProfilePic());

                bundle.putString("qbid", "" + userData.getQbId());
                bundle.putString("username", userData.getUserName());
                bundle.putBoolean("is_online", userData.isOnline());
                bundle.putSerializable("myInteresOption", interestOptions);
                bundle.putSerializable("permissionData", permissionList);
                bundle.putSerializable("moreOption", moreOptions);
                bundle.putSerializable("lookingOption", lookingOptions);
                bundle.putSerializable("favOption", favOptions);
                bundle.putSerializable("relationshipOption", relationshipOptions);
                bundle.putSerializable("onlineStatusOption", onlineStatusOptions);
                bundle.putSerializable("nationalityOption", nationalityOptions);
                bundle.putSerializable("smokerOption", smokerOptions);
                bundle.putSerializable("professionOption", professionOptions);
                bundle.putSerializable("languateOption", languageOptions);
                bundle.putSerializable("orientationOption", orientationOptions);
                bundle.putSerializable("positionRoleOption", positionRoleOptions);
                bundle.putSerializable("bodyOption", bodyOptions);
                bundle.putSerializable("myProfile", myProfile);

                if (parentFragment != null) {
                    UserViewActivity.startWithFragment(activity, parentFragment, bundle);
                } else {
                    UserViewActivity.start(activity, bundle);
                }
            }
        });
        profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {


                    String fullImagePath = userData.getProfilePic();

                    FragmentActivity fragmentActivity = null;

                    if (activity instanceof MainActivity) {
                        fragmentActivity = (MainActivity) activity;
                    } else if (activity instanceof FilterUserListActivity) {
                        fragmentActivity = (FilterUserListActivity) activity;
                    }
                    if (activity instanceof MapActivity) {
                        fragmentActivity = (MapActivity) activity;
                    }

                    if (fullImagePath.equals("null") || fullImagePath.equals("")) {


                        ImageDialogFragment dialog = new ImageDialogFragment("profile_big");
                        dialog.show(fragmentActivity.getSupportFragmentManager(), "Dialog Fragment");
                    } else {
                        String full_image_path = DialogUtils
                                .buildImageUrl(fullImagePath, "", 0);
                        Log.d("full_image_path", full_image_path);

                        DialogUtils.showGoProDialog(activity, full_image_path);

                    }

                } catch (Exception e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    e.printStackTrace();
                }
            }
        });

        if (userData.getFavourite().equals("true")) {
            favouriteIcon.setImageResource(R.drawable.star);
        } else {
            favouriteIcon.setImageResource(R.drawable.blank_star);
        }

        if (userData.getRelationship().equals("true")) {

            relationshipButton.setImageResource(R.drawable.fill_hearts);

        } else if (userData.getRelationship().equals("false")) {
            if (userData.getRelationshipStatus().equals("false")) {
                relationshipButton.setImageResource(R.drawable.heart_blank);
            } else if (userData.getRelationshipStatus().equals("pending")) {
                relationshipButton.setImageResource(R.drawable.p_hearts);
            }

        }

        if (userData.getFriend().equals("true")) {
            addFriendButton.setImageResource(R.drawable.user_chack_d);
        } else if (userData.getFriend().equals("false")) {
            if (userData.getFriendStatus().equals("false")) {
                addFriendButton.setImageResource(R.drawable.add_friend);
            } else if (userData.getFriendStatus().equals("pending")) {
                addFriendButton.setImageResource(R.drawable.puser_icon_d);


            }
        }


        // Plan badge and call button visibility are recomputed for the new dialog's views.
        otherUserType = userData.getUserType();


        if (otherUserType.equals("Normal")) {
            userBadgeImage.setImageResource(R.drawable.profile_big);
        }
        if (otherUserType.equals(AppConstants.planStar)) {
            userBadgeImage.setImageResource(R.drawable.diamone);
        }
        if (otherUserType.equals(AppConstants.planPlus)) {
            userBadgeImage.setImageResource(R.drawable.prince);
        }
        if (otherUserType.equals(AppConstants.planKing)) {
            userBadgeImage.setImageResource(R.drawable.king);
        }

        // Same visibility rule: session plan first, constructor value as fallback, King and Star
        // also hide userviewSixLayout.
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planNormal)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);

        } else if (myUserType.equals(AppConstants.planNormal)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planPlus)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        } else if (myUserType.equals(AppConstants.planPlus)) {
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planKing)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        } else if (myUserType.equals(AppConstants.planKing)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }
        if (sessionSettings.getPlanType() != null && sessionSettings.getPlanType().equals(AppConstants.planStar)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        } else if (myUserType.equals(AppConstants.planStar)) {
            userviewSixLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
        }


        profileDialog.show();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileDialog.dismiss();
            }
        });

        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendsIntent = new Intent(activity, OtheruserListActivity.class);
                friendsIntent.putExtra("list_type", AppConstants.usersFriendKey);
                friendsIntent.putExtra("title", userData.getUserName() + "Friends List");
                friendsIntent.putExtra("friend_id", userData.getUserId());
                Log.e("FRIENDS_ID", userData.getUserId());

                activity.startActivityForResult(friendsIntent, AppConstants.requestCodeScreen);
            }
        });

        // Same friend state branching as the first build, working on the shared userData, so state
        // changed before the rotation carries over.
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (userData.getFriend().equals("true")) {
                    showRelationshipMenu(addFriendButton, AppConstants.idSendDeleteFriendRequestAction, userData.getFriend(), userData.getFriendRequestSent());

                } else if (userData.getFriend().equals("false")) {
                    Log.e("==qbuser.getFreind()==",userData.getFriend());
                    if (userData.getFriendStatus().equals("false")) {
                        Log.e("Freind_status()",userData.getFriendStatus());
                        new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteFriendRequestAction, AppConstants.addAction, 0, userData.getUserId(), "", UserProfileDialog.this).execute();
                    } else if (userData.getFriendStatus().equals("pending")) {
                        Log.e("==pending",userData.getFriendStatus());
                        showRelationshipMenu(addFriendButton, AppConstants.idSendDeleteFriendRequestAction, userData.getFriend(), userData.getFriendRequestSent());
                    }

                } else {
                    showRelationshipMenu(addFriendButton, AppConstants.idSendDeleteFriendRequestAction, userData.getFriend(), userData.getFriendRequestSent());

                }
            }
        });

        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String action = "";
                if (userData.getFavourite().equals("true")) {
                    action = AppConstants.deleteAction;
                    favouriteIcon.setImageResource(R.drawable.blank_star);
                } else {
                    favouriteIcon.setImageResource(R.drawable.star);
                    action = AppConstants.addAction;
                }
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteFavRequestAction, action, 0, userData.getUserId(), "", UserProfileDialog.this).execute();
            }
        });

        relationshipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("RELATION_SHIP", userData.getRelationship().toString());
                if (userData.getRelationship().equals("true")) {
                    showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                } else if (userData.getRelationship().equals("false")) {
                    if (userData.getRelationshipStatus().equals("false")) {
                        new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteRelationshipRequestAction, AppConstants.addAction, 0, userData.getUserId(), "", UserProfileDialog.this).execute();

                    } else if (userData.getRelationshipStatus().equals("pending")) {
                        showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                    }
                } else {
                    if (userData.getRelationshipStatus().equals("pending")) {
                        showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                    } else {
                        showRelationshipMenu(relationshipButton, AppConstants.idSendDeleteRelationshipRequestAction, userData.getRelationship(), userData.getRelationshipRequestSent());
                    }

                }

            }
        });

        // Identical chat flow to the first build, including the fallback login that stores
        // chatUserId for onComplete.
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userData.getQbId() != null && !userData.getQbId().equals("") && !userData.getQbId().equals("0")) {

                    g_2.a(true);
                    g_2.a(10000);
                    g_2.a_2 config = new g_2.a_2();
                    config.a(180);
                    config.c(true);
                    config.a(true);
                    g_2.a(config);
                    final g_2 qbChatService = g_2.d();
                    try {
                        DialogUtils.loginChatService(activity);

                    } catch (Exception e) {
                        ApplicationSingleton.getInstance().trackException(e);
                        e.printStackTrace();
                    }

                    final ConnectionListener chatConnectionListener = new ConnectionListener() {
                        @Override
                        public void connected(XMPPConnection xmppConnection) {
                            Log.e("Server_Connection", "connected");

                        }

                        @Override
                        public void authenticated(XMPPConnection xmppConnection, boolean b) {

                        }

                        @Override
                        public void connectionClosed() {

                        }

                        @Override
                        public void connectionClosedOnError(Exception e) {
                        }

                        @Override
                        public void reconnectingIn(int i) {

                        }

                        @Override
                        public void reconnectionSuccessful() {

                        }

                        @Override
                        public void reconnectionFailed(Exception e) {

                        }
                    };
                    final QBUser user = new QBUser();
                    if (qbChatService.m() != null) {
                        final QBChatDialog chatDialog = new QBChatDialog();
                        chatDialog.setType(QBDialogType.PRIVATE);
                        final ArrayList<Integer> occupantIdsList = new ArrayList<Integer>();
                        occupantIdsList.add(Integer.parseInt(userData.getQbId()));
                        com.quickblox.users.a_2.a(Integer.parseInt(userData.getQbId())).performAsync(new com.quickblox.core.d_2<QBUser>() {
                            @Override
                            public void a(final QBUser qbUser, Bundle bundle) {
                                customData = qbUser.getCustomData();


                                chatDialog.setOccupantsIds(occupantIdsList);

                                DialogUtils.showWaitDialog(activity);

                                com.quickblox.chat.r.a(chatDialog).performAsync(new com.quickblox.core.d_2<QBChatDialog>() {
                                    @Override
                                    public void a(QBChatDialog qbChatDialog, Bundle bundle) {
                                        try {
                                            openChatDialog(customData != null ? new JSONObject(customData) : new JSONObject(), qbChatDialog, qbUser.getLogin());
                                        } catch (JSONException e) {
                                            ApplicationSingleton.getInstance().trackException(e);
                                            e.printStackTrace();
                                        }
                                        DialogUtils.dismissWaitDialog();
                                        profileDialog.dismiss();
                                    }

                                    @Override
                                    public void a(com.quickblox.core.a.a_2 e) {
                                        DialogUtils.showMessageDialog("dialog creation errors: " + e, activity);
                                        DialogUtils.dismissWaitDialog();

                                    }


                                });
                            }

                            @Override
                            public void a(com.quickblox.core.a.a_2 e) {
                                DialogUtils.showMessageDialog("user loading errors: " + e, activity);
                            }
                        });
                    } else {
                        DialogUtils.showToast("Wait While We Are Setting Chat...", activity);

                        String chatPassword = SessionManager.getInstance(activity).getChatPassword();

                        QuickBloxLogin quickBloxLogin = new QuickBloxLogin(activity, UserProfileDialog.this, chatPassword);
                        chatUserId = userData.getQbId();
                        quickBloxLogin.loginChat(UserProfileDialog.this);
                    }


                } else {
                    DialogUtils.showMessageDialog(UiMessages.notRegisteredQuickbloxMessage, activity);
                }
            }
        });

        videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showUpgradeDialog(activity, activity.getResources().getString(R.string.upgrade_youprofile));
                } else if (myUserType.equals(AppConstants.planPlus)) {
                    DialogUtils.showUpgradeDialog(activity, activity.getResources().getString(R.string.upgrade_youprofile_to_king));
                } else if (otherUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showToast("These type of user dont have video call permission", activity);
                } else if (otherUserType.equals(AppConstants.planPlus)) {
                    DialogUtils.showToast("These type of user dont have video call permission", activity);
                } else {

                    if (videoEnabled) {
                        callType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO;
                        Bundle bundle = new Bundle();
                        bundle.putString("user_calling_by", "video");
                        bundle.putString("oppent_userid", userData.getQbId());
                        bundle.putString("oppent_username", userData.getUserName());
                        CallActivity.start(activity, bundle);

                    } else {
                        DialogUtils.showToast("Not Available", activity);
                    }
                }
            }
        });

        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRelationshipMenu(blockButton, AppConstants.idBlockUnblockAction, userData.getRelationship(), userData.getRelationshipRequestSent());

            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showUpgradeDialog(activity, activity.getResources().getString(R.string.upgrade_youprofile_to_king));
                } else if (otherUserType.equals(AppConstants.planNormal)) {
                    DialogUtils.showToast("These type of user dont have audio call permission", activity);
                } else {
                    if (audioEnabled) {

                        callType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
                        Bundle bundle = new Bundle();
                        bundle.putString("user_calling_by", "audio");
                        bundle.putString("oppent_userid", userData.getQbId());
                        bundle.putString("oppent_username", userData.getUserName());
                        CallActivity.start(activity, bundle);

                    } else {
                        DialogUtils.showToast("Not Available", activity);
                    }
                }
            }
        });

        // The fetch is restarted for each rebuild, exactly as in showProfileDialog.
        if (connectivityHelper.isNetworkAvailable(activity)) {
            try {
                Integer value = Integer.parseInt(userData.getUserId());
                new ProfileLoadTask(activity, AppConstants.idFetchOptionsViewProfileAction, this, null, null, "" + value).execute();
            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);
            }
        }
    }

    /**
     * Packs the chat launch data: the JSON object is stored as its string form under
     * custom_object, together with the login name and the chat dialog, and then ChatActivity
     * starts. onComplete passes an empty login here.
     */
    public void openChatDialog(JSONObject jsonObject, QBChatDialog qbChatDialog, String login) {
        Bundle b = new Bundle();
        b.putSerializable("custom_object", "" + jsonObject);
        Log.e("Custom_Object_Val", "" + jsonObject);
        b.putString("username", login);
        b.putSerializable("dialog", qbChatDialog);

        ChatActivity.start(activity, b);
    }

    @Override
    public void onLoadError(String status) {

    }

    /**
     * Callback of the login started by the chat button. Only status "success" continues: on the UI
     * thread it closes the wait dialog, repeats the chat button's two requests for chatUserId and
     * opens the chat with an empty login name. Status and user are logged in every case.
     */
    @Override
    public void onComplete(String status, QBUser user) {
        chatResult = status;

        if (chatResult != null && chatResult.equals("success")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chatResult != null) {
                        // A one-element array lets the inner callback write a value, since locals
                        // captured by anonymous classes cannot be reassigned.
                        final String[] customData = {null};
                        DialogUtils.dismissWaitDialog();
                        final QBChatDialog chatDialog = new QBChatDialog();
                        chatDialog.setType(QBDialogType.PRIVATE);
                        ArrayList<Integer> occuList = new ArrayList<Integer>();
                        // chatUserId comes from the chat button; if onComplete arrives without
                        // that tap having set it, parseInt throws NumberFormatException.
                        occuList.add(Integer.parseInt(chatUserId));
                        com.quickblox.users.a_2.a(Integer.parseInt(chatUserId)).performAsync(new com.quickblox.core.d_2<QBUser>() {
                            // A failure of the user request produces no message here.
                            @Override
                            public void a(com.quickblox.core.a.a_2 e) {

                            }

                            @Override
                            public void a(QBUser qbUser, Bundle bundle) {
                                customData[0] = qbUser.getCustomData();
                                UserProfileDialog.this.customData = customData[0];
                                chatDialog.setOccupantsIds(occuList);
                                // The chat dialog request starts only when this check returns
                                // non-null; otherwise nothing further happens and the profile
                                // dialog stays open.
                                if (g_2.d().m() != null) {
                                    com.quickblox.chat.r.a(chatDialog).performAsync(new com.quickblox.core.d_2<QBChatDialog>() {
                                        @Override
                                        public void a(QBChatDialog qbChatDialog, Bundle bundle) {
                                            try {
                                                openChatDialog(new JSONObject(UserProfileDialog.this.customData), qbChatDialog, "");
                                            } catch (JSONException e) {
                                                ApplicationSingleton.getInstance().trackException(e);
                                                e.printStackTrace();
                                            }
                                            profileDialog.dismiss();
                                        }

                                        @Override
                                        public void a(com.quickblox.core.a.a_2 e) {
                                            DialogUtils.showMessageDialog("dialog creation errors: " + e, activity);
                                            DialogUtils.dismissWaitDialog();

                                        }

                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
        Log.e("MESSAGE", status);

        Log.e("QBUser", user + "");
    }

    @Override
    public void onProfilesLoaded(ArrayList<UserProfile> friendList) {

    }

    /**
     * Receives the full profile and option lists. It hides the progress bar, stores the lists used
     * later by the slide-up handoff, and fills city, status, distance, block glyph, call flags,
     * position icon, greeting, online state and about text, in that order.
     */
    @Override
    public void onOptionsLoaded(ArrayList<PermissionItem> permissionList, OptionList relationshipList, OptionList nationalityList, OptionList smokerList, OptionList professionList,
                                OptionList moreList, OptionList languageList, OptionList orientationList, OptionList positionRoleList, OptionList favList,
                                OptionList onlineStatusList, OptionList interestList, OptionList bodyList, OptionList optionList11, OptionList optionList12,
                                OptionList optionList13, OptionList optionList14, OptionList optionList15, OptionList optionList16, OptionList optionList17,
                                OptionList optionList18, OptionList optionList19, OptionList optionList20, OptionList optionList21, OptionList optionList22,
                                OptionList optionList23, OptionList optionList24, OptionList optionList25, OptionList optionList26, OptionList optionList27,
                                OptionList optionList28, OptionList optionList29, OptionList optionList30, OptionList optionList31, OptionList lookingList,
                                OptionList html, UserProfile profile) {

        // If profile is null, its first use in this try throws and is caught, so the mode and
        // zodiac updates are skipped while the rest continues with an empty UserProfile.
        try {
            progressBar.setVisibility(View.GONE);
            avatarUrl = profile.getAvatarUrl();
            modeView.setText(profile.getUserName() + "\n" + profile.getCountry());

            // A null or empty value hides the zodiac image; otherwise getZodiacIcon maps it, and
            // an unmatched value gives resource id 0.
            if (avatarUrl == null || avatarUrl.equals("")) {
                horoscopeImage.setVisibility(View.GONE);
            } else {
                horoscopeImage.setVisibility(View.VISIBLE);
                horoscopeImage.setImageResource(getZodiacIcon(avatarUrl));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        UserProfile qbuser = profile;
        if (qbuser == null) {
            qbuser = new UserProfile();
        }


        // These fields must be set before the status and role loops below, which read
        // onlineStatusOptions and positionRoleOptions.
        this.permissionList = permissionList;
        this.nationalityOptions = nationalityList;
        this.smokerOptions = smokerList;
        this.professionOptions = professionList;
        this.interestOptions = interestList;
        this.languageOptions = languageList;
        this.orientationOptions = orientationList;
        this.positionRoleOptions = positionRoleList;
        this.moreOptions = moreList;
        this.lookingOptions = lookingList;
        this.bodyOptions = bodyList;
        this.favOptions = favList;
        this.relationshipOptions = relationshipList;
        this.onlineStatusOptions = onlineStatusList;

        locationView.setText(qbuser.getCity());

        String onlineStatusId = qbuser.getOnlineStatusId();
        String[] all_online_status = activity.getResources().getStringArray(R.array.onlinestatus);

        // A status id resolves in two steps: the option item with that id supplies a name, and
        // that name is shown only if it also appears in the onlinestatus resource array. For
        // example id "3" with item name "Busy" present in the array shows "# Busy"; a name missing
        // from the array leaves the text unchanged.
        if (onlineStatusId != null && !onlineStatusId.equals("")) {

            for (OptionItem item : onlineStatusOptions.getItems()) {
                if (item.getId().equals(onlineStatusId)) {
                    for (String status : all_online_status) {
                        if (item.getName().equals(status)) {

                            usernameView.setText("# " + status);
                            // break leaves only the inner loop; the outer loop keeps scanning, so
                            // a later item with the same id would overwrite the text.
                            break;
                        }
                    }
                }
            }

            // modeView then shows the viewed user's name from userData with the loaded country.
            if (usernameView.getText().toString() != null) {
                modeView.setText(this.userData.getUserName() + "\n" + qbuser.getCountry());
                modeView.setVisibility(View.VISIBLE);

            } else {
                modeView.setVisibility(View.GONE);
            }
        }

        // Coordinates default to 0 and keep that value when parsing fails, so a missing value is
        // measured against latitude or longitude zero.
        double myLatitude = 0;
        double myLongitude = 0;
        double otherLatitude = 0;
        double otherLongitude = 0;

        try {
            myLatitude = Double.parseDouble(sessionSettings.getLatitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            myLongitude = Double.parseDouble(sessionSettings.getLongitude());
        } catch (Exception e) {

        }


        try {
            // Double.parseDouble("") throws NumberFormatException with the message "empty String";
            // only that case falls back, to the saved latitude when it is non-empty, else to the
            // default latitude. For example "" with a saved value "12.5" gives 12.5.
            otherLatitude = Double.parseDouble(qbuser.getLatitude());
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage().equals("empty String")) {
                try {
                    otherLatitude = !qbuser.getSavedLatitude().equals("") ? Double.parseDouble(qbuser.getSavedLatitude()) : Double.parseDouble(qbuser.getDefaultLatitude());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        try {
            // The longitude fallback uses the backup longitude when non-empty, else the default
            // longitude.
            otherLongitude = Double.parseDouble(qbuser.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage().equals("empty String")) {
                try {
                    otherLongitude = !qbuser.getBackupLongitude().equals("") ? Double.parseDouble(qbuser.getBackupLongitude()) : Double.parseDouble(qbuser.getDefaultLongitude());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // calculateDistance also sets distanceMagnitude, which the unit label below reads, so it
        // must run before the suffix is added.
        String distance = calculateDistance(myLatitude, myLongitude, otherLatitude, otherLongitude);

        // qbuser cannot be null here because of the replacement above, so this block always runs.
        if (qbuser != null) {
            myProfile = qbuser;
            avatarUrl = qbuser.getAvatarUrl();
            // blockedFlag is reset from userData on each load, replacing any value set by an
            // earlier onBlockUpdated; a null flag leaves the block glyph as it was.
            blockedFlag = this.userData.getBlocked();
            if (blockedFlag != null) {
                if (blockedFlag.equals("true")) {
                    blockButton.setText(activity.getResources().getString(R.string.fa_close));

                } else {
                    blockButton.setText(activity.getResources().getString(R.string.fa_ban));

                }
            }

            // More than three digits means at least 1000 m, which calculateDistance has already
            // divided by 1000. For example 1534 m gives "1.53 km ", while 850 m gives "850.00
            // meter ".
            if (distanceMagnitude > 3) {
                distance += " km ";
            } else {
                distance += " meter ";
            }

            distanceView.setText(distance);
            // Only the exact string "false" disables a call type; any other value, the empty
            // string included, enables it.
            if (qbuser.getVideoEnabled().equals("false")) {
                videoEnabled = false;
            } else {
                videoEnabled = true;
            }
            if (qbuser.getAudioEnabled().equals("false")) {
                audioEnabled = false;
            } else {
                audioEnabled = true;
            }

            Log.e("profileIMAGE===", qbuser.getProfileImageUrl());

            // The role id maps to an icon through the same two-step lookup: option item name, then
            // a match in positionrole_string_array. Top, bottom, versatile and dominant top have
            // their own icons; any other matching name shows the down arrow.
            String role_id = qbuser.getPositionRoleId();

            if (role_id != null && !role_id.equals("")) {

                String[] all_position_role = activity.getResources().getStringArray(R.array.positionrole_string_array);

                for (OptionItem item : positionRoleOptions.getItems()) {
                    if (role_id.equals(item.getId())) {
                        for (String status : all_position_role) {
                            if (status.equals(item.getName())) {

                                if (status.equals(activity.getResources().getString(R.string.top))) {
                                    positionRoleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.up));
                                    positionRoleIcon.setVisibility(View.VISIBLE);
                                } else if (status.equals(activity.getResources().getString(R.string.bottom))) {
                                    positionRoleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.down));
                                    positionRoleIcon.setVisibility(View.VISIBLE);
                                } else if (status.equals(activity.getResources().getString(R.string.versatile))) {
                                    positionRoleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.up_down));
                                    positionRoleIcon.setVisibility(View.VISIBLE);
                                } else if (status.equals(activity.getResources().getString(R.string.dominant_top))) {
                                    positionRoleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.up_arrow));
                                    positionRoleIcon.setVisibility(View.VISIBLE);
                                } else {
                                    positionRoleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.down_arrow));
                                    positionRoleIcon.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                        }
                    }
                }
            }

            if ((qbuser.getProfileImageUrl() != null && !qbuser.getProfileImageUrl().equals("")) || !otherUserType.equals("Star")) {

            }
            // The greeting is a numeric string; setGreetingIcon maps 0 to 5 and ignores other
            // numbers, while non-numeric text throws NumberFormatException out of this method.
            if (qbuser.getGreeting() != null && !qbuser.getGreeting().equals("")) {
                setGreetingIcon(Integer.parseInt(qbuser.getGreeting()));
            }

            // Only the text "true" counts as online. Color.parseColor accepts both #RRGGBB and
            // #AARRGGBB, so the offline colour carries an explicit alpha.
            if (qbuser.getOnlineState().equals("true")) {
                heightView.setText("Online");
                onlineIcon.setTextColor(Color.parseColor("#669900"));
                onlineIcon.setVisibility(View.VISIBLE);

            } else {
                heightView.setText("Offline");
                onlineIcon.setTextColor(Color.parseColor("#FFB31414"));
                onlineIcon.setVisibility(View.VISIBLE);

            }

            // The about view is made visible only for non-empty text; its text is set further down
            // either way.
            if (qbuser.getAbout().equals("")) {

            } else {

                aboutView.setVisibility(View.VISIBLE);

            }

            if (!qbuser.getMode().equals("")) {

            }

            if (qbuser.getAccountType().equals("Star")) {
                if (!qbuser.getStarLevel().equals("")) {


                }
            }

            // unescapeJava turns stored escape sequences into real characters, so a backslash
            // followed by n becomes a line break and a backslash followed by t becomes a tab.
            String about = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(qbuser.getAbout());

            aboutView.setText(about);
            String body = qbuser.getBody();
            String beard = qbuser.getBeard();
            String body_hair = qbuser.getBodyHair();
            String eye_color = qbuser.getEyeColor();
            String type_of_hair = qbuser.getTypeOfHair();
            String piercings = qbuser.getPiercings();
            String tattoos = qbuser.getTattoos();
            String favorite_food = qbuser.getFavoriteFood();
            String going_out = qbuser.getGoingOut();
            String travel = qbuser.getTravel();
            String music = qbuser.getMusic();
            String sport = qbuser.getSport();
            String religion = qbuser.getReligion();
            String dick_sizes = qbuser.getDickSizes();
            String fetish = qbuser.getFetish();
            String safe = qbuser.getSafe();
            String hiv_status = qbuser.getHivStatus();
            String something_more_interests = qbuser.getSomethingMoreInterests();
            String about_me_and_interests = qbuser.getAboutMeAndInterests();

        }
    }

    /**
     * Maps a greeting index to a drawable: 0 to 5 each select one image, which setMoodIcon puts on
     * the footprint button. Any other value leaves resId at -1 and the button unchanged.
     */
    public void setGreetingIcon(int greeting) {
        int resId = -1;
        switch (greeting) {
            case 0:
                resId = R.drawable.big_hug;
                break;
            case 1:
                resId = R.drawable.crash_on_me;
                break;
            case 2:
                resId = R.drawable.hi;
                break;
            case 3:
                resId = R.drawable.interesting;
                break;
            case 4:
                resId = R.drawable.no_interested_sorry;
                break;
            case 5:
                resId = R.drawable.stop_ringing_me;
                break;
        }
        if (resId != -1) {
            setMoodIcon(resId);
        }
    }

    /**
     * Handles the report select dialog opened with request type 0: pos indexes reportReasons and
     * the reason text is sent with the numeric user id in an admin report request. Other request
     * types are ignored.
     */
    @Override
    public void onItemSelected(int requestType, int pos) {
        switch (requestType) {
            case 0:
                String report = reportReasons.get(pos);
                // parseInt normalizes the id, so "007" is sent as "7", and throws for non-numeric
                // ids.
                Integer value = Integer.parseInt(userData.getUserId());
                new RequestTask(activity, AppConstants.idAdminReportAction, this, "" + value, report).execute();
                break;

            default:
                break;

        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure(String msg) {
    }

    /**
     * Builds the popup from relationship_menu and hides items by type. For relationships the
     * friend items are hidden; an existing relationship hides accept, a request by_me retitles
     * delete as cancel and hides accept, and a request to_me keeps both. Friend requests follow
     * the same rule on the friend items, without the retitle. The block type hides all four
     * request items and opens a confirmation instead.
     */
    public void showRelationshipMenu(View v, String type, String flag, String requestType) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.relationship_menu);
        MenuItem acc_fri_rel = popup.getMenu().findItem(R.id.acc_frnd_request);
        MenuItem del_fri_rel = popup.getMenu().findItem(R.id.delete_frnd_request);
        MenuItem acc_come_rel = popup.getMenu().findItem(R.id.acc_rel_request);
        MenuItem del_come_rel = popup.getMenu().findItem(R.id.delete_rel_request);
        MenuItem block = popup.getMenu().findItem(R.id.block_user);
        MenuItem unblock = popup.getMenu().findItem(R.id.unblock_user);


        if (type.equals(AppConstants.idSendDeleteRelationshipRequestAction)) {

            acc_fri_rel.setVisible(false);
            del_fri_rel.setVisible(false);

            if (flag.equals("true")) {
                acc_come_rel.setVisible(false);
            } else {

                if (requestType.equals("by_me")) {
                    del_come_rel.setTitle(R.string.cancel_relationship_request);
                    acc_come_rel.setVisible(false);
                } else if (requestType.equals("to_me")) {
                    del_come_rel.setVisible(true);
                }
            }
        } else if (type.equals(AppConstants.idSendDeleteFriendRequestAction)) {

            del_come_rel.setVisible(false);
            acc_come_rel.setVisible(false);


            if (flag.equals("true")) {
                acc_fri_rel.setVisible(false);

            } else {
                if (requestType.equals("by_me")) {
                    acc_fri_rel.setVisible(false);
                } else if (requestType.equals("to_me")) {
                }
            }

        } else if (type.equals(AppConstants.idBlockUnblockAction)) {


            del_come_rel.setVisible(false);
            acc_come_rel.setVisible(false);
            acc_fri_rel.setVisible(false);
            del_fri_rel.setVisible(false);
            // The literal comes first, so a null blockedFlag counts as not blocked and offers
            // Block.
            if ("true".equals(blockedFlag)) {
                DialogUtils.showYesNoDialog("UnBlock", "UnBlock " + usernameView.getText().toString() + " ?", activity, UserProfileDialog.this, "UnBlock");
            } else {
                DialogUtils.showYesNoDialog("Block", "Block " + usernameView.getText().toString() + " ?", activity, UserProfileDialog.this, "Block");
            }
        }


        // The popup is shown for every type, in the block case after the confirmation dialog has
        // been opened.
        popup.show();
    }


    /**
     * Maps each popup item to a server request: accepting a friend or relationship uses the
     * respond action, deleting uses the send/delete action and also passes who sent the request,
     * by_me or to_me. Returns true only for these four items, false for any other.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.acc_frnd_request:
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idRespondFriendRequestAction, AppConstants.acceptAction, 0, userData.getUserId(), "", UserProfileDialog.this).execute();
                handled = true;
                break;
            case R.id.delete_frnd_request:
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteFriendRequestAction, AppConstants.deleteAction, 0, userData.getUserId(), userData.getFriendRequestSent(), UserProfileDialog.this).execute();
                handled = true;
                break;
            case R.id.acc_rel_request:
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idRespondRelationshipRequestAction, AppConstants.acceptAction, 0, userData.getUserId(), "", UserProfileDialog.this).execute();
                handled = true;
                break;
            case R.id.delete_rel_request:
                new FriendActionTask(activity, AppConstants.idHomeAction, AppConstants.idSendDeleteRelationshipRequestAction, AppConstants.deleteAction, 0, userData.getUserId(), userData.getRelationshipRequestSent(), UserProfileDialog.this).execute();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * Measures the straight distance in meters with Location.distanceTo, records its digit count
     * in distanceMagnitude and returns it with two decimals, converted to km when it has four or
     * more digits.
     */
    private String calculateDistance(double lat1, double lng1, double lat2, double lng2) {

        Location locationA = new Location("point A");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lng1);
        Location locationB = new Location("point B");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lng2);
        double distance = locationA.distanceTo(locationB);

        // Zero or any distance below 1 m keeps value at 0; log10(0) is negative infinity, which
        // casts to Integer.MIN_VALUE, so distanceMagnitude becomes a large negative number and the
        // result stays in meters.
        int value = 0;
        if (distance > 0.0) {

            value = (int) distance;
        }
        // number of digits of the distance in meters
        distanceMagnitude = (int) Math.log10(value) + 1;

        Log.e("num", distanceMagnitude + "and value" + value);
        // For example 12345.6 m: value 12345, log10 about 4.09, magnitude 5, so the result becomes
        // 12.3456 km.
        if (distanceMagnitude > 3) {
            distance = distance / 1000;
        }
        // "#.00" forces two decimals and drops a leading zero: 12.3456 becomes "12.35" and 0.5
        // becomes ".50".
        DecimalFormat dc = new DecimalFormat("#.00");
        return dc.format(distance);

    }

    /**
     * Requires a built dialog; before the first build the field is null and this throws.
     */
    public boolean isDialogShowing() {
        if (profileDialog.isShowing()) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onActionFailed() {

    }


    /**
     * Each sign matches either its English name or a numeric id string; the checks are independent
     * ifs, and no match returns 0.
     */
    public int getZodiacIcon(String sign) {
        int resId = 0;
        if (sign.equals("Virgo") || sign.equals("500")) {
            resId = R.drawable.icon_virgo;
        }
        if (sign.equals("Taurus") || sign.equals("496")) {
            resId = R.drawable.icon_taurus;
        }
        if (sign.equals("Scorpio") || sign.equals("502")) {
            resId = R.drawable.icon_scorpio;
        }
        if (sign.equals("Sagittarius") || sign.equals("503")) {
            resId = R.drawable.icon_sagittarius;
        }
        if (sign.equals("Pisces") || sign.equals("506")) {
            resId = R.drawable.icon_pisces;
        }
        if (sign.equals("Libra") || sign.equals("501")) {
            resId = R.drawable.icon_libra;
        }
        if (sign.equals("Leo") || sign.equals("499")) {
            resId = R.drawable.icon_leo;
        }
        if (sign.equals("Gemini") || sign.equals("497")) {
            resId = R.drawable.icon_gemini;
        }
        if (sign.equals("Capricorn") || sign.equals("504")) {
            resId = R.drawable.icon_capricorn;
        }
        if (sign.equals("Aries") || sign.equals("495")) {
            resId = R.drawable.icon_aries;
        }
        if (sign.equals("Aquarius") || sign.equals("505")) {
            resId = R.drawable.icon_aquarius;
        }

        return resId;
    }

    /**
     * SurfaceHolder callback: builds a separate looping player for the given surface, replacing
     * whatever the mediaPlayer field held. setDataSource and prepare() run on the calling thread,
     * prepare() blocks until the source is ready, and only IOException is caught.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);
        try {
            String path = userData.getVideoUrl();

            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {
                    // Volume 0 on both channels keeps the looping preview silent.
                    mediaPlayer.setVolume(0f, 0f);

                    mediaPlayer.start();
                }
            });
            mediaPlayer
                    .setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
