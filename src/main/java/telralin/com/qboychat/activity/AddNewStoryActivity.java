/*
 * Lets the user compose a story (title, description, photo or video, a place and tagged friends)
 * and send it to the server, either new or prefilled from intent extras for editing. onCreate
 * loads the layout and session, initViews reads the extras, and setClickListeners wires the
 * buttons to onClick, which routes each tap to the media picker, the place search dialog, the
 * friend fetch or the send step. Picked media lands in mediaFile and mediaType through
 * onActivityResult. Friends arrive in onUsersLoaded, which opens a selection dialog. Sending
 * builds a Story and runs StoryTask, whose outcome comes back through onResult.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.LanguageAdapter;
import telralin.com.qboychat.adapter.PlaceAutocompleteAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.CommentCallback;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.listeners.ImageSourceListener;
import telralin.com.qboychat.model.OptionItem;
import telralin.com.qboychat.model.Story;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.StoryTask;
import telralin.com.qboychat.network.UserListTask;

/**
 * Serves as the click listener for its own views and as the callback object handed to
 * UserListTask, StoryTask and the image source dialog; compareTo and compare return 0, so every
 * pair counts as equal.
 */
public class AddNewStoryActivity extends Activity implements View.OnClickListener, Comparable, Comparator, FriendsCallback, BadgeCountListener, CommentCallback, ImageSourceListener {
     ImageView profileImage;
    ImageView uploadImage;
    TextView taggedUserText;
    TextView photoVideoButton, locationButton;
    EditText titleInput, descriptionInput;
    TextAwesome backButton, imageIcon;
    TextView titleView;
    RelativeLayout rootLayout;
    private SessionManager session;
    RelativeLayout tagUserLayout;
    /**
     * Static, so every instance of this screen shares one builder and dialog; the OK listener
     * reads dialog when it is clicked, not when it is created.
     */
    private static AlertDialog.Builder dialogBuilder;
    private static AlertDialog dialog;
    /**
     * Holds "image" or "video" and is set together with mediaFile in onActivityResult.
     */
    private String mediaType;
    /**
     * Stays 0.0 until a geocoded pick or the edit extras supply a value; it is sent as text, so an
     * unset value goes out as "0.0".
     */
    private double longitude;
    private double latitude;
    private String operation;
    private String storyTitle;
    private String storyDescription;
    private String storyUrl;
    private String storyId;
    private String locationName;
    /**
     * Coordinates of the story being edited. They are parsed at send time only when no new place
     * was picked.
     */
    private String longitudeText;
    private String latitudeText;
    private String taggedUser;
    /**
     * Set only when a place suggestion is chosen; while it is null, sending falls back to
     * locationName from the extras.
     */
    private String selectedLocation;
    /**
     * Whatever this list holds is sent as the tagged users; it starts from the "tag_user_ids"
     * extra, so an edited story keeps its earlier tags unless the selection dialog replaces them.
     */
    private ArrayList<String> selectedNames;
    private ArrayList<String> selectedIds;
    Intent intent;
    TextAwesome sendButton;
    /**
     * A null value means the story goes out with no media and an empty media type.
     */
    File mediaFile = null;
    ArrayList<UserInfo> friends;
    LanguageAdapter userGridAdapter;
    /**
     * Passed to UserListTask as the paging offset and left at 0 here, so each fetch asks for the
     * same page.
     */
    private int offset = 0;

