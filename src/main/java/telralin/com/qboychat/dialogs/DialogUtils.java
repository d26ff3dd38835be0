/*
 * Gathers the app's shared static helpers: the server URL table, the string and number constants
 * that screens and tasks exchange, the texts shown to users, and ready-made dialogs, media
 * viewers, file and permission helpers and the chat login. The URL table is computed once, when
 * ApiUrls is first loaded, from JVM system properties with local defaults. The only mutable state
 * is the single wait dialog: showWaitDialog replaces it and dismissWaitDialog clears it, so the
 * two are called in pairs around a background task. The dialogs report the user's choice to
 * listener interfaces passed in by the screens.
 */
package telralin.com.qboychat.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import telralin.com.qboychat.activity.PaymentOptionActivity;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.listeners.ActionCallback;
import telralin.com.qboychat.listeners.ImageSelectListener;
import telralin.com.qboychat.listeners.ImageSourceListener;
import telralin.com.qboychat.model.AlertContent;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.ProfileOption;

public final class DialogUtils {

    /**
     * One progress dialog for the whole app; it keeps a reference to the context it was shown in
     * until it is dismissed.
     */
    private static ProgressDialog waitDialog;

    /**
     * No instances are made; every member is used statically.
     */
    private DialogUtils() {
    }

    /** Server endpoints: every URL is the base-URL setting plus the endpoint name. */
    public static final class ApiUrls {

        /**
         * Read once at class load; a base ending in "api" gets a slash added, so loginUrl ends in
         * "api/login".
         */
        public static final String BASE_URL = baseUrl("qboychat.api", "http://127.0.0.1:8090/app/api/");
        /**
         * Not normalised: the Google paths below begin with "/", so this base must not end with
         * one.
         */
        public static final String GOOGLE_URL = setting("qboychat.google", "http://127.0.0.1:8090");
        /**
         * Static fields initialise in textual order, so BASE_URL must stay above every field built
         * from it, or those fields would start with "null".
         */
        public static final String IMAGE_BASE_URL = BASE_URL + "uploads/";

        /**
         * Each endpoint is a plain concatenation, fixed when ApiUrls loads and never rebuilt.
         */
        public static final String loginUrl = BASE_URL + "login";
        public static final String registerUrl = BASE_URL + "register";
        public static final String socialLoginUrl = BASE_URL + "social_login";
        public static final String updateQbIdUrl = BASE_URL + "update_qb_id";
        public static final String updateDeviceInfoUrl = BASE_URL + "update_device_info";
        public static final String getUserOptionsUrl = BASE_URL + "get_user_options";
        public static final String getPaymentPlansUrl = BASE_URL + "get_payment_plans";
        public static final String getStarPlansUrl = BASE_URL + "get_star_plans";
        public static final String addStarPlanUrl = BASE_URL + "add_star_plan";
        public static final String saveMySubscriptionsUrl = BASE_URL + "save_my_subscriptions";
        public static final String deleteStarPlanUrl = BASE_URL + "delete_star_plan";
        public static final String getUserNotificationsUrl = BASE_URL + "get_user_notifications";

        public static final String getUsersListViewUrl = BASE_URL + "get_users_list_view";
        public static final String getOnlineUsersListUrl = BASE_URL + "get_online_users_list";
        public static final String getNewAddedUsersListUrl = BASE_URL + "get_new_added_users_list";
        public static final String getUsersListViewByProfileUrl = BASE_URL + "get_users_list_view_by_profile";
        public static final String getUsersListViewWithFriendsUrl = BASE_URL + "get_users_list_view_with_friends";
        public static final String getUserGroupListUrl = BASE_URL + "get_user_group_list";
        public static final String getUserProfileViewPermissionUrl = BASE_URL + "get_user_profile_view_permission";
        public static final String getCallTypeSecondaryUrl = BASE_URL + "get_call_type_secondary";
        public static final String getMyNotificationsUrl = BASE_URL + "get_my_notifications";
        public static final String getUserProfileVisitorsUrl = BASE_URL + "get_user_profile_visitors";
        public static final String getMyTotalListUrl = BASE_URL + "get_my_total_list";

