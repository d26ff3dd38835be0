/*
 * Shows one member's basic profile inside UserViewActivity and runs the actions a viewer can take
 * on it. onCreateView inflates the layout, caches views, reads the viewed user's state from the
 * host intent's "bundle" extra, and then lets populateProfile decide which sections and buttons
 * appear from the plan type, whether the viewer is the profile owner, and any profile permission.
 * Clicks start network tasks or dialogs. Their callbacks update the icons and the string state
 * fields, and write the new values back into the intent bundle so a later loadFromBundle sees
 * them. The relationship, friend, favourite and blocked fields are shared with the userInfo object
 * that is passed on to UserProfileDialog and ChatActivity. initViews must run before anything that
 * touches views, activity or currentUserId, and loadLanguages must run before populateProfile.
 */
package telralin.com.qboychat.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.ChatActivity;
import telralin.com.qboychat.activity.OtheruserListActivity;
import telralin.com.qboychat.activity.PaymentOptionActivity;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.activity.UserViewMyStoryActivity;
import telralin.com.qboychat.custom.ProfileButton;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.Preconditions;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.FriendActionListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.listeners.ImageSelectListener;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.LanguageItem;
import telralin.com.qboychat.model.MediaItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.FriendActionTask;
import telralin.com.qboychat.network.RequestTask;
import telralin.com.qboychat.network.UserListTask;

/**
 * Acts as the listener for its own views, popup menus, select dialogs and the network tasks it
 * starts, so many results come back through the overrides below rather than through return values.
 */
