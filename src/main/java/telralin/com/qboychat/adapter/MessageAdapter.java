/*
 * Binds a list of QuickBlox chat messages to row views. Each row uses a sticker or message layout,
 * and a message row is drawn as text, image, video, audio, location or album share according to
 * its body. getView reuses row views through a ViewHolder tag, sets each bubble's side by whether
 * the current user sent it, and labels it with a sender name and a relative time from timeAgo.
 * Sender names missing from message properties are fetched from QuickBlox in the background,
 * cached in fullNames, and the list is redrawn. Tapping an album bubble runs ProfileLoadTask with
 * this adapter as its callback, and onOptionsLoaded then opens UserViewActivity for the userId
 * field set before the load.
 */
package telralin.com.qboychat.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.ChatActivity;
import telralin.com.qboychat.activity.OtheruserListActivity;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.activity.VideoPlayerActivity;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.image.BlurUtils;
import telralin.com.qboychat.listeners.AdapterRefreshListener;
import telralin.com.qboychat.listeners.BadgeCountListener;
import telralin.com.qboychat.listeners.FriendsCallback;
import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.UserProfile;
import telralin.com.qboychat.network.ProfileLoadTask;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.utils.AppPreferences;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;

import vc908.stickerfactory.StickersManager;

/**
 * Adapter over a message list that the caller owns. It implements three listener interfaces so
 * loaders can report back to it, but only onOptionsLoaded and onUsersLoaded act on what they
 * receive.
 */
public class MessageAdapter extends BaseAdapter implements FriendsCallback, BadgeCountListener, AdapterRefreshListener {

    /**
     * Static, so all adapter instances share it. It holds the string most recently produced by
     * timeAgo.
     */
    public static String timeText;
    /**
     * The same list object the caller passed in, not a copy. Messages the caller adds, or that
     * addMessage adds, appear after notifyDataSetChanged.
     */
    private final List<QBChatMessage> messages;
    JSONObject userJson;
    /**
     * File names found in the local video folder. Each video row bind refreshes this list and uses
     * it to choose between Play and Download.
     */
    ArrayList<String> downloadedFiles;
    /**
     * Id of the profile to open. The album click handler sets it, and onOptionsLoaded copies it
     * into the bundle under "userid".
     */
    Integer userId;
    boolean selecting = false;
    /**
     * Id of the last video attachment seen without a name. Every such bind overwrites it.
     */
    String videoId;
    QBAttachment currentAttachment = null;
    String videoName;
    int position = 0;
    /**
     * Row positions appended on each selection click. Entries are never removed, so the same
     * position can appear many times.
     */
    ArrayList<String> positions;
    /**
     * Static, so all adapters share one list, and each constructor call replaces it with an empty
     * one. It holds the ids of rows toggled on, kept alongside ChatActivity's selectedMessageIds.
     */
    static ArrayList<String> selectedIds;
    private Activity context;
    /**
     * Option lists kept from the last onOptionsLoaded call. Only some of them are passed on to
     * UserViewActivity.
     */
    private OptionList onlineStatusOption;
    private OptionList myInterestOption;
    private OptionList nationalityOption;
    private OptionList smokerOption;
    private OptionList languageOption;
    private OptionList professionOption;
    private OptionList orientationOption;
    private OptionList positionRoleOption;
    private OptionList lookingOption;
    private OptionList moreOption;
    private OptionList bodyOption;
    private ArrayList<PermissionItem> permissionOptions;
    private UserProfile myProfile;
    private OptionList relationshipOption;
    private OptionList favOption;
    /**
     * Dialog content view inflated on the first showLocationDialog call and reused by later calls.
     */
    View locationView = null;
    /**
     * Used only to check connectivity before an album-share profile load.
     */
    private NetworkChecker permissionChecker;
    /**
     * Profile id loaded when userJson is absent. On the userJson path, a null or empty chatId
     * skips the load.
     */
    String chatId;
    ChatActivity chatActivity = (ChatActivity) context;
    /**
     * Screen whose selectedMessageIds set and settings button the selection toggle updates.
     */
    ChatActivity chatScreen;

    /**
     * Filled from the "sender_name" property when an album bubble is tapped.
     */
    String senderName = null;
    /**
     * Changed by the selection toggle: false after a row is selected, true after one is
     * deselected.
     */
    boolean selectionMode = false;
    /** Full names that getFullNameById has fetched, by user id. */
    private final HashMap<String, String> fullNames = new HashMap<String, String>();
    /**
     * Stores the activity, list, chat id and screen. Creating an adapter also clears the static
     * selectedIds left by any earlier instance.
     */
    public MessageAdapter(Activity context, List<QBChatMessage> messages, String chatId, ChatActivity chatScreen) {
        this.context = context;
        this.messages = messages;
        this.chatId = chatId;
        this.chatScreen = chatScreen;
        permissionChecker = new NetworkChecker();
        positions = new ArrayList<>();
        selectedIds = new ArrayList<>();

    }

    /**
     * FriendsCallback hook; status messages are ignored.
     */
    @Override
    public void onMessage(String status) {

    }

    /**
     * Errors reported by loaders are not shown to the user.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadError(String warning) {

    }

    /**
     * BadgeCountListener hook; badge counts are ignored here.
     */
    @Override
    public void setCount(int count) {


    }