        public static final String sendFriendRequestUrl = BASE_URL + "send_friend_request";
        public static final String adbuFriendUrl = BASE_URL + "accept_friend_request";
        public static final String sendRelationshipRequestUrl = BASE_URL + "send_relationship_request";
        public static final String adRelationshipUrl = BASE_URL + "accept_relationship_request";
        public static final String sendFavouriteRequestUrl = BASE_URL + "send_favourite_request";
        public static final String blockUnblockUsersUrl = BASE_URL + "block_unblock_users";
        public static final String starReleaseStatusUrl = BASE_URL + "star_release_status";

        /**
         * Same name as AppConstants.BLOCKED_WORDS, but this one is a URL and that one is the
         * request type.
         */
        public static final String BLOCKED_WORDS = BASE_URL + "get_blocked_words";
        public static final String SEND_REVIEW = BASE_URL + "send_review";
        public static final String GET_REVIEWS = BASE_URL + "get_reviews";
        public static final String GET_STORIES = BASE_URL + "get_stories";
        public static final String USER_STATUS = BASE_URL + "user_status";
        public static final String REPORT_USER = BASE_URL + "report_user";
        public static final String FOOTPRINT = BASE_URL + "footprint";
        public static final String LINK_USER = BASE_URL + "link_user";
        public static final String ACCESS_REQUEST = BASE_URL + "access_request";
        public static final String UPDATE_OPTIONS = BASE_URL + "update_options";

        public static final String addNewStoryUrl = BASE_URL + "add_new_story";
        public static final String setPostCommentsUrl = BASE_URL + "set_post_comments";
        public static final String setLikeStoryUrl = BASE_URL + "set_like_story";
        public static final String deleteUserStoryUrl = BASE_URL + "delete_user_story";
        public static final String getUserCommentsUrl = BASE_URL + "get_user_comments";
        public static final String updateCommentUrl = BASE_URL + "update_comment";
        public static final String setReadPostUrl = BASE_URL + "set_read_post";

        public static final String uploadUserFilesUrl = BASE_URL + "upload_user_files";
        public static final String updateUserFilesUrl = BASE_URL + "update_user_files";

        public static final String deleteUserHistoryUrl = BASE_URL + "delete_user_history";
        public static final String deleteNotificationProfileVisitorsUrl = BASE_URL + "delete_notification_profile_visitors";
        public static final String removeSubscriptionFromListUrl = BASE_URL + "remove_subscription_from_list";

        public static final String setStarUrl = BASE_URL + "set_star";
        public static final String setStarIncallOutcallStatusUrl = BASE_URL + "set_star_incall_outcall_status";
        public static final String setPaymentUrl = BASE_URL + "set_payment";

        /** Web pages of the app's site, served next to the API. */
        public static final String contactUsPageUrl = BASE_URL + "pages/contact-us/";
        public static final String profileGuidelinesPageUrl = BASE_URL + "pages/profile-guidelines/";
        public static final String termsPageUrl = BASE_URL + "pages/terms-conditions/";
        public static final String privacyPolicyPageUrl = BASE_URL + "pages/privacy-policy/";
        public static final String jobsPageUrl = BASE_URL + "pages/jobs/";

        /** The server answers with this exact URL for a profile picture waiting for approval. */
        public static final String pendingProfileImageUrl = IMAGE_BASE_URL + "pending_profile.png";
        public static final String noNameImageUrl = IMAGE_BASE_URL + "no_name.png";

        /**
         * The Google paths reuse GOOGLE_URL, and translateDetectUrl extends translateUrl, so
         * changing the base moves all four.
         */
        public static final String geocodeUrl = GOOGLE_URL + "/maps/api/geocode/json";
        public static final String placesAutocompleteUrl = GOOGLE_URL + "/maps/api/place/autocomplete/json";
        public static final String translateUrl = GOOGLE_URL + "/language/translate/v2";
        public static final String translateDetectUrl = translateUrl + "/detect";