    /**
     * Must run after initViews, because these fields are only assigned there.
     */
    private void setClickListeners() {
        tagUserLayout.setOnClickListener(this);
        photoVideoButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    private void initViews() {

        profileImage = (ImageView) findViewById(R.id.iv_profile_image);
        uploadImage = (ImageView) findViewById(R.id.iv_upload_image);
        imageIcon = (TextAwesome) findViewById(R.id.taw_image_icon);
        tagUserLayout = (RelativeLayout) findViewById(R.id.rl_tag_user);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_add_story_layout);
        // Picks one of two background colors, depending on whether the session plan equals
        // planStar.
        if (SessionManager.getInstance(AddNewStoryActivity.this).getPlanType().equals(DialogUtils.AppConstants.planStar)) {
            rootLayout.setBackgroundColor(Color.parseColor("#e957c5"));
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#d33c3c"));
        }
        locationButton = (TextView) findViewById(R.id.tv_add_location);
        photoVideoButton = (TextView) findViewById(R.id.tv_add_photo_video);
        titleInput = (EditText) findViewById(R.id.et_story_title);
        descriptionInput = (EditText) findViewById(R.id.et_story_description);
        backButton = (TextAwesome) findViewById(R.id.taw_back);
        taggedUserText = (TextView) findViewById(R.id.tv_tag_friend_value);
        sendButton = (TextAwesome) findViewById(R.id.taw_add_story);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(R.string.fa_send_o);

        titleView = (TextView) findViewById(R.id.tv_title);
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("Add New Story");
        // Only the first call reads the extras, because the field is assigned here.
        if (intent == null) {
            intent = getIntent();

            // getExtras() returns null when no extras were sent, and a new story has no
            // story_title, so replaceAll on null throws. The outer catch then skips the rest of
            // the prefill and the layout defaults stay.
            try {
                storyId = intent.getExtras().getString("story_id");
                operation = intent.getExtras().getString("operation_edit");
                storyTitle = intent.getExtras().getString("story_title");
                storyDescription = intent.getExtras().getString("story_desc");
                storyUrl = intent.getExtras().getString("story_url");
                locationName = intent.getExtras().getString("story_locattion");
                latitudeText = intent.getExtras().getString("story_lat");
                longitudeText = intent.getExtras().getString("story_long");
                taggedUser = intent.getExtras().getString("tag_user");
                selectedNames = intent.getExtras().getStringArrayList("tag_user_ids");
                String newStoryTitle = StringEscapeUtils.unescapeJava(storyTitle.replaceAll(":and:", "&").replaceAll(":plus:", "+"));
                titleInput.setText(newStoryTitle);
                String newStoryDescription = StringEscapeUtils.unescapeJava(storyDescription.replaceAll(":and:", "&").replaceAll(":plus:", "+"));
                descriptionInput.setText(newStoryDescription);
                // A separate try, so a failed image load does not skip the tag and location
                // prefill below.
                try {
                    Picasso.with(AddNewStoryActivity.this).load(storyUrl).placeholder(R.drawable.logo).into(uploadImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty or missing tag still shows the bare "With " prefix.
                if (taggedUser != null && !taggedUser.equals("")) {

                    taggedUserText.setText("With " + taggedUser);
                } else {
                    taggedUserText.setText("With " + "");
                }
                if (locationName != null && !locationName.equals("")) {
                    locationButton.setText(locationName);
                } else {
                    locationButton.setText("Add Location");
                }
                // Runs last inside the outer try, so any earlier exception leaves the profile
                // image unset.
                Picasso.with(AddNewStoryActivity.this).load(intent.getExtras().getString("profile_image")).placeholder(R.drawable.logo).into(profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchFriends() {

        // The task reports back on this activity through onUsersLoaded or onError; the wait dialog
        // shown in onClick is dismissed once the list arrives.
        UserListTask itemFetchTask = new UserListTask(this, DialogUtils.AppConstants.idOtherUserListAction, "users_friend", "", offset, "", this, this);
        itemFetchTask.execute();


    }

    private void pickVideo() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (DialogUtils.requestWriteStoragePermission(AddNewStoryActivity.this)) {

            galleryIntent.setType("video/*");
            startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), DialogUtils.AppConstants.requestCodeStoryVideo);
        }
    }

    public void showMediaPicker() {
        final CharSequence[] options = {"Photo", "Video", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewStoryActivity.this);
        builder.setTitle("Operation");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Options are matched by their label text, not by index, so reordering the array
                // keeps each action.
                if (options[item].equals("Photo")) {
                    // The image source dialog calls back into onGalleryRequested,
                    // onCameraRequested or onCancelled.
                    DialogUtils.showImageSourceDialog(AddNewStoryActivity.this, AddNewStoryActivity.this, getResources().getString(R.string.choose_option), getResources().getString(R.string.capture_photo));

                } else if (options[item].equals("Video")) {
                    pickVideo();
                } else if (options[item].equals("Cancel")) {

                    dialog.dismiss();

                }
            }
        });
        builder.show();
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public int compare(Object o, Object t1) {
        return 0;
    }

    /**
     * Badge counts are not shown on this screen, so this callback does nothing.
     */
    @Override
    public void setCount(int index) {

    }

    /**
     * Shows the error through the shared helper; unlike the success dialog below, it does not
     * close the activity.
     */
    @Override
    public void onError(String message) {
        DialogUtils.showMessageDialog(message, AddNewStoryActivity.this);
    }

    /**
     * Not cancelable, so the user has to press OK, which dismisses the dialog and finishes the
     * activity.
     */
    public void showMessageDialog(String message, Context cntx) {
        dialogBuilder = new AlertDialog.Builder(cntx);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void onResult(String operation, String status) {
        // Only this exact operation code and status text bring up the approval notice; any other
        // outcome closes the screen at once with no message.
        if (operation.equals("1") && status.equals("Story added successfully.")) {
            showMessageDialog("Your story is submitted successfully.Once it is reviewed and approved by app admin it will be visible in the app.", this);
        } else {
            finish();
        }
    }

    @Override
    public void onCommentsLoaded(ArrayList<Story> result) {

    }

    /**
     * show() does not block, so the returned value is the place from an earlier pick, or null; the
     * item listener sets selectedLocation later, and onClick ignores the return value.
     */
    public String showLocationSearch() {
        final AlertDialog alertDialog = new AlertDialog.Builder(AddNewStoryActivity.this).create();
        LayoutInflater inflater = (LayoutInflater) AddNewStoryActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogViewLayout = inflater.inflate(R.layout.user_location_layout, null);
        TextAwesome backArrow = (TextAwesome) dialogViewLayout.findViewById(R.id.taw_back);
        TextView titleView = (TextView) dialogViewLayout.findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("Search Location");
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        AutoCompleteTextView autoCompView = (AutoCompleteTextView) dialogViewLayout.findViewById(R.id.autocomplete);
        // The adapter fills its suggestions from the typed text through its own Filter.
        final PlaceAutocompleteAdapter adapter = new PlaceAutocompleteAdapter(this, R.layout.autocomplete_list_item);


        autoCompView.setAdapter(adapter);
        autoCompView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                String description;
                ArrayList<String> resultList = new ArrayList<String>();
                resultList = adapter.getResults();
                description = (String) arg0.getItemAtPosition(position);
                Log.e("==locationDescription==", "" + resultList);
                // Only the text before the first comma is kept, so "Paris, France" becomes
                // "Paris", and that shorter name is what gets geocoded and sent.
                selectedLocation = description.split(",")[0];
                locationButton.setText(selectedLocation);
                Geocoder coder = new Geocoder(AddNewStoryActivity.this);
                List<Address> address;
                try {
                    // Asks for up to 5 matches and uses the first. If the lookup fails or returns
                    // none, get(0) throws, the catch leaves the dialog open and the coordinates
                    // unchanged, while the button already shows the new name.
                    address = coder.getFromLocationName(selectedLocation, 5);
                    Address location = address.get(0);
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setView(dialogViewLayout);
        alertDialog.setCancelable(true);
        alertDialog.show();

        return selectedLocation;


    }

    @Override
    public void onUsersLoaded(ArrayList<UserInfo> result) {
        // A null result does nothing, so the selection dialog does not open.
        friends = result;
        ArrayList<OptionItem> list = new ArrayList<>();
        if (result != null) {
            DialogUtils.dismissWaitDialog();
            // Copies each user's id and name into an OptionItem so the shared grid adapter can
            // show and check it.
            for (int i = 0; i < result.size(); i++) {
                OptionItem optionItem = new OptionItem();
                optionItem.setId(result.get(i).getUserId());
                optionItem.setName(result.get(i).getUserName());
                list.add(optionItem);

            }
            showUserSelectionDialog(list);

        }
    }

    @Override
    public void onGalleryRequested(String extras) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Results come back to onActivityResult under requestCodeStoryImage.
        galleryIntent.setType("image/*");// set the type to image here
        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), DialogUtils.AppConstants.requestCodeStoryImage);
    }

