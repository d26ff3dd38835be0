/*
 * Shows a user's extended profile as three titled sections: interests and social details, sexual
 * details, and what the user is looking for. Each section is a header plus label/value rows built
 * in code. onCreateView wires the views and starts a ProfileLoadTask for the user id in the
 * fragment arguments, or for the signed-in user when none is given. It then fills three summary
 * TextViews from the option lists and profile carried in the host activity's intent bundle. When
 * onOptionsLoaded is called with the option catalogs and the viewed profile, it stores each
 * catalog, splits each comma-separated id string and starts LoadOptionsTask. That task resolves
 * ids to display names off the UI thread into three ordered maps kept as fields, then on the UI
 * thread turns every map entry into a row and colours the headers by plan and membership type.
 */
package telralin.com.qboychat.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.Preconditions;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.ProfileLoadTask;

/**
 * All state lives in fields shared by the fragment and its inner task. onOptionsLoaded writes the
 * raw id arrays and catalogs, LoadOptionsTask.buildLists turns them into name lists and maps, and
 * renderResults reads the maps. So onOptionsLoaded must finish before the task starts, and a later
 * load overwrites what an earlier one left.
 */
public class UserViewMoreAboutMeFragment extends BaseFragment implements View.OnClickListener, AdapterRefreshListener {
    private String logTag = getClass().toString();
    /**
     * Id of the signed-in user from SessionManager, used as the profile to load when the arguments
     * carry no usable "userid".
     */
    private String myUserId;
    /**
     * Host activity, cast in initViews. loadOptionsFromIntent reads the intent through it, so
     * initViews has to run before any call that reaches loadOptionsFromIntent.
     */
    UserViewActivity activity;
    private LinearLayout userViewMoreAboutMeLayout;
    /**
     * Summary values filled by showOptionValues from myProfile and the intent's option lists, not
     * from the profile delivered to onOptionsLoaded.
     */
    private TextView myInterestValue,professionValue,positionRoleValue;
    private LinearLayout moreAboutMeItemLayout;
    /**
     * Containers filled by renderResults: each header layout receives one title TextView and a
     * background colour, each item layout one horizontal row per map entry.
     */
    LinearLayout myInterestLayout,lookingForHeaderLayout,lookingForItemLayout,
            includeHeaderLayout,includeItemLayout,moreAboutMeHeaderLayout;
    /**
     * Option lists read from the "bundle" extra of the activity intent by loadOptionsFromIntent.
     */
    private OptionList myInterestOption,moreOption,lookingOption,favOption,relationshipOption,onlineStatusOption,
            nationalityOption,smokerOption,professionOption,languageOption,orientationOption,positionRoleOption,bodyOption;
    /**
     * Profile read from the intent bundle. It feeds the three summary values, and its membership
     * type picks the header colours in renderResults. It is a separate object from the profile
     * passed to onOptionsLoaded.
     */
    private UserProfile myProfile;
    /**
     * Value of the "userid" argument, or null when the fragment was created without arguments.
     */
    String userId;
    /**
     * Cached fragment arguments; initViews reads them only while this is null, so userId is set
     * once per fragment instance.
     */
    Bundle arguments;
    /**
     * Raw id tokens for each category, made by splitting the profile's id string on commas in
     * onOptionsLoaded. Tokens may keep surrounding spaces, which buildLists trims before
     * comparing.
     */
    String[] foodNames =null;
    String[] goingOutNames =null;
    String[] travelNames =null;
    String[] musicNames;
    String[] sportNames =null;
    String[] religionNames=null;
    String[] dickSizeNames =null;
    String[] statusNames =null;
    String[] dirtyNames =null;
    String[] fetishNames =null;
    String[] ffNames =null;
    String[] smNames =null;
    String[] safeNames =null;
    String[] hivNames =null;
    String[] beardNames =null;
    String[] bodyHairNames =null;
    String[] eyeColorNames =null;
    String[] hairTypeNames =null;
    String[] piercingNames =null;
    String[] tattooNames =null;
    String[] ethnicityNames =null;
    String[] kinkNames =null;
    String[] languageNames =null;
    String[] drinkingNames =null;
    String[] positionRoleNames =null;
    String[] tribeNames =null;
    String[] lookingForNames =null;
    /**
     * Working copies of the id tokens. buildLists clears every one of them at its start, so
     * running the task again does not pile up tokens from earlier runs.
     */
    ArrayList<String> foodSelections = new ArrayList<String>();
    ArrayList<String> goingOutSelections = new ArrayList<String>();
    ArrayList<String> travelSelections = new ArrayList<String>();
    ArrayList<String> musicSelections = new ArrayList<String>();
    ArrayList<String> sportSelections = new ArrayList<String>();
    ArrayList<String> religionSelections = new ArrayList<String>();
    ArrayList<String> dickSizeSelections = new ArrayList<String>();
    ArrayList<String> statusSelections = new ArrayList<String>();
    ArrayList<String> dirtySelections = new ArrayList<String>();
    ArrayList<String> fetishSelections = new ArrayList<String>();
    ArrayList<String> ffSelections = new ArrayList<String>();
    ArrayList<String> smSelections = new ArrayList<String>();
    ArrayList<String> safeSelections = new ArrayList<String>();
    ArrayList<String> hivSelections = new ArrayList<String>();
    ArrayList<String> beardSelections = new ArrayList<String>();
    ArrayList<String> bodyHairSelections = new ArrayList<String>();
    ArrayList<String> eyeColorSelections = new ArrayList<String>();
    ArrayList<String> hairTypeSelections= new ArrayList<String>();
    ArrayList<String> piercingSelections = new ArrayList<String>();
    ArrayList<String> tattooSelections= new ArrayList<String>();
    ArrayList<String> ethnicitySelections= new ArrayList<String>();
    ArrayList<String> kinkSelections = new ArrayList<String>();
    ArrayList<String> languageSelections = new ArrayList<String>();
    ArrayList<String> drinkingSelections = new ArrayList<String>();
    ArrayList<String> positionRoleSelections= new ArrayList<String>();
    ArrayList<String> favouriteTypeSelections = new ArrayList<String>();
    ArrayList<String>tribeSelections = new ArrayList<String>();
    ArrayList<String> lookingForSelections = new ArrayList<String>();
    NetworkChecker optionsCatalog;
    /**
     * Catalog entries (id and display name) for each category, taken from the OptionList arguments
     * of onOptionsLoaded and searched by buildLists.
     */
    ArrayList<OptionItem> foodOptions;
    ArrayList<OptionItem> goingOutOptions;
    ArrayList<OptionItem> travelOptions;
    ArrayList<OptionItem> musicOptions;
    ArrayList<OptionItem> sportOptions;
    ArrayList<OptionItem> religionOptions;
    ArrayList<OptionItem> dickSizeOptions;
    ArrayList<OptionItem> statusOptions;
    ArrayList<OptionItem> dirtyOptions;
    ArrayList<OptionItem> fetishOptions;
    ArrayList<OptionItem> ffOptions;
    ArrayList<OptionItem> smOptions;
    ArrayList<OptionItem> safeOptions;
    ArrayList<OptionItem> hivOptions;
    ArrayList<OptionItem> beardOptions;
    ArrayList<OptionItem> bodyHairOptions;
    ArrayList<OptionItem> eyeColorOptions;
    ArrayList<OptionItem> hairTypeOptions;
    ArrayList<OptionItem> piercingOptions;
    ArrayList<OptionItem> tattooOptions;
    ArrayList<OptionItem> ethnicityOptions;
    ArrayList<OptionItem> kinkOptions;
    ArrayList<OptionItem> languageOptions;
    ArrayList<OptionItem> drinkingOptions;
    ArrayList<OptionItem> positionRoleOptions;
    ArrayList<OptionItem> tribeOptions;
    ArrayList<OptionItem> lookingForOptions;
    /**
     * Resolved display names for each category. buildLists builds them anew on every run, in
     * catalog order rather than in the order the profile lists its ids.
     */
    ArrayList<String> foodItems;
    ArrayList<String> goingOutItems;
    ArrayList<String> travelItems;
    ArrayList<String> musicItems;
    ArrayList<String> sportItems;
    ArrayList<String> religionItems;
    ArrayList<String> dickSizeItems;
    ArrayList<String> statusItems;
    ArrayList<String> dirtyItems;
    ArrayList<String> fetishItems;
    ArrayList<String> ffItems;
    ArrayList<String> smItems;
    ArrayList<String> safeItems;
    ArrayList<String> hivItems;
    ArrayList<String> beardItems;
    ArrayList<String> bodyHairItems;
    ArrayList<String> eyeColorItems;
    ArrayList<String> hairTypeItems;
    ArrayList<String> piercings;
    ArrayList<String> tattoos;
    ArrayList<String>ethnicities;
    ArrayList<String>kinks;
    ArrayList<String>languages;
    ArrayList<String>drinkingHabits;
    ArrayList<String> positionRoles;
    ArrayList<String> tribes;
    ArrayList<String> lookingFor;
    /**
     * Favourite type data is filled inside try blocks in both onOptionsLoaded and buildLists, so
     * these can stay null when the profile has no favourite type string.
     */
    String[] favouriteTypeNames;
    ArrayList<OptionItem> favouriteTypeOptions;
    ArrayList<String> favouriteTypes;
    /**
     * Last tested date exactly as the profile returns it; it is placed unconverted into sexualMap.
     */
    String lastTestedDate;
    /**
     * Label-to-value maps rendered as rows. LinkedHashMap keeps insertion order, so the order of
     * the put calls in buildLists is the order rows appear. A repeated put with the same label
     * replaces the value instead of adding a key.
     */
    LinkedHashMap<String, String> interestMap;
    LinkedHashMap<String, String> sexualMap;
    LinkedHashMap<String, String> lookingForMap;
    /**
     * Age string exactly as the profile returns it, shown as the "Age" row of lookingForMap.
     */
    String age;