        /**
         * System properties are read at class load only; a property set later does not change the
         * URLs.
         */
        private static String setting(String name, String defaultValue) {
            return System.getProperty(name, defaultValue);
        }

        /**
         * Appends a slash only when it is missing, so the endpoint names can be joined directly.
         */
        private static String baseUrl(String name, String defaultValue) {
            String url = setting(name, defaultValue);
            return url.endsWith("/") ? url : url + "/";
        }
    }

    /** Action ids (echoed back to the callers' listeners), list keys, plan names and request codes. */
    public static final class AppConstants {

        // plan (role) names as the server sends them
        public static final String planNormal = "Normal";
        /**
         * Compared as the server sends them, so the mixed case ("PLUS" and "KING" in capitals,
         * "Star" and "Normal" capitalised) has to be kept.
         */
        public static final String planPlus = "PLUS";
        public static final String planStar = "Star";
        public static final String planKing = "KING";

        // list types, sent as "type"
        public static final String usersFriendKey = "users_friend";
        public static final String blockedKey = "blocked";
        public static final String favouritesKey = "favourites";
        public static final String relationshipsKey = "relationships";
        public static final String friendshipKey = "freinds";

        public static final String successStatus = "success";

        // relation actions, sent as "type"
        public static final String addAction = "add";
        public static final String deleteAction = "delete";
        public static final String acceptAction = "accept";
        public static final String blockAction = "block";
        public static final String unblockAction = "unblock";

        // RequestTask request types
        public static final String BLOCKED_WORDS = "blocked_words";
        public static final String ADD_REVIEW = "add_review";
        public static final String UPDATE_REVIEW = "update_review";
        public static final String GET_REVIEWS = "get_reviews";
        public static final String SAVED_STORIES = "saved_stories";
        public static final String USER_STORIES = "user_stories";
        public static final String UPDATE_USER_STATUS = "update_user_status";
        public static final String REPORT_USER = "report_user";
        public static final String ADD_FOOTPRINT = "add_footprint";
        public static final String ACCEPT_FOOTPRINT = "accept_footprint";
        public static final String LINK_USER = "link_user";
        public static final String REQUEST_ALBUM_ACCESS = "request_album_access";
        public static final String ACCEPT_ALBUM_ACCESS = "accept_album_access";
        public static final String DECLINE_ALBUM_ACCESS = "decline_album_access";
        public static final String REQUEST_PROFILE_ACCESS = "request_profile_access";
        public static final String ACCEPT_PROFILE_ACCESS = "accept_profile_access";
        public static final String DECLINE_PROFILE_ACCESS = "decline_profile_access";
        public static final String SET_FACEBOOK_LINK = "set_facebook_link";
        public static final String SET_TWITTER_LINK = "set_twitter_link";
        public static final String SET_INSTAGRAM_LINK = "set_instagram_link";
        public static final String SET_VIDEO_CALL_STATUS = "set_video_call_status";
        public static final String SET_AUDIO_CALL_STATUS = "set_audio_call_status";
        public static final String SET_INVISIBLE = "set_invisible";
        public static final String UPDATE_LOCATION = "update_location";
        public static final String SET_SUBSCRIPTION = "set_subscription";
        /** One profile option (name, value) saved through update_options. */
        public static final String UPDATE_OPTIONS = "update_options";

