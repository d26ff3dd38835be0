/*
 * Lets the user build a profile search filter and then opens a user list with it. The inputs are
 * range pickers, single-choice dialogs, a relationship radio group, interest checkboxes and a
 * multi-select looking-for dialog. onCreate binds the views and builds the fixed ranges, wires the
 * clicks, then requests option lists over the network; onOptionsLoaded fills the body and position
 * choices and shows the saved values. Each picker choice is written to the shared UserProfile and
 * saved through SessionManager at once. Checkboxes, the radio choice, the city and the looking-for
 * ids are only gathered on Apply by saveFilters. View setup must run before any click or load
 * callback, because every handler reads the arrays it fills.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.t;

import java.util.ArrayList;
import java.util.Map;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.LanguageAdapter;
import telralin.com.qboychat.custom.RLProfileParent;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.fragments.UserLocationFragment;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.ImageSelectListener;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.ProfileOption;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.network.ProfileLoadTask;

public class FilterActivity extends BaseActivity implements View.OnClickListener,
        AdapterRefreshListener, ImageSelectListener {
    /**
     * Ten collapsible section headers, indexed in step with filterPanels; slot 3 shows the chosen
     * body and slot 7 the chosen position.
     */
    private RLProfileParent[] filterRows;
    private ArrayList<OptionItem> filterItems;
    private ArrayList<ProfileOption> bodyOptions;
    private ArrayList<ProfileOption> positionOptions;
    /**
     * Filter being edited. It is loaded from SessionManager during setup and saved back after each
     * picker choice and on Apply.
     */
    private UserProfile filterSettings;
    private SessionManager sessionManager;
    /**
     * Bodies under the headers in filterRows, at the same index; toggleFilterPanel keeps at most
     * one of them open after it opens one.
     */
    private LinearLayout[] filterPanels;
    /**
     * Min and max rows for age, height and weight, in that order; onItemSelected codes 1 to 6
     * write to the row at code minus one.
     */
    private RLProfileParent[] rangeRows;
    /**
     * Picker lists built during setup; each entry's id and name are the same decimal string.
     */
    private ArrayList<ProfileOption> ageOptions;
    private ArrayList<ProfileOption> heightOptions;
    private RLProfileParent justStarRow;
    /**
     * Id of the signed-in user from SessionManager, passed to the option load task.
     */
    private String currentUserId = "";
    private RelativeLayout errorView;
    private RelativeLayout loadingView;
    private CheckBox[] interestChecks;
    private CheckBox[] lookingForChecks;
    private RelativeLayout clearButton;
    private RadioGroup relationshipGroup;
    private RadioButton[] relationshipButtons;
    private TextView applyButton;
    private ScrollView contentScroll;
    /**
     * Server option lists kept by onOptionsLoaded so saveFilters and the looking-for dialog can
     * map shown names to ids; null until that callback runs.
     */
    private OptionList interestSource;
    private OptionList relationSource;
    private OptionList lookingForSource;
    /**
     * Set to this activity during setup and used as the Context for dialogs, toasts and
     * navigation.
     */
    Activity activity2;
    private NetworkChecker connectionChecker;
    /**
     * City passed in the start intent under city_name; copied into the filter on Apply only when
     * it is not null.
     */
    private String cityName;
    /**
     * Comma-joined looking-for ids, set by the Done button of the looking-for dialog and stored on
     * Apply.
     */
    private String lookingForIds;
    TextAwesome backButton;
    private ArrayList<ProfileOption> weightOptions;
    private ArrayList<ProfileOption> lookingForOptions;
    /**
     * Start intent, read once in onCreate while this field is still null.
     */
    Intent intent;
    LanguageAdapter languageAdapter;
    /**
     * Ids that were selected when Done was last pressed in the looking-for dialog.
     */
    ArrayList<String> selectedLanguages;

    /**
     * Accordion toggle. If panel i is open, it closes it and points its arrow right. Otherwise it
     * opens i with a down arrow and closes every other panel with a right arrow. Example: with
     * panel 0 open, toggleFilterPanel(1) closes 0 and opens 1. Each step of the loop sits in its
     * own try, so a failure at one index does not stop the others.
     */
    private void toggleFilterPanel(int i) {
        if (filterPanels[i].getVisibility() == View.VISIBLE) {
            filterRows[i].setOnlineText(getResources().getString(
                    R.string.fa_angle_right));
            filterPanels[i].setVisibility(View.GONE);
        } else {
            for (int j = 0; j < filterRows.length; j++) {
                if (i == j) {
                    try {
                        filterRows[j].setOnlineText(getResources().getString(
                                R.string.fa_angle_down));
                        filterPanels[j].setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        filterRows[j].setOnlineText(getResources().getString(
                                R.string.fa_angle_right));
                        filterPanels[j].setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Callback from the picker dialogs opened in onClick. filterType is the code passed there with
     * the list: 1 min age, 2 max age, 3 min height, 4 max height, 5 min weight, 6 max weight, 7
     * body, 8 position. userId is the index of the chosen entry in that list. The chosen id goes
     * into filterSettings, which is saved at once, and the chosen name becomes the row title.
     * Example: ages start at 18, so code 1 with index 12 stores and shows "30" as the minimum age.
     */
    @Override
    public void onItemSelected(int filterType, int userId) {
        switch (filterType) {
            case 1:
                String strFor = ageOptions.get(userId).getName();
                String valueUser = ageOptions.get(userId).getId();
                filterSettings.setMinAge(valueUser);
                sessionManager.saveFilterSettings(filterSettings);
                // The title pairs the fixed label with the chosen name, replacing any earlier
                // value.
                rangeRows[0].setTv_title(getResources().getString(R.string.min_age),
                        strFor);
                break;
            case 2:
                String str1 = ageOptions.get(userId).getName();
                String value1 = ageOptions.get(userId).getId();
                filterSettings.setMaxAge(value1);
                sessionManager.saveFilterSettings(filterSettings);
                rangeRows[1].setTv_title(getResources().getString(R.string.max_age),
                        str1);
                break;
            case 3:

                // Heights start at 145, so index 5 stores and shows "150".
                String str2 = heightOptions.get(userId).getName();
                String value2 = heightOptions.get(userId).getId();
                filterSettings.setMinHeight(value2);
                sessionManager.saveFilterSettings(filterSettings);
                rangeRows[2].setTv_title(getResources().getString(R.string.min_height),
                        str2);
                break;
            case 4:
                String strLanguages = heightOptions.get(userId).getName();
                String value3 = heightOptions.get(userId).getId();
                filterSettings.setMaxHeight(value3);
                sessionManager.saveFilterSettings(filterSettings);
                rangeRows[3].setTv_title(getResources().getString(R.string.max_height),
                        strLanguages);
                break;

            case 5:
                // Weights start at 50, so index 0 stores and shows "50".
                String str3 = weightOptions.get(userId).getName();
                String value4 = weightOptions.get(userId).getId();
                filterSettings.setMinWeight(value4);
                sessionManager.saveFilterSettings(filterSettings);
                rangeRows[4].setTv_title(getResources().getString(R.string.min_weight),
                        str3);
                break;
            case 6:
                String str4 = weightOptions.get(userId).getName();
                String weightValue = weightOptions.get(userId).getId();
                filterSettings.setMaxWeight(weightValue);
                sessionManager.saveFilterSettings(filterSettings);
                rangeRows[5].setTv_title(getResources().getString(R.string.max_weight),
                        str4);
                break;
            case 7:
                String str5 = bodyOptions.get(userId).getName();
                String value5 = bodyOptions.get(userId).getId();
                // Body and position titles live in filterRows at slots 3 and 7, not in rangeRows.
                filterSettings.setBodyId(value5);
                sessionManager.saveFilterSettings(filterSettings);
                filterRows[3].setTv_title(getResources().getString(R.string.body), str5);
                break;
            case 8:
                String str6 = positionOptions.get(userId).getName();
                String posValue = positionOptions.get(userId).getId();
                filterSettings.setPositionId(posValue);
                sessionManager.saveFilterSettings(filterSettings);
                filterRows[7].setTv_title(
                        getResources().getString(R.string.position_role), str6);
                break;
        }
    }

    /* show the saved filter values */
    private void applyFilterValues(OptionList relations, OptionList body,
                                   OptionList positionRoles) {
        // Runs only when a filter was saved before. Range values are shown exactly as stored,
        // because each range id equals its display text; an empty value keeps the default label.
        if (sessionManager.isFilterSaved()) {
            if (!filterSettings.getMinAge().equals("")) {
                rangeRows[0].setTv_title(getResources().getString(R.string.min_age),
                        filterSettings.getMinAge());
            }
            if (!filterSettings.getMaxAge().equals("")) {
                rangeRows[1].setTv_title(getResources().getString(R.string.max_age),
                        filterSettings.getMaxAge());
            }
            if (!filterSettings.getMinHeight().equals("")) {
                rangeRows[2].setTv_title(getResources().getString(R.string.min_height),
                        filterSettings.getMinHeight());
            }
            if (!filterSettings.getMaxHeight().equals("")) {
                rangeRows[3].setTv_title(getResources().getString(R.string.max_height),
                        filterSettings.getMaxHeight());
            }
            if (!filterSettings.getMinWeight().equals("")) {
                rangeRows[4].setTv_title(getResources().getString(R.string.min_weight),
                        filterSettings.getMinWeight());
            }
            if (!filterSettings.getMaxWeight().equals("")) {
                rangeRows[5].setTv_title(getResources().getString(R.string.max_weight),
                        filterSettings.getMaxWeight());
            }

            // Relationship, body and position are stored as ids, so each one is looked up in its
            // option list to find the name to show.
            String relation = filterSettings.getRelationshipId();
            String myBody = filterSettings.getBodyId();
            String myPosition = filterSettings.getPositionId();

            if (relation != null && !relation.equals("")) {
                for (OptionItem optionItem : relations.getItems()) {
                    if (relation.equals(optionItem.getId())) {
                        // A button is matched when its text equals the option name. A name that is
                        // not on any of the five buttons leaves them all unchecked.
                        for (RadioButton relationshipButton : relationshipButtons) {
                            if (relationshipButton.getText().toString()
                                    .equals(optionItem.getName())) {
                                relationshipButton.setChecked(true);
                                break;
                            }
                        }
                    }
                }
            }

            // body or positionRoles may be null when no such list arrived; the matching title is
            // then left unchanged.
            if (body != null) {
                for (OptionItem optionItem : body.getItems()) {
                    if (!myBody.equals("") && myBody.equals(optionItem.getId())) {
                        filterRows[3].setTv_title(getResources().getString(R.string.body),
                                optionItem.getName());
                    }
                }
            }
            if (positionRoles != null) {
                for (OptionItem optionItem : positionRoles.getItems()) {
                    if (!myPosition.equals("")
                            && myPosition.equals(optionItem.getId())) {
                        filterRows[7].setTv_title(
                                getResources().getString(R.string.position_role),
                                optionItem.getName());
                    }
                }
            }
        }
    }

    /* save filter settings */
    private void saveFilters() {
        if (lookingForChecks != null) {

            loop:
            for (int i = 0; i < lookingForChecks.length; i++) {
                if (lookingForChecks[i].isChecked()) {
                    String lookingFor = lookingForChecks[i].getText().toString();
                    for (OptionItem optionItem : lookingForSource.getItems()) {
                        if (optionItem.getName().equals(lookingFor)) {
                            if (lookingForIds.equals(""))
                                lookingForIds = optionItem.getId();
                            else
                                lookingForIds += "," + optionItem.getId();
                            continue loop;
                        }
                    }
                }
            }
        }
        // Interest ids come from matching each checked box's text to an option name and are joined
        // with commas in box order. The labelled continue stops at the first matching option.
        // Example: if the first and third boxes are checked and their names map to ids 3 and 7,
        // the result is "3,7"; with no box checked it is an empty string.
        String interestIds = "";
        try {
            if (interestChecks.length == 0) {
                interestIds = "";
            } else {
                beautyLoop:
                for (int i = 0; i < interestChecks.length; i++) {

                    if (interestChecks[i].isChecked()) {
                        String interest = interestChecks[i].getText().toString();
                        for (OptionItem optionItem : interestSource.getItems()) {
                            if (optionItem.getName().equals(interest)) {
                                if (interestIds.equals("")) {
                                    interestIds = optionItem.getId();
                                } else {
                                    interestIds += "," + optionItem.getId();
                                }
                                continue beautyLoop;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without loaded options the relation list is empty, the loop below does nothing, and the
        // stored relationship id stays as it was.
        ArrayList<OptionItem> relations = relationSource != null
                ? relationSource.getItems() : new ArrayList<OptionItem>();
        // j becomes the index of the checked button in relationshipButtons. With nothing checked
        // the group reports -1, so j reaches 5 and relationshipButtons[5] throws. The catch below
        // then leaves relationshipId unchanged.
        int selected = relationshipGroup.getCheckedRadioButtonId();
        int j = 0;
        for (RadioButton relationshipButton : relationshipButtons) {
            if (relationshipButton.getId() == selected) {
                break;
            }
            j++;
        }
        try {
            // The checked button's text is matched against option names, in the same way
            // applyFilterValues matches them in reverse.
            for (OptionItem optionItem : relations) {
                if (relationshipButtons[j].getText().toString()
                        .equals(optionItem.getName())) {
                    Log.d("radioButton",
                            relationshipButtons[j].getText().toString());
                    filterSettings.setRelationshipId(optionItem.getId());
                    break;
                }
            }
        } catch (Exception e) {
            Log.d("ExcRelations", "0000");
        }

        // A null city leaves any city already in the filter in place.
        if (cityName != null) {
            filterSettings.setCityName(cityName);
            Log.e("CITY_FILTER", cityName);
        }
        // Both id strings replace the previous values even when empty, and the whole profile is
        // then saved in one call.
        filterSettings.setInterestIds(interestIds);
        filterSettings.setLookingForIds(lookingForIds);

        sessionManager.saveFilterSettings(filterSettings);
    }

    /* reset filter labels and selections */
    private void resetFilters() {
        // Restores the default titles of the six range rows and of the body and position headers,
        // and unchecks every relationship button. Interest checkboxes and filterSettings are not
        // touched here.
        rangeRows[0].setLabelResource(R.string.min_age);
        rangeRows[1].setLabelResource(R.string.max_age);
        rangeRows[2].setLabelResource(R.string.min_height);
        rangeRows[3].setLabelResource(R.string.max_height);
        rangeRows[4].setLabelResource(R.string.min_weight);
        rangeRows[5].setLabelResource(R.string.max_weight);
        filterRows[3].setLabelResource(R.string.body);
        filterRows[7].setLabelResource(R.string.position_role);

        for (RadioButton relationshipButton : relationshipButtons) {
            relationshipButton.setChecked(false);
        }
        // Also turns the stored filter flag off in SessionManager.
        sessionManager.setFilterEnabled(false);
    }

    public void registerChatListeners() {
    }

    /**
     * These call-session callbacks have empty bodies, so call events cause no action on this
     * screen.
     */
    @Override
    void onCallCanceled(t session, Integer userID) {

    }

    @Override
    void onCallRequested(t session) {

    }

    @Override
    void onCallRejected(t session, Integer userID) {

    }

    @Override
    void onCallStopped(t session, Integer userID, Map<String, String> userInfo) {

    }

    @Override
    void onCallEnded(t session) {

    }

    @Override
    void onCallNoAnswer(t session, Integer userID) {

    }

    @Override
    void onCallFailed(t session, Integer userID, Map<String, String> userInfo) {

    }

    public void onSessionEventWithData(t session, Integer userID, Map<String, String> userInfo) {

    }

    /**
     * Group messages use the IfEnabled variant and private messages use the plain one; both pass
     * the sender id and SessionManager to DialogUtils.
     */
    @Override
    protected void onGroupMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonListIfEnabled(sessionManager,
                chatMessage.getSenderId().toString());
    }

    @Override
    protected void onPrivateMessage(QBChatMessage chatMessage) {
        DialogUtils.addToPrefsJsonList(sessionManager, chatMessage
                .getSenderId().toString());
    }

    @Override
    public void onError(String strMessage) {
    }

    @Override
    public void onProfilesLoaded(ArrayList<UserProfile> userList) {

    }

    /**
     * Receives the option lists requested in onCreate. Only relations, position, interestedIn,
     * body and lookingFor are used here; the filter argument is not read.
     */
    @Override
    public void onOptionsLoaded(ArrayList<PermissionItem> permissions,
                                      OptionList relations, OptionList languages,
                                      OptionList children, OptionList diet, OptionList status,
                                      OptionList drink, OptionList smoking,
                                      OptionList position, OptionList weekends,
                                      OptionList ethnicity,
                                      OptionList interestedIn, OptionList body,
                                      OptionList height, OptionList gender, OptionList sign,
                                      OptionList entertainment, OptionList fitness,
                                      OptionList foods, OptionList humor,
                                      OptionList innovation, OptionList livingArrangement,
                                      OptionList meeting, OptionList openness,
                                      OptionList personality, OptionList relationship,
                                      OptionList travel, OptionList nationality,
                                      OptionList activities, OptionList religion,
                                      OptionList education, OptionList hairColor,
                                      OptionList eyeColor, OptionList tribes,
                                      OptionList lookingFor, OptionList hobbies,
                                      UserProfile filter) {
        // Swaps the loading and error views for the form.
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
        // Star-plan users get one background color and all other users get another.
        if (SessionManager.getInstance(this).getUserType().equals(DialogUtils.AppConstants.planStar)) {
            contentScroll.setBackgroundColor(Color.parseColor("#e957c5"));
        } else {
            contentScroll.setBackgroundColor(Color.parseColor("#d33c3c"));
        }

        // Kept for later name-to-id lookups in saveFilters and for the looking-for dialog.
        this.lookingForSource = lookingFor;
        this.interestSource = interestedIn;
        this.relationSource = relations;

        // The picker dialogs opened in onClick take these ProfileOption lists, so body and
        // position options are copied into them. A null list leaves its picker empty.
        if (body != null) {
            for (OptionItem optionItem : body.getItems()) {
                ProfileOption profileOption = new ProfileOption();
                profileOption.setId(optionItem.getId());
                profileOption.setName(optionItem.getName());
                bodyOptions.add(profileOption);
            }
        }

        if (position != null) {
            for (OptionItem optionItem : position.getItems()) {
                ProfileOption profileOption = new ProfileOption();
                profileOption.setId(optionItem.getId());
                profileOption.setName(optionItem.getName());
                positionOptions.add(profileOption);
            }
        }

        // Saved values are shown only now, because the relationship, body and position names come
        // from these lists.
        applyFilterValues(relations, body, position);
    }

    /**
     * A message from the load appears as a toast, and the form is still revealed.
     */
    @Override
    public void onMessage(String strMessage) {
        DialogUtils.showToast(strMessage, activity2);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError(String strMessage) {
        // The known no-internet message shows the error view. Any other message hides all three
        // views and appears in a dialog instead.
        if (strMessage.equals(DialogUtils.UiMessages.internetErrorMessage)) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            contentScroll.setVisibility(View.GONE);
            DialogUtils.showMessageDialog(strMessage, activity2);
        }
    }

    public void createObject(View o) {

    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> mPhotoList) {

    }

    /**
     * Binds every view, builds the fixed range lists and loads the saved filter; it shows no
     * dialog. onCreate runs it before findBestLocation and before anything else reads
     * sessionManager.
     */
    public void showLoadingDialog() {
        activity2 = this;

        sessionManager = SessionManager.getInstance(activity2);
        connectionChecker = new NetworkChecker();
        currentUserId = sessionManager.getUserId();

        backButton = (TextAwesome) findViewById(R.id.taw_back);
        applyButton = (TextView) findViewById(R.id.tv_save);
        applyButton.setText(getString(R.string.apply_filter));
        backButton.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.VISIBLE);

        loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
        errorView = (RelativeLayout) findViewById(R.id.rl_internet_error);
        contentScroll = (ScrollView) findViewById(R.id.sv_filter);

        // Ten header and panel pairs; the order set here fixes the indexes used by
        // toggleFilterPanel, onItemSelected and applyFilterValues.
        filterRows = new RLProfileParent[10];
        filterPanels = new LinearLayout[10];
        justStarRow = (RLProfileParent) findViewById(R.id.rlp_filter_just_star_user);

        rangeRows = new RLProfileParent[6];

        filterRows[0] = (RLProfileParent) findViewById(R.id.rlp_filter_age_range);
        filterRows[1] = (RLProfileParent) findViewById(R.id.rlp_filter_height_range);
        filterRows[2] = (RLProfileParent) findViewById(R.id.rlp_filter_weight_range);

        filterRows[3] = (RLProfileParent) findViewById(R.id.rlp_filter_body_type);
        filterRows[4] = (RLProfileParent) findViewById(R.id.rlp_filter_looking_for);
        filterRows[5] = (RLProfileParent) findViewById(R.id.rlp_filter_relationship_status);
        filterRows[6] = (RLProfileParent) findViewById(R.id.rlp_filter_interested_in);
        filterRows[7] = (RLProfileParent) findViewById(R.id.rlp_filter_position_role);
        filterRows[8] = (RLProfileParent) findViewById(R.id.rlp_filter_just_star_user);
        filterRows[9] = (RLProfileParent) findViewById(R.id.rlp_location);


        filterPanels[0] = (LinearLayout) findViewById(R.id.ll_filter_age_range);
        filterPanels[1] = (LinearLayout) findViewById(R.id.ll_filter_height_range);
        filterPanels[2] = (LinearLayout) findViewById(R.id.ll_filter_weight_range);

        filterPanels[3] = (LinearLayout) findViewById(R.id.ll_filter_body_type);
        filterPanels[4] = (LinearLayout) findViewById(R.id.ll_filter_looking_for);
        filterPanels[5] = (LinearLayout) findViewById(R.id.ll_filter_relationshipstatus);
        filterPanels[6] = (LinearLayout) findViewById(R.id.ll_filter_myinterest);
        filterPanels[7] = (LinearLayout) findViewById(R.id.ll_filter_position_role);
        filterPanels[8] = (LinearLayout) findViewById(R.id.ll_filter_just_star);
        filterPanels[9] = (LinearLayout) findViewById(R.id.ll_location);

        rangeRows[0] = (RLProfileParent) findViewById(R.id.rl_filter_min_age);
        rangeRows[1] = (RLProfileParent) findViewById(R.id.rl_filter_max_age);
        rangeRows[2] = (RLProfileParent) findViewById(R.id.rl_filter_min_height);
        rangeRows[3] = (RLProfileParent) findViewById(R.id.rl_filter_max_height);
        rangeRows[4] = (RLProfileParent) findViewById(R.id.rl_filter_min_weight);
        rangeRows[5] = (RLProfileParent) findViewById(R.id.rl_filter_max_weight);
        relationshipGroup = (RadioGroup) findViewById(R.id.rg_relationshipstatus);

        bodyOptions = new ArrayList<ProfileOption>();
        positionOptions = new ArrayList<ProfileOption>();
        lookingForOptions = new ArrayList<>();
        ageOptions = new ArrayList<ProfileOption>();
        heightOptions = new ArrayList<ProfileOption>();
        weightOptions = new ArrayList<ProfileOption>();

        // 83 ages, 18 to 100 inclusive; index n maps to age 18 + n.
        for (int i = 18; i <= 100; i++) {
            ProfileOption profileOption = new ProfileOption();
            profileOption.setId("" + i);
            profileOption.setName("" + i);
            ageOptions.add(profileOption);
        }

        // 101 weights, 50 to 150 inclusive; index n maps to 50 + n.
        for (int i = 50; i <= 150; i++) {
            ProfileOption profileOption = new ProfileOption();
            profileOption.setId("" + i);
            profileOption.setName("" + i);
            weightOptions.add(profileOption);
        }

        // 56 heights, 145 to 200 inclusive; index n maps to 145 + n.
        for (int i = 145; i <= 200; i++) {
            ProfileOption profileOption = new ProfileOption();
            profileOption.setId("" + i);
            profileOption.setName("" + i);
            heightOptions.add(profileOption);
        }

        // The saved filter is loaded before the load callback needs it in applyFilterValues.
        filterSettings = sessionManager.getFilterSettings();
        clearButton = (RelativeLayout) findViewById(R.id.rl_filter_clear);
        // Five relationship buttons; saveFilters and applyFilterValues match them to options by
        // their text.
        relationshipButtons = new RadioButton[5];

        relationshipButtons[0] = (RadioButton) findViewById(R.id.rb_relationshipstatus_notspecified);
        relationshipButtons[1] = (RadioButton) findViewById(R.id.rb_relationshipstatus_single);
        relationshipButtons[2] = (RadioButton) findViewById(R.id.rb_relationshipstatus_engaged);
        relationshipButtons[3] = (RadioButton) findViewById(R.id.rb_relationshipstatus_married);
        relationshipButtons[4] = (RadioButton) findViewById(R.id.rb_relationshipstatus_inarelationds);

        // Five interest boxes, read only by saveFilters.
        interestChecks = new CheckBox[5];
        interestChecks[0] = (CheckBox) findViewById(R.id.cb_filter_interest_chat);
        interestChecks[1] = (CheckBox) findViewById(R.id.cb_filter_interest_dates);
        interestChecks[2] = (CheckBox) findViewById(R.id.cb_filter_interest_friendship);
        interestChecks[3] = (CheckBox) findViewById(R.id.cb_filter_interest_relationship);
        interestChecks[4] = (CheckBox) findViewById(R.id.cb_filter_interest_networking);
    }

    /**
     * Attaches this activity as the click listener of back, apply, clear, all ten headers and all
     * six range rows. It needs the views bound during setup to be in place first.
     */
    public void findBestLocation() {
        backButton.setOnClickListener(this);
        justStarRow.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        for (int i = 0; i < filterRows.length; i++) {
            filterRows[i].setOnClickListener(this);
        }
        for (int i = 0; i < rangeRows.length; i++) {
            rangeRows[i].setOnClickListener(this);
        }
        clearButton.setOnClickListener(this);

    }

    /**
     * Dispatches by view id. Age, height, weight, relationship and interest headers toggle their
     * panels. Body, position and range rows open pickers whose codes come back to onItemSelected.
     * The remaining rows navigate, reset or save.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {

            case R.id.rlp_filter_age_range:
                toggleFilterPanel(0);
                break;
            case R.id.rlp_filter_height_range:
                toggleFilterPanel(1);
                break;
            case R.id.rlp_filter_weight_range:
                toggleFilterPanel(2);
                break;

            case R.id.rlp_filter_body_type:
                DialogUtils.showUserSelectDialog(activity2, bodyOptions, this,
                        getString(R.string.body), 7);
                break;
            case R.id.rlp_filter_looking_for:
                // Reads lookingForSource, which is set only in onOptionsLoaded. The ProfileOption
                // copy goes into lookingForOptions, while the dialog itself receives the raw
                // OptionItem list.
                filterItems = lookingForSource.getItems();
                if (filterItems != null && filterItems.size() > 0) {
                    lookingForOptions = new ArrayList<>();
                    for (int i = 0; i < filterItems.size(); i++) {
                        ProfileOption profileOption = new ProfileOption();
                        profileOption.setId(filterItems.get(i).getId());
                        profileOption.setName(filterItems.get(i).getName());
                        lookingForOptions.add(profileOption);
                    }
                }
                showLanguageDialog(filterItems);
                break;
            case R.id.rlp_filter_relationship_status:
                toggleFilterPanel(5);
                break;
            case R.id.rlp_filter_interested_in:
                toggleFilterPanel(6);
                break;
            case R.id.rlp_filter_position_role:
                DialogUtils.showUserSelectDialog(activity2, positionOptions, this,
                        getString(R.string.position_role), 8);
                break;
            case R.id.rlp_filter_just_star_user:
                // Before the star-users list opens, the filter flag is turned off and the labels
                // are reset.
                bundle = new Bundle();
                sessionManager.setFilterEnabled(false);
                resetFilters();
                bundle.putString("user_type", DialogUtils.AppConstants.planStar);
                bundle.putString("title", "Star User List");
                bundle.putString("list_type", "");
                FilterUserListActivity.start(activity2, bundle);
                break;

            case R.id.rlp_location:
                Intent intent = new Intent(activity2, UserLocationFragment.class);
                startActivity(intent);
                break;
            case R.id.rl_filter_clear:
                // The fresh profile is not saved here; it reaches SessionManager at the next
                // picker choice or on Apply.
                filterSettings = new UserProfile();
                resetFilters();
                break;
            case R.id.taw_back:
                finish();
                break;
            case R.id.rl_filter_min_age:
                DialogUtils.showUserSelectDialog(activity2, ageOptions, this,
                        getString(R.string.min_age), 1);
                break;
            case R.id.rl_filter_max_age:
                DialogUtils.showUserSelectDialog(activity2, ageOptions, this,
                        getString(R.string.max_age), 2);
                break;
            case R.id.rl_filter_min_height:
                DialogUtils.showUserSelectDialog(activity2, heightOptions, this,
                        getString(R.string.min_height), 3);
                break;
            case R.id.rl_filter_max_height:
                DialogUtils.showUserSelectDialog(activity2, heightOptions, this,
                        getString(R.string.max_height), 4);
                break;

            case R.id.rl_filter_min_weight:
                DialogUtils.showUserSelectDialog(activity2, weightOptions, this,
                        getString(R.string.min_weight), 5);
                break;
            case R.id.rl_filter_max_weight:
                DialogUtils.showUserSelectDialog(activity2, weightOptions, this,
                        getString(R.string.max_weight), 6);
                break;

            case R.id.tv_save:
                // Apply gathers and saves the form before opening the list of all users with the
                // filter applied.
                bundle = new Bundle();
                saveFilters();
                bundle.putString("user_type", "");
                bundle.putString("title", "Filtered User List");
                bundle.putString("list_type", DialogUtils.AppConstants.idAllUsersListAction);
                FilterUserListActivity.start(activity2, bundle);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);
        // Reads the city once from the start intent. Any exception here is printed, and cityName
        // keeps whatever was read.
        try {
            if (intent == null) {
                intent = getIntent();
                cityName = intent.getStringExtra("city_name");
                Log.e("==city_name==", cityName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: views and sessionManager are set up first, then clicks are wired, then
        // the flag and the network check use them.
        showLoadingDialog();
        registerChatListeners();
        findBestLocation();

        // Editing starts with the stored filter flag off.
        sessionManager.setFilterEnabled(false);
        // With a connection, the loading view shows and the option request starts with this
        // activity as its listener. Without one, the error view shows and no request is made.
        if (connectionChecker.isNetworkAvailable(activity2)) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            contentScroll.setVisibility(View.GONE);
            ProfileLoadTask filterOptionsTask = new ProfileLoadTask(activity2,
                    DialogUtils.AppConstants.idFetchOptionsAction, this, null,
                    null, currentUserId);
            filterOptionsTask.execute(new String[0]);
        } else {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the looking-for choices in a grid dialog inflated from profile_language_layout. Close
     * dismisses it with no change. Done collects, in list order, the ids of items whose isSelected
     * is true and joins them by stripping the brackets from the list's string form. Example: ids 2
     * and 5 give "[2, 5]" and then "2, 5", with a space after each comma, unlike the plain commas
     * built in saveFilters. No selection gives an empty string.
     */
    public void showLanguageDialog(final ArrayList<OptionItem> llist) {
        final AlertDialog dialog = new AlertDialog.Builder(activity2).create();
        LayoutInflater inflater = (LayoutInflater)
                activity2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.profile_language_layout,
                null);
        GridView lv = (GridView) layout.findViewById(R.id.gv_user_language);
        TextView closeList = (TextView) layout.findViewById(R.id.tv_close);
        TextView doneList = (TextView) layout.findViewById(R.id.tv_done);
        languageAdapter = new LanguageAdapter(activity2, llist);
        lv.setAdapter(languageAdapter);
        // DialogUtils is asked to dismiss its wait dialog before this dialog is shown.
        DialogUtils.dismissWaitDialog();
        closeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        doneList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedLanguages = new ArrayList<>();
                for (OptionItem optionItem : llist) {
                    if (optionItem.isSelected()) {
                        selectedLanguages.add(optionItem.getId());
                    }
                }
                if (selectedLanguages != null) {
                    // The result replaces lookingForIds entirely, so reopening the dialog and
                    // pressing Done does not add to the earlier choice.
                    lookingForIds = (String.valueOf(selectedLanguages).replaceAll("\\[", "").replaceAll("\\]", ""));
                    Log.e("lookingForData", String.valueOf(selectedLanguages).replaceAll("\\[", "").replaceAll("\\]", ""));
                    dialog.dismiss();
                }
            }
        });
        dialog.setView(layout);
        dialog.setCancelable(true);
        dialog.show();
    }
}