    /**
     * Re-reads the intent bundle and refills the summary values. activity must already be set by
     * initViews, otherwise activity.getIntent() throws a NullPointerException.
     */
    @Override
    public void setupViews() {
         loadOptionsFromIntent();
    }

    /**
     * Sets up the maps and views and starts loading the profile whose details are shown. The
     * callback onOptionsLoaded continues the work, so the maps must exist before that callback can
     * arrive.
     */
    public void initViews(View contentView) {
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // UserViewActivity.
        activity = (UserViewActivity) getActivity();
        optionsCatalog = new NetworkChecker();
        // New maps on every view creation, so rows from a previous view hierarchy are not carried
        // over into the new one.
        interestMap = new LinkedHashMap<>();
        sexualMap = new LinkedHashMap<>();
        lookingForMap = new LinkedHashMap<>();
        myInterestValue = (TextView) contentView.findViewById(R.id.tv_myinterest_value);
        professionValue = (TextView) contentView.findViewById(R.id.tv_profession_value);
        myInterestLayout = (LinearLayout)contentView.findViewById(R.id.ll_main_my_intrest);
        lookingForHeaderLayout = (LinearLayout)contentView.findViewById(R.id.ll_i_am_looking_for_header);
        lookingForItemLayout = (LinearLayout)contentView.findViewById(R.id.ll_i_am_looking_for_item);
        includeHeaderLayout = (LinearLayout)contentView.findViewById(R.id.ll_include_header);
        moreAboutMeItemLayout = (LinearLayout)contentView.findViewById(R.id.ll_more_about_me_item);
        moreAboutMeHeaderLayout = (LinearLayout)contentView.findViewById(R.id.ll_more_about_me_header);
        includeItemLayout = (LinearLayout)contentView.findViewById(R.id.ll_include_item);
        positionRoleValue = (TextView) contentView.findViewById(R.id.tv_positionrole_value);
        userViewMoreAboutMeLayout =(LinearLayout)contentView.findViewById(R.id.ll_userview_moreaboutme);

        myUserId =  SessionManager.getInstance(activity).getUserId();
        // Arguments are read only while the field is still null, so calling initViews again keeps
        // the userId found the first time.
        if (arguments == null) {
            arguments = getArguments();
            if (arguments != null) {
                userId = arguments.getString("userid");
            }
        }
        // An empty "userid" is treated like a missing one. Both fall back to the signed-in user,
        // so the screen then shows the caller's own details.
        if(userId!=null && !userId.equals("")) {
            // The fragment is passed as the listener so the task's results come back through
            // onOptionsLoaded and the other AdapterRefreshListener methods below.
            new ProfileLoadTask(activity, DialogUtils.AppConstants.idFetchOptionsAction, this, this,
                    null, userId).execute(new String[0]);
        }
        else
        {
            new ProfileLoadTask(activity, DialogUtils.AppConstants.idFetchOptionsAction, this,
                    this, null, myUserId).execute(new String[0]);
        }
        // The wait dialog is shown after the load has been started and is dismissed again in
        // onOptionsLoaded.
        DialogUtils.showWaitDialog(getActivity());
    }

    /**
     * Profile lists are not used by this screen; only the options callback drives the display.
     */
    @Override
    public void onProfilesLoaded(ArrayList<UserProfile> userProfiles) {

    }