        // the screens' names for those requests
        public static final String idSaveCurrentLocationAction = UPDATE_LOCATION;
        public static final String idProfileVisitAction = ADD_FOOTPRINT;
        public static final String idProfileVisitUpdateAction = ADD_FOOTPRINT;
        public static final String storyDataKey = USER_STORIES;
        public static final String friendStoryDataKey = SAVED_STORIES;
        public static final String idFetchReviewRatingListAction = GET_REVIEWS;
        public static final String idSubmitReviewAction = ADD_REVIEW;
        public static final String idSubmitRatingAction = UPDATE_REVIEW;
        public static final String idAdminReportAction = REPORT_USER;
        public static final String idSetAlbumRequestPermissionAction = REQUEST_ALBUM_ACCESS;
        public static final String idSetProfileRequestPermissionAction = REQUEST_PROFILE_ACCESS;
        public static final String idSaveFacebookLinksAction = SET_FACEBOOK_LINK;
        public static final String idSaveTwitterLinksAction = SET_TWITTER_LINK;
        public static final String idSaveInstagramLinksAction = SET_INSTAGRAM_LINK;
        public static final String idSetInvisibleToMyselfAction = SET_INVISIBLE;
        public static final String idSaveVideoCallStatusAction = SET_VIDEO_CALL_STATUS;
        public static final String idSaveAudioCallStatusAction = SET_AUDIO_CALL_STATUS;

        // sign-in flow
        public static final String idLoginAction = "login";
        public static final String idRegisterAction = "register";
        public static final String idSocialLoginAction = "social_login";
        public static final String idUpdateQbidAction = "update_qbid";
        public static final String idFrgLandingAction = "landing_fragment";
        public static final String idFrgLoginAction = "login_fragment";
        public static final String idFrgRegisterAction = "register_fragment";

        // user lists
        public static final String idHomeAction = "home";
        public static final String idSearchAction = "search";
        /**
         * The same string as idSearchAction; either name matches the other.
         */
        public static final String searchAction = idSearchAction;
        public static final String idAllUsersListAction = "all_users_list";
        public static final String idOnlineUsersListAction = "online_users_list";
        public static final String idNewRegisteredUsersListAction = "new_registered_users_list";
        /**
         * Differs from idOtherUserListAction by one letter; the two are distinct ids and must not
         * be swapped.
         */
        public static final String idOtherUsersListAction = "other_users_list";
        public static final String idOtherUserListAction = "other_user_list";
        public static final String idUserSearchListAction = "user_search_list";
        public static final String idChatHistoryAction = "chat_history";
        public static final String idProfileVisitorListAction = "profile_visitor_list";
        public static final String idRelationshipListAction = "relationship_list";
        public static final String idUserNotificationAction = "user_notification";
        public static final String idUserNotificationListAction = "user_notification_list";
        public static final String idGetAlbumRequestPermissionListAction = "album_request_permission_list";
        public static final String idGetProfileRequestPermissionListAction = "profile_request_permission_list";
        public static final String idStarSubscriptionListAction = "star_subscription_list";

        // relations
        public static final String idSendDeleteFriendRequestAction = "send_delete_friend_request";
        public static final String idRespondFriendRequestAction = "respond_friend_request";
        public static final String idSendDeleteRelationshipRequestAction = "send_delete_relationship_request";
        public static final String idRespondRelationshipRequestAction = "respond_relationship_request";
        public static final String idSendDeleteFavRequestAction = "send_delete_fav_request";
        public static final String idBlockUnblockAction = "block_unblock";
        public static final String idUpdateStarReleaseStatusAction = "update_star_release_status";
        public static final String idProfileHitAction = "profile_hit";

        // profile, options, plans, notifications
        public static final String idFetchOptionsAction = "fetch_options";
        public static final String idFetchOptionsViewProfileAction = "fetch_options_view_profile";
        public static final String idSettingsDataAction = "settings_data";
        public static final String idFetchPaymentPlansAction = "fetch_payment_plans";
        public static final String idFetchStarPlanAction = "fetch_star_plan";
        public static final String idAddStarPlanAction = "add_star_plan";
        public static final String idSaveMySubscriptionsAction = "save_my_subscriptions";
        public static final String idDeleteStarPlanAction = "delete_star_plan";
        public static final String idFetchUserNotificationAction = "fetch_user_notification";

