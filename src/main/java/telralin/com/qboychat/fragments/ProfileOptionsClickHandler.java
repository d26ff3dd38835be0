/*
 * Turns taps on profile rows into choice dialogs and collects the user's answers. For
 * single-choice attributes, onClick passes a preset option list, the parent ProfileFragment, a
 * localized title and a numeric code to DialogUtils.showOptionsDialog. For multi-choice rows it
 * shows a progress indicator and starts a ProfileLoadTask with this handler as callback.
 * onOptionsLoaded then uses clickedId, recorded during the tap, to pick the matching list and
 * pre-mark the user's current answers, and showSelectionDialog opens a grid of them. Pressing Done
 * writes the chosen names into savedAnswers and hands the whole map to the LocationUpdateListener,
 * so clickedId and savedAnswers are state shared across the tap, the async callback and the dialog
 * buttons.
 */
package telralin.com.qboychat.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.LanguageAdapter;
import telralin.com.qboychat.custom.RLProfileParent;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.LocationUpdateListener;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.ProfileOption;
import telralin.com.qboychat.model.SelectedValue;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.ProfileLoadTask;

/**
 * Acts as the click listener for the profile rows and as the AdapterRefreshListener that receives
 * the results of the ProfileLoadTask instances it starts, passing itself as the callback.
 */
public class ProfileOptionsClickHandler implements View.OnClickListener, AdapterRefreshListener {

    Activity activity;
    /**
     * Full resource name of the last tapped view, in the form package:id/entry; set in onClick and
     * read later by onOptionsLoaded and the Done button, so a second tap before a load finishes
     * changes which list and key are used.
     */
    String clickedId;
    ArrayList<String> values;
    OptionList options;

    /**
     * The single-choice option lists are held by reference as the caller passed them and handed
     * unchanged to showOptionsDialog on each tap.
     */
    ArrayList<ProfileOption> orientationOptions,bodyOptions,beardOptions;
    ArrayList<ProfileOption> bodyHairOptions,eyeColorOptions,hairTypeOptions,piercingOptions,tattooOptions;
    ArrayList<ProfileOption> nationalityOptions,smokerOptions,professionOptions,positionRoleOptions,safeOptions,hivStatusOptions;
    private ArrayList<ProfileOption> ageOptions,kgOptions,sizeOptions,zodiacOptions;
    ArrayList<ProfileOption> dickSizeOptions,statusOptions,dirtyOptions,extraOptions,ffOptions,smOptions;
    /**
     * Gains one entry per Done press and is never cleared by this class.
     */
    ArrayList<String> savedValues;
    /**
     * Maps a row key such as "travel" to the selected names as a list string, for example "[Beach,
     * Mountains]"; it lives as long as the handler, so each Done sends every answer gathered so
     * far, and a repeat for the same row replaces the old value.
     */
    HashMap<String, String> savedAnswers;
    /**
     * Rebuilt from the item flags on each Done press.
     */
    ArrayList<String> selectedItems;
    /**
     * Copied into the SelectedValue on Done; only some row branches assign it, so for the others
     * it keeps the value from an earlier press, or null if none set it.
     */
    private String selectedType;
    /**
     * Replaced by a new list holding a single SelectedValue on each Done press.
     */
    ArrayList<SelectedValue> updatedItems;

    /**
     * Read once at construction, so a language change in the session afterwards is not seen by
     * later ProfileLoadTask requests.
     */
    String userLanguage = "";


    /**
     * Replaced by showSelectionDialog each time a selection dialog is built; onOptionsLoaded
     * relies on it being that fresh adapter.
     */
    LanguageAdapter languageAdapter;
    /**
     * Despite its name, holds the items of whichever multi-choice row was tapped; the list passed
     * to the constructor is replaced on the first load.
     */
    ArrayList<OptionItem> languageItems;
    /**
     * Cast to ProfileFragment in each case of onClick; any other fragment type yields null there.
     */
    Fragment parentFragment;

    /**
     * Receives savedAnswers when the user confirms a multi-choice selection.
     */
    LocationUpdateListener listener;