    /**
     * Receives the option catalogs and the viewed profile. It copies the catalogs needed for the
     * three sections into fields, turns each of the profile's comma-separated id strings into a
     * token array, then hands off to LoadOptionsTask. Any source whose getOptions is called here
     * must be non-null, or a NullPointerException ends the callback before the task starts.
     */
    @Override
    public void onOptionsLoaded(
            ArrayList<PermissionItem> modulePermissions,
            OptionList myInterestSource,
            OptionList moreSource,
            OptionList ethnicitySource,
            OptionList kinkSource,
            OptionList lookingSource,
            OptionList languageSource,
            OptionList drinkingSource,
            OptionList positionRoleSource,
            OptionList favSource,
            OptionList relationShipSource,
            OptionList onlineSource,
            OptionList nationalitySource,
            OptionList beardSource,
            OptionList bodyHairSource,
            OptionList eyeColorSource,
            OptionList hairTypeSource,
            OptionList piercingSource,
            OptionList tattooSource,
            OptionList foodSource,
            OptionList goingOutOption,
            OptionList travelSource,
            OptionList musicSource,
            OptionList sportSource,
            OptionList religionSource,
            OptionList dickSIzeSource,
            OptionList statusSource,
            OptionList dirtySource,
            OptionList fetishSource,
            OptionList FFSource,
            OptionList SMSource ,
            OptionList safeSex,
            OptionList hivSource,
            OptionList tribeSource,
            OptionList lookingForSource,
            OptionList bodySource,
            UserProfile viewingProfile)
    {

        // Only the catalog lists are kept; the OptionList wrappers are not stored.
        foodOptions = foodSource.getOptions();
        goingOutOptions = goingOutOption.getOptions();
        travelOptions = travelSource.getOptions();
        musicOptions = musicSource.getOptions();
        sportOptions = sportSource.getOptions();
        religionOptions = religionSource.getOptions();
        dickSizeOptions = dickSIzeSource.getOptions();
        statusOptions = statusSource.getOptions();
        dirtyOptions = dirtySource.getOptions();
        fetishOptions = fetishSource.getOptions();
        ffOptions = FFSource.getOptions();
        smOptions = SMSource.getOptions();
        safeOptions = safeSex.getOptions();
        hivOptions = hivSource.getOptions();
        beardOptions = beardSource.getOptions();
        bodyHairOptions = bodyHairSource.getOptions();
        eyeColorOptions = eyeColorSource.getOptions();
        hairTypeOptions = hairTypeSource.getOptions();
        piercingOptions = piercingSource.getOptions();
        tattooOptions = tattooSource.getOptions();
        ethnicityOptions = ethnicitySource.getOptions();
        kinkOptions=kinkSource.getOptions();
        languageOptions = languageSource.getOptions();
        drinkingOptions = drinkingSource.getOptions();
        positionRoleOptions=positionRoleSource.getOptions();
        tribeOptions = tribeSource.getOptions();
        lookingForOptions = lookingForSource.getOptions();
        favouriteTypeOptions = favSource.getOptions();
        // Age and last tested date are kept as raw strings; no parsing or formatting is done on
        // them.
        age=viewingProfile.getAge();
        lastTestedDate = viewingProfile.getLastTestedDate();

        // Splitting "3, 7" gives ["3", " 7"]; buildLists trims each token, so the space does not
        // matter. An empty string splits to [""], which matches no catalog id and yields an empty
        // list. A null string throws a NullPointerException here.
        foodNames = viewingProfile.getFoodIds().split(",");
        goingOutNames = viewingProfile.getGoingOutIds().split(",");
        travelNames = viewingProfile.getTravelIds().split(",");
        musicNames = viewingProfile.getMusicIds().split(",");
        sportNames = viewingProfile.getSportIds().split(",");
        religionNames = viewingProfile.getReligionIds().split(",");
        dickSizeNames = viewingProfile.getDickSizeIds().split(",");
        statusNames = viewingProfile.getStatusIds().split(",");
        dirtyNames = viewingProfile.getDirtyIds().split(",");
        fetishNames = viewingProfile.getFetishIds().split(",");
        ffNames = viewingProfile.getFfIds().split(",");
        smNames = viewingProfile.getSmIds().split(",");
        safeNames= viewingProfile.getSafeIds().split(",");
        hivNames=viewingProfile.getHivIds().split(",");
        beardNames = viewingProfile.getBeardIds().split(",");
        bodyHairNames=viewingProfile.getBodyHairIds().split(",");
        eyeColorNames = viewingProfile.getEyeColorIds().split(",");
        piercingNames = viewingProfile.getPiercingIds().split(",");
        tattooNames = viewingProfile.getTattooIds().split(",");
        ethnicityNames=viewingProfile.getEthnicityIds().split(",");
        kinkNames = viewingProfile.getProfessionIds().split(",");
        languageNames = viewingProfile.getLanguageIds().split(",");
        drinkingNames = viewingProfile.getDrinkingIds().split(",");
        positionRoleNames = viewingProfile.getPositionRoleIds().split(",");
        // Only the favourite type split is guarded. If its getter returns null, the exception is
        // caught and favouriteTypeNames keeps its previous value, which is null on the first load.
        try {
            favouriteTypeNames= viewingProfile.getFavouriteTypeIds().split(",");
        }catch (Exception e){ e.printStackTrace(); }
        tribeNames = viewingProfile.getTribeIds().split(",");
        lookingForNames= viewingProfile.getLookingForIds().split(",");
        hairTypeNames=viewingProfile.getHairTypeIds().split(",");
        // The dialog is closed here and reopened by LoadOptionsTask.onPreExecute, so it stays up
        // until renderResults has built the rows.
        DialogUtils.dismissWaitDialog();
        // Passing an explicit String[] makes it the varargs array itself, which lets
        // doInBackground cast its Object[] parameter to String[]. With a bare execute() the
        // runtime would create an Object[] and that cast would throw ClassCastException.
        new LoadOptionsTask().execute(new String[0]);
    }

    /**
     * Messages from the load task are not shown to the user.
     */
    @Override
    public void onMessage(String message) {
    }

    /**
     * Called by onCreateView between initViews and loadOptionsFromIntent; it currently changes no
     * state.
     */
    public void clearState() {

    }