public class UserViewBasicFragment extends BaseFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener,
        FriendsCallback, BadgeCountListener, AdapterRefreshListener, ErrorCallback, ImageSelectListener, FriendActionListener, ReviewListener {
    ScrollView scrollView;
    /**
     * extras is the intent's "bundle" extra after loadFromBundle, and several click cases add keys
     * to it before starting screens. arguments caches getArguments() once in loadArguments.
     */
    Bundle extras = new Bundle(), arguments;
    private TextView nameText, ageText, nationalityText, orientationText, languageText, dateOfBirthText,
            dateOfBirthTitle, relationshipWithName;
    private TextView nationalityTxt, orientationTxt, bodyText, languageTxt, bodyTxt, smokerText,
            smokerTxt;
    /**
     * sessionUserId holds the session's QuickBlox id. currentUserId holds the session's app user
     * id, and comparing it with userId is how every method tells the owner's view from a visitor's
     * view.
     */
    private String tag = getClass().toString(), sessionUserId = "", currentUserId = "";
    /**
     * Set by the QuickBlox user callback in the chat case and read by the nested dialog callback
     * that follows it, so it carries data between the two asynchronous steps.
     */
    String customData = null;
    private ProfileButton moreAboutMeButton, lookingForButton, relationshipButton, reviewsButton, photoAlbumButton, profilePermissionButton, myServicesButton;
    private TextAwesome blockIcon, favouriteIcon, chatIcon, userTypePopup, reportIcon;
    private ImageButton relationshipIcon, addFriendIcon, starPaymentButton;
    private TextAwesome shareIcon, starReviewIcon, starRatingIcon, instagramIcon, facebookIcon;
    TextAwesome twitterIcon;
    /**
     * Search offset passed to UserListTask by loadUserProfile. Nothing here changes it, so each
     * search starts at 0.
     */
    int offset = 0;
    private LinearLayout bottomLayout, topLayout, basicLayout, middleLayout;
    private ImageView friendsIcon, paymentIcon;
    /**
     * Option tables used to turn the profile's stored ids into display names. They are filled
     * either from the intent bundle in loadFromBundle or by onOptionsLoaded. When a table is null,
     * populateProfile skips its section.
     */
    private OptionList bodyOption, myInterestOption, moreOption, lookingForOption, favOption, relationshipOption,
            onlineStatusOption, nationalityOption, smokerOption, professionOption, languageOption, orientationOption, positionRoleOption;
    /**
     * State of the viewed user as strings such as "true", "false", "pending", "by_me" or "to_me".
     * loadFromBundle overwrites the "" defaults with bundle values, which are null when a key is
     * absent. populateProfile null-checks them, but onClick calls equals on them directly.
     */
    private String userId = "", qbId = "", userName = "", favourite = "", userType = "", profilePic = "",
            blocked = "", relationship = "", relationshipStatus = "", relationshipRequestSent = "",
            friend = "", friendStatus = "", friendRequestSent = "";
    /**
     * Last relationship value read from the profile by populateProfile.
     */
    private String relationshipValue;
    /**
     * Full profile of the viewed user. It comes from the bundle key "myProfile" or from
     * onOptionsLoaded, and most display logic and the social-link and chat cases read from it.
     */
    private UserProfile myProfile;
    private TextView descriptionText;
    private View descriptionView;
    /**
     * Rebuilt by onOptionsLoaded with the single userInfo entry.
     */
    private ArrayList<UserInfo> userInfos;
    /**
     * Mirror of the viewed user's ids and relationship flags, kept in step by loadFromBundle and
     * onOptionsLoaded and passed to UserProfileDialog and ChatActivity.
     */
    private UserInfo userInfo;
    private UserProfileDialog profileDialog;
    /**
     * Report reasons from the report_string_array resource. The index chosen in the select dialog
     * picks the reason in onItemSelected.
     */
    private ArrayList<String> reportReasons;
    /**
     * Permission records for the viewer. Each item is matched by type ("album" or "profile") and
     * by userId, and status "0" drives the pending branches.
     */
    private ArrayList<PermissionItem> permissionData;
    /**
     * Assigned in initViews by casting getActivity(), so this fragment can only be hosted by
     * UserViewActivity; any other host throws ClassCastException.
     */
    UserViewActivity activity;
    NetworkChecker networkChecker;
    /**
     * Marker last placed by setupMap's map callback.
     */
    private MarkerOptions marker;

    /**
     * Built by loadLanguages. populateProfile uses each item's name, in list order, as the id
     * array for the language option table.
     */
    ArrayList<LanguageItem> languages;

    /**
     * Writes one string into the host intent's "bundle" extra and stores the bundle back, so a
     * later loadFromBundle (for example from onActionFailed) reads the updated value. It requires
     * that extra to exist.
     */
    private void putIntentExtra(String key, String value) {
        Bundle bundle = activity.getIntent().getBundleExtra("bundle");
        bundle.putString(key, value);
        activity.getIntent().putExtra("bundle", bundle);
    }

    /**
     * setupMap only runs its body while this is null.
     */
    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    RelativeLayout mapLayout;

    // Shows the profile's location on the map when the user shares it.
    private void setupMap() {
        // Stays 0.0 when location is disabled or parsing fails before the longitude is read.
        double lng = 0.0;
        // Needs a loaded profile. The googleMap check keeps the body from running again once a map
        // has been stored here.
        if (myProfile != null && googleMap == null) {
            double lat;
            // The location flag is a string, and only the exact value "true" shows the map.
            String latLng = myProfile.getLocationEnabled();
            if (latLng != null && latLng.equals("true")) {
                mapLayout.setVisibility(View.VISIBLE);
                // The map is a child fragment declared in this fragment's layout, so it is looked
                // up through the child fragment manager.
                mapFragment = (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.current_location_map_);
                lat = 0.0;
                try {
                    // Uses the primary coordinates only when both are present; otherwise it parses
                    // the backup pair.
                    if (myProfile.getLatitude()!=null && myProfile.getLongitude()!=null) {
                        lat = Double.parseDouble(myProfile.getLatitude());
                        lng = Double.parseDouble(myProfile.getLongitude());
                    } else {
                        lat = Double.parseDouble(myProfile.getBackupLatitude());
                        lng = Double.parseDouble(myProfile.getBackupLongitude());
                    }
                }
                catch (Exception e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    Log.d("exceotion_location", e.getMessage());
                }
            } else {
                // Disabled location hides the map section. The code still continues to getMapAsync
                // below.
                mapLayout.setVisibility(View.GONE);
                lat = 0.0;
            }
            // Copies into finals so the anonymous map callback can capture them.
            final double latitude = lat;
            final double longitude = lng;
            // The map loads asynchronously, and the marker and camera move happen only once it is
            // ready.
            mapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap map) {
                    if (map != null) {
                        // The marker is stored in a field and added at the parsed position, which
                        // is (0,0) when nothing parsed.
                        marker = new MarkerOptions().position(new LatLng(latitude, longitude));
                        if (marker != null) {
                            map.addMarker(marker);
                        }
                        // Animates to the same point at zoom level 15.
                        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(15.0F).build()));
                    }
                }
            });
        }
    }

    // Language names, used as ids when mapping the profile's language codes.
    private void loadLanguages() {
        // Builds a fresh list on every call. The order of the add calls fixes each name's index in
        // the id array built in populateProfile.
        languages = new ArrayList<>();
        // One new LanguageItem is created per entry; the local is reassigned each time, so every
        // add stores a separate object with its own name and code.
        LanguageItem tempLanguage = new LanguageItem();
        tempLanguage.setName("Afrikaans");
        tempLanguage.setCode("af");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Albanian");
        tempLanguage.setCode("sq");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Amharic");
        tempLanguage.setCode("am");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Arabic");
        tempLanguage.setCode("ar");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Armenian");
        tempLanguage.setCode("hy");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Azeerbaijani");
        tempLanguage.setCode("az");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Basque");
        tempLanguage.setCode("eu");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Belarusian");
        tempLanguage.setCode("be");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Bengali");
        tempLanguage.setCode("bn");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Bosnian");
        tempLanguage.setCode("bs");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Bulgarian");
        tempLanguage.setCode("bg");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Catalan");
        tempLanguage.setCode("ca");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Cebuano");
        tempLanguage.setCode("ceb");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Chichewa");
        tempLanguage.setCode("ny");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Chinese (Simplified)");
        tempLanguage.setCode("zh-CN");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Chinese (Traditional)");
        tempLanguage.setCode("zh-TW");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Corsican");
        tempLanguage.setCode("co");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Croatian");
        tempLanguage.setCode("hr");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Czech");
        tempLanguage.setCode("cs");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Danish");
        tempLanguage.setCode("da");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Dutch");
        tempLanguage.setCode("nl");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("English");
        tempLanguage.setCode("en");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Esperanto");
        tempLanguage.setCode("eo");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Estonian");
        tempLanguage.setCode("et");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Filipino");
        tempLanguage.setCode("tl");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Finnish");
        tempLanguage.setCode("fi");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("French");
        tempLanguage.setCode("fr");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Frisian");
        tempLanguage.setCode("fy");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Galician");
        tempLanguage.setCode("gl");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Georgian");
        tempLanguage.setCode("ka");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("German");
        tempLanguage.setCode("de");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Greek");
        tempLanguage.setCode("el");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Gujarati");
        tempLanguage.setCode("gu");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Haitian Creole");
        tempLanguage.setCode("ht");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Hausa");
        tempLanguage.setCode("ha");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Hawaiian");
        tempLanguage.setCode("haw");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Hebrew");
        tempLanguage.setCode("iw");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Hindi");
        tempLanguage.setCode("hi");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Hmong");
        tempLanguage.setCode("hmn");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Hungarian");
        tempLanguage.setCode("hu");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Icelandic");
        tempLanguage.setCode("is");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Igbo");
        tempLanguage.setCode("ig");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Indonesian");
        tempLanguage.setCode("id");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Irish");
        tempLanguage.setCode("ga");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Italian");
        tempLanguage.setCode("it");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Japanese");
        tempLanguage.setCode("ja");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Javanese");
        tempLanguage.setCode("jw");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Kannada");
        tempLanguage.setCode("kn");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Kazakh");
        tempLanguage.setCode("kk");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Khmer");
        tempLanguage.setCode("km");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Korean");
        tempLanguage.setCode("ko");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Kurdish");
        tempLanguage.setCode("ku");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Kyrgyz");
        tempLanguage.setCode("ky");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Lao");
        tempLanguage.setCode("lo");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Latin");
        tempLanguage.setCode("la");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Latvian");
        tempLanguage.setCode("lv");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Lithuanian");
        tempLanguage.setCode("lt");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Luxembourgish");
        tempLanguage.setCode("lb");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Macedonian");
        tempLanguage.setCode("mk");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Macedonian");
        tempLanguage.setCode("mk");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Malagasy");
        tempLanguage.setCode("mg");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Malay");
        tempLanguage.setCode("ms");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Malayalam");
        tempLanguage.setCode("ml");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Maltese");
        tempLanguage.setCode("mt");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Maori");
        tempLanguage.setCode("mi");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Marathi");
        tempLanguage.setCode("mr");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Mongolian");
        tempLanguage.setCode("mn");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Burmese");
        tempLanguage.setCode("my");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Nepali");
        tempLanguage.setCode("ne");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Norwegian");
        tempLanguage.setCode("no");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Pashto");
        tempLanguage.setCode("ps");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Persian");
        tempLanguage.setCode("fa");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Polish");
        tempLanguage.setCode("pl");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Portuguese");
        tempLanguage.setCode("pt");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Punjabi");
        tempLanguage.setCode("ma");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Punjabi");
        tempLanguage.setCode("ma");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Romanian");
        tempLanguage.setCode("ro");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Russian");
        tempLanguage.setCode("ru");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Samoan");
        tempLanguage.setCode("sm");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Scots Gaelic");
        tempLanguage.setCode("gd");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Serbian");
        tempLanguage.setCode("sr");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Sesotho");
        tempLanguage.setCode("st");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Shona");
        tempLanguage.setCode("sn");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Sindhi");
        tempLanguage.setCode("sd");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Sinhala");
        tempLanguage.setCode("si");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Slovak");
        tempLanguage.setCode("sk");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Slovenian");
        tempLanguage.setCode("sl");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Somali");
        tempLanguage.setCode("so");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Spanish");
        tempLanguage.setCode("es");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Sundanese");
        tempLanguage.setCode("su");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Swahili");
        tempLanguage.setCode("sw");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Swedish");
        tempLanguage.setCode("sv");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Tajik");
        tempLanguage.setCode("tg");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Tamil");
        tempLanguage.setCode("ta");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Telugu");
        tempLanguage.setCode("te");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Thai");
        tempLanguage.setCode("th");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Turkish");
        tempLanguage.setCode("tr");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Ukrainian");
        tempLanguage.setCode("uk");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Urdu");
        tempLanguage.setCode("ur");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Uzbek");
        tempLanguage.setCode("uz");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Vietnamese");
        tempLanguage.setCode("vi");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Welsh");
        tempLanguage.setCode("cy");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Xhosa");
        tempLanguage.setCode("xh");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Yiddish");
        tempLanguage.setCode("yi");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Yoruba");
        tempLanguage.setCode("yo");
        languages.add(tempLanguage);

        tempLanguage = new LanguageItem();
        tempLanguage.setName("Zulu");
        tempLanguage.setCode("zu");
        languages.add(tempLanguage);
    }

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as a fragment must; the
        // framework adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_userview_basic, container, false);
        // Must come before populateProfile, which sizes its language id array from this list.
        loadLanguages();
        userInfo = new UserInfo();

        // Sets activity, sessionManager and currentUserId and caches every view. The calls below
        // depend on all of them.
        initViews(view);
        bindClickListeners();
        // Reads the QuickBlox id from the session.
        sessionUserId = SessionManager.getInstance(activity).getQbUserId();
        activity.setServiceHeaderVisible(false);

        // Only caches and logs the fragment arguments. The profile state itself comes from the
        // intent bundle in the next call.
        loadArguments();
        // Fills the state fields, userInfo and option tables from the intent, sets the top and
        // bottom bars, and already runs populateProfile.
        loadFromBundle();

        // The owner sees the button theme of their own session subscription, skipped when it is
        // empty. Visitors see the theme of the viewed user's type.
        if (userId.equals(currentUserId)) {
            if (!SessionManager.getInstance(getActivity()).getSubscriptionType().equals("")) {
                applyUserTypeTheme(SessionManager.getInstance(getActivity()).getSubscriptionType());
            }
        } else {
            // Theme for a visitor, repeating what loadFromBundle already applied.
            applyUserTypeTheme(userType);
        }

        // Star profiles: the owner gets every section plus the star payment button, while visitors
        // get the bottom action bar and lose the relationship, about and looking-for sections.
        if (userType.equals(DialogUtils.AppConstants.planStar)) {
            if (userId.equals(currentUserId)) {
                lookingForButton.setVisibility(View.VISIBLE);
                reviewsButton.setVisibility(View.VISIBLE);
                relationshipButton.setVisibility(View.VISIBLE);
                userTypePopup.setVisibility(View.VISIBLE);
                relationshipWithName.setVisibility(View.VISIBLE);
                moreAboutMeButton.setVisibility(View.VISIBLE);
                myServicesButton.setVisibility(View.GONE);
                middleLayout.setVisibility(View.VISIBLE);
                middleLayout.setVisibility(View.VISIBLE);
                starPaymentButton.setVisibility(View.VISIBLE);
                photoAlbumButton.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);

            } else {
                // Visitor of a star profile: the action bar stays and the personal sections are
                // hidden until populateProfile checks the permission.
                bottomLayout.setVisibility(View.VISIBLE);
                relationshipButton.setVisibility(View.GONE);
                userTypePopup.setVisibility(View.GONE);
                relationshipWithName.setVisibility(View.GONE);
                moreAboutMeButton.setVisibility(View.GONE);
                lookingForButton.setVisibility(View.GONE);
            }

            // Runs after both branches under the same condition, so the album button ends hidden
            // for every star profile at this point. populateProfile just below may show it again.
            if (userType.equals(DialogUtils.AppConstants.planStar))
                photoAlbumButton.setVisibility(View.GONE);
        }
        // Runs again after the star layout above, so the permission rules in populateProfile have
        // the last word on visibility.
        populateProfile();
        // Only normal-plan profiles show the map from here. Star and king profiles reach setupMap
        // through populateProfile when permission is granted. Any exception is tracked and the
        // view is still returned.
        if (userType.equals(DialogUtils.AppConstants.planNormal)) {
            try {
                setupMap();
            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);
                e.printStackTrace();
            }
        }

        return view;
    }

    public void onProfileRefreshed() {}

    /**
     * Reads the fragment arguments only on the first call and logs them. Later calls keep the
     * cached value.
     */
    private void loadArguments() {
        if (arguments == null) {
            arguments = getArguments();
            Log.e("userBundle", "" + arguments);
        }
    }

    /**
     * Builds and shows a dialog with a text field for a review of the viewed user. The result
     * arrives in onResponse.
     */
    private void showReviewDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dialog_submit_review, null);
        final EditText reviewInput = (EditText) v.findViewById(R.id.et_review);
        ad.setView(v);
        ad.setCancelable(true);

        // AlertDialog buttons close the dialog when tapped, so an empty review shows the message
        // and the user has to open the dialog again.
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                String review = reviewInput.getText().toString().trim();
                // The text is already trimmed, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(review.trim())) {
                    DialogUtils.showMessageDialog(DialogUtils.UiMessages.reviewEmptyMessage, activity);
                }
                else {
                    DialogUtils.hideKeyboard(activity);
                    // Without a network the review is dropped without any message. Otherwise
                    // RequestTask sends userId with the key "review" and the text.
                    if (networkChecker.isNetworkAvailable(getActivity())) {
                        new RequestTask(activity, DialogUtils.AppConstants.idSubmitReviewAction, UserViewBasicFragment.this, userId, "review", review).execute();
                    }
                }
            }
        });

        // Cancel has no extra work; the button itself closes the dialog.
        ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {

            }
        });
        AlertDialog alertDialog = ad.create();
        alertDialog.show();
    }

    /**
     * Same flow as showReviewDialog, but it sends a star rating under the key "rating".
     */
    private void showRatingDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dialog_submit_rating, null);
        final RatingBar ratingBar = (RatingBar) v.findViewById(R.id.rb_review_row);

        ad.setView(v);
        ad.setCancelable(true);

        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int arg1) {
                // The rating is truncated to a whole number. For example, 3.5 stars is sent as
                // "3".
                String rating = String.valueOf((int) ratingBar.getRating());
                // Any rating below one whole star (0 or 0.5) is rejected with a message.
                if ((int) ratingBar.getRating() < 1) {
                    DialogUtils.showMessageDialog(DialogUtils.UiMessages.selectRatingMessage, activity);
                }
                else {
                    DialogUtils.hideKeyboard(activity);
                    if (networkChecker.isNetworkAvailable(getActivity())) {
                        new RequestTask(activity, DialogUtils.AppConstants.idSubmitRatingAction, UserViewBasicFragment.this, userId, "rating", rating).execute();
                    }
                }
            }
        });

        ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

            }
        });
        AlertDialog alertDialog = ad.create();
        alertDialog.show();
    }

    /**
     * Opens the album directly when access is implicit. Otherwise it uses or creates an album
     * permission request. Any exception, including a null profile or permission list, is tracked
     * and nothing opens.
     */
    private void openPhotoAlbum() {
        boolean permissionIdFound;
        activity.setServiceHeaderVisible(false);

        try {
            // Checks are evaluated left to right, so getAlbumAccess is only read when the viewer
            // is a visitor of a non-star profile. Its value must be exactly "true".
            if (userId.equals(currentUserId) || userType.equals(DialogUtils.AppConstants.planStar)
                    || myProfile.getAlbumAccess().equals("true")) {
                // The direct path passes the profile to the album fragment under the key
                // "myprofile".
                UserViewAlbumFragment fragment = new UserViewAlbumFragment();
                Bundle b = new Bundle();
                b.putSerializable("myprofile", myProfile);
                fragment.setArguments(b);
                activity.showFragment(fragment);
            } else {
                // Request album access unless a request for this user already exists.
                permissionIdFound = false;
                // Uses the first album record for this user. If permissionData is null the loop
                // throws, and the catch below ends the method without a request.
                for (int i = 0; i < permissionData.size(); i++) {
                    PermissionItem item = permissionData.get(i);
                    if (item.getType().equals("album") && item.getUserId().equals(userId)) {
                        permissionIdFound = true;
                        // Status "0" shows the pending toast. Any other status counts as granted
                        // and opens an album fragment created without arguments.
                        if (item.getStatus().equals("0")) {
                            DialogUtils.showToast(DialogUtils.UiMessages.privatePhotoPendingMessage, activity);
                        } else {
                            DialogUtils.showToast("Private photo request granted...!", activity);
                            activity.showFragment(new UserViewAlbumFragment());
                        }

                        break;
                    }
                }

                // No record for this user yet, so a new album request is sent. The confirmation
                // toast comes from onResponse.
                if (!permissionIdFound) {
                    new RequestTask(activity, DialogUtils.AppConstants.idSetAlbumRequestPermissionAction, this, userId).execute();
                }
            }
        } catch (Exception e) {
        	// Failures are reported to the app's exception tracker and then printed.
        	ApplicationSingleton.getInstance().trackException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens url with an ACTION_VIEW intent. A null or unparsable URL, or no app able to handle it,
     * ends in the "Link not found" message instead of a crash.
     */
    private void openLink(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        	// Tracked first, then the user is told the link could not be opened.
        	ApplicationSingleton.getInstance().trackException(e);
            DialogUtils.showMessageDialog("Link not found", getActivity());
            e.printStackTrace();
        }
    }

    /**
     * Reloads every field and icon from the intent bundle. The update callbacks write to that
     * bundle only after success, so this returns the screen to the last confirmed state.
     */
    @Override
    public void onActionFailed() {
        loadFromBundle();
    }

    @Override
    public void onError(String message) {}

    @Override
    public void setCount(int count) {}

    /**
     * Receives the choice from the report select dialog opened in onClick with request code 0.
     */
    @Override
    public void onItemSelected(int requestCode, int itemPosition) {
        switch (requestCode) {
            // Code 0 is the report dialog. itemPosition indexes reportReasons, and the chosen text
            // is sent with idAdminReportAction. Other codes are ignored.
            case 0:
                String reason = reportReasons.get(itemPosition);
                new RequestTask(activity, DialogUtils.AppConstants.idAdminReportAction, this, userId, reason).execute();
                break;
        }
    }

    /**
     * Must run before any other setup because it assigns activity, sessionManager and
     * currentUserId besides the view references.
     */
    public void initViews(View rootView) {
        // The host is cast here once, and every later activity call uses this field.
        activity = (UserViewActivity) getActivity();

        networkChecker = new NetworkChecker();

        ageText = (TextView) rootView.findViewById(R.id.tv_age);
        relationshipWithName = (TextView) rootView.findViewById(R.id.tv_relationship_with_name);
        orientationText = (TextView) rootView.findViewById(R.id.tv_orientation);
        descriptionText = (TextView) rootView.findViewById(R.id.tv_description);

        descriptionView = rootView.findViewById(R.id.view_description);


        nationalityText = (TextView) rootView.findViewById(R.id.tv_nationality);
        bodyText = (TextView) rootView.findViewById(R.id.tv_body);
        smokerText = (TextView) rootView.findViewById(R.id.tv_smoker);
        languageText = (TextView) rootView.findViewById(R.id.tv_language);

        lookingForButton = (ProfileButton) rootView.findViewById(R.id.pb_lookingfor);
        relationshipButton = (ProfileButton) rootView.findViewById(R.id.pb_relationship);
        moreAboutMeButton = (ProfileButton) rootView.findViewById(R.id.pb_moreaboutme);
        photoAlbumButton = (ProfileButton) rootView.findViewById(R.id.pb_photoalbum);
        scrollView = (ScrollView) rootView.findViewById(R.id.sv_profile);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        dateOfBirthTitle = (TextView) rootView.findViewById(R.id.tv_date_of_birth_title);
        dateOfBirthText = (TextView) rootView.findViewById(R.id.tv_date_of_birth);
        reviewsButton = (ProfileButton) rootView.findViewById(R.id.pb_reviews);
        // Adds icon padding of 15 to the reviews and permission buttons only.
        reviewsButton.setIconPadding(15);
        profilePermissionButton = (ProfileButton) rootView.findViewById(R.id.pb_profile_permission);
        profilePermissionButton.setIconPadding(15);
        myServicesButton = (ProfileButton) rootView.findViewById(R.id.pb_my_services);
        // The services button starts hidden. Only the onCreateView star branch and populateProfile
        // touch it afterwards, and both keep it hidden.
        myServicesButton.setVisibility(View.GONE);
       
        blockIcon = (TextAwesome) rootView.findViewById(R.id.taw_basic_block);
        chatIcon = (TextAwesome) rootView.findViewById(R.id.taw_basic_chating);
        friendsIcon = (ImageView) rootView.findViewById(R.id.taw_user_friends);

        facebookIcon = (TextAwesome) rootView.findViewById(R.id.taw_facebook);
        starPaymentButton = (ImageButton) rootView.findViewById(R.id.taw_star_payment);
        starRatingIcon = (TextAwesome) rootView.findViewById(R.id.taw_star_rating);
        starReviewIcon = (TextAwesome) rootView.findViewById(R.id.taw_star_review);
        instagramIcon = (TextAwesome) rootView.findViewById(R.id.taw_instagram);

        favouriteIcon = (TextAwesome) rootView.findViewById(R.id.taw_basic_favourite);
        addFriendIcon = (ImageButton) rootView.findViewById(R.id.taw_basic_addfriend);
        paymentIcon = (ImageView) rootView.findViewById(R.id.taw_basic_payment);
        relationshipIcon = (ImageButton) rootView.findViewById(R.id.taw_basic_relationship);
        reportIcon = (TextAwesome) rootView.findViewById(R.id.taw_basic_report);

        userTypePopup = (TextAwesome) rootView.findViewById(R.id.user_type_popup);
        shareIcon = (TextAwesome) rootView.findViewById(R.id.taw_basic_share);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_frg_userviebasic_bottom);
        topLayout = (LinearLayout) rootView.findViewById(R.id.ll_userview_basic_top);
        middleLayout = (LinearLayout) rootView.findViewById(R.id.ll_userview_basic_middle);
        basicLayout = (LinearLayout) rootView.findViewById(R.id.ll_userview_basic);

        // The dialog's item positions follow this resource array's order.
        reportReasons = DialogUtils.arrayToList(getResources().getStringArray(R.array.report_string_array));

        nationalityTxt = (TextView) rootView.findViewById(R.id.tv_nationality_txt);
        bodyTxt = (TextView) rootView.findViewById(R.id.tv_body_txt);
        smokerTxt = (TextView) rootView.findViewById(R.id.tv_smoker_txt);
        twitterIcon = (TextAwesome) rootView.findViewById(R.id.taw_twitter);
        languageTxt = (TextView) rootView.findViewById(R.id.tv_language_txt);
        orientationTxt = (TextView) rootView.findViewById(R.id.tv_orientation_txt);
        // currentUserId comes from the session's app user id, not the QuickBlox id read in
        // onCreateView.
        sessionManager = SessionManager.getInstance(activity);
        currentUserId = sessionManager.getUserId();
        mapLayout = (RelativeLayout) rootView.findViewById(R.id.rl_map);
    }

    /**
     * Set in initViews and also used by the payment click case.
     */
    private SessionManager sessionManager;
    
    /**
     * Shows the request popup for a friend, relationship or block action. It hides the items that
     * don't apply; the chosen item is handled by onMenuItemClick.
     */
    public void showRelationshipMenu(View v, String type, String status, String send) {
        PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.relationship_menu);
        MenuItem accFrndItem = popup.getMenu().findItem(R.id.acc_frnd_request);
        MenuItem delFrndItem = popup.getMenu().findItem(R.id.delete_frnd_request);
        MenuItem accRelItem = popup.getMenu().findItem(R.id.acc_rel_request);
        MenuItem delreItem = popup.getMenu().findItem(R.id.delete_rel_request);
        MenuItem blockItem = popup.getMenu().findItem(R.id.block_user);
        MenuItem unblockItem = popup.getMenu().findItem(R.id.unblock_user);

        // Relationship menu: the friend items are hidden. The accept item is hidden when already
        // related or when the viewer sent the request, so it only stays for a request sent
        // "to_me".
        if (type.equals(DialogUtils.AppConstants.idSendDeleteRelationshipRequestAction)) {
            accFrndItem.setVisible(false);
            delFrndItem.setVisible(false);

            // Callers pass the relationship flag as status, so "true" means an existing
            // relationship, which can only be deleted.
            if (status.equals("true")) {
                accRelItem.setVisible(false);
            } else {
                // Example: relationship "false" with send "by_me" leaves only the delete item of
                // this group.
                if (send.equals("by_me")) {
                    accRelItem.setVisible(false);
                } else if (send.equals("to_me")) {

                }
            }
        } else if (type.equals(DialogUtils.AppConstants.idSendDeleteFriendRequestAction)) {
            // Friend menu: mirrors the relationship case for the friend items.
            delreItem.setVisible(false);
            accRelItem.setVisible(false);

            if (status.equals("true")) {
                accFrndItem.setVisible(false);
            } else {
                if (send.equals("by_me")) {
                    accFrndItem.setVisible(false);
                } else if (send.equals("to_me")) {

                }
            }
        } else if (type.equals(DialogUtils.AppConstants.idBlockUnblockAction)) {
            // Block menu: all four request items are hidden. Block or unblock is then shown from
            // the blocked field, not from the status or send arguments.
            delreItem.setVisible(false);
            accRelItem.setVisible(false);
            accFrndItem.setVisible(false);
            delFrndItem.setVisible(false);

            if (blocked.equals("true")) {
                unblockItem.setVisible(true);
            } else {
                blockItem.setVisible(true);
            }
        }

        // The visibility changes above are applied before the popup is shown.
        popup.show();
    }

    @Override
    public void onComplete(String action, QBUser qbUser) {}

    @Override
    public void onProfilesLoaded(ArrayList<UserProfile> userList) {
        for (UserProfile talk : userList) {}
    }

    /**
     * Receives the option tables and the viewed profile from a task. It stores the tables this
     * screen uses, refreshes the display and opens UserProfileDialog.
     */
    @Override
    public void onOptionsLoaded(ArrayList<PermissionItem> permissionItems, OptionList relationshipData, OptionList nationalityData,
                                OptionList smokersData, OptionList professionData, OptionList morePlacesData, OptionList languageData,
                                OptionList orientationData, OptionList positionRoleData, OptionList favouriteData, OptionList onlineStatusData,
                                OptionList myInteresData, OptionList bodyOptionData, OptionList reviewsPraisesOpt, OptionList reviewsCriticsOpt,
                                OptionList ourRelationshipOpt, OptionList bodyPartOpt, OptionList drinkingOpt, OptionList maritalStatOpt,
                                OptionList offerOpt, OptionList priceOpt, OptionList deliveryOpt, OptionList entryCardOpt,
                                OptionList bdsmBeginnerOpt, OptionList pleasseDontLikeOpt, OptionList extraOpt1, OptionList extraOpt2,
                                OptionList extraOpt3, OptionList extraOpt4, OptionList extraOpt5, OptionList extraOpt6,
                                OptionList extraOpt7, OptionList extraOpt8, OptionList extraOpt9, OptionList lookingForOption,
                                OptionList ratingForOpt, UserProfile userData) {
        // Only these tables are kept. The remaining parameters are not stored.
        nationalityOption = nationalityData;
        smokerOption = smokersData;
        professionOption = professionData;
        myInterestOption = myInteresData;
        languageOption = languageData;
        orientationOption = orientationData;
        positionRoleOption = positionRoleData;
        moreOption = morePlacesData;
        this.lookingForOption = lookingForOption;
        bodyOption = bodyOptionData;
        favOption = favouriteData;
        relationshipOption = relationshipData;
        onlineStatusOption = onlineStatusData;

        // Replaces the profile and permission list that loadFromBundle may have set.
        myProfile = userData;
        this.permissionData = permissionItems;

        // Uses the same keys that loadFromBundle reads, including the spellings "languateOption"
        // and "freind". The bundle is not attached to the intent here; it is only read back below.
        Bundle bundle = new Bundle();
        bundle.putSerializable("permissionData", permissionItems);

        bundle.putSerializable("myInteresOption", myInteresData);
        bundle.putSerializable("moreOption", moreOption);
        bundle.putSerializable("lookingOption", this.lookingForOption);
        bundle.putSerializable("favOption", favOption);
        bundle.putSerializable("relationshipOption", relationshipData);
        bundle.putSerializable("onlineStatusOption", onlineStatusData);
        bundle.putSerializable("nationalityOption", nationalityData);
        bundle.putSerializable("smokerOption", smokersData);
        bundle.putSerializable("professionOption", professionData);
        bundle.putSerializable("languateOption", languageData);
        bundle.putSerializable("orientationOption", orientationData);
        bundle.putSerializable("positionRoleOption", positionRoleData);
        bundle.putSerializable("bodyOption", bodyOptionData);
        bundle.putSerializable("myProfile", userData);

        // The user id comes from the loaded profile, while the relationship flags come from the
        // current fields.
        bundle.putString("userid", userData.getId());
        bundle.putString("qbid", qbId);
        bundle.putString("favourite", favourite);
        bundle.putString("blocked", blocked);
        bundle.putString("relationship", relationship);
        bundle.putString("relationship_status", relationshipStatus);
        bundle.putString("relationship_request_send", relationshipRequestSent);
        bundle.putString("freind", friend);
        bundle.putString("freind_status", friendStatus);
        bundle.putString("freind_request_send", friendRequestSent);
        bundle.putString("user_type", userType);
        bundle.putString("profile_pic", userData.getProfilePic());
        bundle.putString("username", userData.getFirstName() + " " + userData.getLastName());

        // Refreshes the display with the new option tables and profile before the dialog opens.
        populateProfile();
        // Builds a fresh one-element list that holds the shared userInfo object.
        userInfos = new ArrayList<>();
        userInfo.setUserId(userData.getUserId());
        userInfo.setUserType(userType);
        userInfo.setProfilePic(profilePic);
        userInfo.setQbId(qbId);
        userInfo.setFavourite(favourite);
        userInfo.setBlocked(blocked);
        userInfo.setRelationship(relationship);
        userInfo.setRelationshipStatus(relationshipStatus);
        userInfo.setRelationshipRequestSent(relationshipRequestSent);
        userInfo.setFriendRequestSent(friendRequestSent);
        userInfo.setFriend(friend);
        userInfo.setFriendStatus(friendStatus);
        userInfo.setFriendRequestSent(friendRequestSent);

        userInfo.setUsername(userName);
        userInfos.add(userInfo);

        // Reading the values back from the bundle returns what was just put in, so the fields and
        // userInfo keep the same values.
        favourite = bundle.getString("favourite");
        relationship = bundle.getString("relationship");
        relationshipStatus = bundle.getString("relationship_status");
        relationshipRequestSent = bundle.getString("relationship_request_send");
        friend = bundle.getString("freind");
        friendStatus = bundle.getString("freind_status");
        friendRequestSent = bundle.getString("freind_request_send");
        userInfo.setFavourite(favourite);
        userInfo.setRelationship(relationship);
        userInfo.setRelationshipStatus(relationshipStatus);
        userInfo.setRelationshipRequestSent(relationshipRequestSent);
        userInfo.setFriendRequestSent(friendRequestSent);
        userInfo.setFriend(friend);
        userInfo.setFriendStatus(friendStatus);
        userInfo.setFriendRequestSent(friendRequestSent);

        Log.e("CONTROL_ENTER_IN", "INTERFACE");
        // Uses the two-argument dialog constructor, which does not pass this fragment as a
        // listener, unlike onUsersLoaded.
        profileDialog = new UserProfileDialog(activity, userInfo);
        profileDialog.showProfileDialog();

    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingArrayList) {}

    /**
     * Starts ChatActivity for the given QuickBlox dialog, passing the peer's custom data, userInfo
     * and display name.
     */
    public void openChatScreen(JSONObject json, QBChatDialog dialog, String receiverName) {
        Bundle b = new Bundle();
        // The JSON is stored as its string form, so a null json becomes the string "null".
        b.putSerializable("custom_object", "" + json);

        Log.e("Custom_Object_Val", "" + json);
        // The shared userInfo, with its relationship flags, goes along as "qb_user".
        b.putSerializable("qb_user", userInfo);
        b.putString("username", receiverName);

        b.putSerializable("dialog", dialog);
        // The activity is started through ChatActivity's own start helper with this bundle.
        ChatActivity.start(activity, b);

    }

    @Override
    public void onMessage(String message) {}

    /**
     * Sends every clickable view to onClick. Must run after initViews, otherwise the view fields
     * are null.
     */
    public void bindClickListeners() {
        lookingForButton.setOnClickListener(this);
        userTypePopup.setOnClickListener(this);
        moreAboutMeButton.setOnClickListener(this);
        photoAlbumButton.setOnClickListener(this);
        myServicesButton.setOnClickListener(this);
        reviewsButton.setOnClickListener(this);
        profilePermissionButton.setOnClickListener(this);
        blockIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        favouriteIcon.setOnClickListener(this);
        addFriendIcon.setOnClickListener(this);
        paymentIcon.setOnClickListener(this);
        relationshipIcon.setOnClickListener(this);
        reportIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        facebookIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        friendsIcon.setOnClickListener(this);
        starRatingIcon.setOnClickListener(this);
        starReviewIcon.setOnClickListener(this);
        starPaymentButton.setOnClickListener(this);
        twitterIcon.setOnClickListener(this);
    }

    /**
     * Sets the button background for the plan. Type must be non-null, because these checks sit
     * outside the try blocks.
     */
    public void applyUserTypeTheme(String type) {
        // Exact, case-sensitive literals: "Star" and "KING" get their own styles, and any other
        // value gets the normal style.
        if (type.equals("Star")) {
            try {
                moreAboutMeButton.setBackgroundButtonStyle(R.drawable.select_bt_star_view);
                relationshipButton.setBackgroundButtonStyle(R.drawable.select_bt_star_view);
                lookingForButton.setBackgroundButtonStyle(R.drawable.select_bt_star_view);
                photoAlbumButton.setBackgroundButtonStyle(R.drawable.select_bt_star_view);
                reviewsButton.setBackgroundButtonStyle(R.drawable.select_bt_star_view);
                profilePermissionButton.setBackgroundButtonStyle(R.drawable.select_bt_star_view);
                myServicesButton.setBackgroundButtonStyle(R.drawable.select_bt_star_view);
            } catch (Exception e) {
            	ApplicationSingleton.getInstance().trackException(e);
                e.printStackTrace();
            }
        }
        else if (type.equals("KING")) {
            // The same seven buttons are restyled in every branch, so a button added later needs
            // an entry in all three.
            try {
                moreAboutMeButton.setBackgroundButtonStyle(R.drawable.selector_bt_king);
                relationshipButton.setBackgroundButtonStyle(R.drawable.selector_bt_king);
                lookingForButton.setBackgroundButtonStyle(R.drawable.selector_bt_king);
                photoAlbumButton.setBackgroundButtonStyle(R.drawable.selector_bt_king);
                reviewsButton.setBackgroundButtonStyle(R.drawable.selector_bt_king);
                profilePermissionButton.setBackgroundButtonStyle(R.drawable.selector_bt_king);
                myServicesButton.setBackgroundButtonStyle(R.drawable.selector_bt_king);
            } catch (Exception e) {
            	ApplicationSingleton.getInstance().trackException(e);
                e.printStackTrace();
            }
        } else {
            // Fallback style for every other type, including the empty string.
            try {

                moreAboutMeButton.setBackgroundButtonStyle(R.drawable.selector_bt_view_profile_normal);
                relationshipButton.setBackgroundButtonStyle(R.drawable.selector_bt_view_profile_normal);
                lookingForButton.setBackgroundButtonStyle(R.drawable.selector_bt_view_profile_normal);
                photoAlbumButton.setBackgroundButtonStyle(R.drawable.selector_bt_view_profile_normal);
                reviewsButton.setBackgroundButtonStyle(R.drawable.selector_bt_view_profile_normal);
                profilePermissionButton.setBackgroundButtonStyle(R.drawable.selector_bt_view_profile_normal);
                myServicesButton.setBackgroundButtonStyle(R.drawable.selector_bt_view_profile_normal);
            } catch (Exception e) {
                e.printStackTrace();
            	ApplicationSingleton.getInstance().trackException(e);
            }
        }
    }

    /**
     * Result of the search started by loadUserProfile. The first user found is shown in
     * UserProfileDialog with this fragment as its listener.
     */
    @Override
    public void onUsersLoaded(ArrayList<UserInfo> shipModelData) {

        // This local hides the userInfo field, so the shared object used for chat is not changed
        // here.
        UserInfo userInfo = new UserInfo();
        // Takes the first result. An empty list throws IndexOutOfBoundsException.
        userInfo = shipModelData.get(0);
        // The found user's id is replaced with the viewed profile's user id before the dialog
        // opens.
        userInfo.setUserId(myProfile.getUserId());

        Log.w("ship_withuserid()--", myProfile.getUserId());
        Log.e("Q_BID", userInfo.getQbId());
        Log.e("MeFavourite", userInfo.getFavourite());
        Log.i("blocked", userInfo.getBlocked());
        Log.i("relationship", userInfo.getRelationship());
        Log.i("relationship_status", userInfo.getRelationshipStatus());
        Log.e("freind_status", userInfo.getFriendStatus());

        // The three-argument constructor passes this fragment, so the dialog can report back to
        // it.
        profileDialog = new UserProfileDialog(activity, this, userInfo);
        profileDialog.showProfileDialog();
        Log.w("---RelationShipName--", myProfile.getRelationshipName());
        Log.w("---RelationshipId--", myProfile.getUserId());

    }

    /**
     * Copies the viewed user's state from the host intent's "bundle" extra into the fields and
     * userInfo, sets the top and bottom bars and populates the profile. The extra must exist, or
     * the first getString throws.
     */
    public void loadFromBundle() {
        // extras is rebound to the intent bundle here, so later onClick changes to it apply to
        // that bundle.
        extras = activity.getIntent().getBundleExtra("bundle");
        // Missing keys give null, and userId then fails in the currentUserId comparisons below.
        userId = extras.getString("userid");
        userInfo.setUserId(userId);
        qbId = extras.getString("qbid");
        userInfo.setQbId(qbId);

        userName = extras.getString("username");
        userInfo.setUsername(userName);

        userType = extras.getString("user_type");
        userInfo.setUserType(userType);

        // Only visitors get the viewed user's theme here. onCreateView handles the owner's theme.
        if(!currentUserId.equals(userId))
        applyUserTypeTheme(userType);
        profilePic = extras.getString("profile_pic");

        userInfo.setProfilePic(profilePic);
        favourite = extras.getString("favourite");
        userInfo.setFavourite(favourite);
        blocked = extras.getString("blocked");
        userInfo.setBlocked(blocked);
        relationship = extras.getString("relationship");
        userInfo.setRelationship(relationship);
        relationshipStatus = extras.getString("relationship_status");
        userInfo.setRelationshipStatus(relationshipStatus);
        relationshipRequestSent = extras.getString("relationship_request_send");
        // Each value goes to both the field and userInfo, so both stay in step.
        userInfo.setRelationshipRequest(relationshipRequestSent);
        friend = extras.getString("freind");
        userInfo.setFriend(friend);
        friendStatus = extras.getString("freind_status");
        userInfo.setFriendStatus(friendStatus);
        friendRequestSent = extras.getString("freind_request_send");
        userInfo.setFriendRequestSent(friendRequestSent);

        // Option tables stored by an earlier screen. Any that are absent stay null and their
        // sections are skipped.
        permissionData = (ArrayList<PermissionItem>) extras.getSerializable("permissionData");
        myInterestOption = (OptionList) extras.getSerializable("myInteresOption");
        moreOption = (OptionList) extras.getSerializable("moreOption");
        lookingForOption = (OptionList) extras.getSerializable("lookingOption");
        favOption = (OptionList) extras.getSerializable("favOption");
        relationshipOption = (OptionList) extras.getSerializable("relationshipOption");
        onlineStatusOption = (OptionList) extras.getSerializable("onlineStatusOption");
        nationalityOption = (OptionList) extras.getSerializable("nationalityOption");
        smokerOption = (OptionList) extras.getSerializable("smokerOption");
        professionOption = (OptionList) extras.getSerializable("professionOption");
        languageOption = (OptionList) extras.getSerializable("languateOption");
        orientationOption = (OptionList) extras.getSerializable("orientationOption");
        positionRoleOption = (OptionList) extras.getSerializable("positionRoleOption");
        bodyOption = (OptionList) extras.getSerializable("bodyOption");

        // The profile object that populateProfile reads.
        myProfile = (UserProfile) extras.getSerializable("myProfile");
        // Visitors of non-star profiles get both bars. The owner, or anyone viewing a star
        // profile, gets neither until populateProfile decides.
        if(!currentUserId.equals(userId) && !userType.equals(DialogUtils.AppConstants.planStar)) {
            topLayout.setVisibility(View.VISIBLE);
            // Inside this branch the ids always differ, so the bottom bar is shown.
            if(currentUserId.equals(userId)) {
                bottomLayout.setVisibility(View.GONE);
            }
            else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Owner or star profile: both bars hidden here. populateProfile may show them again.
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        // Fills whatever is available, even if some tables are null.
        populateProfile();

        // Checks that every table and the profile arrived. The first null throws, so the second
        // populate is skipped and the failure is only logged.
        try {
            Preconditions.checkNotNull(myInterestOption,"Interest Not null");
            Preconditions.checkNotNull(moreOption,"More Option Not null");
            Preconditions.checkNotNull(lookingForOption,"Looking for Not null");
            Preconditions.checkNotNull(favOption,"Fav Option Not null");
            Preconditions.checkNotNull(relationshipOption,"Relationship Option Not null");
            Preconditions.checkNotNull(onlineStatusOption,"Online Status Not null");
            Preconditions.checkNotNull(nationalityOption,"Nationality Option Not null");
            Preconditions.checkNotNull(smokerOption,"Smoker Option Not null");
            Preconditions.checkNotNull(professionOption,"Profession Option Not null");
            Preconditions.checkNotNull(languageOption,"Language Option Not null");
            Preconditions.checkNotNull(orientationOption,"Oirentation Option Not null");
            Preconditions.checkNotNull(positionRoleOption,"Position Option Not null");
            Preconditions.checkNotNull(bodyOption,"Bodyoption Not null");
            Preconditions.checkNotNull(myProfile,"Myprofile Not null");

            // Runs again only when everything is present.
            populateProfile();
        }catch (Exception e){
            // A failed check is tracked and logged, and the screen keeps what the first populate
            // drew.
            ApplicationSingleton.getInstance().trackException(e);
            Log.d("DecoratorEx1",e.getMessage());
        }

    }

    /**
     * Hook from BaseFragment that redraws the profile.
     */
    @Override
    public void setupViews() {
        populateProfile();
    }

    /**
     * Fills the profile text and icons and decides which sections appear, using plan type,
     * ownership and permission records. It can be called repeatedly and only sets state, never
     * reads it back.
     */
    public void populateProfile() {
        String name;
        // One try covers the whole method, so the first exception, such as a null myProfile inside
        // an option section, stops every later section.
        try {

            // Each option section follows the same steps: take the resource id array, map the
            // profile's stored ids to names through mapIdsToNames, and set the text. Label and
            // value are made visible only when the result is non-empty; an empty result does not
            // hide them.
            if (bodyOption != null) {

                // Order must match the body option table, since mapIdsToNames gets both.
                String[] bodyIds = getResources().getStringArray(R.array.body_string_array);
                name = DialogUtils.mapIdsToNames(myProfile.getBodyType(), bodyIds, bodyOption);
                // The text is set even when the name is empty or null.
                bodyText.setText(name);
                if(name != null && !name.equals("")) {
                    bodyText.setVisibility(View.VISIBLE);
                    bodyTxt.setVisibility(View.VISIBLE);
                }
            }


            if (smokerOption != null) {
                String[] smokersIds = getResources().getStringArray(R.array.smoker_string_array);
                name = DialogUtils.mapIdsToNames(myProfile.getSmokerType(), smokersIds, smokerOption);
                smokerText.setText(name);
                if(name != null && !name.equals("")) {
                    smokerText.setVisibility(View.VISIBLE);
                    smokerTxt.setVisibility(View.VISIBLE);
                }
            }



            // Sized from the loaded language list before the null check, so loadLanguages must
            // have run.
            String[] languagesIds = new String[languages.size()];
            // Language names from loadLanguages act as ids. Example: "English" sits at index 21
            // because it is the 22nd entry added.
            if (languageOption != null) {
                if(languages != null) {
                    for(int i = 0; i < languages.size(); i++) {
                        languagesIds[i] = languages.get(i).getName();
                    }
                }
                else {
                    // Resource fallback used only if the language list is null.
                    languagesIds = getResources().getStringArray(R.array.language_string_array);
                }


                // The profile's language codes are mapped against the name array built above.
                name = DialogUtils.mapIdsToNames(myProfile.getLanguageCodes(), languagesIds, languageOption);
                languageText.setText(name);
                if(name != null && !name.equals("")) {
                    languageText.setVisibility(View.VISIBLE);
                    languageTxt.setVisibility(View.VISIBLE);
                }
            }

            // Exactly "true" shows the filled star; any other non-null value shows the outline
            // star.
            if (favourite != null) {
                if (favourite.equals("true")) {
                    favouriteIcon.setText(activity.getResources().getString(R.string.fa_star));
                } else {
                    favouriteIcon.setText(activity.getResources().getString(R.string.fa_star_o));
                }
            }

            // Exactly "true" shows the close glyph; any other non-null value shows the ban glyph.
            if (blocked != null) {
                if (blocked.equals("true")) {
                    blockIcon.setText(activity.getResources().getString(R.string.fa_close));
                } else {
                    blockIcon.setText(activity.getResources().getString(R.string.fa_ban));
                }
            }

            // All three relationship strings must be present. Combinations not covered below leave
            // the icon as it was.
            if (relationship != null && relationshipRequestSent != null && relationshipStatus != null) {
                // "true" means related. "false" with status "false" means no request yet, and
                // "false" with status "pending" means a request is open.
                if (relationship.equals("true")) {
                    relationshipIcon.setImageResource(R.drawable.fill_hearts);
                } else if (relationship.equals("false")) {
                    if (relationshipStatus.equals("false")) {
                        relationshipIcon.setImageResource(R.drawable.heart_blank);
                    } else if (relationshipStatus.equals("pending")) {
                        relationshipIcon.setImageResource(R.drawable.p_hearts);
                    }
                }
            }

            // Same three states for the friend icon. Example: friend "false" with status "pending"
            // shows the pending user icon.
            if (friend != null && friendRequestSent != null && friendStatus != null) {
                if (friend.equals("true")) {
                    addFriendIcon.setImageResource(R.drawable.user_chack);
                } else if (friend.equals("false")) {
                    if (friendStatus.equals("false")) {
                        addFriendIcon.setImageResource(R.drawable.user_plusicon);
                    } else if (friendStatus.equals("pending")) {
                        addFriendIcon.setImageResource(R.drawable.puser_icon);
                    }
                }
            }


            // The remaining personal fields need the profile object.
            if (myProfile != null) {

                // A relationship name puts "with <name>" on the label and the button. If the
                // relationship table is present, the button text is then replaced with the mapped
                // status name.
                if (!myProfile.getRelationshipName().equals("")) {
                    relationshipWithName.setVisibility(View.GONE);
                    relationshipWithName.setText("with " + myProfile.getRelationshipName());
                    relationshipButton.setTextVal("with " + myProfile.getRelationshipName());
                    relationshipWithName.setVisibility(View.VISIBLE);

                    // relationshipValue is cached in a field before its status id is mapped to a
                    // name.
                    if (relationshipOption != null) {
                        relationshipValue = myProfile.getRelationshipValue();
                        Log.d("RelationshiSta", myProfile.getRelationshipValue());
                        String[] statusIds = getResources().getStringArray(R.array.relationship_string_array);
                        name = DialogUtils.mapIdsToNames(myProfile.getRelationshipValue(), statusIds, relationshipOption);
                        relationshipButton.setTextVal(name);
                    }

                } else if (!myProfile.getRelationshipValue().equals("")) {
                    // No name but a relationship value: only the button shows the mapped status.
                    if (relationshipOption != null) {
                        Log.d("RelationshiSta", myProfile.getRelationshipValue());
                        String[] statusIds = getResources().getStringArray(R.array.relationship_string_array);
                        name = DialogUtils.mapIdsToNames(myProfile.getRelationshipValue(), statusIds, relationshipOption);
                        relationshipButton.setTextVal(name);
                        if(name != null && !name.equals("")) {
                        }
                    }
                }

                // Builds a comma-joined line from age, height and weight, leaving out empty parts.
                // Example: age "30", height "180", weight "" gives "30 yrs,180 cm", while only
                // height and weight give "180 cm,75 kg".
                String age = "";

                if (!myProfile.getAge().equals("")) {
                    age = myProfile.getAge() + " yrs";
                }

                // The comma is added only when something came before, so the line never starts
                // with one.
                if (!myProfile.getHeight().equals("")) {
                    if (age.equals("")) {
                        age = age + myProfile.getHeight() + " cm";
                    } else {
                        age = age + "," + myProfile.getHeight() + " cm";
                    }
                }

                // Weight follows the same comma rule as height.
                if (!myProfile.getWeight().equals("")) {
                    if (age.equals("")) {
                        age = age + myProfile.getWeight() + " kg";
                    } else {
                        age = age + "," + myProfile.getWeight() + " kg";
                    }
                }

                // The joined line is set first, then its visibility is decided below.
                ageText.setText(age);

                // The line is hidden completely when all three parts are empty.
                if (age.equals("")) {
                    ageText.setVisibility(View.GONE);
                } else {
                    ageText.setVisibility(View.VISIBLE);
                }

                // This local hides the relationshipStatus field inside this block. It is only used
                // for logging below.
                String relationshipStatus = myProfile.getStatus();
                // Name and date of birth appear only when the profile's flag is exactly "true".
                // Otherwise all three views are hidden.
                if (myProfile.isNameShown().equals("true")) {
                    nameText.setVisibility(View.VISIBLE);
                    dateOfBirthText.setVisibility(View.VISIBLE);
                    dateOfBirthTitle.setVisibility(View.VISIBLE);
                    nameText.setText(myProfile.getFirstName() + " " + myProfile.getLastName());
                    dateOfBirthText.setText(myProfile.getDateOfBirth());
                } else {
                    nameText.setVisibility(View.GONE);
                    dateOfBirthTitle.setVisibility(View.GONE);
                    dateOfBirthText.setVisibility(View.GONE);
                }

                // The description is shown only for a non-empty text. An empty one leaves the
                // views as they were.
                if (myProfile.getOwnWord() != null && !myProfile.getOwnWord().equals("")) {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionText.setVisibility(View.VISIBLE);
                    Log.e("STATUS", relationshipStatus);
                    Log.e("inownWord", "" + myProfile.getOwnWord());
                    // The server encodes '&' and '+' as placeholders.
                    String ownWord = myProfile.getOwnWord().replaceAll(":and:", "&");
                    // replaceAll takes regular expressions, but these placeholder strings contain
                    // no special characters, so they match literally.
                    String decoded = ownWord.replaceAll(":plus:", "+");

                    // Turns Java-style escape sequences into real characters. Example: "Tom :and:
                    // Jerry\n" in stored form becomes "Tom & Jerry" followed by a line break.
                    String unescaped = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(decoded);
                    descriptionText.setText(unescaped);
                }
            }

            // Orientation follows the same mapping steps as the body section.
            if (orientationOption != null) {
                String[] orientationIds = getResources().getStringArray(R.array.orientation_string_array);
                name = DialogUtils.mapIdsToNames(myProfile.getOrientationType(), orientationIds, orientationOption);
                orientationText.setText(name);
                if(name != null && !name.equals("")) {
                    orientationText.setVisibility(View.VISIBLE);
                    orientationTxt.setVisibility(View.VISIBLE);
                }
            }



            // The nationality value is logged before mapping, so it must be non-null.
            if (nationalityOption != null) {
                Log.e("Nationality", myProfile.getNationality());
                String[] nationalityIds = getResources().getStringArray(R.array.nationality_string_array);
                name = DialogUtils.mapIdsToNames(myProfile.getNationality(), nationalityIds, nationalityOption);
                nationalityText.setText(name);
                if(name != null && !name.equals("")) {
                    nationalityText.setVisibility(View.VISIBLE);
                    nationalityTxt.setVisibility(View.VISIBLE);
                }
            }


            // Star profiles: for a visitor, the profile permission record decides between waiting,
            // not requested and granted. The owner always gets the full layout.
            if (userType.equals(DialogUtils.AppConstants.planStar)) {
                // An empty or missing permission list goes to the final else, which treats every
                // visitor as not requested.
                if (permissionData != null && permissionData.size() > 0) {
                    // Visitor branch: the permission record decides which sections appear.
                    if (!userId.equals(currentUserId)) {
                        // Look up the profile view permission for this user.
                        boolean found = false;
                        // found means a profile record exists for this user, and later means its
                        // status is "0".
                        boolean later = false;
                        // Only the first matching record counts.
                        for (int i = 0; i < permissionData.size(); i++) {
                            PermissionItem item = permissionData.get(i);

                            if (item.getType().equals("profile") && item.getUserId().equals(userId)) {
                                found = true;
                                if (item.getStatus().equals("0"))
                                    later = true;

                                break;
                            }
                        }
                        // Pending request: reviews and the permission button with the waiting text
                        // stay, while the album and top bar are hidden.
                        if (later) {
                            reviewsButton.setVisibility(View.VISIBLE);
                            profilePermissionButton.setVisibility(View.VISIBLE);
                            profilePermissionButton.setTextVal(getResources().getString(R.string.permission_waiting));
                            photoAlbumButton.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else if (!found) {
                            // No request yet: the same layout without the waiting text, so tapping
                            // the button sends a request.
                            reviewsButton.setVisibility(View.VISIBLE);
                            profilePermissionButton.setVisibility(View.VISIBLE);
                            photoAlbumButton.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Granted: every personal section, the star review and rating icons
                            // and the map appear, and the star payment button is hidden.
                            lookingForButton.setVisibility(View.VISIBLE);
                            reviewsButton.setVisibility(View.VISIBLE);
                            relationshipButton.setVisibility(View.VISIBLE);
                            userTypePopup.setVisibility(View.VISIBLE);
                            relationshipWithName.setVisibility(View.VISIBLE);
                            profilePermissionButton.setVisibility(View.GONE);
                            moreAboutMeButton.setVisibility(View.VISIBLE);
                            myServicesButton.setVisibility(View.GONE);
                            photoAlbumButton.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            middleLayout.setVisibility(View.VISIBLE);
                            starPaymentButton.setVisibility(View.GONE);
                            starReviewIcon.setVisibility(View.VISIBLE);
                            starRatingIcon.setVisibility(View.VISIBLE);
                            // Map failures are tracked, and the rest of the layout still applies.
                            try {
                                setupMap();
                            } catch (Exception e) {
                            	ApplicationSingleton.getInstance().trackException(e);
                                e.printStackTrace();
                            }
                            // The album button is also shown when the profile has media and the
                            // type is not the normal plan.
                            if(myProfile != null) {
                                ArrayList<MediaItem> mediaItems = myProfile.getMedia();
                                if (mediaItems != null && mediaItems.size() > 0 && !userType.equals(DialogUtils.AppConstants.planNormal)) {
                                    photoAlbumButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        // Owner of a star profile with permission records: full layout without the
                        // permission button.
                        lookingForButton.setVisibility(View.VISIBLE);
                        reviewsButton.setVisibility(View.VISIBLE);
                        relationshipButton.setVisibility(View.VISIBLE);
                        userTypePopup.setVisibility(View.VISIBLE);
                        relationshipWithName.setVisibility(View.VISIBLE);
                        moreAboutMeButton.setVisibility(View.VISIBLE);
                        myServicesButton.setVisibility(View.GONE);
                        profilePermissionButton.setVisibility(View.GONE);
                        photoAlbumButton.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // No permission records: reviews always show. A visitor gets the permission
                    // button, and the owner gets the album.
                    reviewsButton.setVisibility(View.VISIBLE);

                    // Visitor without records: only the request path and the bottom bar remain.
                    if (!userId.equals(currentUserId)) {
                        profilePermissionButton.setVisibility(View.VISIBLE);
                        photoAlbumButton.setVisibility(View.GONE);
                        topLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        photoAlbumButton.setVisibility(View.VISIBLE);
                    }
                }
            } else if (userType.equals(DialogUtils.AppConstants.planKing)) {
                // King profiles follow the star rules, with these differences: visitors never see
                // reviews, the star review and rating icons stay hidden, and a pending request
                // hides every personal section.
                if (permissionData != null && permissionData.size() > 0) {
                    if (!userId.equals(currentUserId)) {
                        boolean found = false;
                        boolean later = false;
                        for (int i = 0; i < permissionData.size(); i++) {
                            PermissionItem item = permissionData.get(i);
                            if (item.getType().equals("profile") && item.getUserId().equals(userId)) {
                                found = true;
                                if (item.getStatus().equals("0"))
                                    later = true;

                                break;
                            }
                        }
                        // Pending request on a king profile: everything except the permission
                        // button and the bottom bar is hidden.
                        if (later) {
                            reviewsButton.setVisibility(View.GONE);
                            profilePermissionButton.setVisibility(View.VISIBLE);
                            profilePermissionButton.setTextVal(getResources().getString(R.string.permission_waiting));
                            lookingForButton.setVisibility(View.GONE);
                            reviewsButton.setVisibility(View.GONE);
                            relationshipButton.setVisibility(View.GONE);
                            userTypePopup.setVisibility(View.GONE);
                            relationshipWithName.setVisibility(View.GONE);
                            moreAboutMeButton.setVisibility(View.GONE);
                            myServicesButton.setVisibility(View.GONE);
                            photoAlbumButton.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else if (!found) {
                            // No request yet: the permission button and bottom bar show, and the
                            // top bar and reviews are hidden.
                            reviewsButton.setVisibility(View.GONE);
                            profilePermissionButton.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Granted: personal sections, album and map show, while reviews and
                            // the star icons stay hidden.
                            lookingForButton.setVisibility(View.VISIBLE);
                            reviewsButton.setVisibility(View.GONE);
                            relationshipButton.setVisibility(View.VISIBLE);
                            userTypePopup.setVisibility(View.VISIBLE);
                            relationshipWithName.setVisibility(View.VISIBLE);
                            profilePermissionButton.setVisibility(View.GONE);
                            moreAboutMeButton.setVisibility(View.VISIBLE);
                            myServicesButton.setVisibility(View.GONE);
                            photoAlbumButton.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            middleLayout.setVisibility(View.VISIBLE);
                            starPaymentButton.setVisibility(View.GONE);
                            starReviewIcon.setVisibility(View.GONE);
                            starRatingIcon.setVisibility(View.GONE);
                            if(myProfile != null) {
                                ArrayList<MediaItem> mediaItems = myProfile.getMedia();
                                if (mediaItems != null && mediaItems.size() > 0 && !userType.equals(DialogUtils.AppConstants.planNormal)) {
                                    photoAlbumButton.setVisibility(View.VISIBLE);
                                }
                            }
                            try {
                                setupMap();
                            } catch (Exception e) {
                            	ApplicationSingleton.getInstance().trackException(e);
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Owner of a king profile with permission records: the full layout,
                        // reviews included.
                        lookingForButton.setVisibility(View.VISIBLE);
                        reviewsButton.setVisibility(View.VISIBLE);
                        relationshipButton.setVisibility(View.VISIBLE);
                        userTypePopup.setVisibility(View.VISIBLE);
                        relationshipWithName.setVisibility(View.VISIBLE);
                        moreAboutMeButton.setVisibility(View.VISIBLE);
                        myServicesButton.setVisibility(View.GONE);
                        profilePermissionButton.setVisibility(View.GONE);
                        photoAlbumButton.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // King profile without records, visitor: only the permission button and the
                    // bottom bar remain.
                    if (!userId.equals(currentUserId)) {
                        profilePermissionButton.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.GONE);
                        relationshipButton.setVisibility(View.GONE);
                        reviewsButton.setVisibility(View.GONE);
                        moreAboutMeButton.setVisibility(View.GONE);
                        relationshipButton.setVisibility(View.GONE);
                        photoAlbumButton.setVisibility(View.GONE);
                        lookingForButton.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        reviewsButton.setVisibility(View.GONE);
                    } else {
                        // Owner of a king profile without records: top bar and album, with no
                        // bottom bar and no reviews.
                        bottomLayout.setVisibility(View.GONE);
                        reviewsButton.setVisibility(View.GONE);
                        topLayout.setVisibility(View.VISIBLE);
                        photoAlbumButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Every other plan: the album button appears only for profiles with media whose
                // type is not the normal plan.
                if(myProfile != null) {
                    ArrayList<MediaItem> mediaItems = myProfile.getMedia();
                    if (mediaItems != null && mediaItems.size() > 0 && !userType.equals(DialogUtils.AppConstants.planNormal)) {
                        photoAlbumButton.setVisibility(View.VISIBLE);
                    }

                    // If a relationship name was set above, its label is hidden and the user-type
                    // popup is shown in its place.
                    if (!relationshipWithName.getText().toString().equals("")) {
                        relationshipWithName.setVisibility(View.GONE);
                        userTypePopup.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
        	// Any failure above is tracked. Sections already applied stay, and the rest keep their
        	// previous state.
        	ApplicationSingleton.getInstance().trackException(e);
            e.printStackTrace();
        }
    }

    /**
     * Confirmation from RequestTask: a toast for each known action. Actions not listed are
     * ignored.
     */
    @Override
    public void onResponse(String action) {
        // Each action id matches the one passed when its request was started in this class.
        if (action.equals(DialogUtils.AppConstants.idAdminReportAction)) {
            DialogUtils.showToast(DialogUtils.UiMessages.reportSubmittedMessage, activity);
        } else if (action.equals(DialogUtils.AppConstants.idSetAlbumRequestPermissionAction)) {
            DialogUtils.showToast(getString(R.string.private_photo_requested), activity);
        } else if (action.equals(DialogUtils.AppConstants.idSetProfileRequestPermissionAction)) {
            DialogUtils.showToast(getString(R.string.profile_view_requested), activity);
        } else if (action.equals(DialogUtils.AppConstants.idSubmitReviewAction)) {
            DialogUtils.showToast(getString(R.string.review_submit_successfully), activity);
        } else if (action.equals(DialogUtils.AppConstants.idSubmitRatingAction)) {
            DialogUtils.showToast(getString(R.string.rating_submit_successfully), activity);
        }
    }

    @Override
    public void onLoadError(String error) {}

    /**
     * Completion hook with no work here.
     */
    public void onRequestDone(String action) {

    }

    /**
     * Result of the favourite toggle: it updates the star glyph and the field, and stores the
     * value in the intent bundle. Actions other than add and delete change nothing.
     */
    @Override
    public void onFavouriteUpdated(String action) {
        if (action.equals(DialogUtils.AppConstants.addAction)) {
            favouriteIcon.setText(activity.getResources().getString(R.string.fa_star));
            favourite = "true";

            // Storing the value keeps it through a later loadFromBundle, for example after
            // onActionFailed.
            putIntentExtra("favourite", "true");

        } else if (action.equals(DialogUtils.AppConstants.deleteAction)) {
            // Delete reverts to the outline star and stores "false".
            favouriteIcon.setText(activity.getResources().getString(R.string.fa_star_o));
            favourite = "false";

            putIntentExtra("favourite", "false");
        }
    }

    /**
     * Result of a relationship action: it moves the state machine used by the heart icon and the
     * relationship click case, and stores the new values in the intent bundle.
     */
    @Override
    public void onRelationshipUpdated(String action) {

        // Sending a request marks it "by_me" and pending, which the popup uses to hide the accept
        // item.
        if (action.equals(DialogUtils.AppConstants.addAction)) {
            relationshipRequestSent = "by_me";
            relationshipStatus = "pending";
            putIntentExtra("relationship_request_send", relationshipRequestSent);
            putIntentExtra("relationship_status", relationshipStatus);
            relationshipIcon.setImageResource(R.drawable.p_hearts);
        } else if (action.equals(DialogUtils.AppConstants.deleteAction)) {
            // Deleting resets all three values to "false", so the next tap sends a new request.
            relationshipRequestSent = "false";
            relationship = "false";
            relationshipStatus = "false";
            putIntentExtra("relationship_request_send", "false");
            putIntentExtra("relationship_status", relationshipStatus);
            putIntentExtra("relationship", relationship);

            relationshipIcon.setImageResource(R.drawable.heart_blank);
        } else if (action.equals(DialogUtils.AppConstants.acceptAction)) {
            // Accepting only sets relationship to "true". The status and sender values are left
            // unchanged.
            relationshipIcon.setImageResource(R.drawable.fill_hearts);
            relationship = "true";
            putIntentExtra("relationship", relationship);
        }
    }

    /**
     * Result of a friend action. It mirrors onRelationshipUpdated but uses the friend keys, whose
     * spelling ("freind") must match loadFromBundle.
     */
    @Override
    public void onFriendUpdated(String action) {

        // Add moves to pending with the request marked "by_me".
        if (action.equals(DialogUtils.AppConstants.addAction)) {
            friendStatus = "pending";

            friendRequestSent = "by_me";
            putIntentExtra("freind_status", friendStatus);
            putIntentExtra("freind_request_send", friendRequestSent);
            addFriendIcon.setImageResource(R.drawable.puser_icon);
        } else if (action.equals(DialogUtils.AppConstants.deleteAction)) {
            // Delete resets every friend value to "false" and shows the add icon again.
            friendRequestSent = "false";
            friend = "false";
            friendStatus = "false";
            putIntentExtra("freind_request_send", "false");
            putIntentExtra("freind", friend);
            putIntentExtra("freind_status", "false");

            addFriendIcon.setImageResource(R.drawable.user_plusicon);
        } else if (action.equals(DialogUtils.AppConstants.acceptAction)) {
            // Accept only sets friend to "true".
            addFriendIcon.setImageResource(R.drawable.user_chack);
            friend = "true";
            putIntentExtra("freind", friend);
        }
    }

    /**
     * Result of block or unblock: it updates the glyph and the blocked field that the block menu
     * reads.
     */
    @Override
    public void onBlockUpdated(String action) {

        // blocked is not written to the intent bundle, so a later loadFromBundle restores the
        // bundle's value.
        if (action.equals(DialogUtils.AppConstants.blockAction)) {
            blockIcon.setText(activity.getResources().getString(R.string.fa_close));
            blocked = "true";
        } else if (action.equals(DialogUtils.AppConstants.unblockAction)) {
            blockIcon.setText(activity.getResources().getString(R.string.fa_ban));
            blocked = "false";
        }
    }

    /**
     * Handles every click bound in bindClickListeners, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        // Ids not listed in the switch are ignored.
        int id = v.getId();

        switch (id) {
            // The owner opens the about screen without arguments. A visitor's screen gets the
            // viewed user id under "userid".
            case R.id.pb_moreaboutme:
            	
                // Both paths hide the service header before switching fragments.
                if(userId.equals(currentUserId)) {
                    activity.setServiceHeaderVisible(false);
                    activity.showFragment(new UserViewMoreAboutMeFragment());
                }
                else {
                    activity.setServiceHeaderVisible(false);
                    UserViewMoreAboutMeFragment fragment = new UserViewMoreAboutMeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", userId);
                    fragment.setArguments(bundle);
                    activity.showFragment(fragment);

                }

                break;
            // Request code 0 ties this dialog's choice to the report case in onItemSelected.
            case R.id.taw_basic_report:
                activity.setServiceHeaderVisible(false);
                // The dialog title comes from the report_to_admin string resource.
                DialogUtils.showSelectDialog(activity, reportReasons, this, getString(R.string.report_to_admin), 0);
                break;

            // Starts the story activity with every value in extras plus the viewed user id under
            // "other_user_id".
            case R.id.pb_lookingfor:
                activity.setServiceHeaderVisible(false);
                // The key is added to extras, so it stays there for later clicks too.
                extras.putString("other_user_id", userId);
                Intent storyIntent = new Intent(activity, UserViewMyStoryActivity.class);
                storyIntent.putExtras(extras);
                startActivity(storyIntent);
                break;

            // openPhotoAlbum decides between opening, showing request status or sending a request.
            case R.id.pb_photoalbum:
                openPhotoAlbum();
                break;

            // Opens the reviews list fragment.
            case R.id.pb_reviews:
                activity.setServiceHeaderVisible(false);
                activity.showFragment(new UserViewReviewListFragment());
                break;
            // Shows the status of an existing profile-view request, or sends one. A null or empty
            // permission list always sends a new request.
            case R.id.pb_profile_permission:
                activity.setServiceHeaderVisible(false);
                // Tracks whether a profile record for this user was found.
                boolean permissionFound = false;
                if (permissionData != null && permissionData.size() > 0) {
                    for (int i = 0; i < permissionData.size(); i++) {
                        PermissionItem item = permissionData.get(i);
                        if (item.getType().equals("profile") && item.getUserId().equals(userId)) {
                            permissionFound = true;

                            // Status "0" shows the pending message. Any other status reports the
                            // request as granted.
                            if (item.getStatus().equals("0")) {
                                DialogUtils.showToast(DialogUtils.UiMessages.profileViewPendingMessage, activity);
                            } else {
                                DialogUtils.showToast("Profile view request granted...!", activity);
                            }

                            break;
                        }
                    }
                }

                // No record found, so RequestTask sends the request, and onResponse shows the
                // confirmation.
                if (!permissionFound) {
                    new RequestTask(activity, DialogUtils.AppConstants.idSetProfileRequestPermissionAction, this, userId).execute();
                }
                break;
            // The only case that turns the service header on.
            case R.id.pb_my_services:
                activity.setServiceHeaderVisible(true);
                // A star viewer looking at another user's star profile is refused. The owner, and
                // every other combination, continue.
                if(!currentUserId.equals(userId) && SessionManager.getInstance(getActivity()).getSubscriptionType().equals("Star") && userType.equals("Star")) {
                    DialogUtils.showToast("You can`t use other star subscription", getActivity());
                }
                else {
                    // Puts the profile into extras as "profile_data" and then asks the activity to
                    // reset its action buttons.
                    extras.putSerializable("profile_data", myProfile);
                    activity.resetActionButtons();

                }
                break;
            // Opens the Facebook link only when its visibility flag is exactly "true". Otherwise
            // it shows the not-public message. Exceptions here are tracked.
            case R.id.taw_facebook:
                try {
                    activity.setServiceHeaderVisible(false);
                    if (myProfile != null) {
                        String url = myProfile.getFacebookUrl();
                        String visible = myProfile.getFacebookVisible();

                        // A null flag counts as not public.
                        if (visible != null && visible.equals("true")) {
                            openLink(url);
                        } else {
                            DialogUtils.showMessageDialog(
                                    DialogUtils.UiMessages.facebookNotPublicMessage, activity);
                        }
                    }
                } catch (Exception e) {
                	ApplicationSingleton.getInstance().trackException(e);
                    e.printStackTrace();
                }

                break;
            // Same visibility rule as Facebook, using the Instagram URL and flag.
            case R.id.taw_instagram:
                activity.setServiceHeaderVisible(false);
                String url = myProfile.getInstagramUrl();
                String visible = myProfile.getInstagramVisible();

                if (visible != null && visible.equals("true")) {
                    openLink(url);
                } else {
                    DialogUtils.showMessageDialog(
                            DialogUtils.UiMessages.instagramNotPublicMessage, activity);
                }

                break;

                // Same visibility rule as Facebook, using the Twitter URL and flag.
                case R.id.taw_twitter:
                    activity.setServiceHeaderVisible(false);
                    String turl = myProfile.getTwitterUrl();
                    String isVisible = myProfile.getTwitterVisible();

                    if (isVisible != null && isVisible.equals("true")) {
                        openLink(turl);
                    } else {
                        DialogUtils.showMessageDialog(
                                DialogUtils.UiMessages.twitterNotPublicMessage, activity);
                    }

                    break;

            // Opens the viewed user's friends list, passing the list type, a title and the user id
            // as "friend_id".
            case R.id.taw_user_friends:
                activity.setServiceHeaderVisible(false);
                Intent intent = new Intent(activity, OtheruserListActivity.class);
                intent.putExtra("list_type", DialogUtils.AppConstants.usersFriendKey);
                // Example: a user named "Sam" gives the title "Sam Friends List".
                intent.putExtra("title", userName + " Friends List");
                intent.putExtra("friend_id", userId);
                activity.startActivity(intent);
                break;
            // The rating dialog sends its result through RequestTask.
            case R.id.taw_star_rating:
                activity.setServiceHeaderVisible(false);
                showRatingDialog();
                break;
            // The review dialog sends its result through RequestTask.
            case R.id.taw_star_review:
                activity.setServiceHeaderVisible(false);
                showReviewDialog();
                break;
            // Opens the subscription plans fragment.
            case R.id.taw_star_payment:
                activity.setServiceHeaderVisible(false);
                activity.showFragment(new UserViewMySubscriptionsPlanFragment());
                break;
            // Searches for the user named as the profile's relationship partner. The match opens
            // in UserProfileDialog through onUsersLoaded.
            case R.id.user_type_popup:
                activity.setServiceHeaderVisible(false);

                // The name is the profile's relationship name, so myProfile must be loaded.
                loadUserProfile(myProfile.getRelationshipName());
                
                break;
           
            // Shares a plain-text invitation that ends with the viewed user's name through any app
            // that accepts ACTION_SEND.
            case R.id.taw_basic_share:
            	activity.setServiceHeaderVisible(false);
				Intent sharingIntent = new Intent();
		        sharingIntent.setAction(Intent.ACTION_SEND);
		        // The name is appended after "regards", at the end of the text.
		        sharingIntent.putExtra(Intent.EXTRA_TEXT,"Hello \n This member could be \n interesting for you. \n We are online in memberchat.example regards "+ userName);
		        sharingIntent.setType("text/plain");
		        startActivity(sharingIntent);
                break;
            // Opens the payment options for paying toward the viewed user, passing the target id,
            // the payer's session id and the viewed user's plan.
            case R.id.taw_basic_payment:
                activity.setServiceHeaderVisible(false);
                // From here on, extras no longer refers to the intent's bundle until
                // loadFromBundle runs again, so later story or services clicks carry only these
                // three keys plus the one each adds.
                extras = new Bundle();
                extras.putString("user_id_for", userId);
                extras.putString("user_id_pay_by", sessionManager.getUserId());
                extras.putString("user_current_role", userType);
                PaymentOptionActivity.start(activity, extras);
                break;
            // Opens the block popup anchored to the relationship icon.
            case R.id.taw_basic_block:
                activity.setServiceHeaderVisible(false);
                // The relationship arguments are ignored by the block menu, which reads the
                // blocked field instead.
                showRelationshipMenu(relationshipIcon, DialogUtils.AppConstants.idBlockUnblockAction, relationship, relationshipRequestSent);
                break;
            // Toggles the favourite without a menu. The task reports back through this fragment's
            // listener methods.
            case R.id.taw_basic_favourite:
                // Exactly "true" sends delete; any other value sends add.
                String action = favourite.equals("true") ? DialogUtils.AppConstants.deleteAction : DialogUtils.AppConstants.addAction;

                // The request passes the viewed userId with an empty trailing argument, and this
                // fragment is the listener.
                new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                        DialogUtils.AppConstants.idSendDeleteFavRequestAction, action, 0, userId, "", this)
                        .execute();
                break;
            // Heart icon: an existing or pending relationship opens the menu, and no relationship
            // sends a new request directly.
            case R.id.taw_basic_relationship:
                activity.setServiceHeaderVisible(false);
                // Related users get the menu, where only delete remains.
                if (relationship.equals("true")) {
                    showRelationshipMenu(relationshipIcon, DialogUtils.AppConstants.idSendDeleteRelationshipRequestAction, relationship, relationshipRequestSent);
                } else if (relationship.equals("false")) {

                    // Status "false" means nothing is pending, so the add request goes out
                    // straight away.
                    if (relationshipStatus.equals("false")) {
                        new FriendActionTask(activity,
                                DialogUtils.AppConstants.idOtherUserListAction,
                                DialogUtils.AppConstants.idSendDeleteRelationshipRequestAction,
                                DialogUtils.AppConstants.addAction, 0, userId, "", this).execute();
                    } else if (relationshipStatus.equals("pending")) {
                        // A pending request opens the menu. It offers accept only when the request
                        // was sent to the viewer.
                        showRelationshipMenu(relationshipIcon, DialogUtils.AppConstants.idSendDeleteRelationshipRequestAction, relationship, relationshipRequestSent);
                    }
                }

                break;
            // Starts a private chat. It loads the peer's QuickBlox user, creates a one-to-one
            // dialog with that id, and then opens ChatActivity.
            case R.id.taw_basic_chating:
                activity.setServiceHeaderVisible(false);
                // The QuickBlox id must be present, non-empty and not "0". Otherwise the viewer is
                // told the user is not registered for chat.
                if (qbId != null && !qbId.equals("") && !qbId.equals("0")) {
                    // The first QuickBlox call loads the QBUser for this id asynchronously. Its
                    // first callback gets the user and its second gets the errors.
                    com.quickblox.users.a_2.a(Integer.parseInt(qbId))
                            .performAsync(new com.quickblox.core.d_2<QBUser>() {

                        @Override
                        public void a(QBUser user, Bundle params) {
                            // Kept in a field so the nested callback below can turn it into JSON.
                            customData = user.getCustomData();
                            // A private dialog whose only listed occupant is the peer.
                            QBChatDialog dialog = new QBChatDialog();
                            dialog.setType(QBDialogType.PRIVATE);
                            // The occupant list holds only the peer's QuickBlox id.
                            ArrayList<Integer> occupantIdsList = new ArrayList<Integer>();

                            occupantIdsList.add(Integer.valueOf(qbId));

                            dialog.setOccupantsIds(occupantIdsList);
                            // The wait dialog appears only once the user has loaded. Both outcomes
                            // of the next call dismiss it.
                            DialogUtils.showWaitDialog(activity);
                            // The second QuickBlox call submits the dialog and returns a
                            // QBChatDialog on success.
                            com.quickblox.chat.r.a(dialog).performAsync(new com.quickblox.core.d_2<QBChatDialog>() {

                                @Override
                                public void a(QBChatDialog dialog, Bundle args) {

                                    try {
                                        // Custom data that is not valid JSON throws JSONException.
                                        // It is tracked, the chat screen does not open, and the
                                        // wait dialog is still dismissed.
                                        openChatScreen(customData != null ? new JSONObject(customData) : new JSONObject(), dialog, myProfile.getLoginName());
                                    } catch (JSONException e) {
                                    	ApplicationSingleton.getInstance().trackException(e);
                                        e.printStackTrace();
                                    }
                                    // Dismissed after the attempt to open the chat, on success and
                                    // after a JSON failure alike.
                                    DialogUtils.dismissWaitDialog();
                                }

                                @Override
                                public void a(com.quickblox.core.a.a_2 errors) {
                                    // The error text is shown and the wait dialog closed.
                                    DialogUtils.showMessageDialog("dialog creation errors: " + errors, activity);
                                    DialogUtils.dismissWaitDialog();

                                }
                            });

                        }

                        @Override
                        public void a(com.quickblox.core.a.a_2 errors) {
                            // User loading failed before any wait dialog was shown, so only the
                            // message appears.
                            DialogUtils.showMessageDialog("user loading errors: " + errors, activity);
                        }
                    });

                } else {
                    // Shown when the QuickBlox id is missing, empty or "0".
                    DialogUtils.showMessageDialog(DialogUtils.UiMessages.notRegisteredQuickbloxMessage, activity);
                }

                break;
            // Friend icon: the same three-state logic as the relationship heart, using the friend
            // values.
            case R.id.taw_basic_addfriend:
                activity.setServiceHeaderVisible(false);
                // Existing friends get the menu with delete only.
                if (friend.equals("true")) {
                    showRelationshipMenu(addFriendIcon, DialogUtils.AppConstants.idSendDeleteFriendRequestAction, friend, friendRequestSent);
                } else if (friend.equals("false")) {

                    // With no pending request the add request is sent directly, and a pending one
                    // opens the menu.
                    if (friendStatus.equals("false")) {
                        new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                                DialogUtils.AppConstants.idSendDeleteFriendRequestAction,
                                DialogUtils.AppConstants.addAction, 0, userId, "", this).execute();
                    } else if (friendStatus.equals("pending")) {
                        showRelationshipMenu(addFriendIcon, DialogUtils.AppConstants.idSendDeleteFriendRequestAction, friend, friendRequestSent);
                    }
                }
                break;
        }
    }

    /**
     * Searches users by the given name and sends the results to onUsersLoaded. Without a network
     * it does nothing.
     */
    public void loadUserProfile(String userName) {

        // No message is shown when the network is unavailable.
        if (networkChecker.isNetworkAvailable(activity)) {
            try {
                DialogUtils.showWaitDialog(getActivity());
                // This fragment is passed twice, once for each listener the task takes.
                new UserListTask(activity, DialogUtils.AppConstants.idSearchAction, DialogUtils.AppConstants.idUserSearchListAction, "", offset, userName, this, this).execute();
            } catch (Exception e) {
            	ApplicationSingleton.getInstance().trackException(e);
            }
        }
    }

    /**
     * Handles the request popup built in showRelationshipMenu. Each item starts a FriendActionTask
     * for the viewed user, whose result returns through the update callbacks.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menu) {
        boolean isTrue = false;
        switch (menu.getItemId()) {
            case R.id.acc_frnd_request:
                // Accepting uses the respond action, not the send action used for new requests.
                new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                        DialogUtils.AppConstants.idRespondFriendRequestAction,
                        DialogUtils.AppConstants.acceptAction, 0, userId, "", this).execute();

                isTrue = true;
                break;

            case R.id.delete_frnd_request:
                // Deleting passes friendRequestSent as the extra argument.
                new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                        DialogUtils.AppConstants.idSendDeleteFriendRequestAction,
                        DialogUtils.AppConstants.deleteAction, 0, userId, friendRequestSent, this).execute();

                
                isTrue = true;
                break;

            case R.id.acc_rel_request:
                // Accepts a relationship request through the respond action.
                new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                        DialogUtils.AppConstants.idRespondRelationshipRequestAction,
                        DialogUtils.AppConstants.acceptAction, 0, userId, "", this).execute();

                
                isTrue = true;
                break;

            case R.id.delete_rel_request:
                // Deletes a relationship or request, passing relationshipRequestSent the same way.
                new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                        DialogUtils.AppConstants.idSendDeleteRelationshipRequestAction,
                        DialogUtils.AppConstants.deleteAction, 0, userId, relationshipRequestSent, this).execute();

                
                isTrue = true;
                break;

            case R.id.block_user:
                // Star and king users cannot be blocked; the viewer is pointed to reporting
                // instead.
                if (userType.equals(DialogUtils.AppConstants.planStar) || userType.equals(DialogUtils.AppConstants.planKing)) {
                    DialogUtils.showMessageDialog("This user can not be blocked.\nin case of harassment, you can report in to admin.\nfollow under (i) report \"harassment\"", getActivity());
                } else {
                    new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                            DialogUtils.AppConstants.idBlockUnblockAction,
                            DialogUtils.AppConstants.blockAction, 0, userId, "", this).execute();
                }

                
                break;

            case R.id.unblock_user:
                // Unblocking has no plan restriction.
                new FriendActionTask(activity, DialogUtils.AppConstants.idOtherUserListAction,
                        DialogUtils.AppConstants.idBlockUnblockAction,
                        DialogUtils.AppConstants.unblockAction, 0, userId, "", this).execute();

                
                break;
        }

        // True only for the four request items. The block and unblock items leave it false.
        return isTrue;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Each time the screen resumes, it is tracked as a screen view and logged as an event
        // under the class's simple name.
        ApplicationSingleton.getInstance().trackScreen(this.getClass().getSimpleName());
        ApplicationSingleton.getInstance().logEvent(this.getClass().getSimpleName());
    }
}