    /**
     * Returns the live static list, not a copy, so callers see later toggles and can change the
     * list.
     */
    public ArrayList<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Keeps only the last path segment, so "dir/clip.mp4" becomes "clip.mp4". Null stays null,
     * which lets callers test for a missing name.
     */
    private static String fileNameOf(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * One step of timeAgo's scale. An elapsed time below threshold is shown as elapsed / divisor
     * followed by unitName. A threshold of 0 marks the last step, which accepts any value.
     */
    static class TimeUnit2 {
        public int threshold;
        public int divisor;
        public String unitName;

        public TimeUnit2(String unitName, int threshold, int divisor) {
            this.unitName = unitName;
            this.threshold = threshold;
            this.divisor = divisor;
        }

    }

    /**
     * Takes a send time in epoch seconds and returns how long ago that was; for example, 7200
     * seconds elapsed gives "2 hr". It also stores the result in the static timeText.
     */
    public static String timeAgo(int seconds) {
        TimeUnit2[] timeUnits = new TimeUnit2[]{
                new TimeUnit2(" sec", 60, 1),
                new TimeUnit2(" min", 3600, 60),
                new TimeUnit2(" hr", 86400, 3600),
                new TimeUnit2(" days", 604800, 86400),
                new TimeUnit2(" week", 2629743, 604800),
                new TimeUnit2(" mnth", 31556926, 2629743),
                new TimeUnit2(" yrs", 0, 31556926)};
        // Seconds elapsed since the send time. A send time in the future gives a negative value,
        // which the next check turns into "now".
        int timestamp = (int) ((System.currentTimeMillis() / 1000) - seconds);
        if (timestamp < 5) {
            return "now";
        } else {
            int index = 0;
            TimeUnit2 unit = null;

            // Walks the units from smallest to largest. For 7200 s: 7200 >= 60 skips sec, 7200 >=
            // 3600 skips min, and 7200 < 86400 stops at hr. The last unit has threshold 0, so it
            // always matches and the loop ends there at the latest.
            while ((unit = timeUnits[index++]) != null) {
                if (timestamp >= unit.threshold && unit.threshold != 0) {
                    // elapsed time is beyond this unit, try the next larger one
                } else {
                    // Integer division already truncates, so floor changes nothing. For example,
                    // 119 s falls under min and gives 119 / 60 = 1, so "1 min".
                    int count = (int) Math.floor(timestamp / unit.divisor);
                    timeText = count + unit.unitName;

                    return count + unit.unitName;

                }
            }
            // Reached only if the units were walked to the end without a match.
            return "";
        }
    }

    /**
     * Caches the child views of one row so a recycled row can be rebound without repeating
     * findViewById. An id missing from the inflated layout leaves its field null, and a null
     * messageText is how setAlignment and getView recognise a layout with no text view.
     */
    private static class ViewHolder {
        public TextView messageText;
        public LinearLayout shareLayout;
        public TextView infoText;
        public LinearLayout contentLayout;
        RelativeLayout messageLayout;

        ImageView shareImage;
        public TextView albumButton;
        public LinearLayout backgroundLayout;
        public ImageView stickerImage;
        public ImageView stickerVideoImage;
        public ImageView imageMessage;
        public LinearLayout downloadLayout;
        public TextAwesome fileIcon;
        public TextAwesome downloadIcon;
        public TextAwesome readFirstIcon;
        public TextAwesome readSecondIcon;
        public TextView fileTypeText;
    }

    /**
     * Row layouts by ordinal: Message is 0 and Sticker is 1. getItemViewType and getViewTypeCount
     * depend on this order and count.
     */
    private enum MessageType {
        Message,
        Sticker
    }

    /**
     * Looks up each child by id once.
     */
    private ViewHolder createHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.messageText = (TextView) v.findViewById(R.id.txtMessage);
        holder.shareLayout = (LinearLayout) v.findViewById(R.id.ll_share);
        holder.contentLayout = (LinearLayout) v.findViewById(R.id.content);
        holder.downloadLayout = (LinearLayout) v.findViewById(R.id.ll_chat_download_file);
        holder.backgroundLayout = (LinearLayout) v.findViewById(R.id.contentWithBackground);
        holder.messageLayout = (RelativeLayout) v.findViewById(R.id.rl_message_layout);
        holder.infoText = (TextView) v.findViewById(R.id.txtInfo);
        holder.fileTypeText = (TextView) v.findViewById(R.id.tv_chat_file_type);
        holder.stickerImage = (ImageView) v.findViewById(R.id.sticker_image);
        holder.stickerVideoImage = (ImageView) v.findViewById(R.id.sticker_video_image);
        holder.imageMessage = (ImageView) v.findViewById(R.id.iv_image_message);
        holder.fileIcon = (TextAwesome) v.findViewById(R.id.taw_file_image);
        holder.downloadIcon = (TextAwesome) v.findViewById(R.id.download_image);
        holder.readFirstIcon = (TextAwesome) v.findViewById(R.id.taw_read_first);
        holder.readSecondIcon = (TextAwesome) v.findViewById(R.id.taw_read_second);
        holder.albumButton = (TextView) v.findViewById(R.id.btn_view_album);
        holder.shareImage = (ImageView) v.findViewById(R.id.img_share);
        return holder;
    }

    /**
     * Rows that are not incoming (the current user's, or with no sender) move right and all others
     * move left. The bubble, content block, info text and message text move together. Because rows
     * are recycled, both branches set every one of these properties; otherwise a row would keep
     * the previous message's side.
     */
    private void setAlignment(ViewHolder holder, boolean isIncoming) {
        if (!isIncoming) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            holder.backgroundLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            // The opposite rule is cleared first. Otherwise a recycled row's RelativeLayout params
            // would hold both ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT.
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.contentLayout.setLayoutParams(contentParams);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.infoText.getLayoutParams();
            lp2.gravity = Gravity.RIGHT;
            holder.infoText.setLayoutParams(lp2);

            // Text layouts get a bubble drawable, and layouts without messageText get a
            // transparent background. Non-incoming rows use incoming_message_bg, which the album
            // click handler later compares against to tell which bubble was tapped.
            if (holder.messageText != null) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.incoming_message_bg);

                LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.messageText.getLayoutParams();
                lp3.gravity = Gravity.RIGHT;
                holder.messageText.setLayoutParams(lp3);

            } else {
                holder.backgroundLayout.setBackgroundResource(android.R.color.transparent);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT;
            holder.backgroundLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.contentLayout.setLayoutParams(contentParams);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.infoText.getLayoutParams();
            lp2.gravity = Gravity.LEFT;
            holder.infoText.setLayoutParams(lp2);

            // Incoming text rows use outgoing_message_bg.
            if (holder.messageText != null) {
                holder.backgroundLayout.setBackgroundResource(R.drawable.outgoing_message_bg);

                LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.messageText.getLayoutParams();
                lp3.gravity = Gravity.LEFT;
                holder.messageText.setLayoutParams(lp3);

            } else {
                holder.backgroundLayout.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    /**
     * Appends without notifying the list. Call notifyDataSetChanged afterwards for the change to
     * be drawn.
     */
    public void addMessage(QBChatMessage chatMessage) {
        messages.add(chatMessage);
    }

    /**
     * Callback from ProfileLoadTask. It stores a subset of the option lists, builds the bundle for
     * UserViewActivity, starts that screen for the userId field, and closes the wait dialog.
     * Parameters that are not stored or copied into the bundle are ignored.
     */
    @Override
    public void onOptionsLoaded(ArrayList<PermissionItem> permissionItems, OptionList relationshipObj,
                               OptionList nationalityItems, OptionList smokerItems, OptionList professionItem, OptionList moreItems,
                               OptionList languageItems, OptionList otherUserItems, OptionList positionRole, OptionList favItem,
                               OptionList onlineStatusItem, OptionList myInterestItems, OptionList bodyItems,
                               OptionList eyeColorItems, OptionList eyeWearItems, OptionList hairColorItems,
                               OptionList sizeItems, OptionList hipsizeItems, OptionList footErigeItems,
                               OptionList shemaleItems, OptionList doYouItems, OptionList giveItems,
                               OptionList lighteItems, OptionList hairTypeItems, OptionList extrasItems,
                               OptionList additionalItems, OptionList furtherItems, OptionList otherItems,
                               OptionList remainingItems, OptionList secondaryItems, OptionList miscItems,
                               OptionList optionalItems, OptionList supplementaryItems, OptionList spareItems,
                               OptionList lookingItems, OptionList kinkItems, UserProfile myProfileData) {
        permissionOptions = permissionItems;
        nationalityOption = nationalityItems;
        smokerOption = smokerItems;
        professionOption = professionItem;
        myInterestOption = myInterestItems;
        languageOption = languageItems;
        orientationOption = otherUserItems;
        positionRoleOption = positionRole;
        moreOption = moreItems;
        lookingOption = lookingItems;
        bodyOption = bodyItems;
        favOption = favItem;
        relationshipOption = relationshipObj;
        onlineStatusOption = onlineStatusItem;
        // A missing profile is replaced by an empty UserProfile so that getUserType and
        // getUsername below have an object to call. After this the next check always passes.
        if (myProfileData == null) {
            myProfileData = new UserProfile();
        }
        if (myProfileData != null) {
            myProfile = myProfileData;
        }

        Bundle bundle = new Bundle();

        // Reads the field set by the click that started the load, so userId must be assigned
        // before this callback runs. String concatenation turns a null userId into "null".
        bundle.putString("userid", "" + userId);
        bundle.putString("user_type", myProfileData.getUserType());
        bundle.putString("openGallery", "openGallery");
        bundle.putSerializable("myInteresOption", myInterestItems);
        bundle.putString("username", (myProfileData).getUsername());
        bundle.putSerializable("permissionData", permissionItems);
        bundle.putSerializable("moreOption", moreOption);
        bundle.putSerializable("lookingOption", lookingOption);
        bundle.putSerializable("favOption", favOption);
        bundle.putSerializable("relationshipOption", relationshipObj);
        bundle.putSerializable("onlineStatusOption", onlineStatusItem);
        bundle.putSerializable("nationalityOption", nationalityItems);
        bundle.putSerializable("smokerOption", smokerItems);
        bundle.putSerializable("professionOption", professionItem);
        bundle.putSerializable("languateOption", languageItems);
        bundle.putSerializable("orientationOption", otherUserItems);
        bundle.putSerializable("positionRoleOption", positionRole);
        bundle.putSerializable("bodyOption", bodyItems);
        bundle.putSerializable("myProfile", myProfileData);
        UserViewActivity.start(context, bundle);


        // Closes the wait dialog opened when the album bubble was tapped.
        DialogUtils.dismissWaitDialog();

    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list. Returns null only when the
     * adapter was built without a list.
     */
    public QBChatMessage getMessage(int position) {
        return messages != null ? messages.get(position) : null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id no longer matches its message once messages are
        // inserted before it.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, one per MessageType. ListView keeps a separate recycle pool for each type,
        // so a recycled view always has the layout its row needs.
        return MessageType.values().length;
    }

    @Override
    public int getItemViewType(int i) {
        // StickersManager recognises sticker bodies. All other bodies, including attachment
        // markers, use the message layout.
        return StickersManager.isSticker(getMessage(i).getBody()) ? MessageType.Sticker.ordinal() : MessageType.Message.ordinal();
    }

    /**
     * Returns a cached full name, or starts a background QuickBlox lookup and returns
     * "UserNotFound" at once. The callback fills fullNames and calls notifyDataSetChanged, so the
     * next getView pass finds the name in the cache. A non-numeric id, such as "null" from a
     * missing sender, makes parseInt throw NumberFormatException to the caller.
     */
    public String getFullNameById(final String id) {
        // A one-element array lets the anonymous callback write its result into this local.
        final String returnValue[] = {fullNames.get(id)};
        if (returnValue[0] != null) {
            return returnValue[0];
        }
        int userId = Integer.parseInt(id);
        final ArrayList<Integer> ids = new ArrayList<Integer>();

        ids.add(userId);

        // The page size equals the number of ids, which is one, and the page is the first, so at
        // most the single requested user comes back.
        QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder(ids.size(), 1);
        QBUsers.getUsersByIDs(ids, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
            @Override
            public void onError(QBResponseException e) {
                e.a();

            }

            @Override
            public void onSuccess(ArrayList<QBUser> qbUsers, Bundle b) {
                try {
                    // An empty result makes get(0) throw. The catch below prints the trace and
                    // nothing is cached.
                    if ((qbUsers.get(0)).getFullName() != null) {

                        android.util.Log.e("FullName", qbUsers.get(0).getFullName());
                        android.util.Log.e("FullName", qbUsers.get(0).getEmail());
                        returnValue[0] = qbUsers.get(0).getFullName();
                        // the name comes after the row was drawn: keep it and draw the rows again
                        fullNames.put(id, returnValue[0]);
                        notifyDataSetChanged();
                    }


                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        });

        // performAsync delivers its result later, so this check normally still sees null and the
        // first call for an id returns the placeholder.
        if (returnValue[0] != null) {
            return returnValue[0];
        } else {
            return "UserNotFound";
        }

    }

    /**
     * Binds one row. Recycled views keep earlier visibilities, texts and listeners, so each body
     * branch resets the views it uses. The body decides the branch: sticker, album share, image,
     * video, audio, location or plain text. The info line with sender and time follows, then,
     * under the star plan, the text rewrites and the selection toggle.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        QBChatMessage chatMessage = getMessage(position);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A new view is inflated with the layout for this row's type. A recycled view already has
        // that layout because getItemViewType keeps the pools apart.
        if (view == null) {
            switch (MessageType.values()[getItemViewType(position)]) {
                case Sticker:
                    view = inflater.inflate(R.layout.list_item_sticker, viewGroup, false);
                    break;
                case Message:
                    view = inflater.inflate(R.layout.list_item_message, viewGroup, false);
                    break;
            }
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Fetched from ChatManager on every bind. It must not be null, because its id is read on
        // the next line.
        QBUser currentUser = ChatManager.getInstance().getCurrentUser();
        // A null sender counts as the current user, so such a row is drawn on the right as not
        // incoming.
        setAlignment(holder, !(chatMessage.getSenderId() == null || chatMessage.getSenderId().equals(currentUser.getId())));
        // The album click handler reads this tag to find out which background the tapped bubble
        // has.
        holder.shareLayout.setTag(holder.backgroundLayout);

        String sticker = chatMessage.getBody();
        // Sticker bodies are drawn by StickersManager into the sticker image with a gray
        // placeholder tint. The text and attachment views are left untouched.
        if (StickersManager.isSticker(sticker)) {
            StickersManager.with(view.getContext())
                    .loadSticker(sticker)
                    .setPlaceholderColorFilterRes(android.R.color.darker_gray)
                    .into(holder.stickerImage);
        } else if (holder.messageText != null) {
            // Clears listeners a recycled row may still carry from another message before this
            // message's listeners are set.
            holder.shareLayout.setOnClickListener(null);
            holder.shareLayout.setClickable(false);
            holder.imageMessage.setOnClickListener(null);


            // Album-share bubble: the tapped bubble's background decides whose profile loads. A
            // bubble with incoming_message_bg, which setAlignment gives to non-incoming rows,
            // loads userJson's user or, when userJson is absent, the chat id. Any other bubble
            // loads the user id stored in AppPreferences. Nothing happens while offline.
            if (chatMessage.getBody() != null && chatMessage.getBody().equals("You can see my album")) {
                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (permissionChecker.isConnected(context)) {
                            try {


                                // Drawables inflated from the same resource share a ConstantState,
                                // so comparing states tells whether the bubble uses that resource
                                // even though the Drawable objects differ.
                                if (((LinearLayout) view.getTag()).getBackground().getConstantState().equals(context.getResources().getDrawable(R.drawable.incoming_message_bg).getConstantState())) {


                                    if (userJson != null) {
                                        // A missing or non-numeric "userid" throws here, and the
                                        // outer catch records it.
                                        userId = Integer.valueOf(userJson.getString("userid"));
                                        android.util.Log.e("user_id", "" + chatId);
                                        if (chatId != null && !chatId.equals("")) {
                                            DialogUtils.showWaitDialog(context);

                                            new ProfileLoadTask(context, DialogUtils.AppConstants.idFetchOptionsViewProfileAction, MessageAdapter.this, null, null, "" + userId).execute();
                                        }
                                    } else {

                                        try {
                                            DialogUtils.showWaitDialog(context);
                                            // String.valueOf turns a missing property into the
                                            // string "null".
                                            senderName = String.valueOf(chatMessage.getProperty("sender_name"));

                                            if (chatMessage.getSenderId() != null && chatMessage.getSenderId().equals(currentUser.getId())) {
                                            }
                                            // userId is assigned after execute, and
                                            // onOptionsLoaded reads it, so the task's result must
                                            // arrive after this line. A non-numeric chatId makes
                                            // Integer.valueOf throw, and the catch records it.
                                            new ProfileLoadTask(context, DialogUtils.AppConstants.idFetchOptionsViewProfileAction, MessageAdapter.this, null, null, "" + chatId).execute();
                                            userId = Integer.valueOf(chatId);
                                        } catch (Exception e) {
                                            ApplicationSingleton.getInstance().trackException(e);
                                        }
                                    }


                                } else {

                                    // Own-profile path: loads the id kept in AppPreferences and
                                    // records that id as userId for the bundle.
                                    new ProfileLoadTask(context, DialogUtils.AppConstants.idFetchOptionsViewProfileAction, MessageAdapter.this, null, null, "" + AppPreferences.getInstance(context).getUserId()).execute();
                                    userId = Integer.valueOf("" + AppPreferences.getInstance(context).getUserId());


                                }


                            } catch (Exception e) {
                                ApplicationSingleton.getInstance().trackException(e);
                            }
                        }
                    }
                });
            }
            // Image attachment, marked by either of two body texts. Only the image view stays
            // visible; Picasso loads the last attachment's URL into it, with the logo as
            // placeholder, scaled to fit the view.
            if (chatMessage.getBody() != null && (chatMessage.getBody().equals("image_attachment_from_media_in_quick_blox_telralin") || chatMessage.getBody().equals("Attachment image"))) {
                holder.imageMessage.setVisibility(View.VISIBLE);
                holder.stickerVideoImage.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.GONE);
                holder.shareImage.setVisibility(View.GONE);
                holder.albumButton.setVisibility(View.GONE);
                holder.albumButton.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.GONE);

                // Iterating to the end leaves the last element in attachment; with a single
                // attachment, that is the one.
                Collection<QBAttachment> attachments = chatMessage.getAttachments();
                // Take the last attachment from the collection
                QBAttachment attachment = null;


                Iterator<QBAttachment> it = attachments.iterator();

                while (it.hasNext()) {
                    attachment = it.next();


                }
                Log.e("attachment_path", attachment.getUrl());
                Transformation transformation = new Transformation() {

                    @Override
                    public Bitmap transform(Bitmap source) {
                        Bitmap bitmap = BlurUtils.blur(context,
                                source, 10);
                        source.recycle();
                        return bitmap;
                    }

                    @Override
                    public String key() {
                        return "blur()";
                    }
                };
                Picasso.with(context).load(attachment.getUrl())
                        .placeholder(R.drawable.logo).fit()
                        .into(holder.imageMessage);
                // Reads the attachment again when tapped instead of capturing the bound one, then
                // passes its URL to the pro dialog.
                holder.imageMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Collection<QBAttachment> attachments = chatMessage.getAttachments();
                        // Take the last attachment from the collection
                        QBAttachment attachment = null;


                        Iterator<QBAttachment> it = attachments.iterator();

                        while (it.hasNext()) {
                            attachment = it.next();


                        }

                        DialogUtils.showGoProDialog(context, attachment.getUrl());
                    }
                });

            } else if (chatMessage.getBody() != null && (chatMessage.getBody().equals("video_attachment_from_media_in_quick_blox_telralin") || chatMessage.getBody().equals("Attachment video"))) {
                // Video attachment: the row shows a thumbnail and a label reading Play Video or
                // Download Video, depending on whether the file is already in the local video
                // folder.
                holder.imageMessage.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.GONE);
                holder.shareImage.setVisibility(View.GONE);
                holder.albumButton.setVisibility(View.GONE);
                holder.imageMessage.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.VISIBLE);
                holder.stickerVideoImage.setVisibility(View.VISIBLE);
                holder.downloadLayout.setVisibility(View.VISIBLE);

                Collection<QBAttachment> attachments = chatMessage.getAttachments();
                // Take the last attachment from the collection
                QBAttachment attachment = null;


                Iterator<QBAttachment> it = attachments.iterator();

                while (it.hasNext()) {
                    attachment = it.next();


                }
                try {
                    try {
                        // A name such as "a/b/clip.mp4" becomes "clip.mp4". If the name is null,
                        // Log.e throws for the null message; the catch below handles it and
                        // binding continues with videoName null.
                        this.videoName = fileNameOf(attachment.getName());
                        android.util.Log.e("VideoName==>", this.videoName);

                    } catch (Exception e) {
                        ApplicationSingleton.getInstance().trackException(e);
                        e.printStackTrace();
                    }
                    // Private QuickBlox URL, used to stream the video when no local copy exists.
                    final String videoUri = QBFile.getPrivateUrlForUID(attachment.getId());
                    Bitmap bitmap;
                    bitmap = null;
                    // Fixed folder on shared storage. The same path is used for the existence
                    // test, the thumbnail and the playback intents.
                    File videoFolder = new File("/sdcard/telraLin/Media/TelraLin_Video/");
                    // A missing folder gives an empty list, so every video shows Download.
                    this.downloadedFiles = videoFolder.exists() ? DialogUtils.arrayToList(videoFolder.list()) : new ArrayList<String>();
                    if (this.videoName != null) {
                        // Named attachments are looked up by file name, unnamed ones by id +
                        // "IOS.mp4"; for example, id "abc" checks "abcIOS.mp4". A local hit gets a
                        // thumbnail made from the file, and a miss gets the logo.
                        if (this.downloadedFiles.indexOf(this.videoName) > -1) {

                            android.util.Log.e("VideoId", "/sdcard/telraLin/Media/TelraLin_Video/" + this.videoId);
                            // MINI_KIND requests a small thumbnail. The result is null if the file
                            // cannot be decoded, which leaves the image empty.
                            bitmap = ThumbnailUtils.createVideoThumbnail("/sdcard/telraLin/Media/TelraLin_Video/" + this.videoName, MediaStore.Images.Thumbnails.MINI_KIND);
                            holder.stickerVideoImage.setImageBitmap(bitmap);
                            holder.fileTypeText.setText("Play Video");
                            holder.fileIcon.setText(R.string.fa_video_camera);
                        } else {
                            holder.stickerVideoImage.setImageResource(R.drawable.logo);
                            holder.fileIcon.setText(R.string.fa_video_camera);
                            holder.fileTypeText.setText("Download Video");
                        }
                    } else {
                        // This id is used only for the lookup below and the log line.
                        this.videoId = attachment.getId();
                        if (this.downloadedFiles.indexOf(this.videoId + "IOS.mp4") > -1) {

                            android.util.Log.e("VideoId", "/sdcard/telraLin/Media/TelraLin_Video/" + this.videoId);
                            bitmap = ThumbnailUtils.createVideoThumbnail("/sdcard/telraLin/Media/TelraLin_Video/" + this.videoId + "IOS.mp4", MediaStore.Images.Thumbnails.MINI_KIND);
                            holder.stickerVideoImage.setImageBitmap(bitmap);
                            holder.fileTypeText.setText("Play Video");
                            holder.fileIcon.setText(R.string.fa_video_camera);
                        } else {
                            holder.stickerVideoImage.setImageResource(R.drawable.logo);
                            holder.fileIcon.setText(R.string.fa_video_camera);
                            holder.fileTypeText.setText("Download Video");
                        }

                    }

                    // The label set just above decides which listeners are attached. A local file
                    // opens through ACTION_VIEW with type video/mp4 from the label, the icon or
                    // the thumbnail. Otherwise, tapping the thumbnail streams videoUri in
                    // VideoPlayerActivity.
                    if (holder.fileTypeText.getText().equals("Play Video")) {
                        final QBAttachment finalAttachment = attachment;
                        holder.fileTypeText.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (finalAttachment.getName() != null) {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // Builds the path from the attachment when tapped, in the same
                                    // name or id form the existence check used.
                                    intent.setDataAndType(Uri.parse("/sdcard/telraLin/Media/TelraLin_Video/" + fileNameOf(finalAttachment.getName())), "video/mp4");
                                    context.startActivity(intent);
                                } else {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse("/sdcard/telraLin/Media/TelraLin_Video/" + finalAttachment.getId() + "IOS.mp4"), "video/mp4");
                                    context.startActivity(intent);

                                }


                            }
                        });
                        final QBAttachment finalAttachment2 = attachment;
                        holder.fileIcon.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (finalAttachment2.getName() != null) {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse("/sdcard/telraLin/Media/TelraLin_Video/" + fileNameOf(finalAttachment2.getName())), "video/mp4");
                                    context.startActivity(intent);
                                } else {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse("/sdcard/telraLin/Media/TelraLin_Video/" + finalAttachment2.getId() + "IOS.mp4"), "video/mp4");
                                    context.startActivity(intent);

                                }
                            }
                        });

                        final QBAttachment finalAttachment3 = attachment;
                        holder.stickerVideoImage.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (finalAttachment3.getName() != null) {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse("/sdcard/telraLin/Media/TelraLin_Video/" + fileNameOf(finalAttachment3.getName())), "video/mp4");
                                    context.startActivity(intent);
                                } else {

                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse("/sdcard/telraLin/Media/TelraLin_Video/" + finalAttachment3.getId() + "IOS.mp4"), "video/mp4");
                                    context.startActivity(intent);

                                }
                            }
                        });

                    } else {

                    holder.stickerVideoImage.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            // Uses the videoUri captured at bind time, so a tap streams this row's
                            // attachment.
                            VideoPlayerActivity.start(context, Uri.parse(videoUri));


                        }
                    });
                    }

                } catch (Exception e2) {

                    ApplicationSingleton.getInstance().trackException(e2);

                    e2.printStackTrace();
                }
                // Download handler. A numeric id is passed to downloadFile as an Integer together
                // with the file name. A non-numeric id makes parseInt throw, and the catch
                // downloads the file as id + "IOS.mp4" with the string id.
                final ViewHolder finalHolder = holder;
                holder.downloadLayout.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        Collection<QBAttachment> attachments = chatMessage.getAttachments();
                        // Take the last attachment from the collection
                        QBAttachment attachment = null;


                        Iterator<QBAttachment> it = attachments.iterator();

                        while (it.hasNext()) {
                            attachment = it.next();


                        }
                        // The label is read when tapped, so a row already showing Play Video
                        // ignores taps on the download area.
                        if (finalHolder.fileTypeText.getText().equals("Download Video")) {
                            android.util.Log.e("ATTACHMENT_NAME_ID", "" + attachment.getId());
                            try {
                                ((ChatActivity) context).downloadFile(fileNameOf(attachment.getName()), Integer.valueOf(Integer.parseInt(attachment.getId())), "video");
                            } catch (Exception e) {
                                ApplicationSingleton.getInstance().trackException(e);
                                ((ChatActivity) context).downloadFile(attachment.getId() + "IOS.mp4", attachment.getId(), "video");
                            }

                        }

                    }
                });
            } else if (chatMessage.getBody() != null && (chatMessage.getBody().equals("audio_attachment_from_media_in_quick_blox_telralin") || chatMessage.getBody().equals("Attachment audio"))) {
                // Audio attachment. Local presence is checked by file name and, for non-numeric
                // ids, also by id. ChatActivity.checkAudioExists returns "true" when the file is
                // present.
                ChatActivity chatActivity = (ChatActivity) context;
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.fileIcon.setText(R.string.fa_microphone);


                Collection<QBAttachment> attachments = chatMessage.getAttachments();
                // Take the last attachment from the collection
                QBAttachment attachment = null;


                Iterator<QBAttachment> it = attachments.iterator();


                while (it.hasNext()) {
                    attachment = it.next();


                }
                String responseWithName = chatActivity.checkAudioExists(fileNameOf(attachment.getName()));


                // parseInt serves only as a test: for a numeric id it succeeds and the id-based
                // check in the catch is skipped.
                try {
                    int it1 = Integer.parseInt(attachment.getId());
                } catch (Exception e) {
                    ApplicationSingleton.getInstance().trackException(e);

                    // Non-numeric id: files saved as id + "IOS.mp3" are looked up by the bare id.
                    // On a hit, the row gets Play Audio and listeners that open that file.
                    String responseWithId = chatActivity.checkAudioExists(attachment.getId());
                    if (responseWithId != null && attachment.getId() != null) {
                        if (responseWithId.equals("true")) {
                            holder.imageMessage.setVisibility(View.GONE);
                            holder.stickerVideoImage.setVisibility(View.GONE);
                            holder.messageText.setVisibility(View.GONE);
                            holder.shareImage.setVisibility(View.GONE);
                            holder.albumButton.setVisibility(View.GONE);

                            holder.downloadLayout.setVisibility(View.VISIBLE);
                            holder.fileIcon.setVisibility(View.VISIBLE);
                            holder.fileIcon.setText(R.string.fa_microphone);
                            holder.fileTypeText.setText("Play Audio");

                            if (holder.fileTypeText.getText().equals("Play Audio")) {

                                final ViewHolder finalHolder = holder;
                                final QBAttachment finalAttachment = attachment;
                                holder.downloadLayout.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View v) {
                                        try {
                                            if (finalHolder.fileTypeText.getText().equals("Play Audio")) {

                                                // Opens the local mp3 with ACTION_VIEW. The MIME
                                                // type comes from the file extension, so a path
                                                // ending in "IOS.mp3" gets the type registered for
                                                // "mp3". Any failure, such as no app to handle the
                                                // intent, is recorded and swallowed.
                                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                                File file11 = new File("/sdcard/telraLin/Media/TelraLin_Audio/" + finalAttachment.getId() + "IOS.mp3");

                                                String mimeType = null;
                                                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file11).toString());
                                                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                                intent.setDataAndType(Uri.fromFile(file11), mimeType);

                                                context.startActivity(intent);
                                            }


                                        } catch (Exception e) {
                                            ApplicationSingleton.getInstance().trackException(e);
                                            e.getMessage();
                                        }


                                    }
                                });

                                final ViewHolder finalHolder2 = holder;
                                final QBAttachment finalAttachment2 = attachment;
                                holder.fileIcon.setOnClickListener(new View.OnClickListener() {


                                    public void onClick(View v) {

                                        try {
                                            if (finalHolder2.fileTypeText.getText().equals("Play Audio")) {

                                                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                                File file11 = new File("/sdcard/telraLin/Media/TelraLin_Audio/" + finalAttachment2.getId() + "IOS.mp3");

                                                String mimeType = null;
                                                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file11).toString());
                                                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                                intent.setDataAndType(Uri.fromFile(file11), mimeType);

                                                context.startActivity(intent);
                                            }


                                        } catch (Exception e) {
                                            ApplicationSingleton.getInstance().trackException(e);
                                            e.getMessage();
                                        }
                                    }
                                });


                            }
                            // Prints the trace of the NumberFormatException that sent this id down
                            // the id-based path.
                            e.printStackTrace();
                        }
                    }
                }


                // Runs after the id-based check, so the text and downloadLayout listener set here
                // are the ones the row keeps. On a name hit, the row shows the audio drawable and
                // opens the named file from the image, the download area or the icon. On a miss,
                // it shows Download Audio.
                if (responseWithName != null && responseWithName.equals("true")) {
                    holder.imageMessage.setVisibility(View.VISIBLE);
                    holder.stickerVideoImage.setVisibility(View.GONE);
                    holder.messageText.setVisibility(View.GONE);
                    holder.shareImage.setVisibility(View.GONE);
                    holder.albumButton.setVisibility(View.GONE);
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.fileIcon.setVisibility(View.VISIBLE);
                    holder.imageMessage.setImageResource(R.drawable.audio);

                    holder.fileIcon.setText(R.string.fa_microphone);
                    holder.fileTypeText.setText("Play Audio");

                    if (holder.fileTypeText.getText().equals("Play Audio")) {

                        final ViewHolder finalHolder = holder;
                        final QBAttachment finalAttachment = attachment;
                        holder.imageMessage.setOnClickListener(new View.OnClickListener() {


                            public void onClick(View v) {
                                try {
                                    if (finalHolder.fileTypeText.getText().equals("Play Audio")) {

                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                        // The path uses only the last segment of the attachment
                                        // name, the same form that was passed to checkAudioExists.
                                        File file11 = new File("/sdcard/telraLin/Media/TelraLin_Audio/" + fileNameOf(finalAttachment.getName()));

                                        String mimeType = null;
                                        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file11).toString());
                                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                        intent.setDataAndType(Uri.fromFile(file11), mimeType);

                                        context.startActivity(intent);
                                    }


                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.getMessage();
                                }
                            }
                        });

                        final ViewHolder finalHolder1 = holder;
                        final QBAttachment finalAttachment1 = attachment;
                        holder.downloadLayout.setOnClickListener(new View.OnClickListener() {


                            public void onClick(View v) {
                                try {
                                    if (finalHolder1.fileTypeText.getText().equals("Play Audio")) {

                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                        File file11 = new File("/sdcard/telraLin/Media/TelraLin_Audio/" + fileNameOf(finalAttachment1.getName()));

                                        String mimeType = null;
                                        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file11).toString());
                                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                        intent.setDataAndType(Uri.fromFile(file11), mimeType);

                                        context.startActivity(intent);
                                    }


                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.getMessage();
                                }
                            }
                        });

                        final ViewHolder finalHolder3 = holder;
                        final QBAttachment finalAttachment3 = attachment;
                        holder.fileIcon.setOnClickListener(new View.OnClickListener() {


                            public void onClick(View v) {

                                try {
                                    if (finalHolder3.fileTypeText.getText().equals("Play Audio")) {

                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                        File file11 = new File("/sdcard/telraLin/Media/TelraLin_Audio/" + fileNameOf(finalAttachment3.getName()));

                                        String mimeType = null;
                                        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file11).toString());
                                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                                        intent.setDataAndType(Uri.fromFile(file11), mimeType);

                                        context.startActivity(intent);
                                    }


                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    e.getMessage();
                                }
                            }
                        });


                    }
                } else {
                    holder.imageMessage.setVisibility(View.GONE);
                    holder.shareImage.setVisibility(View.GONE);
                    holder.albumButton.setVisibility(View.GONE);
                    holder.messageText.setVisibility(View.GONE);
                    holder.downloadLayout.setVisibility(View.VISIBLE);
                    holder.fileIcon.setVisibility(View.VISIBLE);

                    holder.fileIcon.setText(R.string.fa_microphone);
                    holder.fileTypeText.setText("Download Audio");
                    // Same fallback as for video. A numeric id goes to downloadFile as an Integer
                    // with the name; a non-numeric id goes as id + "IOS.mp3" with the string id.
                    // Nothing happens when the context is not a ChatActivity.
                    holder.downloadLayout.setOnClickListener(new View.OnClickListener() {


                        public void onClick(View v) {
                            Collection<QBAttachment> attachments = chatMessage.getAttachments();
                            // Take the last attachment from the collection
                            QBAttachment attachment = null;


                            Iterator<QBAttachment> it = attachments.iterator();

                            while (it.hasNext()) {
                                attachment = it.next();


                            }
                            if (context instanceof ChatActivity) {
                                try {
                                    ((ChatActivity) context).downloadFile(fileNameOf(attachment.getName()), Integer.valueOf(Integer.parseInt(attachment.getId())), "audio");
                                } catch (Exception e) {
                                    ApplicationSingleton.getInstance().trackException(e);
                                    ((ChatActivity) context).downloadFile(attachment.getId() + "IOS.mp3", attachment.getId(), "audio");
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else if (chatMessage.getBody() != null && (chatMessage.getBody().equals("location_from_google_map_in_quick_blox_telralin") || chatMessage.getBody().equals("Location"))) {
                // Location message: the row shows a map drawable. A tap parses the "latitude" and
                // "longitude" properties and opens the map dialog; missing or non-numeric values
                // go to the catch and no dialog opens.
                holder.imageMessage.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                holder.shareImage.setVisibility(View.GONE);
                holder.albumButton.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.GONE);
                holder.stickerVideoImage.setVisibility(View.GONE);
                holder.imageMessage.setImageResource(R.drawable.map);
                holder.imageMessage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            double latitude = Double.parseDouble((String) chatMessage.getProperty("latitude"));
                            double longitude = Double.parseDouble((String) chatMessage.getProperty("longitude"));


                            showLocationDialog(latitude, longitude);
                        } catch (Exception e) {
                            ApplicationSingleton.getInstance().trackException(e);
                            Log.d("exceotion_location", e.getMessage());
                        }
                    }

                });
            } else if (chatMessage.getBody() != null && chatMessage.getBody().equals("You can see my album")) {
                // Album-share text: the share image and album button are shown with the body. The
                // click listener attached earlier opens the profile.
                holder.imageMessage.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.VISIBLE);
                holder.shareImage.setVisibility(View.VISIBLE);
                holder.albumButton.setVisibility(View.VISIBLE);
                holder.stickerVideoImage.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.GONE);
                holder.messageText.setText(chatMessage.getBody());

                // Calls ChatActivity.findBestLocation every time a text row of this kind is bound.
                // The cast throws ClassCastException if the adapter runs under another activity.
                ChatActivity chatActivity1 = (ChatActivity) context;
                chatActivity1.findBestLocation();
            } else {
                // Plain text: only the message text is visible.
                holder.imageMessage.setVisibility(View.GONE);
                holder.shareImage.setVisibility(View.GONE);
                holder.albumButton.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.VISIBLE);
                holder.stickerVideoImage.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.GONE);
                holder.messageText.setText(chatMessage.getBody());
                ChatActivity chatActivity1 = (ChatActivity) context;
                chatActivity1.findBestLocation();
            }


        }


        // Builds the info line as "Name: time". The name comes from the sender_name property and
        // becomes "Me" when it equals the full name stored in AppPreferences. A missing name is
        // fetched through getFullNameById. A missing "read" property blanks the name, which sends
        // the row to the background lookup below.
        if (chatMessage.getBody() != null && chatMessage.getSenderId() != null) {
            String senderFullName = "";
            String readSender = "";
            try {
                // A property that is not a String makes the cast throw. The catch then keeps
                // whatever was assigned before the failure.
                senderFullName = (String) chatMessage.getProperty("sender_name");
                readSender = (String) chatMessage.getProperty("read");
                android.util.Log.e("READ_MESSAGE", readSender);
            } catch (Exception e) {
                ApplicationSingleton.getInstance().trackException(e);


            }


            if (senderFullName == null) {
                // On the first sight of a sender this is usually "UserNotFound". The redraw after
                // the fetch picks up the cached name.
                senderFullName = "" + getFullNameById(String.valueOf(chatMessage.getSenderId()));

            } else {
                if (senderFullName.equals(AppPreferences.getInstance(context).getFullName())) {
                    senderFullName = "Me";
                }

            }
            if (readSender == null) {
                // Blanking the name sends this row to the lookup branch below.
                senderFullName = "";
            } else {
                // "1" shows both read ticks; any other value shows one.
                if (readSender.equals("1")) {
                    holder.readFirstIcon.setVisibility(View.VISIBLE);
                    holder.readSecondIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.readFirstIcon.setVisibility(View.VISIBLE);
                    holder.readSecondIcon.setVisibility(View.GONE);
                }
            }


            if (senderFullName == null) {
                getFullNameById(String.valueOf(chatMessage.getSenderId()));
                try {
                    final ArrayList<Integer> ids = new ArrayList<Integer>();

                    ids.add(Integer.valueOf(String.valueOf(chatMessage.getSenderId())));
                    final ViewHolder finalHolder1 = holder;
                    QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder(ids.size(), 1);
                    QBUsers.getUsersByIDs(ids, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                        @Override
                        public void onError(QBResponseException e) {
                            e.a();

                        }

                        @Override
                        public void onSuccess(ArrayList<QBUser> qbUsers, Bundle b) {
                            try {


                                if ((qbUsers.get(0)).getFullName() != null) {


                                    android.util.Log.e("FullName", qbUsers.get(0).getFullName());
                                    android.util.Log.e("FullName", qbUsers.get(0).getEmail());


                                    finalHolder1.infoText.setText(qbUsers.get(0).getFullName() + ": " + timeAgo(Integer.parseInt("" + chatMessage.getDateSent())));


                                }


                            } catch (Exception e) {

                                e.printStackTrace();

                            }

                        }
                    });
                } catch (Exception e) {

                    e.printStackTrace();

                }
            } else {

                try {
                    // An empty name starts a user fetch, and its callback writes the info text
                    // later into the holder captured here. For example, full name "Sam" with a
                    // message sent 300 s ago gives "Sam: 5 min".
                    if (senderFullName.equals("")) {

                        final ArrayList<Integer> ids = new ArrayList<Integer>();

                        ids.add(Integer.valueOf(String.valueOf(chatMessage.getSenderId())));
                        final ViewHolder finalHolder1 = holder;
                        QBPagedRequestBuilder requestBuilder = new QBPagedRequestBuilder(ids.size(), 1);
                        QBUsers.getUsersByIDs(ids, requestBuilder).performAsync(new QBEntityCallback<ArrayList<QBUser>>() {
                            @Override
                            public void onError(QBResponseException e) {
                                e.a();

                            }

                            @Override
                            public void onSuccess(ArrayList<QBUser> qbUsers, Bundle b) {
                                try {


                                    if ((qbUsers.get(0)).getFullName() != null) {


                                        android.util.Log.e("FullName", qbUsers.get(0).getFullName());
                                        android.util.Log.e("FullName", qbUsers.get(0).getEmail());


                                        // Parse failures inside the callback are printed, and the
                                        // label keeps its previous text.
                                        finalHolder1.infoText.setText(qbUsers.get(0).getFullName() + ": " + timeAgo(Integer.parseInt("" + chatMessage.getDateSent())));


                                    }


                                } catch (Exception e) {

                                    e.printStackTrace();

                                }

                            }
                        });
                    } else {
                        // For example, an own message sent 3 s ago shows "Me: now".
                        holder.infoText.setText(senderFullName + ": " + timeAgo(Integer.parseInt("" + chatMessage.getDateSent())));
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        } else {
            // Reached when the body or sender is missing. A null sender becomes the string "null",
            // getFullNameById's parseInt throws, and the catch labels the row "Me".
            try {
                holder.infoText.setText(getFullNameById(String.valueOf(chatMessage.getSenderId())) + ": " + timeAgo(Integer.parseInt("" + chatMessage.getDateSent())));

            } catch (Exception e) {

                e.printStackTrace();
                holder.infoText.setText("Me" + ": " + timeAgo(Integer.parseInt("" + chatMessage.getDateSent())));
            }
        }


        // Star-plan rows only: three reply texts are rewritten for display, and the two visit
        // choices link to the guest list. The selection toggle is attached here too, so rows under
        // other plans cannot be selected.
        if (AppPreferences.getInstance(context).getPlanType().equals(DialogUtils.AppConstants.planStar)) {


            if (chatMessage.getBody() != null && chatMessage.getBody().equals("Your choice : user comes to you")) {

                // Only the displayed text changes; the message body keeps its original wording.
                holder.messageText.setText("User has chosen : you visit him");


                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens OtheruserListActivity with the star-subscription list type and the
                        // title "Guest list".
                        Intent intent = new Intent(context, OtheruserListActivity.class);
                        intent.putExtra("list_type", DialogUtils.AppConstants.idStarSubscriptionListAction);
                        intent.putExtra("title", "Guest list");
                        context.startActivity(intent);


                    }
                });


            }
            if (chatMessage.getBody() != null && chatMessage.getBody().equals("Your choice : you visit the user")) {
                holder.messageText.setText("User has selected : the user comes to you");


                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, OtheruserListActivity.class);
                        intent.putExtra("list_type", DialogUtils.AppConstants.idStarSubscriptionListAction);
                        intent.putExtra("title", "Guest list");
                        context.startActivity(intent);
                    }
                });
            }
            if (chatMessage.getBody() != null && chatMessage.getBody().equals("not interest: Sorry, i do not have interest")) {
                holder.messageText.setText("not interest:  Sorry, the user have no interest");

            }

            // The toggle is keyed by message id. Tapping an unselected row gives it the highlight
            // colour and adds its id to both selection collections. Tapping a selected row makes
            // it transparent and removes its id from both. The settings button shows while any id
            // is selected and hides once none remain.
            final ViewHolder finalHolder = holder;
            // Toggles the selection state of a message row
            holder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The set is created on the first selection, so null means nothing has been
                    // selected yet.
                    if (chatScreen.selectedMessageIds == null || !chatScreen.selectedMessageIds.contains(String.valueOf(getMessage(position).getId()))) {
                        finalHolder.messageLayout.setBackgroundColor(Color.parseColor("#830005"));
                        Log.e("Checked","Checked");

                        if (chatScreen.selectedMessageIds == null) {
                            chatScreen.selectedMessageIds = new HashSet<String>();
                        }
                        selectedIds.add(String.valueOf(getMessage(position).getId()));
                        chatScreen.selectedMessageIds.add(String.valueOf(getMessage(position).getId()));
                      selectionMode = false;
                    }

                    else
                    {
                        Log.e("UnChecked","UnChecked");

                        finalHolder.messageLayout.setBackgroundColor(Color.parseColor("#00000000"));

                        if (chatScreen.selectedMessageIds != null) {
                            chatScreen.selectedMessageIds.remove(String.valueOf(getMessage(position).getId()));
                        }
                        selectedIds.remove(String.valueOf(getMessage(position).getId()));

                        if (chatScreen.selectedMessageIds != null && !chatScreen.selectedMessageIds.isEmpty()) {
                            chatScreen.showSettingsButton();
                        } else {
                            chatScreen.hideSettingsButton();
                        }

                        selectionMode = true;
                    }
                    // Shows the button again after a selection; the deselect branch has already
                    // handled the empty case.
                    if (chatScreen.selectedMessageIds != null && !chatScreen.selectedMessageIds.isEmpty()) {
                        chatScreen.showSettingsButton();
                    }
                    // Grows on every click, whether the row was selected or deselected.
                    positions.add(String.valueOf(position));


                }
            });
        }

        return view;
    }

    /**
     * FriendsCallback hook; profile lists are ignored.
     */
    @Override
    public void onProfilesLoaded(ArrayList<UserProfile> arrayList) {

    }

    /**
     * Opens the profile of the first loaded user. An empty list makes get(0) throw.
     */
    @Override
    public void onUsersLoaded(ArrayList<UserInfo> arrayList) {

        new ProfileLoadTask(context, DialogUtils.AppConstants.idFetchOptionsViewProfileAction, MessageAdapter.this, null, null, "" + arrayList.get(0).getUserId()).execute();


    }

    /**
     * Shows a map centred on the given point at zoom 16 with a marker. The map fragment is looked
     * up by id in ChatActivity's fragment manager, so the adapter must run inside ChatActivity.
     */
    public void showLocationDialog(double latitude, double longitude) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A View can have only one parent, so a reused locationView is first detached from the
        // dialog that last held it. Adding it again while still attached would throw
        // IllegalStateException.
        if (locationView != null) {
            ViewGroup parent = (ViewGroup) locationView.getParent();
            if (parent != null)
                parent.removeView(locationView);
        } else {
            locationView = inflater.inflate(
                    R.layout.current_location_map_dialog, null);
        }

        final double finalLatitude = latitude;
        final double finalLongitude = longitude;
        ((SupportMapFragment) ((ChatActivity) context)
                .getSupportFragmentManager().findFragmentById(R.id.current_location_map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        MarkerOptions marker;

                        // A coordinate of exactly 0.0 in either axis counts as no location, and
                        // the map falls back to a fixed point parsed from constant strings.
                        if (finalLatitude != 0.0 && finalLongitude != 0.0) {

                            marker = new MarkerOptions().position(new LatLng(finalLatitude, finalLongitude)).title("Home");
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(finalLatitude, finalLongitude))
                                    .zoom(16.0F)
                                    .build()));
                        } else {

                            marker = new MarkerOptions().position(new LatLng(Double.parseDouble("26.822134"), Double.parseDouble("75.774353"))).title("Home");
                            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(Double.parseDouble("26.822134"), Double.parseDouble("75.774353"))).zoom(16.0F).build()));
                        }

                        // Adds the marker built in whichever branch ran.
                        googleMap.addMarker(marker);
                        ApiClient api = new ApiClient();
                        // The save button is hidden in this read-only view. Its listener would
                        // only dismiss the dialog.
                        final Button save = (Button) locationView.findViewById(R.id.set_location);
                        save.setVisibility(View.GONE);
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        });

                    }
                });

        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setView(locationView);
        // The dialog can be closed with back or by tapping outside it.
        dialog.setCancelable(true);
        dialog.show();

    }

}