    public void showUserSelectionDialog(final ArrayList<OptionItem> userList) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) AddNewStoryActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogViewLayout = inflater.inflate(R.layout.profile_language_layout, null);
        GridView languageGridView = (GridView) dialogViewLayout.findViewById(R.id.gv_user_language);
        TextView closeTextView = (TextView) dialogViewLayout.findViewById(R.id.tv_close);
        TextView doneTextView = (TextView) dialogViewLayout.findViewById(R.id.tv_done);
        userGridAdapter = new LanguageAdapter(this, userList);
        languageGridView.setAdapter(userGridAdapter);
        DialogUtils.dismissWaitDialog();
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are rebuilt on every Done, so a new selection replaces the previous
                // one instead of adding to it.
                selectedNames = new ArrayList<String>();
                selectedIds = new ArrayList<String>();
                for (OptionItem item : userList) {
                    if (item.isChecked()) {

                        // selectedNames collects each checked item's id and selectedIds its name:
                        // the name list is shown in the label, and the id list is what onClick
                        // sends.
                        selectedNames.add(item.getId());
                        selectedIds.add(item.getName());

                    }
                }
                // The list was just created above, so this branch always runs, even when nothing
                // is checked.
                if (selectedNames != null) {
                    Log.e("selectedUser", "" + String.valueOf(selectedNames));
                    // String.valueOf of a list gives "[Ann, Bob]"; removing the brackets leaves
                    // "Ann, Bob".
                    taggedUserText.setText("With " + String.valueOf(selectedIds).trim().replaceAll("\\[", "").replaceAll("\\]", ""));
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.setView(dialogViewLayout);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Checks the title first, so only one message appears at a time. A value of true guarantees
     * that both fields are non-empty, which the capitalization in onClick relies on.
     */
    public boolean validateInput() {
        boolean valid = false;
        Log.e("title", titleInput.getText().toString());
        Log.e("description", descriptionInput.getText().toString());
        if (titleInput.getText().toString().equals("")) {
            DialogUtils.showMessageDialog("Enter Title of Story", AddNewStoryActivity.this);
        } else if (descriptionInput.getText().toString().equals("")) {
            DialogUtils.showMessageDialog("Enter Description of Story", AddNewStoryActivity.this);
        } else {

            valid = true;
        }

        return valid;


    }

    @Override
    public void onCancelled(String extras) {

    }

    @Override
    public void onCameraRequested(String extras) {
        // The result comes back under requestCodeStoryCamera, and saveBitmapToFile turns the
        // returned data into a file.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        startActivityForResult(intent, DialogUtils.AppConstants.requestCodeStoryCamera);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, so any media chosen earlier stays selected.
        if (resultCode == Activity.RESULT_OK) {

            //Gallery  Image

            if (requestCode == DialogUtils.AppConstants.requestCodeStoryImage) {

                // A null file clears the preview, since setImageBitmap gets null.
                mediaFile = DialogUtils.getFilePathFromIntent(AddNewStoryActivity.this, data);
                Bitmap bitmapImage = mediaFile != null ? BitmapFactory.decodeFile(mediaFile.getAbsolutePath()) : null;
                uploadImage.setImageBitmap(bitmapImage);
                mediaType = "image";

            } else if (requestCode == DialogUtils.AppConstants.requestCodeStoryCamera) {

                mediaFile = DialogUtils.saveBitmapToFile(data);
                Bitmap bitmapImage = mediaFile != null ? BitmapFactory.decodeFile(mediaFile.getAbsolutePath()) : null;
                uploadImage.setImageBitmap(bitmapImage);
                mediaType = "image";

            } else if (requestCode == DialogUtils.AppConstants.requestCodeStoryVideo) {

                // Videos go through the same path lookup as gallery images, and the size check
                // below runs only for videos.
                mediaFile = DialogUtils.getFilePathFromIntent(AddNewStoryActivity.this, data);
                Bitmap bitmapImage = mediaFile != null ? BitmapFactory.decodeFile(mediaFile.getAbsolutePath()) : null;
                uploadImage.setImageBitmap(bitmapImage);
                mediaType = "video";

                if (mediaFile != null && mediaFile.exists()) {


                    long length = mediaFile.length();
                    // 20 MB limit
                    if (length > 20971520) {
                        DialogUtils.showToast("File size should be maximum 20MB ", AddNewStoryActivity.this);
                        mediaFile = null;

                    }

                } else {

                    DialogUtils.showToast("Error while fetch from gallery video: File does not exist", AddNewStoryActivity.this);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_back:
                onBackPressed();
                break;

            case R.id.tv_add_photo_video:
                showMediaPicker();
                break;
            case R.id.tv_add_location:
                showLocationSearch();
                break;
            case R.id.rl_tag_user:
                // The wait dialog opens before the network fetch and is closed by onUsersLoaded.
                DialogUtils.showWaitDialog(this);
                fetchFriends();
                break;
            case R.id.taw_add_story:
                if (validateInput()) {
                    Story story = new Story();
                    story.setUserId(session.getUserId());

                    try {

                        String convertedString = StringEscapeUtils.escapeJava(titleInput.getText().toString());
                        Log.e("Emoji", convertedString);
                        String newString = new String(convertedString.getBytes("UTF-8"), "UTF-8");
                        try {
                            //convert special character to normal string
                            Log.e("newString", newString);
                            // & and + are swapped for tokens before sending; for example, "a &
                            // b+c" becomes "a :and: b:plus:c", and initViews reverses this.
                            String s = newString.replaceAll("&", ":and:").replaceAll("\\+", ":plus:");
                            Log.e("ConvertedString", s);
                            // Upper-cases the first character; substring(0, 1) is safe only
                            // because validateInput rejected an empty title.
                            story.setTitle(s.substring(0, 1).toUpperCase() + s.substring(1));


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String convertedString = StringEscapeUtils.escapeJava(descriptionInput.getText().toString());
                    Log.e("Emoji", convertedString);
                    try {
                        String newString = new String(convertedString.getBytes("UTF-8"), "UTF-8");
                        //convert special character to normal string
                        Log.e("newString", newString);
                        String s = newString.replaceAll("&", ":and:").replaceAll("\\+", ":plus:");
                        Log.e("ConvertedString", s);
                        if (s != null && s != "" && s.length() > 0) {
                            story.setDescription(s.substring(0, 1).toUpperCase() + s.substring(1));
                        }

                    } catch (UnsupportedEncodingException e) {
                        // If the encoding fails, the description is sent empty.
                        story.setDescription("");
                        e.printStackTrace();
                    }

                    // A newly picked place wins, together with its geocoded coordinates. Otherwise
                    // the edited story's name and stored coordinates are reused, or 0.0 if there
                    // are none.
                    if (selectedLocation != null && selectedLocation != "") {
                        story.setLocation(selectedLocation);

                    } else {
                        story.setLocation(locationName);
                        // no new place chosen: an edited story keeps its own coordinates
                        if (latitudeText != null && !latitudeText.equals("")) {
                            latitude = Double.parseDouble(latitudeText);
                            longitude = Double.parseDouble(longitudeText);
                        }
                    }
                    story.setLatitude("" + latitude);
                    story.setLongitude("" + longitude);
                    // The type is sent only together with a file, so a cleared oversized video
                    // goes out as no media.
                    if (mediaFile != null) {
                        story.setMediaFile(mediaFile);
                        story.setMediaType(mediaType);
                    } else {
                        story.setMediaFile((File) null);
                        story.setMediaType("");
                    }

                    // An empty string is sent when there are no tags; otherwise ids are joined as
                    // "id1, id2".
                    story.setTaggedUsers(selectedNames == null ? "" : String.valueOf(selectedNames).trim().replaceAll("\\[", "").replaceAll("\\]", ""));
                    // A story id is present only when editing, and it marks the request as an
                    // update to that story.
                    if (storyId != null) {
                        story.setStoryId(storyId);
                    }

                    // Adding and editing use the same URL; the outcome returns through onResult.
                    StoryTask editStoryTask = new StoryTask(this, DialogUtils.ApiUrls.addNewStoryUrl, "add_new_story", story, this);
                    editStoryTask.execute();

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and session must be set before
        // onClick reads the user id.
        setContentView(R.layout.add_new_story_layout);
        session = SessionManager.getInstance(AddNewStoryActivity.this);
        initViews();
        setClickListeners();
    }
}
