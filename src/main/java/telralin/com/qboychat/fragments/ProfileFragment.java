/*
 * Shows and edits the signed-in user's profile. onCreateView may first send a location update
 * taken from its arguments, then starts ProfileLoadTask. onOptionsLoaded receives every option
 * list plus the current profile, builds optionsByCode, fills each row and attaches one
 * ProfileOptionsClickHandler to all rows. The two static tables map each row to its dialog request
 * code or answer key and to the option name sent to the server. onItemSelected, onValuesSelected
 * and onDateSet each rewrite the row text and send one RequestTask. The photo and album rows share
 * one image source dialog, and uploadAction records which row was tapped so onActivityResult
 * uploads the picked file under that action.
 */
package telralin.com.qboychat.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import telralin.com.qboychat.R;
import telralin.com.qboychat.custom.RLProfileParent;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.ImageSelectListener;
import telralin.com.qboychat.listeners.ImageSourceListener;
import telralin.com.qboychat.listeners.ImageUploadListener;
import telralin.com.qboychat.listeners.LocationUpdateListener;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.MediaItem;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.ProfileOption;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.PhotoUploadTask;
import telralin.com.qboychat.network.ProfileLoadTask;
import telralin.com.qboychat.network.RequestTask;

/**
 * Edits the signed-in user's profile: single-choice options (ProfileOptionsClickHandler -> onItemSelected),
 * multi-choice options (-> onValuesSelected), the last tested date, the profile photo and album photos.
 * Each change is saved at once through RequestTask UPDATE_OPTIONS or PhotoUploadTask.
 */