        // uploads, sent as "action"
        public static final String idProfileUploadAction = "profile_upload";
        public static final String idPhotoAlbumAction = "photo_album";
        public static final String idVideoAlbumAction = "video_album";
        public static final String deleteFileAction = "delete_file";

        // history, stories, star services, payments
        public static final String deleteUserHistoryAction = "delete_user_history";
        public static final String deleteNotificationProfileVisitorsAction = "delete_notification_profile_visitors";
        public static final String removeSubscriptionFromListAction = "remove_subscription_from_list";
        public static final String setStoryReadAction = "set_story_read";
        /**
         * The names ending in UrlKey hold plain keys, not URLs.
         */
        public static final String setSubscriptionChargeUrlKey = "set_subscription_charge";
        public static final String getSubscriptionChargeUrlKey = "get_subscription_charge";
        public static final String setStarIncallOutcallStatusAction = "set_star_incall_outcall_status";
        public static final String createInvoiceUrlKey = "create_invoice";
        public static final String setPaymentAction = "set_payment";

        // paging
        public static final int pageSize = 20;
        public static final int STORY_LIMIT = 10;

        // request codes (startActivityForResult / permissions)
        public static final int requestCodeScreen = 101;
        public static final int requestCodeUserProfile = 102;
        public static final int requestCodeFootprint = 103;
        public static final int thumbnailSize = 104;
        public static final int permissionRequestCode = 105;
        public static final int userViewRequestCode = 106;
        // the Google sign-in resolutions (RegisterFragment.RES_ERR_REQ_CODE, LandingFragment.RESOLVE_REQUEST_CODE)
        // and the Facebook login result come back under these codes
        public static final int requestCodeCaptureImage = 0xFACF;
        public static final int requestCodeCropImage = 0xFAD0;
        public static final int requestCodePickImage = 0xFACE;
        public static final int requestCodeStoryCamera = 110;
        public static final int requestCodeStoryVideo = 111;
        public static final int requestCodeStoryImage = 112;
        public static final int callTypeVideo = 113;
        public static final int callTypeAudio = 114;
    }

    /** Texts shown to the user; some are also compared with server or task messages. */
    public static final class UiMessages {
        /**
         * Some are matched with exact equals, e.g. MapActivity trims the task message and compares
         * it with noRecordFoundMessage; the capitalised variant below would not match there.
         */
        public static final String internetErrorMessage = "Please check your internet connection.";
        /** The server's message for an empty list. */
        public static final String noRecordFoundMessage = "No record found.";
        public static final String noRecordFoundUpperMessage = "No Record Found.";
        public static final String NO_REVIEWS = "No reviews yet.";
        public static final String notRegisteredQuickbloxMessage = "This user is not registered for chat yet.";
        public static final String profileHitSubmittedMessage = "Your like has been sent.";
        public static final String enterFacebookIdMessage = "Enter your Facebook username";
        public static final String enterTwitterIdMessage = "Enter your Twitter handle";
        public static final String enterInstagramIdMessage = "Enter your Instagram username";
        public static final String facebookLinkSavedMessage = "Facebook link saved.";
        public static final String twitterLinkSavedMessage = "Twitter link saved.";
        public static final String instagramLinkSavedMessage = "Instagram link saved.";
        public static final String facebookNotPublicMessage = "This user's Facebook profile is not public.";
        public static final String twitterNotPublicMessage = "This user's Twitter profile is not public.";
        public static final String instagramNotPublicMessage = "This user's Instagram profile is not public.";
        public static final String footprintLeftMessage = "Your footprint has been left.";
        public static final String pincodeSavedMessage = "PIN code saved.";
        public static final String privatePhotoPendingMessage = "Your request to see the private photos is pending.";
        public static final String profileViewPendingMessage = "Your request to view the profile is pending.";
        public static final String reportSubmittedMessage = "Your report has been sent to the admin.";
        public static final String reviewEmptyMessage = "Please write a review.";
        public static final String selectRatingMessage = "Please select a rating.";
        public static final String enterSubscriptionMessage = "Please enter a subscription title.";
        public static final String reviewsNotLoadedMessage = "Reviews could not be loaded.";
    }