    /**
     * Stores every option list and callback by reference, reads the user's language from the
     * session once, and starts with empty answer collections that then build up over the handler's
     * lifetime.
     */
    public ProfileOptionsClickHandler(Activity activity,
                                      Fragment parentFragment,
                                      ArrayList<ProfileOption> orientationOptions,
                                      ArrayList<ProfileOption> bodyOptions,
                                      ArrayList<ProfileOption> beardOptions,
                                      ArrayList<ProfileOption> bodyHairOptions,
                                      ArrayList<ProfileOption> eyeColorOptions,
                                      ArrayList<ProfileOption> hairTypeOptions,
                                      ArrayList<ProfileOption> piercingOptions,
                                      ArrayList<ProfileOption> tattooOptions,
                                      ArrayList<ProfileOption> dickSizeOptions,
                                      ArrayList<ProfileOption> statusOptions,
                                      ArrayList<ProfileOption> dirtyOptions,
                                      ArrayList<ProfileOption> extraOptions,
                                      ArrayList<ProfileOption> ffOptions,
                                      ArrayList<ProfileOption> smOptions,
                                      ArrayList<ProfileOption> safeOptions,
                                      ArrayList<ProfileOption> hivStatusOptions,
                                      ArrayList<ProfileOption> nationalityOptions,
                                      ArrayList<ProfileOption> smokerOptions,
                                      ArrayList<OptionItem> languageItems,
                                      ArrayList<ProfileOption> professionOptions,
                                      ArrayList<ProfileOption> positionRoleOptions,
                                      ArrayList<ProfileOption> ageOptions,
                                      ArrayList<ProfileOption> sizeOptions,
                                      ArrayList<ProfileOption> kgOptions,
                                      ArrayList<ProfileOption> zodiacOptions,
                                      LocationUpdateListener listener){

        this.activity = activity;
        this.parentFragment = parentFragment;
        this.orientationOptions = orientationOptions;
        this.bodyOptions = bodyOptions;
        this.beardOptions = beardOptions;
        this.bodyHairOptions = bodyHairOptions;
        this.eyeColorOptions = eyeColorOptions;
        this.hairTypeOptions = hairTypeOptions;
        this.piercingOptions = piercingOptions;
        this.listener = listener;
        this.tattooOptions = tattooOptions;
        this.nationalityOptions = nationalityOptions;
        this.languageItems = languageItems;
        this.smokerOptions = smokerOptions;
        this.professionOptions = professionOptions;
        this.positionRoleOptions = positionRoleOptions;
        this.ageOptions = ageOptions;
        this.sizeOptions = sizeOptions;
        this.kgOptions = kgOptions;
        this.dickSizeOptions = dickSizeOptions;
        this.statusOptions = statusOptions;
        this.dirtyOptions = dirtyOptions;
        this.extraOptions = extraOptions;
        this.ffOptions = ffOptions;
        this.smOptions = smOptions;
        this.safeOptions = safeOptions;
        this.hivStatusOptions = hivStatusOptions;
        this.zodiacOptions = zodiacOptions;

        // The session language is sent with each options request so the loaded option names come
        // back in that language.
        userLanguage = new SessionManager(activity).getUserLanguage();


        // Created here rather than per dialog so answers from several dialogs accumulate in the
        // same map.
        savedValues = new ArrayList<>();
        savedAnswers = new HashMap<>();

    }

    /**
     * Dispatches on the view id: preset lists open a dialog straight away, the date row opens a
     * picker, and multi-choice rows start an async load whose result arrives in onOptionsLoaded.
     */
    @Override
    public void onClick(View view) {
        // The cast requires every view this handler is attached to to be an RLProfileParent; any
        // other view type throws ClassCastException before the switch is reached.
        RLProfileParent parentRelativeLayout = (RLProfileParent) view;

        // getResourceName gives the package-qualified name, ending for example in
        // id/rl_frg_profile_travel; this string, not the numeric id, is what the later callbacks
        // compare, and a view without an id resource makes this call throw
        // Resources.NotFoundException.
        clickedId = view.getResources().getResourceName(view.getId());
        Log.e("ClickedId",clickedId);

        // Ids not listed below only get logged and nothing else happens.
        switch (view.getId()) {
            case R.id.rl_profile_myperson_orientation:
                // When the parent is not a ProfileFragment, showOptionsDialog receives null as its
                // target fragment.
                ProfileFragment myprofileFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                // The last argument is the numeric code handed to showOptionsDialog with the list;
                // each row uses its own code, except the two position-role ids, which share 16.
                DialogUtils.showOptionsDialog(activity, orientationOptions, myprofileFragment, activity.getResources().getString(R.string.orientation), 1);
                break;

            case R.id.rl_profile_myperson_age:
                ProfileFragment ageFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, ageOptions, ageFragment, activity.getResources().getString(R.string.age), 2);
                break;

            case R.id.rl_profile_myperson_size:
                ProfileFragment sizeFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, sizeOptions, sizeFragment, activity.getResources().getString(R.string.size), 3);
                break;