public class ProfileFragment extends Fragment implements ImageSelectListener, DatePickerDialog.OnDateSetListener,
        AdapterRefreshListener, LocationUpdateListener, ReviewListener, ImageUploadListener, ImageSourceListener,
        View.OnClickListener {

    /** Request code of the option dialogs, option name on the server, row id. */
    private static final Object[][] SINGLE_OPTIONS = {
            {1, "orientation", R.id.rl_profile_myperson_orientation}, {2, "age", R.id.rl_profile_myperson_age},
            {3, "size", R.id.rl_profile_myperson_size}, {4, "kg", R.id.rl_profile_myperson_kg},
            {5, "body", R.id.rl_profile_myperson_body}, {6, "beard", R.id.rl_profile_myperson_beard},
            {7, "body_hair", R.id.rl_profile_myperson_body_hair}, {8, "eye_color", R.id.rl_profile_myperson_eye_color},
            {9, "type_of_hair", R.id.rl_profile_myperson_type_of_hair}, {10, "piercings", R.id.rl_profile_myperson_piercing},
            {11, "tattoos", R.id.rl_profile_myperson_taatoos}, {12, "nationality", R.id.rl_profile_myperson_nationality},
            {13, "smoker", R.id.rl_profile_myperson_smoker}, {15, "profession", R.id.rl_profile_myperson_profession},
            {16, "position_role", R.id.rl_profile_myperson_position_role},
            {22, "dick_sizes", R.id.rl_frg_profile_dick_size}, {23, "status", R.id.rl_frg_profile_status},
            {24, "dirty", R.id.rl_frg_profile_dirty}, {26, "ff", R.id.rl_frg_profile_ff},
            {27, "sm", R.id.rl_frg_profile_sm}, {28, "safe", R.id.rl_frg_profile_safe},
            {29, "hiv_status", R.id.rl_frg_profile_hiv_status}, {30, "zodiac", R.id.rl_frg_profile_zodiac_sign}};

    /** Answer keys of ProfileOptionsClickHandler -> option name on the server, row id. */
    private static final Object[][] MULTI_OPTIONS = {
            {"language", "language", R.id.rl_profile_myperson_language},
            {"favourite_food", "favorite_food", R.id.rl_frg_profile_favourite_food},
            {"going_out", "going_out", R.id.rl_frg_profile_going_out}, {"travel", "travel", R.id.rl_frg_profile_travel},
            {"fetish", "fetish", R.id.rl_frg_profile_fetish}, {"music", "music", R.id.rl_frg_profile_music},
            {"sport", "sport", R.id.rl_frg_profile_sport}, {"religion", "religion", R.id.rl_frg_profile_religion},
            {"something_more_about_me", "write_something_more", R.id.rl_frg_profile_last_something_about},
            {"looking_for", "looking_for", R.id.ll_frg_profile_imlookingfor}};

    private Activity activity;
    private View rootView;
    private ImageView profileImage;
    /**
     * Maps each single-choice request code to the options shown for it; it stays empty until
     * onOptionsLoaded, so onItemSelected depends on that load having finished.
     */
    private HashMap<Integer, ArrayList<ProfileOption>> optionsByCode = new HashMap<Integer, ArrayList<ProfileOption>>();
    /**
     * Overwritten on every photo or album tap, so the upload that follows the image picker uses
     * the action of the last row tapped.
     */
    private String uploadAction = AppConstants.idProfileUploadAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        TextAwesome backButton = (TextAwesome) rootView.findViewById(R.id.taw_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(getString(R.string.lbl_my_profile));
        profileImage = (ImageView) rootView.findViewById(R.id.iv_profile_pic);
        rootView.findViewById(R.id.rl_profile_photo).setOnClickListener(this);
        rootView.findViewById(R.id.rl_profile_album).setOnClickListener(this);
        // Shows the picture cached in the session at once, before the server profile arrives.
        showProfileImage(SessionManager.getInstance(activity).getProfilePicture());

        Bundle args = getArguments();
        // A location update is sent only when a city name was passed; latitude and longitude are
        // forwarded as given, even if absent.
        if (args != null && args.getString("city_name") != null) {
            new RequestTask(activity, AppConstants.UPDATE_LOCATION, this, args.getString("private_lat"),
                    args.getString("private_long"), args.getString("city_name"),
                    SessionManager.getInstance(activity).getUserId()).execute();
        }
        // The progress dialog shown here is hidden in onOptionsLoaded, onMessage or onLoadError.
        DialogUtils.showProgress(activity);
        new ProfileLoadTask(activity, AppConstants.idFetchOptionsAction, this, this, null,
                SessionManager.getInstance(activity).getUserId()).execute();
        return rootView;
    }

    private void showProfileImage(String url) {
        // A null or empty URL leaves the current image unchanged.
        if (url != null && !url.equals("")) {
            Picasso.with(activity).load(url).into(profileImage);
        }
    }

    /**
     * Assumes every id passed in belongs to an RLProfileParent in fragment_profile; anything else
     * throws ClassCastException.
     */
    private RLProfileParent row(int id) {
        return (RLProfileParent) rootView.findViewById(id);
    }

    /**
     * Copies only the id and name of each server item into a ProfileOption, in the list's order.
     */
    private static ArrayList<ProfileOption> toOptions(OptionList list) {
        ArrayList<ProfileOption> options = new ArrayList<ProfileOption>();
        for (OptionItem item : list.getItems()) {
            ProfileOption option = new ProfileOption();
            option.setId(item.getId());
            option.setName(item.getName());
            options.add(option);
        }
        return options;
    }

    /** Numbers from..to as options (age, size, kg have no list on the server). */
    private static ArrayList<ProfileOption> range(int from, int to) {
        ArrayList<ProfileOption> options = new ArrayList<ProfileOption>();
        for (int i = from; i <= to; i++) {
            ProfileOption option = new ProfileOption();
            option.setId(String.valueOf(i));
            option.setName(String.valueOf(i));
            options.add(option);
        }
        return options;
    }

    /** The names of the comma-separated option ids, or the value itself when it names no option. */
    private static String names(String ids, ArrayList<ProfileOption> options) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split(",")) {
            String name = id.trim();
            for (ProfileOption option : options) {
                if (option.getId().equals(name)) {
                    name = option.getName();
                }
            }
            // The separator goes only before the second and later names, so a single id gives no
            // comma.
            names.append(names.length() == 0 ? "" : ", ").append(name);
        }
        return names.toString();
    }

    @Override
    public void onOptionsLoaded(ArrayList<PermissionItem> permissions, OptionList relationship, OptionList nationality,
                                OptionList smoker, OptionList profession, OptionList more, OptionList language,
                                OptionList orientation, OptionList positionRole, OptionList favourite,
                                OptionList onlineStatus, OptionList myInterest, OptionList body, OptionList beard,
                                OptionList bodyHair, OptionList eyeColor, OptionList hairType, OptionList piercings,
                                OptionList tattoos, OptionList food, OptionList goingOut, OptionList travel,
                                OptionList music, OptionList sport, OptionList religion, OptionList dickSize,
                                OptionList status, OptionList dirty, OptionList fetish, OptionList ff, OptionList sm,
                                OptionList safe, OptionList hivStatus, OptionList somethingAbout,
                                OptionList lookingFor, OptionList zodiac, UserProfile profile) {
        DialogUtils.hideProgress();
        // The progress dialog is hidden before this check, so it is dismissed even when the
        // fragment is no longer attached.
        if (!isAdded()) {
            return;
        }
        // Index-aligned with SINGLE_OPTIONS; the nulls at indexes 1 to 3 belong to age, size and
        // kg, which use range below, so toOptions never receives them.
        OptionList[] lists = {orientation, null, null, null, body, beard, bodyHair, eyeColor, hairType, piercings, tattoos,
                nationality, smoker, profession, positionRole, dickSize, status, dirty, ff, sm, safe, hivStatus, zodiac};
        for (int i = 0; i < SINGLE_OPTIONS.length; i++) {
            int code = (Integer) SINGLE_OPTIONS[i][0];
            // Example: code 3 maps to range(140, 220), 81 options, while code 1 maps to
            // toOptions(orientation).
            optionsByCode.put(code, code == 2 ? range(18, 99) : code == 3 ? range(140, 220)
                    : code == 4 ? range(40, 160) : toOptions(lists[i]));
        }
        // The handler gets the same lists stored in optionsByCode, which keeps positions reported
        // to onItemSelected in line with the lists used there; a fresh empty list fills the slot
        // between codes 24 and 26, and language is passed as raw items.
        ProfileOptionsClickHandler handler = new ProfileOptionsClickHandler(activity, this, optionsByCode.get(1),
                optionsByCode.get(5), optionsByCode.get(6), optionsByCode.get(7), optionsByCode.get(8),
                optionsByCode.get(9), optionsByCode.get(10), optionsByCode.get(11), optionsByCode.get(22),
                optionsByCode.get(23), optionsByCode.get(24), new ArrayList<ProfileOption>(), optionsByCode.get(26),
                optionsByCode.get(27), optionsByCode.get(28), optionsByCode.get(29), optionsByCode.get(12),
                optionsByCode.get(13), language.getItems(), optionsByCode.get(15), optionsByCode.get(16),
                optionsByCode.get(2), optionsByCode.get(3), optionsByCode.get(4), optionsByCode.get(30), this);

        // Index-aligned with SINGLE_OPTIONS; no value may be null, since equals is called on each,
        // and an empty value leaves the row's default text.
        String[] singleValues = {profile.getOrientationType(), profile.getAge(), profile.getHeight(), profile.getWeight(),
                profile.getBodyType(), profile.getBeard(), profile.getBodyHair(), profile.getEyeColor(),
                profile.getTypeOfHair(), profile.getPiercings(), profile.getTattoos(), profile.getNationality(),
                profile.getSmokerType(), profile.getProfessionIds(), profile.getPositionRole(),
                profile.getDickSizes(), profile.getStatus(), profile.getDirtyIds(), profile.getFfIds(), profile.getSmIds(),
                profile.getSafe(), profile.getHivStatus(), profile.getAvatarUrl()};
        for (int i = 0; i < SINGLE_OPTIONS.length; i++) {
            RLProfileParent parent = row((Integer) SINGLE_OPTIONS[i][2]);
            parent.setOnClickListener(handler);
            if (!singleValues[i].equals("")) {
                // The row shows its label with the option names looked up from the stored ids.
                parent.setTv_title(parent.getRowLabel(), names(singleValues[i], optionsByCode.get((Integer) SINGLE_OPTIONS[i][0])));
            }
        }
        // Index-aligned with MULTI_OPTIONS; these values are shown as stored, without any id
        // lookup.
        String[] multiValues = {profile.getLanguages(), profile.getFavouriteFood(), profile.getGoingOut(), profile.getTravel(),
                profile.getFetish(), profile.getMusic(), profile.getSport(), profile.getReligion(),
                profile.getSomethingAboutMe(), profile.getLookingFor()};
        for (int i = 0; i < MULTI_OPTIONS.length; i++) {
            RLProfileParent parent = row((Integer) MULTI_OPTIONS[i][2]);
            parent.setOnClickListener(handler);
            if (!multiValues[i].equals("")) {
                parent.setTv_title(parent.getRowLabel(), multiValues[i]);
            }
        }
        // The last tested date row uses the same click handler as the option rows.
        RLProfileParent dateRow = row(R.id.rl_frg_profile_last_tested_date);
        dateRow.setOnClickListener(handler);
        if (!profile.getLastTestedDate().equals("")) {
            dateRow.setTv_title(dateRow.getRowLabel(), profile.getLastTestedDate());
        }
        // A non-empty server picture replaces the one shown from the session cache.
        if (!profile.getProfilePic().equals("")) {
            showProfileImage(profile.getProfilePic());
        }
    }

    /**
     * The row text changes before the request is sent, so it shows the new value before the server
     * has answered.
     */
    private void saveOption(RLProfileParent parent, String name, String value, String shown) {
        parent.setTv_title(parent.getRowLabel(), shown);
        new RequestTask(activity, AppConstants.UPDATE_OPTIONS, this, name, value).execute();
    }

    @Override
    public void onItemSelected(int requestCode, int position) {
        for (Object[] option : SINGLE_OPTIONS) {
            if ((Integer) option[0] == requestCode) {
                // The position indexes the list registered for this code; for code 2, position 0
                // picks the option "18".
                ProfileOption chosen = optionsByCode.get(requestCode).get(position);
                saveOption(row((Integer) option[2]), (String) option[1], chosen.getId(), chosen.getName());
                // The zodiac sign and position role are also cached in SessionManager in addition
                // to the server update.
                if (option[1].equals("zodiac")) {
                    SessionManager.getInstance(activity).setZodiacSign(chosen.getId());
                } else if (option[1].equals("position_role")) {
                    SessionManager.getInstance(activity).setPositionRole(chosen.getId());
                }
                // Only the first matching code is handled; an unknown request code changes
                // nothing.
                return;
            }
        }
    }

    @Override
    public void onValuesSelected(HashMap<String, String> answers) {
        for (Object[] option : MULTI_OPTIONS) {
            // remove consumes matched entries from the caller's map, and keys outside
            // MULTI_OPTIONS stay in it.
            String value = answers.remove(option[0]);
            if (value != null) {
                // List-style text such as "[a, b]" is saved and shown as "a, b".
                value = value.replace("[", "").replace("]", "");
                saveOption(row((Integer) option[2]), (String) option[1], value, value);
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so month 0 with day 9 is written as "-01-09",
        // zero-padded as yyyy-MM-dd.
        String date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
        saveOption(row(R.id.rl_frg_profile_last_tested_date), "last_tested_date", date, date);
    }

    /** Called by ProfileOptionsClickHandler before it loads a multi-choice list. */
    public void onOptionsRequested() {
        DialogUtils.hideKeyboard(activity);
    }

    public void handleBackPressed() {
        // More than one back-stack entry pops back inside the host; otherwise the activity
        // finishes with RESULT_OK.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_back:
                handleBackPressed();
                break;
            case R.id.rl_profile_photo:
                uploadAction = AppConstants.idProfileUploadAction;
                DialogUtils.showImageSourceDialog(activity, this, getString(R.string.lbl_my_profile), "");
                break;
            case R.id.rl_profile_album:
                uploadAction = AppConstants.idPhotoAlbumAction;
                DialogUtils.showImageSourceDialog(activity, this, getString(R.string.lbl_my_profile), "");
                break;
        }
    }

    @Override
    public void onCameraRequested(String source) {
        // The capture result is handled in onActivityResult under requestCodeCaptureImage.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), AppConstants.requestCodeCaptureImage);
    }

    @Override
    public void onGalleryRequested(String source) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, AppConstants.requestCodePickImage);
    }

    @Override
    public void onCancelled(String source) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data upload nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File photo = null;
        // Any request code other than the two image codes leaves photo null, so nothing is
        // uploaded.
        if (requestCode == AppConstants.requestCodePickImage) {
            photo = DialogUtils.getFilePathFromIntent(activity, data);
        } else if (requestCode == AppConstants.requestCodeCaptureImage) {
            photo = DialogUtils.saveBitmapToFile(data);
        }
        if (photo != null) {
            // uploadAction decides whether the file goes up as the profile picture or as an album
            // photo.
            new PhotoUploadTask(activity, uploadAction, photo, this).execute();
        }
    }

    @Override
    public void onUploadStatus(String status) {
        // Only a profile picture upload refreshes the image, reading its URL from SessionManager;
        // album uploads leave the screen unchanged.
        if (status.equals(AppConstants.idProfileUploadAction)) {
            showProfileImage(SessionManager.getInstance(activity).getProfilePicture());
        }
    }

    /**
     * Uploaded photo items need no screen update here; only onUploadStatus reacts to uploads.
     */
    @Override
    public void onPhotoUploaded(MediaItem item) {
    }

    @Override
    public void onVideoUploaded(MediaItem item) {
    }

    @Override
    public void onProfilesLoaded(ArrayList<UserProfile> profiles) {
    }

    @Override
    public void onMessage(String message) {
        // Hides the progress dialog started in onCreateView before showing the message.
        DialogUtils.hideProgress();
        DialogUtils.showToast(message, activity);
    }

    @Override
    public void onLoadError(String error) {
        // A load error also dismisses the progress dialog before the error text is shown.
        DialogUtils.hideProgress();
        DialogUtils.showToast(error, activity);
    }

    @Override
    public void onResponse(String result) {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviews) {
    }
}