    // messages and progress

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showToast; showMessageDialog is the one that opens a dialog.
     */
    public static void showMessage(String message, Context context) {
        showToast(message, context);
    }

    public static void showMessageDialog(String message, Context context) {
        // A finishing activity has no window left to attach the dialog to, so the message is
        // dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showWaitDialog(Context context) {
        // Dismisses any earlier dialog first, so at most one wait dialog is held.
        dismissWaitDialog();
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage("Please wait...");
        // Not cancelable: back does not close it, so every path of the task that showed it must
        // end in dismissWaitDialog.
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    public static void dismissWaitDialog() {
        // Calling it with nothing shown, or twice, does nothing.
        if (waitDialog != null) {
            try {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                Log.e("DialogUtils", "wait dialog no longer attached", e);
            }
            // Cleared in every case, so the next showWaitDialog starts fresh.
            waitDialog = null;
        }
    }

    public static void showProgress(Context context) {
        showWaitDialog(context);
    }

    public static void hideProgress() {
        dismissWaitDialog();
    }

    // dialogs with callbacks

    /** Yes: callback.onAction(tag); No: callback.onCancel(). */
    public static void showYesNoDialog(String title, String message, Activity activity,
                                       final ActionCallback callback, final String tag) {
        // The callback must be non-null; closing with back or a touch outside calls neither
        // method, since no cancel listener is set.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAction(tag);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /** Positive: callback.onAction(title); negative: callback.onFailure(title). */
    public static void showAlertDialog(final AlertContent content, Activity activity, final ActionCallback callback) {
        // A null label leaves that button out; both handlers hand back the title, which lets one
        // callback tell several dialogs apart.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(content.getTitle())
                .setMessage(content.getMessage())
                .setCancelable(content.isCancelable());
        if (content.getPositiveButton() != null) {
            builder.setPositiveButton(content.getPositiveButton(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onAction(content.getTitle());
                }
            });
        }
        if (content.getNegativeButton() != null) {
            builder.setNegativeButton(content.getNegativeButton(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onFailure(content.getTitle());
                }
            });
        }
        builder.show();
    }