            case R.id.rl_profile_myperson_kg:
                ProfileFragment kgFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, kgOptions, kgFragment, activity.getResources().getString(R.string.kg), 4);
                break;

            case R.id.rl_profile_myperson_body:
                ProfileFragment myBodyFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, bodyOptions, myBodyFragment, activity.getResources().getString(R.string.body), 5);
                break;

            case R.id.rl_profile_myperson_beard:
                ProfileFragment beardFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, beardOptions, beardFragment, activity.getResources().getString(R.string.beared), 6);
                break;

            case R.id.rl_profile_myperson_body_hair:
                ProfileFragment bodyHairFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, bodyHairOptions, bodyHairFragment, activity.getResources().getString(R.string.body_hair), 7);
                break;

            case R.id.rl_profile_myperson_eye_color:
                ProfileFragment eyeColorFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, eyeColorOptions, eyeColorFragment, activity.getResources().getString(R.string.eye_color), 8);
                break;

            case R.id.rl_profile_myperson_type_of_hair:
                ProfileFragment typePofHairFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, hairTypeOptions, typePofHairFragment, activity.getResources().getString(R.string.type_of_hair), 9);
                break;

            case R.id.rl_profile_myperson_piercing:
                ProfileFragment piercingFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, piercingOptions, piercingFragment, activity.getResources().getString(R.string.piercings), 10);
                break;

            case R.id.rl_profile_myperson_taatoos:
                ProfileFragment tattooFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, tattooOptions, tattooFragment, activity.getResources().getString(R.string.taattos), 11);
                break;

            case R.id.rl_profile_myperson_nationality:
                ProfileFragment nationalityFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, nationalityOptions, nationalityFragment, activity.getResources().getString(R.string.nationality), 12);
                break;

            case R.id.rl_profile_myperson_smoker:
                ProfileFragment propfileFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, smokerOptions, propfileFragment, activity.getResources().getString(R.string.smoker), 13);
                break;

            // The language list is not held locally; it is fetched with all other option lists and
            // shown through onOptionsLoaded.
            case R.id.rl_profile_myperson_language:
                ProfileFragment languageFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                // Dereferenced directly, so this row needs the parent to be a ProfileFragment;
                // with any other parent the ternary gives null and this call throws
                // NullPointerException.
                languageFragment.onOptionsRequested();
                // The task gets this handler as its listener, so its result goes to
                // onOptionsLoaded or onLoadError below.
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, languageFragment, null, userLanguage)
                        .execute();
                // The progress indicator opened here is closed by showSelectionDialog once the
                // options arrive.
                DialogUtils.showProgress(activity);

                break;

            case R.id.rl_profile_myperson_profession:
                ProfileFragment professionFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, professionOptions, professionFragment, activity.getResources().getString(R.string.profession), 15);
                break;

            case R.id.rl_profile_myperson_position_role:
                ProfileFragment positionRoleFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, positionRoleOptions, positionRoleFragment, activity.getResources().getString(R.string.position_role), 16);
                break;

            // A second id for the same attribute; it opens the same list with the same title and
            // code 16 as the row above.
            case R.id.rl_profile_myperson_position_role_:
                ProfileFragment positionRoleFragment_ = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, positionRoleOptions, positionRoleFragment_, activity.getResources().getString(R.string.position_role), 16);
                break;

            // This id and rl_frg_profile_zodiac_sign further down both show zodiacOptions under
            // the same title, with codes 17 and 30 respectively.
            case R.id.rl_frg_profile_zodiac_sign_:
                ProfileFragment zodiacSignFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, zodiacOptions, zodiacSignFragment, activity.getResources().getString(R.string.Zodiac), 17);
                break;

            case R.id.rl_frg_profile_dick_size:
                ProfileFragment dickSizeFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, dickSizeOptions, dickSizeFragment, activity.getResources().getString(R.string.dick_size), 22);
                break;

            case R.id.rl_frg_profile_status:
                ProfileFragment statusFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, statusOptions, statusFragment, activity.getResources().getString(R.string.status), 23);
                break;

            case R.id.rl_frg_profile_dirty:
                ProfileFragment dirtyFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, dirtyOptions, dirtyFragment, activity.getResources().getString(R.string.dirty), 24);
                break;

            // Unlike the other loading rows, this one starts the task without first calling
            // onOptionsRequested on the fragment.
            case R.id.rl_frg_profile_fetish:
                ProfileFragment fetishFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, fetishFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;
            case R.id.rl_frg_profile_ff:
                ProfileFragment ffFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, ffOptions, ffFragment, activity.getResources().getString(R.string.ff),26);
                break;
            case R.id.rl_frg_profile_sm:
                ProfileFragment smFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, smOptions, smFragment, activity.getResources().getString(R.string.sm),27);
                break;
            case R.id.rl_frg_profile_safe:
                ProfileFragment safeFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, safeOptions, safeFragment, activity.getResources().getString(R.string.safe),28);
                break;
            case R.id.rl_frg_profile_hiv_status:
                ProfileFragment hivFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, hivStatusOptions, hivFragment, activity.getResources().getString(R.string.hiv_status),29);
                break;
            // Only row handled with a date picker instead of an option list.
            case R.id.rl_frg_profile_last_tested_date:
                ProfileFragment lastTestedDateFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showDatePicker(activity, lastTestedDateFragment);
                break;

            case R.id.rl_frg_profile_zodiac_sign:
                ProfileFragment zodiacFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                DialogUtils.showOptionsDialog(activity, zodiacOptions, zodiacFragment,activity.getResources().getString(R.string.Zodiac),30);
                break;

            // Like the remaining cases below, this row calls onOptionsRequested first, which needs
            // a ProfileFragment parent, then starts the fetch and shows progress.
            case R.id.rl_frg_profile_last_something_about:
                ProfileFragment lastSomethingAboutFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                lastSomethingAboutFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, lastSomethingAboutFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;

            // The later comparisons against clickedId use this ll_ prefixed name, not an rl_ one.
            case R.id.ll_frg_profile_imlookingfor:
                ProfileFragment imlookingforFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                imlookingforFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, imlookingforFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;

            case R.id.rl_frg_profile_favourite_food:
                ProfileFragment foodFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                foodFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, foodFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;

            case R.id.rl_frg_profile_going_out:
                ProfileFragment goingoutFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                goingoutFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, goingoutFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;

            case R.id.rl_frg_profile_travel:
                ProfileFragment travelFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                travelFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, travelFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;

            case R.id.rl_frg_profile_music:
                ProfileFragment musicFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                musicFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, musicFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);
                break;

            case R.id.rl_frg_profile_sport:
                ProfileFragment sportFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                sportFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, sportFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;

            case R.id.rl_frg_profile_religion:
                ProfileFragment religionFragment = (parentFragment instanceof ProfileFragment) ? (ProfileFragment) parentFragment : null;
                religionFragment.onOptionsRequested();
                new ProfileLoadTask(activity,
                        DialogUtils.AppConstants.idFetchOptionsAction, this, religionFragment, null, userLanguage)
                        .execute();
                DialogUtils.showProgress(activity);

                break;



        }
    }


    /**
     * Runs when a ProfileLoadTask finishes: it chooses one option list and the user's matching
     * answer string by comparing clickedId against the full resource names, splits that string on
     * commas, flags every option whose name equals a trimmed answer, and opens the selection
     * dialog over those items. The other option lists and the permissions are ignored here.
     */
    @Override
    public void onOptionsLoaded(ArrayList<PermissionItem> permissions, OptionList tvShowOptions, OptionList flirtsOptions, OptionList smokingOptions, OptionList healthOptions, OptionList bookOptions, OptionList languageOptions, OptionList nationalityOptions, OptionList professionOptions, OptionList eyeColourOptions, OptionList hairColorOptions, OptionList hairStyleOptions, OptionList bodyHairOptions, OptionList heightOptions, OptionList sexualOrientationOptions, OptionList relationshipOptions, OptionList kidsOptions, OptionList petOptions, OptionList personalityOptions, OptionList favouriteFoodOptions, OptionList goingOutOptions, OptionList travelOption, OptionList musicOption, OptionList sportOptions, OptionList religionOption, OptionList humorOptions, OptionList fitnessOptions, OptionList dietsOptions, OptionList fetishOptions, OptionList bodyPartOptions, OptionList smilingOptions, OptionList spectaclesOrContractLenseOptions, OptionList howtallareyouWithoutShoesOptions, OptionList somethingAboutOptions, OptionList lookingForOptions, OptionList pleasuresOptions, UserProfile userProfile) {
        // Always stores the language list, whatever row was tapped.
        this.options = languageOptions;

        languageItems = new ArrayList<>();

        String[] array = null;


        // Only a default; clickedId has to match one of the rows below, because otherwise array
        // stays null and the for-each over it throws NullPointerException.
        languageItems = favouriteFoodOptions.getItems();

        // Pick the option list and the user's current answers for the row that was tapped
        if (clickedId.equals("telralin.com.qboy:id/rl_profile_myperson_language")){
            // Example: "English, French" splits into "English" and " French"; the leading space is
            // dropped by the trim in the marking loop. An empty string splits into a single empty
            // element, which matches an option only if that option's name is empty.
            languageItems = languageOptions.getItems();
            String allLanguages = userProfile.getLanguages();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;
        }

        // Each block below follows the same pattern for one row; the resource names are distinct,
        // so at most one block matches and sets both the list and the answers.
        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_favourite_food")){
            languageItems = favouriteFoodOptions.getItems();
            String allLanguages = userProfile.getFavouriteFood();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;
        }

        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_going_out")){
            languageItems = goingOutOptions.getItems();
            String allLanguages = userProfile.getGoingOut();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }
        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_travel")){
            languageItems = travelOption.getItems();
            String allLanguages = userProfile.getTravel();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }
        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_music")){
            languageItems = musicOption.getItems();
            String allLanguages = userProfile.getMusic();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }
        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_sport")){
            languageItems = sportOptions.getItems();
            String allLanguages = userProfile.getSport();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }
        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_religion")){
            languageItems = religionOption.getItems();
            String allLanguages = userProfile.getReligion();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }

        // The tapped row maps to the "something about me" list and to the profile's
        // getSomethingAboutMe answers.
        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_last_something_about")){
            languageItems = somethingAboutOptions.getItems();
            String allLanguages = userProfile.getSomethingAboutMe();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }

        if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_fetish")){
            languageItems = fetishOptions.getItems();
            String allLanguages = userProfile.getFetish();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }
        // The id for this row uses the ll_ prefix, matching the case in onClick.
        if (clickedId.equals("telralin.com.qboy:id/ll_frg_profile_imlookingfor")){
            languageItems = lookingForOptions.getItems();
            String allLanguages = userProfile.getLookingFor();
            String[] arrayLanguages = allLanguages.split(",");
            array = arrayLanguages;

        }


        values = new ArrayList<>();

        values.add(String.valueOf(userProfile.getLanguages().split(",")));
        ArrayList<String> arrayList = new ArrayList<>();
        // Copies the split answers into a list so the marking loop can index them.
        for(String value:array)
        {
            arrayList.add(value);
        }

        // Mark the options the user has already chosen
        for (int i = 0; i < languageItems.size(); i++) {
            for (int k = 0; k < arrayList.size(); k++) {
                Log.e("Language",arrayList.get(k));
                if((languageItems.get(i).getName().equals(arrayList.get(k).trim()))) {
                    languageItems.get(i).setSelected(true);
                }
            }

        }

        // Builds a new adapter and shows the dialog over the same item objects that were just
        // flagged.
        showSelectionDialog(languageItems);

        // languageAdapter was assigned inside showSelectionDialog above, so it is not null here
        // and refers to the adapter just created.
        languageAdapter.notifyDataSetChanged();

    }

    /**
     * Profile lists are not requested by this handler, so this callback does nothing.
     */
    @Override
    public void onProfilesLoaded(ArrayList<UserProfile> result) {

    }

    /**
     * Messages from the task are ignored here.
     */
    @Override
    public void onMessage(String message) {

    }

    /**
     * Shows the task's error text to the user in a message dialog.
     */
    @Override
    public void onLoadError(String error) {
        DialogUtils.showMessageDialog(error, activity);
    }

    /**
     * Builds an AlertDialog from the language layout with a grid bound to the given items. Done
     * reads the isSelected flags from these same item objects, so whatever state the grid leaves
     * on them is what gets saved; Close discards nothing and saves nothing.
     */
    public void showSelectionDialog(final ArrayList<OptionItem> items) {
        final AlertDialog dialog1 = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.profile_language_layout, null);
        GridView gvLanguages = (GridView) view.findViewById(R.id.gv_user_language);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvDone = (TextView) view.findViewById(R.id.tv_done);

        // A new adapter per dialog; the field is overwritten so onOptionsLoaded can refresh it.
        languageAdapter = new LanguageAdapter(activity, items);
        gvLanguages.setAdapter(languageAdapter);

        // Closes the progress indicator opened in onClick now that the data has arrived.
        DialogUtils.hideProgress();
        // Dismisses without touching savedAnswers or calling the listener; flag changes made in
        // the grid stay on the item objects.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();

            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Names are collected in the list's item order, not in the order they were tapped.
                selectedItems = new ArrayList<>();
                for (OptionItem item : items) {
                    if (item.isSelected()){
                        selectedItems.add(item.getName());
                    }

                }

                if (selectedItems != null) {
                    Bundle bundle = new Bundle();

                    updatedItems = new ArrayList<>();
                    SelectedValue oSelectedValue = new SelectedValue();

                    // Each matching branch stores the selection under that row's key; the value is
                    // ArrayList.toString, for example "[English, French]", or "[]" when nothing is
                    // selected.
                    if (clickedId.equals("telralin.com.qboy:id/rl_profile_myperson_language")) {
                        bundle.putString("type", "language");
                        selectedType = "language";
                        savedAnswers.put("language",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/rl_profile_myperson_profession")) {
                        bundle.putString("type", "profession");
                        selectedType = "profession";
                        savedAnswers.put("profession",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/rl_profile_myperson_position_role")) {
                        bundle.putString("type", "position_role");
                        selectedType = "position_role";
                        savedAnswers.put("position_role",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_favourite_food")) {
                        bundle.putString("type", "favourite_food");
                        selectedType = "favourite_food";
                        savedAnswers.put("favourite_food",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_going_out")) {
                        bundle.putString("type", "going_out");
                        selectedType = "going_out";
                        savedAnswers.put("going_out",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_travel")) {
                        bundle.putString("type", "travel");
                        selectedType = "travel";
                        savedAnswers.put("travel",selectedItems+"");
                    }


                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_fetish")) {
                        bundle.putString("type", "fetish");
                        selectedType = "fetish";
                        savedAnswers.put("fetish",selectedItems+"");
                    }

                    // The branches from here down set the bundle type and the map key but do not
                    // assign selectedType.
                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_music")) {
                        bundle.putString("type", "music");
                        savedAnswers.put("music",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_sport")) {
                        bundle.putString("type", "sport");
                        savedAnswers.put("sport",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_religion")) {
                        bundle.putString("type", "religion");
                        savedAnswers.put("religion",selectedItems+"");
                    }

                    // The map key is something_more_about_me, which differs from the getter name
                    // used when loading answers.
                    if (clickedId.equals("telralin.com.qboy:id/rl_frg_profile_last_something_about")) {
                        bundle.putString("type", "something_more_about_me");
                        savedAnswers.put("something_more_about_me",selectedItems+"");
                        Log.e("something_more_about_me",selectedItems+"");
                    }

                    if (clickedId.equals("telralin.com.qboy:id/ll_frg_profile_imlookingfor")) {
                        bundle.putString("type", "looking_for");
                        savedAnswers.put("looking_for",selectedItems+"");
                    }


                    // One entry is appended per Done press, whichever row it came from.
                    savedValues.add(selectedItems+"");
                    // The SelectedValue gets the same list string that was put into the map.
                    oSelectedValue.setValue(selectedItems+"");
                    oSelectedValue.setType(selectedType);

                    updatedItems.add(oSelectedValue);
                    bundle.putSerializable("selected_language",selectedItems);

                    // Sends the whole accumulated map, so the listener sees this row's new value
                    // together with all answers saved earlier through this handler.
                    listener.onValuesSelected(savedAnswers);

                    // Dismissed only after the listener has been called with the updated answers.
                    dialog1.dismiss();
                }

            }
        });

        dialog1.setView(view);
        // Cancelable, so back or an outside tap closes it like Close, without saving.
        dialog1.setCancelable(true);
        dialog1.show();

    }



}