    /**
     * Raw AsyncTask, so every parameter and result type is Object. Being a non-static inner class,
     * it reads and writes the fragment's fields directly. The name lists and maps are built in
     * doInBackground, and the views are built in onPostExecute on the UI thread.
     */
    public class LoadOptionsTask extends AsyncTask {
        /**
         * For each category it copies the tokens into the selection list, then scans every catalog
         * entry against every token and appends the entry's name on an exact id match. It touches
         * no views, so it can run on the worker thread. It always returns null; renderResults does
         * not use the result.
         */
        protected String buildLists(String... params) {
                // Clearing first is required because the selection lists are fields that outlive
                // one run; without it a second run would match old and new tokens together.
                foodSelections.clear();
                goingOutSelections.clear();
                travelSelections.clear();
                musicSelections.clear();
                sportSelections.clear();
                religionSelections.clear();
                dickSizeSelections.clear();
                statusSelections.clear();
                dirtySelections.clear();
                fetishSelections.clear();
                ffSelections.clear();
                smSelections.clear();
                safeSelections.clear();
                hivSelections.clear();
                beardSelections.clear();
                bodyHairSelections.clear();
                eyeColorSelections.clear();
                hairTypeSelections.clear();
                piercingSelections.clear();
                tattooSelections.clear();
                ethnicitySelections.clear();
                kinkSelections.clear();
                languageSelections.clear();
                drinkingSelections.clear();
                positionRoleSelections.clear();
                favouriteTypeSelections.clear();
                tribeSelections.clear();
                lookingForSelections.clear();
                // Worked trace: catalog ids "1","2","3" with names A, B, C, and tokens ["3", "
                // 1"]. Entry "1" matches the trimmed " 1" and adds A; entry "3" matches "3" and
                // adds C. The result is [A, C]. A token that appears twice adds its name twice.
                for (String each : beardNames) {
                    beardSelections.add(each);
                }
                beardItems = new ArrayList<>();
                // Cost is catalog size times token count per category, which stays small for short
                // option lists.
                for (int i = 0; i <beardOptions.size();i++ ) {
                    for(int j = 0;j<beardSelections.size();j++) {
                        // Only the profile token is trimmed, so a catalog id carrying spaces would
                        // never match here.
                        if(beardOptions.get(i).getId().equals(beardSelections.get(j).trim())) {
                            beardItems.add(beardOptions.get(i).getName());
                        }
                    }
                }

                for (String each : lookingForNames) {
                    lookingForSelections.add(each);
                }
                lookingFor = new ArrayList<>();
                for (int i = 0; i <lookingForOptions.size();i++ ) {
                    for(int j = 0;j<lookingForSelections.size();j++) {
                        if(lookingForOptions.get(i).getId().equals(lookingForSelections.get(j).trim())) {
                            lookingFor.add(lookingForOptions.get(i).getName());
                        }
                    }
                }

                for (String each : tribeNames) {
                    tribeSelections.add(each);
                }
                tribes = new ArrayList<>();
                for (int i = 0; i <tribeOptions.size();i++ ) {
                    for(int j = 0;j<tribeSelections.size();j++) {
                        // The tribe comparison trims both sides, so catalog ids with surrounding
                        // spaces still match in this category.
                        if(tribeOptions.get(i).getId().trim().equals(tribeSelections.get(j).trim())) {
                            tribes.add(tribeOptions.get(i).getName());
                        }
                    }
                }

                for (String each : positionRoleNames) {
                    positionRoleSelections.add(each); }
                positionRoles = new ArrayList<>();
                for (int i = 0; i <positionRoleOptions.size();i++ ) {
                    for(int j = 0;j<positionRoleSelections.size();j++) {
                        if(positionRoleOptions.get(i).getId().equals(positionRoleSelections.get(j).trim())) {
                            positionRoles.add(positionRoleOptions.get(i).getName());
                        }
                    }
                }
                // The whole favourite type block is guarded. When favouriteTypeNames is null, the
                // for-each throws at once, the exception is caught, and favouriteTypes keeps its
                // previous value.
                try {
                    for (String each : favouriteTypeNames) {
                        favouriteTypeSelections.add(each); }
                    favouriteTypes = new ArrayList<>();
                    for (int i = 0; i <favouriteTypeOptions.size();i++ ) {
                        for(int j = 0;j<favouriteTypeSelections.size();j++) {
                            if(favouriteTypeOptions.get(i).getId().equals(favouriteTypeSelections.get(j).trim())) {
                                favouriteTypes.add(favouriteTypeOptions.get(i).getName());
                            }
                        }
                    }
                }catch (Exception e){ e.printStackTrace(); }

                for (String each : drinkingNames) {
                    drinkingSelections.add(each); }
                drinkingHabits = new ArrayList<>();
                for (int i = 0; i <drinkingOptions.size();i++ ) {
                    for(int j = 0;j<drinkingSelections.size();j++) {
                        if(drinkingOptions.get(i).getId().equals(drinkingSelections.get(j).trim())) {
                            drinkingHabits.add(drinkingOptions.get(i).getName());
                        }
                    }
                }

                for (String each : languageNames) {
                    languageSelections.add(each); }
                languages = new ArrayList<>();
                for (int i = 0; i <languageOptions.size();i++ ) {
                    for(int j = 0;j<languageSelections.size();j++) {
                        if(languageOptions.get(i).getId().equals(languageSelections.get(j).trim())) {
                            languages.add(languageOptions.get(i).getName());
                        }
                    }
                }

                for (String each : kinkNames) {
                    kinkSelections.add(each);
                }kinks = new ArrayList<>();
                for (int i = 0; i <kinkOptions.size();i++ ) {
                    for(int j = 0;j<kinkSelections.size();j++) {
                        if(kinkOptions.get(i).getId().equals(kinkSelections.get(j).trim())) {
                            kinks.add(kinkOptions.get(i).getName());
                        }
                    }
                }

                for (String each : kinkNames) {
                    kinkSelections.add(each);
                }kinks = new ArrayList<>();
                for (int i = 0; i <kinkOptions.size();i++ ) {
                    for(int j = 0;j<kinkSelections.size();j++) {
                        if(kinkOptions.get(i).getId().equals(kinkSelections.get(j).trim())) {
                            kinks.add(kinkOptions.get(i).getName());
                        }
                    }
                }

                for (String each : eyeColorNames) {
                    eyeColorSelections.add(each);
                }
                eyeColorItems = new ArrayList<>();
                for (int i = 0; i <eyeColorOptions.size();i++ ) {
                    for(int j = 0;j<eyeColorSelections.size();j++) {
                        if(eyeColorOptions.get(i).getId().equals(eyeColorSelections.get(j).trim())) {
                            eyeColorItems.add(eyeColorOptions.get(i).getName());
                        }
                    }
                }


                for (String each : hairTypeNames) {
                    hairTypeSelections.add(each);
                }
                hairTypeItems = new ArrayList<>();
                for (int i = 0; i <hairTypeOptions.size();i++ ) {
                    for(int j = 0;j<hairTypeSelections.size();j++) {
                        if(hairTypeOptions.get(i).getId().equals(hairTypeSelections.get(j).trim())) {
                            hairTypeItems.add(hairTypeOptions.get(i).getName());
                        }
                    }
                }

                for (String each : piercingNames) {
                    piercingSelections.add(each);
                }
                piercings = new ArrayList<>();
                for (int i = 0; i <piercingOptions.size();i++ ) {
                    for(int j = 0;j<piercingSelections.size();j++) {
                        if(piercingOptions.get(i).getId().equals(piercingSelections.get(j).trim())) {
                            piercings.add(piercingOptions.get(i).getName());
                        }
                    }
                }

                for (String each : tattooNames) {
                    tattooSelections.add(each);
                }
                tattoos = new ArrayList<>();
                for (int i = 0; i <tattooOptions.size();i++ ) {
                    for(int j = 0;j<tattooSelections.size();j++) {
                        if(tattooOptions.get(i).getId().equals(tattooSelections.get(j).trim())) {
                            tattoos.add(tattooOptions.get(i).getName());
                        }
                    }
                }

                for (String each : ethnicityNames) {
                    ethnicitySelections.add(each);
                }
                ethnicities = new ArrayList<>();
                for (int i = 0; i <ethnicityOptions.size();i++ ) {
                    for(int j = 0;j<ethnicitySelections.size();j++) {
                        if(ethnicityOptions.get(i).getId().equals(ethnicitySelections.get(j).trim())) {
                            ethnicities.add(ethnicityOptions.get(i).getName());
                        }
                    }
                }

                for (String each : bodyHairNames) {
                    bodyHairSelections.add(each);
                }
                bodyHairItems = new ArrayList<>();
                for (int i = 0; i <bodyHairOptions.size();i++ ) {
                    for(int j = 0;j<bodyHairSelections.size();j++) {
                        if(bodyHairOptions.get(i).getId().equals(bodyHairSelections.get(j).trim())) {
                            bodyHairItems.add(bodyHairOptions.get(i).getName());
                        }
                    }
                }

                for (String each : dickSizeNames) {
                    dickSizeSelections.add(each);
                }
                dickSizeItems = new ArrayList<>();
                for (int i = 0; i <dickSizeOptions.size();i++ ) {
                    for(int j = 0;j<dickSizeSelections.size();j++) {
                        if(dickSizeOptions.get(i).getId().equals(dickSizeSelections.get(j).trim())) {
                            dickSizeItems.add(dickSizeOptions.get(i).getName());
                        }
                    }
                }

                for (String each : statusNames) {
                    statusSelections.add(each); }
                statusItems = new ArrayList<>();
                for (int i = 0; i <statusOptions.size();i++ ) {
                    for(int j = 0;j<statusSelections.size();j++) {
                        if(statusOptions.get(i).getId().equals(statusSelections.get(j).trim())) {
                            statusItems.add(statusOptions.get(i).getName());
                        }
                    }
                }

                for (String each : dirtyNames) {
                    dirtySelections.add(each); }
                dirtyItems = new ArrayList<>();
                for (int i = 0; i <dirtyOptions.size();i++ ) {
                    for(int j = 0;j<dirtySelections.size();j++) {
                        if(dirtyOptions.get(i).getId().equals(dirtySelections.get(j).trim())) {
                            dirtyItems.add(dirtyOptions.get(i).getName());
                        }
                    }
                }

                for (String each : fetishNames) {
                    fetishSelections.add(each); }
                fetishItems = new ArrayList<>();
                for (int i = 0; i <fetishOptions.size();i++ ) {
                    for(int j = 0;j<fetishSelections.size();j++) {
                        if(fetishOptions.get(i).getId().equals(fetishSelections.get(j).trim())) {
                            fetishItems.add(fetishOptions.get(i).getName());
                        }
                    }
                }

                for (String each : ffNames) {
                    ffSelections.add(each); }
                ffItems = new ArrayList<>();
                for (int i = 0; i <ffOptions.size();i++ ) {
                    for(int j = 0;j<ffSelections.size();j++) {
                        if(ffOptions.get(i).getId().equals(ffSelections.get(j).trim())) {
                            ffItems.add(ffOptions.get(i).getName());
                        }
                    }
                }

                for (String each : smNames) {
                    smSelections.add(each); }
                smItems = new ArrayList<>();
                for (int i = 0; i <smOptions.size();i++ ) {
                    for(int j = 0;j<smSelections.size();j++) {
                        if(smOptions.get(i).getId().equals(smSelections.get(j).trim())) {
                            smItems.add(smOptions.get(i).getName());
                        }
                    }
                }

                for (String each : safeNames) {
                    safeSelections.add(each); }
                safeItems = new ArrayList<>();
                for (int i = 0; i <safeOptions.size();i++ ) {
                    for(int j = 0;j<safeSelections.size();j++) {
                        if(safeOptions.get(i).getId().equals(safeSelections.get(j).trim())) {
                            safeItems.add(safeOptions.get(i).getName());
                        }
                    }
                }

                for (String each : hivNames) {
                    hivSelections.add(each); }
                hivItems = new ArrayList<>();
                for (int i = 0; i <hivOptions.size();i++ ) {
                    for(int j = 0;j<hivSelections.size();j++) {
                        if(hivOptions.get(i).getId().equals(hivSelections.get(j).trim())) {
                            hivItems.add(hivOptions.get(i).getName());
                        }
                    }
                }

                for (String each : travelNames) {
                    travelSelections.add(each); }
                travelItems = new ArrayList<>();
                for (int i = 0; i <travelOptions.size();i++ ) {
                    for(int j = 0;j<travelSelections.size();j++) {
                        if(travelOptions.get(i).getId().equals(travelSelections.get(j).trim())) {
                            travelItems.add(travelOptions.get(i).getName());
                        }
                    }
                }

                for (String each : musicNames) {
                    musicSelections.add(each); }
                musicItems = new ArrayList<>();
                for (int i = 0; i <musicOptions.size();i++ ) {
                    for(int j = 0;j<musicSelections.size();j++) {
                        if(musicOptions.get(i).getId().equals(musicSelections.get(j).trim())) {
                            musicItems.add(musicOptions.get(i).getName());
                        }
                    }
                }

                for (String each : sportNames) {
                    sportSelections.add(each); }
                sportItems = new ArrayList<>();
                for (int i = 0; i <sportOptions.size();i++ ) {
                    for(int j = 0;j<sportSelections.size();j++) {
                        if(sportOptions.get(i).getId().equals(sportSelections.get(j).trim())) {
                            sportItems.add(sportOptions.get(i).getName());
                        }
                    }
                }

                for (String each : religionNames) {
                    religionSelections.add(each); }
                religionItems = new ArrayList<>();
                for (int i = 0; i <religionOptions.size();i++ ) {
                    for(int j = 0;j<religionSelections.size();j++) {
                        if(religionOptions.get(i).getId().equals(religionSelections.get(j).trim())) {
                            religionItems.add(religionOptions.get(i).getName());
                        }
                    }
                }
                // The religion names are logged only when at least one id matched.
                if (religionItems != null && religionItems.size() > 0) {
                    Log.e("ReligionName", "" + religionItems);
                }

                for(String each : foodNames){
                    foodSelections.add(each);
                }
                foodItems = new ArrayList<>();
                for (int i = 0; i < foodOptions.size(); i++) {
                    for (int j = 0; j < foodSelections.size(); j++) {
                        if (foodOptions.get(i).getId().equals(foodSelections.get(j).trim())) {
                            foodItems.add(foodOptions.get(i).getName());
                        }
                    }
                }

            for(String each : goingOutNames){
                goingOutSelections.add(each);
            }
            goingOutItems = new ArrayList<>();
            for (int i = 0; i < goingOutOptions.size(); i++) {
                for (int j = 0; j < goingOutSelections.size(); j++) {
                    if (goingOutOptions.get(i).getId().equals(goingOutSelections.get(j).trim())) {
                        goingOutItems.add(goingOutOptions.get(i).getName());
                    }
                }
            }

                // Catalog entries with a null name would otherwise appear as "null" in the joined
                // text, so every null is removed from these lists before they are formatted.
                foodItems.removeAll(Collections.singleton(null));
                goingOutItems.removeAll(Collections.singleton(null));
                travelItems.removeAll(Collections.singleton(null));
                musicItems.removeAll(Collections.singleton(null));
                sportItems.removeAll(Collections.singleton(null));
                religionItems.removeAll(Collections.singleton(null));
                dickSizeItems.removeAll(Collections.singleton(null));
                statusItems.removeAll(Collections.singleton(null));
                dirtyItems.removeAll(Collections.singleton(null));
                fetishItems.removeAll(Collections.singleton(null));
                ffItems.removeAll(Collections.singleton(null));
                smItems.removeAll(Collections.singleton(null));
                safeItems.removeAll(Collections.singleton(null));
                hivItems.removeAll(Collections.singleton(null));
                beardItems.removeAll(Collections.singleton(null));
                bodyHairItems.removeAll(Collections.singleton(null));
                eyeColorItems.removeAll(Collections.singleton(null));
                hairTypeItems.removeAll(Collections.singleton(null));
                piercings.removeAll(Collections.singleton(null));
                tattoos.removeAll(Collections.singleton(null));
                ethnicities.removeAll(Collections.singleton(null));
                kinks.removeAll(Collections.singleton(null));
                languages.removeAll(Collections.singleton(null));
                drinkingHabits.removeAll(Collections.singleton(null));
                positionRoles.removeAll(Collections.singleton(null));
                lookingFor.removeAll(Collections.singleton(null));

            // Debug logging of the joined names for a few categories; it has no effect on the
            // display.
            Log.e("FoodName",String.valueOf(foodItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            Log.e("going_out_name",String.valueOf(goingOutItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            Log.e("travel_name",String.valueOf(travelItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            Log.e("music_name",String.valueOf(musicItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            Log.e("religion_name",String.valueOf(religionItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            Log.e("sport_name",String.valueOf(sportItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            Log.e("dick_size_name",String.valueOf(dickSizeItems).replaceAll("\\[", "").replaceAll("\\]", ""));

            // String.valueOf of a list gives "[A, C]", and removing both brackets leaves "A, C".
            // An empty list becomes "", which shows an empty value next to its label. A bracket
            // inside an option name is removed as well.
            interestMap.put("Eye Color",String.valueOf(eyeColorItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Beard",String.valueOf(beardItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Type of Hair",String.valueOf(hairTypeItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Body Hair",String.valueOf(bodyHairItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Tattoos",String.valueOf(tattoos).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Piercing",String.valueOf(piercings).replaceAll("\\[", "").replaceAll("\\]", ""));
            // The same position role list feeds both this row and the "Position" row of sexualMap.
            interestMap.put("Position Role",String.valueOf(positionRoles).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Religion",String.valueOf(religionItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Music",String.valueOf(musicItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Going Out",String.valueOf(goingOutItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Sport",String.valueOf(sportItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Travel",String.valueOf(travelItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Favorite Food",String.valueOf(foodItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            interestMap.put("Language",String.valueOf(languages).replaceAll("\\[", "").replaceAll("\\]", ""));

            // The labels "Hiv Status" and "Last Tested Date" are compared as literal strings in
            // renderResults to size the value and add the icon, so renaming a key here means
            // changing those checks too.
            sexualMap.put("Position",String.valueOf(positionRoles).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Dick",String.valueOf(dickSizeItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Status",String.valueOf(statusItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Dirty",String.valueOf(dirtyItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Sm",String.valueOf(smItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Ff",String.valueOf(ffItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Fetish",String.valueOf(fetishItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Safe",String.valueOf(safeItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            sexualMap.put("Hiv Status",String.valueOf(hivItems).replaceAll("\\[", "").replaceAll("\\]", ""));
            // The date is stored as it came from the profile. renderResults appends "" to each
            // value, so a null date appears as the text null.
            sexualMap.put("Last Tested Date",lastTestedDate);
            sexualMap.put("My Tribes",String.valueOf(tribes).replaceAll("\\[", "").replaceAll("\\]", ""));

            lookingForMap.put("Age",age);
            // If favouriteTypes is still null, String.valueOf yields "null", and that text is
            // shown as the value.
            lookingForMap.put("Favourite Types",String.valueOf(favouriteTypes).replaceAll("\\[", "").replaceAll("\\]", ""));
            lookingForMap.put("Looking For",String.valueOf(lookingFor).replaceAll("\\[", "").replaceAll("\\]", ""));
    // The task result is unused; renderResults builds everything from the maps.
    return null;
    }

    /**
     * Runs on the UI thread and, for each of the three maps, adds a title to the section header,
     * colours the header, and appends one row per entry. Views are only added, never removed, so
     * each run adds a further title and set of rows.
     */
    protected void renderResults(String result) {
        DialogUtils.dismissWaitDialog();

        //InterestMap
        if(interestMap!=null ){
            // Dismisses the wait dialog again before the interest rows are built.
            DialogUtils.dismissWaitDialog();
            // Section title built in code: left-aligned white text at 18sp.
            TextView titleText= new TextView(getActivity());
            titleText.setGravity(Gravity.LEFT);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleText.setTextColor(Color.parseColor("#ffffff"));
            titleText.setText("Me,My Intrests & Social");
              try {
                  includeHeaderLayout.addView(titleText);
                  // The header is first coloured from the session's plan type, and then
                  // overwritten by myProfile's membership type below. The else branch there sets
                  // the normal colour, so the session colour survives only if the membership check
                  // throws, for example when myProfile or its membership type is null.
                  if (SessionManager.getInstance(getActivity()).getPlanType().equals(AppConstants.planStar)) {
                      includeHeaderLayout.setBackgroundResource(R.color.star_button);
                  } else if (SessionManager.getInstance(getActivity()).getPlanType().equals(AppConstants.planKing)) {
                      includeHeaderLayout.setBackgroundResource(R.color.king_user_bg);
                  }

                  // A Star membership is tested against the literal "Star", while King uses
                  // AppConstants.planKing. Star or King also recolours the sexual section header.
                  if ((myProfile.getMembershipType().equals("Star"))) {
                      moreAboutMeHeaderLayout.setBackgroundResource(R.color.star_button);
                      includeHeaderLayout.setBackgroundResource(R.color.star_button);
                  } else if ((myProfile.getMembershipType().equals(AppConstants.planKing))) {
                      moreAboutMeHeaderLayout.setBackgroundResource(R.color.king_user_bg);
                      includeHeaderLayout.setBackgroundResource(R.color.king_user_bg);
                  } else {
                      includeHeaderLayout.setBackgroundResource(R.color.normal_user_bg);
                  }
              }catch (Exception e){e.printStackTrace();}
            // Rows are created in the map's insertion order, one horizontal LinearLayout per entry
            // holding a label and a value.
            for (Map.Entry<String, String> entry : interestMap.entrySet()) {
                Log.e("key",""+entry.getKey());
                Log.e("value",""+entry.getValue());
                TextView RightTextView = new TextView(getActivity());
                TextView leftTextTextView = new TextView(getActivity());
                // The label has a fixed width from dim_110, so labels line up in a column. The 50
                // left margin is in raw pixels because LayoutParams margins are pixel values.
                LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams((int)getActivity().getResources().getDimension(R.dimen.dim_110),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                leftParam.setMargins(50, 0, 0, 0);
                leftTextTextView.setLayoutParams(leftParam);
                leftTextTextView.setTypeface(null, Typeface.BOLD);
                leftTextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // The label is kept on one line, so a long label is cut at the fixed width instead
                // of wrapping.
                leftTextTextView.setSingleLine();
                leftTextTextView.setTextColor(Color.parseColor("#AAAAAA"));
                leftTextTextView.setText(entry.getKey() + "");
                leftTextTextView.setGravity(Gravity.LEFT);

                RightTextView.setText(entry.getValue() + "");
                RightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                RightTextView.setTextColor(Color.parseColor("#ffffff"));
                RightTextView.setText(entry.getValue() + "");
                RightTextView.setGravity(Gravity.LEFT);
                // getDimension returns pixels as a float, and the int cast truncates, so a 13.5
                // pixel dimension becomes 13.
                RightTextView.setPadding(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5));
                // MATCH_PARENT lets the value take the width left over after the fixed-width label
                // inside the horizontal row.
                LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                RightTextView.setLayoutParams(rightParam);
                LinearLayout lineaeLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lastLinearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Outer row margins: left dim_10, top dim_20, right dim_20, bottom dim_10.
                lastLinearLayoutParams.setMargins(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_10),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_10));
                lineaeLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineaeLayout.addView(leftTextTextView);
                lineaeLayout.addView(RightTextView);
                lineaeLayout.setLayoutParams(lastLinearLayoutParams);
                // Each row is appended to the item container after any rows already there.
                includeItemLayout.addView(lineaeLayout);
            }
        }
        // Builds the sexual section into moreAboutMeHeaderLayout and moreAboutMeItemLayout with
        // the same header and row pattern as the interest section.
        if(sexualMap!=null){
            TextView titleText= new TextView(getActivity());
            titleText.setGravity(Gravity.LEFT);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleText.setTextColor(Color.parseColor("#ffffff"));
            titleText.setText("Sexual");
            // Unlike the interest section, the title is added outside the try, so it appears even
            // when the colour checks throw.
            moreAboutMeHeaderLayout.addView(titleText);
            try {
                if (SessionManager.getInstance(getActivity()).getPlanType().equals(AppConstants.planStar)) {
                    moreAboutMeHeaderLayout.setBackgroundResource(R.color.star_button);
                } else if (SessionManager.getInstance(getActivity()).getPlanType().equals(AppConstants.planKing)) {
                    moreAboutMeHeaderLayout.setBackgroundResource(R.color.king_user_bg);
                }
                // Same rule as for the interest header: membership type overrides the session plan
                // colour, and any other membership sets the normal colour.
                if ((myProfile.getMembershipType().equals("Star"))) {
                    moreAboutMeHeaderLayout.setBackgroundResource(R.color.star_button);
                } else if ((myProfile.getMembershipType().equals(AppConstants.planKing))) {
                    moreAboutMeHeaderLayout.setBackgroundResource(R.color.king_user_bg);
                } else {
                    moreAboutMeHeaderLayout.setBackgroundResource(R.color.normal_user_bg);
                }
            }catch (Exception e){ e.printStackTrace(); }
            for (Map.Entry<String, String> entry : sexualMap.entrySet()) {
                Log.e("key",""+entry.getKey());
                Log.e("value",""+entry.getValue());
                TextView RightTextView = new TextView(getActivity());
                TextView leftTextTextView = new TextView(getActivity());
                // An icon view is created for every row but attached only for the two
                // health-related rows further down.
                ImageView sexualImageView= new ImageView(getActivity());
                try {
                    // For Star members, the HIV and last-tested values get a fixed dim_200 width,
                    // leaving room for the icon beside them, and other values fill the row. For
                    // other members no params are set here, and addView gives the value
                    // LinearLayout's default horizontal params, which are WRAP_CONTENT.
                    if (myProfile.getMembershipType().equals("Star")) {
                        if ((entry.getKey().equals("Hiv Status")) || (entry.getKey().equals("Last Tested Date"))) {
                            LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
                                    (int) getActivity().getResources().getDimension(R.dimen.dim_200),
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            RightTextView.setLayoutParams(rightParam);
                        } else {
                            LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            RightTextView.setLayoutParams(rightParam);
                        }
                        myProfile.getFlag().equals("1");
                    }
                }catch (Exception e){e.printStackTrace();}
                // The icon is a square of dim_22 in both directions, with small padding inside it.
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_22), (int)getActivity().getResources().getDimension(R.dimen.dim_22));
                sexualImageView.setLayoutParams(imageLayoutParams);
                sexualImageView.setPadding(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_2),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_2),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5));

                LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams((int)getActivity().getResources().getDimension(R.dimen.dim_110),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                leftParam.setMargins(50, 0, 0, 0);
                leftTextTextView.setLayoutParams(leftParam);
                leftTextTextView.setTypeface(null, Typeface.BOLD);
                leftTextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                leftTextTextView.setSingleLine();
                leftTextTextView.setTextColor(Color.parseColor("#AAAAAA"));
                leftTextTextView.setText(entry.getKey() + "");
                leftTextTextView.setGravity(Gravity.LEFT);

                RightTextView.setText(entry.getValue() + "");
                RightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                RightTextView.setTextColor(Color.parseColor("#ffffff"));
                RightTextView.setText(entry.getValue() + "");
                RightTextView.setGravity(Gravity.LEFT);
                RightTextView.setPadding(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5));

                LinearLayout lineaeLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lastLinearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lastLinearLayoutParams.setMargins(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_10),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_10));
                lineaeLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineaeLayout.setLayoutParams(lastLinearLayoutParams);

                lineaeLayout.addView(leftTextTextView);
                lineaeLayout.addView(RightTextView);
                // The icon is added after the value, so it sits at the right end of the row and
                // only for these two labels.
                if ((entry.getKey().equals("Hiv Status")) || (entry.getKey().equals("Last Tested Date"))) {
                    lineaeLayout.addView(sexualImageView);
                }
                moreAboutMeItemLayout.addView(lineaeLayout);
            }
         }

        //Looking for
        if(lookingForMap!=null ) {
            // Looking For section: same title, colour and row pattern, written into
            // lookingForHeaderLayout and lookingForItemLayout.
            TextView titleText = new TextView(getActivity());
            titleText.setGravity(Gravity.LEFT);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleText.setTextColor(Color.parseColor("#ffffff"));
            titleText.setText("I am  Looking For");
            lookingForHeaderLayout.addView(titleText);
            if (SessionManager.getInstance(getActivity()).getPlanType().equals(AppConstants.planStar)) {
                lookingForHeaderLayout.setBackgroundResource(R.color.star_button);
            } else if (SessionManager.getInstance(getActivity()).getPlanType().equals(AppConstants.planKing)) {
                lookingForHeaderLayout.setBackgroundResource(R.color.king_user_bg);
            }

            // A Star or King membership also recolours the sexual header here, so that header may
            // be coloured up to three times during one render.
            try {
                if ((myProfile.getMembershipType().equals("Star"))) {
                    moreAboutMeHeaderLayout.setBackgroundResource(R.color.star_button);
                    lookingForHeaderLayout.setBackgroundResource(R.color.star_button);
                } else if ((myProfile.getMembershipType().equals(AppConstants.planKing))) {
                    moreAboutMeHeaderLayout.setBackgroundResource(R.color.king_user_bg);
                    lookingForHeaderLayout.setBackgroundResource(R.color.king_user_bg);
                } else {
                    lookingForHeaderLayout.setBackgroundResource(R.color.normal_user_bg);
                }
            }catch (Exception e){e.printStackTrace();}
            // One row each for Age, Favourite Types and Looking For, in that order.
            for (Map.Entry<String, String> entry : lookingForMap.entrySet()) {
                Log.e("key", "" + entry.getKey());
                Log.e("value", "" + entry.getValue());
                TextView RightTextView = new TextView(getActivity());
                TextView leftTextTextView = new TextView(getActivity());
                LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.dim_110),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                leftParam.setMargins(50, 0, 0, 0);
                leftTextTextView.setLayoutParams(leftParam);
                leftTextTextView.setTypeface(null, Typeface.BOLD);
                leftTextTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                leftTextTextView.setSingleLine();
                leftTextTextView.setTextColor(Color.parseColor("#AAAAAA"));
                leftTextTextView.setText(entry.getKey() + "");
                leftTextTextView.setGravity(Gravity.LEFT);

                RightTextView.setText(entry.getValue() + "");
                RightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                RightTextView.setTextColor(Color.parseColor("#ffffff"));
                RightTextView.setText(entry.getValue() + "");
                RightTextView.setGravity(Gravity.LEFT);

                RightTextView.setPadding(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_5));
                LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                RightTextView.setLayoutParams(rightParam);
                LinearLayout lineaeLayout = new LinearLayout(getActivity());
                LinearLayout.LayoutParams lastLinearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lastLinearLayoutParams.setMargins(
                        (int)getActivity().getResources().getDimension(R.dimen.dim_10),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_20),
                        (int)getActivity().getResources().getDimension(R.dimen.dim_10));
                lineaeLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineaeLayout.addView(leftTextTextView);
                lineaeLayout.addView(RightTextView);
                lineaeLayout.setLayoutParams(lastLinearLayoutParams);
                lookingForItemLayout.addView(lineaeLayout);
            }
         }
        // AsyncTask's own onPostExecute does nothing, so this call only completes the chain.
        super.onPostExecute(result);
    }

    /**
     * Runs on a worker thread. The cast succeeds because onOptionsLoaded passes a real String[] to
     * execute.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return buildLists((String[]) params);
    }

    /**
     * Runs on the UI thread after buildLists returns, which makes it the safe place to create and
     * attach views.
     */
    @Override
    protected void onPostExecute(Object result) {
        renderResults((String) result);
    }

    /**
     * Shows the wait dialog on the UI thread before buildLists starts; renderResults closes it.
     */
    @Override
    protected void onPreExecute() {
        DialogUtils.showWaitDialog(getActivity());
        super.onPreExecute();
    }
}

    /**
     * Load errors are not reported to the user.
     */
    @Override
    public void onLoadError(String message) {

    }

    /**
     * No view ids are handled, so a click routed here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Order matters: initViews sets activity and the views that loadOptionsFromIntent and
     * showOptionValues need. The profile load it starts completes through onOptionsLoaded after
     * this method has returned the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View contentView= inflater.inflate(R.layout.fragment_userview_moreabout, container, false);
        initViews(contentView);
        clearState();
        loadOptionsFromIntent();
        return contentView;
    }

    /**
     * Reads the option lists and myProfile from the intent bundle, runs the null checks, and only
     * if none of them throws shows the three summary values. Each key must match the one used when
     * the bundle was built, spelling included, or the field comes back null.
     */
    public void loadOptionsFromIntent() {
        // The intent must carry a "bundle" extra, because getSerializable is called on it before
        // the try block.
        Bundle bundle = activity.getIntent().getBundleExtra("bundle");
        myInterestOption=(OptionList) bundle.getSerializable("myInteresOption");
        moreOption=(OptionList) bundle.getSerializable("moreOption");
        lookingOption =(OptionList) bundle.getSerializable("lookingOption");
        favOption=(OptionList) bundle.getSerializable("favOption");
        relationshipOption=(OptionList) bundle.getSerializable("relationshipOption");
        onlineStatusOption=(OptionList) bundle.getSerializable("onlineStatusOption");
        nationalityOption=(OptionList) bundle.getSerializable("nationalityOption");
        smokerOption=(OptionList) bundle.getSerializable("smokerOption");
        professionOption=(OptionList) bundle.getSerializable("professionOption");
        languageOption=(OptionList) bundle.getSerializable("languateOption");
        orientationOption=(OptionList) bundle.getSerializable("orientationOption");
        positionRoleOption=(OptionList) bundle.getSerializable("positionRoleOption");
        bodyOption=(OptionList) bundle.getSerializable("bodyOption");
        myProfile=(UserProfile) bundle.getSerializable("myProfile");
        // The checks come before showOptionValues, so if any check throws, the catch skips filling
        // all three summary values rather than only the one affected.
        try {
            Preconditions.checkNotNull(myInterestOption, "Interest Not null");
            Preconditions.checkNotNull(moreOption, "More Option Not null");
            Preconditions.checkNotNull(lookingOption, "Looking for Not null");
            Preconditions.checkNotNull(favOption, "Fav Option Not null");
            Preconditions.checkNotNull(relationshipOption, "Relationship Option Not null");
            Preconditions.checkNotNull(onlineStatusOption, "Online Status Not null");
            Preconditions.checkNotNull(nationalityOption, "Nationality Option Not null");
            Preconditions.checkNotNull(smokerOption, "Smoker Option Not null");
            Preconditions.checkNotNull(professionOption, "Profession Option Not null");
            Preconditions.checkNotNull(languageOption, "Language Option Not null");
            Preconditions.checkNotNull(orientationOption, "Oirentation Option Not null");
            Preconditions.checkNotNull(positionRoleOption, "Position Option Not null");
            Preconditions.checkNotNull(bodyOption, "Bodyoption Not null");
            Preconditions.checkNotNull(myProfile, "Myprofile Not null");

            showOptionValues();
        } catch (Exception e)
        {
            // The failure is only logged, so the summary TextViews keep their layout text.
            Log.d("DecoratorEx", e.getMessage());
        }
    }

    /**
     * For each of the three summary fields, it passes myProfile's id string, a string array
     * resource and the matching option list to DialogUtils.mapIdsToNames and shows the returned
     * text. All three values come from myProfile, the profile carried in the intent.
     */
    public void showOptionValues() {
        // Each value is filled only when its option list was found in the bundle.
        if (myInterestOption != null )
        {
            String[] interestIds =  getResources().getStringArray(R.array.myinterest_string_array);
            String myInterestName = DialogUtils.mapIdsToNames(myProfile.getMyInterestIds(), interestIds, myInterestOption);
            myInterestValue.setText(myInterestName);
        }
        if (professionOption != null )
        {

            String[] interestIds =  getResources().getStringArray(R.array.profession_string_array);
            String professsionName = DialogUtils.mapIdsToNames(myProfile.getProfessionIds(), interestIds, professionOption);
            professionValue.setText(professsionName);
        }
        if (positionRoleOption != null )
        {

            String[] interestIds =  getResources().getStringArray(R.array.positionrole_string_array);
            String positionrolesName = DialogUtils.mapIdsToNames(myProfile.getPositionRoleIds(), interestIds, positionRoleOption);
            positionRoleValue.setText(positionrolesName);
        }
    }
    /**
     * Reports the screen view and an event to the application singleton, both under the class's
     * simple name, each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        ApplicationSingleton.getInstance().trackScreen(getClass().getSimpleName());
        ApplicationSingleton.getInstance().logEvent(getClass().getSimpleName());
    }
}