    /** The chosen position goes to listener.onItemSelected(requestCode, position). */
    public static void showSelectDialog(Activity activity, ArrayList<String> items, final ImageSelectListener listener,
                                        String title, final int requestCode) {
        // Cancel only closes the dialog and the listener hears nothing; a null listener is allowed
        // and then every choice is ignored.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.toArray(new String[items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemSelected(requestCode, which);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Names are added in list order, so the position the listener gets indexes options directly,
     * e.g. position 2 is options.get(2).
     */
    public static void showOptionsDialog(Activity activity, ArrayList<ProfileOption> options, ImageSelectListener listener,
                                         String title, int requestCode) {
        ArrayList<String> names = new ArrayList<String>();
        for (ProfileOption option : options) {
            names.add(option.getName());
        }
        showSelectDialog(activity, names, listener, title, requestCode);
    }

    /**
     * Opens the same dialog as showOptionsDialog.
     */
    public static void showUserSelectDialog(Activity activity, ArrayList<ProfileOption> options, ImageSelectListener listener,
                                            String title, int requestCode) {
        showOptionsDialog(activity, options, listener, title, requestCode);
    }

    /**
     * The listener must be non-null; each button hands it a fixed word, and closing with back
     * calls none of its three methods.
     */
    public static void showImageSourceDialog(Activity activity, final ImageSourceListener listener, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCameraRequested("camera");
                    }
                })
                .setNeutralButton("Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGalleryRequested("gallery");
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelled("cancel");
                    }
                })
                .show();
    }

    public static void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener listener) {
        // Opens on today's date. Calendar months start at 0, as the picker expects, so January
        // reaches the listener as 0.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Tells the user the action needs a higher plan; "Upgrade" opens the plans screen. */
    public static void showUpgradeDialog(final Activity activity, String message) {
        // The user pays for its own upgrade: both ids are the session user, stored under the same
        // keys StripeGatewayActivity reads, wrapped in a "bundle" extra.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SessionManager session = SessionManager.getInstance(activity);
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id_for", session.getUserId());
                        bundle.putString("user_id_pay_by", session.getUserId());
                        bundle.putString("user_current_role", session.getUserRole());
                        Intent intent = new Intent(activity, PaymentOptionActivity.class);
                        intent.putExtra("bundle", bundle);
                        // The answer comes back to this activity under thumbnailSize.
                        activity.startActivityForResult(intent, AppConstants.thumbnailSize);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // media

    /** Full-size picture in a dialog. */
    public static void showGoProDialog(Context context, String imageUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Picasso loads in the background; the dialog opens at once and the picture appears once
        // it has loaded.
        Picasso.with(context).load(imageUrl).into(imageView);
        showInDialog(context, imageView);
    }

    public static void showImage(Context context, String imageUrl) {
        showGoProDialog(context, imageUrl);
    }

    public static void showGifDialog(Context context, String gifUrl) {
        // A WebView plays the GIF's animation, which a plain ImageView would not.
        WebView webView = new WebView(context);
        webView.loadUrl(gifUrl);
        showInDialog(context, webView);
    }

    public static void showVideoDialog(Context context, String videoUrl) {
        final VideoView videoView = new VideoView(context);
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(videoUrl));
        // Playback starts by itself once the video is prepared; the MediaController anchored above
        // gives pause and seeking.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                videoView.start();
            }
        });
        showInDialog(context, videoView);
    }

    private static void showInDialog(Context context, View content) {
        Dialog dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, which is why this order is
        // kept.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void playVideo(Context context, String videoUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        context.startActivity(intent);
    }

    /** Full URL of an uploaded file from the path the server gives. */
    public static String buildImageUrl(String path, String size, int mode) {
        // Full http or https URLs and null pass through unchanged; a relative path loses one
        // leading slash, e.g. "/albums/1.jpg" becomes IMAGE_BASE_URL plus "albums/1.jpg".
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ApiUrls.IMAGE_BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static void closeQuietly(Closeable stream) {
        // A null stream is allowed, and any close failure is ignored.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The picked file itself (a file URI, or a content URI with a path), else a copy of its content (null if it cannot be copied). */
    public static File getFilePathFromIntent(Activity activity, Intent data) {
        // data and its URI must be non-null; a file URI already names a path and is used as is.
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] column = {MediaStore.MediaColumns.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, column, null, null, null);
        if (cursor != null) {
            try {
                // A missing row or a null path column falls through to copying the content.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        // The copy gets a time-stamped name in the app's cache directory, and the caller takes
        // over the file.
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream out = null;
        // openInputStream may return null; the resulting exception is caught like any other and
        // gives null.
        try {
            in = activity.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closing inside the try sends a failed final write to the catch, which deletes the
            // partial file; the finally's second close is ignored.
            in.close();
            out.close();
        } catch (Exception e) {
            Log.e("DialogUtils", "could not copy " + uri, e);
            // The stream is closed before the delete so the partial file can be removed.
            closeQuietly(out);
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return file;
    }

    /** Saves the camera's thumbnail ("data" extra) as a JPEG file; null if it cannot be saved. */
    public static File saveBitmapToFile(Intent data) {
        // data.getExtras() must be non-null; the "data" extra holds only the camera's small
        // preview bitmap.
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the folder already exists; a real failure shows up as the
        // stream exception below.
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; compress returns false when encoding fails, and the file is then
            // removed.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (!saved) {
                file.delete();
                return null;
            }
        } catch (Exception e) {
            Log.e("DialogUtils", "could not save " + file, e);
            closeQuietly(out);
            file.delete();
            return null;
        } finally {
            closeQuietly(out);
        }
        return file;
    }

    /** True when writing to storage is allowed; otherwise asks for it and returns false. */
    public static boolean requestWriteStoragePermission(Activity activity) {
        // Below Android 6 the permission is granted at install, so the method answers true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The user's answer arrives in the activity's onRequestPermissionsResult with
            // permissionRequestCode; the caller has to retry the action there.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    AppConstants.permissionRequestCode);
            return false;
        }
        return true;
    }

    // small helpers

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token and nothing is hidden.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String email) {
        // Null is rejected; otherwise the platform's email pattern has to match the whole text.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static ArrayList<String> arrayToList(String[] items) {
        // Copied into an ArrayList, so unlike Arrays.asList the result can grow and shrink.
        return new ArrayList<String>(Arrays.asList(items));
    }

    /**
     * Comma-separated option ids to comma-separated names: the name at the option's position in
     * names (the screen's own texts), else the option's own name.
     */
    public static String mapIdsToNames(String ids, String[] names, OptionList options) {
        // Null ids or null options give empty text.
        if (ids == null || options == null) {
            return "";
        }
        ArrayList<OptionItem> items = options.getItems();
        StringBuilder result = new StringBuilder();
        // Each id is trimmed and matched once, first match only, and unknown ids are skipped.
        // Example: ids "2, 5", option ids 1, 2 and 5, and two names: "2" sits at position 1 and
        // takes names[1]; "5" sits at position 2, has no name there, and takes its own option
        // name.
        for (String id : ids.split(",")) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId().equals(id.trim())) {
                    // The separator goes in only before the second and later names.
                    if (result.length() > 0) {
                        result.append(", ");
                    }
                    // Falls back to the option's own name when names is null, too short, or has
                    // null at that position.
                    result.append(names != null && i < names.length && names[i] != null ? names[i] : items.get(i).getName());
                    break;
                }
            }
        }
        return result.toString();
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id gives empty text rather than null.
        return id != null ? id : "";
    }

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, so the value changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // chat

    /** Logs the stored user into the chat service, when not logged in already. */
    public static void loginChatService(Activity activity) {
        // An existing chat session is reused, and no second login is attempted.
        if (ChatManager.getInstance().getCurrentUser() != null) {
            return;
        }
        SessionManager session = SessionManager.getInstance(activity);
        QBUser user = new QBUser(session.getLogin(), "qbpassword");
        // The stored chat id must be numeric; any other text makes parseInt throw to the caller
        // before any login.
        user.setId(Integer.parseInt(session.getQbId()));
        // The login runs asynchronously and its outcome is only logged; callers cannot wait on it.
        ChatManager.getInstance().login(user, new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle bundle) {
                Log.d("DialogUtils", "chat login done");
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e("DialogUtils", "chat login failed", e);
            }
        });
    }

    /** Remembers the sender of an unread chat message (SessionManager.getNewMessageUserIds). */
    public static void addToPrefsJsonList(SessionManager session, String senderId) {
        // The stored text must be a JSON array of ids; if it does not parse, the error is logged
        // and nothing is saved.
        try {
            JSONArray ids = new JSONArray(session.getUserIdsJson());
            // A sender already listed is not added twice, e.g. ["4"] plus "7" gives ["4","7"], and
            // adding "4" again leaves it unchanged.
            for (int i = 0; i < ids.length(); i++) {
                if (ids.getString(i).equals(senderId)) {
                    return;
                }
            }
            ids.put(senderId);
            session.setUserIdsJson(ids.toString());
        } catch (Exception e) {
            Log.e("DialogUtils", "unread senders not saved", e);
        }
    }

    /** As addToPrefsJsonList, when the user has notifications on. */
    public static void addToPrefsJsonListIfEnabled(SessionManager session, String senderId) {
        // With notifications off, the sender is not recorded at all.
        if (session.isNotificationEnabled()) {
            addToPrefsJsonList(session, senderId);
        }
    }
}
