/*
 * Drives a private chat whose setup depends on order. onCreate reads the extras and binds
 * MessageAdapter to the shared messages list; if no chat user is signed in, it logs in first. Only
 * after that does startChat open or reuse the session with the opponent, attach the status and
 * typing listeners, and fetch the history. Own messages carry a "read" property, "0" once sent and
 * "1" once the opponent has read them. Senders whose messages arrive while this screen cannot show
 * them go into a JSON list of unread sender ids in prefs, which clearUnread trims. Downloads land
 * in fixed folders that checkAudioExists then looks in.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quickblox.chat.Chat;
import com.quickblox.chat.ChatPerformers;
import com.quickblox.chat.PrivateChatManager;
import com.quickblox.chat.PrivateChatSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.listeners.ChatMessageListenerAdapter;
import com.quickblox.chat.listeners.MessageStatusListener;
import com.quickblox.chat.listeners.TypingListener;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.content.QBContent;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.core.util.MimeTypes;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.MessageAdapter;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.compat.AlphaHelper;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.utils.AppPreferences;

/**
 * One-to-one chat with another user through QuickBlox: the dialog's history, sending and receiving,
 * the other user's typing notices and the sent/read ticks of one's own messages (MessageAdapter).
 * A picked picture, video or audio file is uploaded and sent as an attachment message.
 * Extras: dialog (QBChatDialog), custom_object (the other user's QuickBlox custom data as JSON),
 * username, and qb_user (UserInfo) when opened from the full profile.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ChatActivity.class.getSimpleName();
    /**
     * Fixed download targets: DownloadTask writes video files to the first and every other type to
     * the second.
     */
    static final String VIDEO_FOLDER = "/sdcard/telraLin/Media/TelraLin_Video/";
    static final String AUDIO_FOLDER = "/sdcard/telraLin/Media/TelraLin_Audio/";
    /**
     * A message whose body equals this marker carries its position in the latitude and longitude
     * properties instead of text.
     */
    public static final String LOCATION_BODY = "location_from_google_map_in_quick_blox_telralin";
    public static final String ALBUM_BODY = "You can see my album";
    /** After "image", "video" or "audio": the body of a message with that attachment (MessageAdapter). */
    public static final String ATTACHMENT_BODY = "_attachment_from_media_in_quick_blox_telralin";

    /**
     * Ids of the messages picked for deletion, as String.valueOf of each message id; the delete
     * button removes matching messages and empties the set.
     */
    public Set<String> selectedMessageIds = new HashSet<String>();

    private QBChatDialog dialog;
    private JSONObject customObject;
    /**
     * Null until startChat runs, which happens only after a successful chat login when no user was
     * signed in.
     */
    private Integer opponentId;
    /**
     * Null until startChat; sendMessage and sendTyping both check for null, so actions taken
     * before the login finishes are refused rather than sent.
     */
    private PrivateChatSession chatSession;
    /**
     * The adapter is built on this same list, so every add or remove here must be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<QBChatMessage> messages = new ArrayList<QBChatMessage>();
    private MessageAdapter adapter;
    private ListView messageList;
    private EditText messageEdit;
    private TextView typingText;
    private View deleteButton;
    /**
     * The last typing state sent, so a notice goes out only when the state flips.
     */
    private boolean typing;
    /**
     * 0.0 for both latitude and longitude is read as "no position found" by sendLocation.
     */
    private double latitude;
    private double longitude;

    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Every message arriving on the opponent's session goes through onChatMessage.
     */
    private final ChatMessageListenerAdapter<Chat> messageCallback = new ChatMessageListenerAdapter<Chat>() {
        @Override
        public void processMessage(Chat chat, QBChatMessage message) {
            onChatMessage(message);
        }
    };

    private final MessageStatusListener<Chat> statusListener = new MessageStatusListener<Chat>() {
        @Override
        public void processMessageSent(Chat chat, QBChatMessage message) {
            // "0" is the sent-but-unread value; the history loader uses the same property and sets
            // "1" once the opponent has read the message.
            message.setProperty("read", "0");
            adapter.notifyDataSetChanged();
        }

        @Override
        public void processMessageFailed(Chat chat, QBChatMessage message) {
            DialogUtils.showToast("Message not sent", ChatActivity.this);
        }
    };

    private final TypingListener<PrivateChatSession> typingListener = new TypingListener<PrivateChatSession>() {
        @Override
        public void processUserIsTyping(PrivateChatSession chat, Integer userId) {
            // Alpha rather than visibility hides the notice, so the view keeps its place in the
            // layout.
            AlphaHelper.setViewAlpha(typingText, 1f);
        }

        @Override
        public void processUserStopTyping(PrivateChatSession chat, Integer userId) {
            AlphaHelper.setViewAlpha(typingText, 0f);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Bundle extras = getIntent().getExtras();
        dialog = (QBChatDialog) extras.getSerializable("dialog");
        // A missing custom_object becomes the string "null", which fails to parse, so the fallback
        // is an empty object and userid below becomes "".
        try {
            customObject = new JSONObject(String.valueOf(extras.get("custom_object")));
        } catch (Exception e) {
            customObject = new JSONObject();
        }
        messageList = (ListView) findViewById(R.id.lv_chat_messages);
        messageEdit = (EditText) findViewById(R.id.et_chat_message);
        typingText = (TextView) findViewById(R.id.tv_chat_typing);
        deleteButton = findViewById(R.id.taw_setting_delete);
        AlphaHelper.setViewAlpha(typingText, 0f);
        String title = extras.getString("username");
        // The profile's UserInfo names the screen only when the username extra is null or empty.
        if ((title == null || title.equals("")) && extras.get("qb_user") instanceof UserInfo) {
            title = ((UserInfo) extras.get("qb_user")).getUsername();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.taw_back).setOnClickListener(this);
        findViewById(R.id.taw_chat_send).setOnClickListener(this);
        findViewById(R.id.taw_chat_location).setOnClickListener(this);
        findViewById(R.id.taw_chat_album).setOnClickListener(this);
        findViewById(R.id.taw_chat_attach).setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called on every edit, but sendTyping only sends when the state flips: typing
                // "hello" sends one typing notice, and clearing the field sends one stop notice.
                sendTyping(s.length() > 0);
            }
        });
        // optString gives "" when the custom object has no userid.
        adapter = new MessageAdapter(this, messages, customObject.optString("userid"), this);
        messageList.setAdapter(adapter);

        // startChat needs a signed-in chat user, so it runs at once or only from the login success
        // callback; if the login fails, chatSession stays null.
        if (ChatManager.getInstance().getCurrentUser() != null) {
            startChat();
        } else {
            QBUser user = new QBUser(prefs.getLogin(), "qbpassword");
            // The stored QuickBlox id must parse as an int, or this throws before the login
            // starts.
            user.setId(Integer.parseInt(prefs.getQbId()));
            DialogUtils.showWaitDialog(this);
            ChatManager.getInstance().login(user, new QBEntityCallback<Void>() {
                @Override
                public void onSuccess(Void result, Bundle bundle) {
                    DialogUtils.dismissWaitDialog();
                    startChat();
                }

                @Override
                public void onError(QBResponseException e) {
                    DialogUtils.dismissWaitDialog();
                    DialogUtils.showMessageDialog("Chat login failed: " + e.getMessage(), ChatActivity.this);
                }
            });
        }
    }

    /** Opens the session with the other user and loads the dialog's history. */
    private void startChat() {
        // opponentId is set first because clearUnread and the history loader both compare against
        // it.
        opponentId = ChatManager.getInstance().getOpponentId(dialog);
        PrivateChatManager chatManager = QBChatService.getInstance().getPrivateChatManager();
        chatSession = chatManager.getSession(opponentId);
        // An existing session for this opponent is reused with this screen's callback swapped in,
        // so the same opponent is never given a second session.
        if (chatSession == null) {
            chatSession = chatManager.openSession(opponentId, messageCallback);
        } else {
            chatSession.setMessageCallback(messageCallback);
        }
        // Both listeners are removed again in onDestroy.
        chatSession.getStatusListeners().add(statusListener);
        chatSession.addIsTypingListener(typingListener);
        clearUnread();

        // The history is fetched once per startChat; up to 100 is passed to the request builder
        // through a.
        ChatPerformers.getMessages(dialog, new QBRequestGetBuilder().a(100)).performAsync(new QBEntityCallback<ArrayList<QBChatMessage>>() {
            @Override
            public void onSuccess(ArrayList<QBChatMessage> history, Bundle bundle) {
                Integer myId = ChatManager.getInstance().getCurrentUser().getId();
                for (QBChatMessage message : history) {
                    // Only own messages get a read state: "1" when the opponent's id is among
                    // getReadIds(), else "0".
                    if (myId.equals(message.getSenderId())) {
                        message.setProperty("read", message.getReadIds().contains(opponentId) ? "1" : "0");
                    }
                }
                // The history goes in front, so live messages received while the request was in
                // flight stay after it.
                messages.addAll(0, history);
                adapter.notifyDataSetChanged();
                // Scrolls to the newest row; with 30 rows this selects position 29.
                messageList.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onError(QBResponseException e) {
                Log.e(TAG, "history not loaded: " + e.getMessage());
            }
        });
    }

    private void onChatMessage(QBChatMessage message) {
        // A closing screen does not show the message; the sender's id is recorded in the unread
        // list in prefs instead.
        if (isFinishing() || isDestroyed()) {
            // the screen is closed: the message waits as unread
            DialogUtils.addToPrefsJsonList(prefs, message.getSenderId().toString());
            return;
        }
        // An arriving message also hides the typing notice, since the sender has sent rather than
        // typed.
        AlphaHelper.setViewAlpha(typingText, 0f);
        messages.add(message);
        adapter.notifyDataSetChanged();
        messageList.setSelection(adapter.getCount() - 1);
        // Showing the message counts as reading it, so the opponent is kept out of the unread
        // list.
        clearUnread();
    }

    /** The other user's messages are read here: they leave the unread senders of the chat history. */
    private void clearUnread() {
        try {
            // The list holds ids as strings; with ["12","34"] and opponent 12 it becomes ["34"].
            // While opponentId is null nothing matches "null", and a parse failure leaves prefs
            // unchanged.
            JSONArray ids = new JSONArray(prefs.getUserIdsJson());
            JSONArray kept = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                if (!ids.getString(i).equals(String.valueOf(opponentId))) {
                    kept.put(ids.getString(i));
                }
            }
            prefs.setUserIdsJson(kept.toString());
        } catch (Exception e) {
            Log.e(TAG, "unread senders not updated", e);
        }
    }

    private void sendTyping(boolean nowTyping) {
        // typing is updated before sending, so a failed notice is not retried on the next
        // keystroke.
        if (chatSession == null || nowTyping == typing) {
            return;
        }
        typing = nowTyping;
        try {
            if (nowTyping) {
                chatSession.sendIsTypingNotification();
            } else {
                chatSession.sendStopTypingNotification();
            }
        } catch (Exception e) {
            Log.e(TAG, "typing notice not sent", e);
        }
    }

    private void sendMessage(QBChatMessage message) {
        if (chatSession == null) {
            DialogUtils.showToast("Wait While We Are Setting Chat...", this);
            return;
        }
        // Sender, history flag and dialog id are filled in here for every kind of message: text,
        // location, album and attachment.
        message.setSenderId(ChatManager.getInstance().getCurrentUser().getId());
        message.setProperty("save_to_history", "1");
        message.setProperty("sender_name", AppPreferences.getInstance(this).getFullName());
        message.setDialogId(dialog.getDialogId());
        try {
            chatSession.sendMessage(message);
        } catch (Exception e) {
            DialogUtils.showToast("Message not sent", this);
            return;
        }
        // The message is listed only when sendMessage returned without an exception; the status
        // listener later marks it "0".
        messages.add(message);
        adapter.notifyDataSetChanged();
        messageList.setSelection(adapter.getCount() - 1);
    }

    private void sendText() {
        // Trimming means a whitespace-only entry is not sent.
        String text = messageEdit.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        QBChatMessage message = new QBChatMessage();
        message.setBody(text);
        sendMessage(message);
        messageEdit.setText("");
    }

    private void sendLocation() {
        // A last known position is tried first; the values saved in prefs are used only when both
        // coordinates are still 0.0, and an unparsable saved value ends with a toast.
        findBestLocation();
        if (latitude == 0.0 && longitude == 0.0) {
            try {
                latitude = Double.parseDouble(prefs.getLatitude());
                longitude = Double.parseDouble(prefs.getLongitude());
            } catch (Exception e) {
                DialogUtils.showToast("Location not available", this);
                return;
            }
        }
        QBChatMessage message = new QBChatMessage();
        message.setBody(LOCATION_BODY);
        message.setProperty("latitude", String.valueOf(latitude));
        message.setProperty("longitude", String.valueOf(longitude));
        sendMessage(message);
    }

    /** Uploads the picked picture, video or audio file and sends it as an attachment message. */
    private void sendFile(Intent data) {
        final File file = DialogUtils.getFilePathFromIntent(this, data);
        if (file == null) {
            DialogUtils.showToast("File not sent", this);
            return;
        }
        String type = getContentResolver().getType(data.getData());
        // The top-level MIME type picks the kind: "video/mp4" gives "video". The resolver's type
        // comes first and a guess from the file second; if both are null, "null" fails the check
        // below.
        final String kind = String.valueOf(type != null ? type : MimeTypes.getMimeType(file)).split("/")[0];
        if (!kind.equals("image") && !kind.equals("video") && !kind.equals("audio")) {
            DialogUtils.showToast("Pick a picture, a video or an audio file", this);
            return;
        }
        DialogUtils.showWaitDialog(this);
        // The message is built only after the upload succeeds, from the stored file's id, so the
        // attachment URL is the private URL for that id.
        QBContent.uploadFileTask(file, false, null).performAsync(new QBEntityCallback<QBFile>() {
            @Override
            public void onSuccess(QBFile uploaded, Bundle bundle) {
                DialogUtils.dismissWaitDialog();
                QBAttachment attachment = new QBAttachment(kind);
                attachment.setId(String.valueOf(uploaded.getId()));
                attachment.setName(file.getName());
                attachment.setUrl(QBFile.getPrivateUrlForUID(attachment.getId()));
                QBChatMessage message = new QBChatMessage();
                // The body is kind plus the marker, for example "audio" followed by
                // ATTACHMENT_BODY.
                message.setBody(kind + ATTACHMENT_BODY);
                message.addAttachment(attachment);
                sendMessage(message);
            }

            @Override
            public void onError(QBResponseException e) {
                DialogUtils.dismissWaitDialog();
                DialogUtils.showToast("File not sent: " + e.getMessage(), ChatActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image request code is used for every media pick, so a picked video or audio file
        // arrives here as well.
        if (requestCode == DialogUtils.AppConstants.requestCodePickImage && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            sendFile(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_back:
                finish();
                break;
            case R.id.taw_chat_send:
                sendText();
                break;
            case R.id.taw_chat_location:
                sendLocation();
                break;
            case R.id.taw_chat_attach:
                // The chooser asks for any type but lists the three media families; sendFile still
                // checks the returned type itself.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                        .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*", "audio/*"}),
                        DialogUtils.AppConstants.requestCodePickImage);
                break;
            case R.id.taw_chat_album:
                QBChatMessage message = new QBChatMessage();
                message.setBody(ALBUM_BODY);
                sendMessage(message);
                break;
            case R.id.taw_setting_delete:
                // Removing through the iterator keeps the loop valid while messages shrinks. Both
                // the activity's and the adapter's selections are then emptied, so they stay in
                // step.
                Iterator<QBChatMessage> it = messages.iterator();
                while (it.hasNext()) {
                    if (selectedMessageIds.contains(String.valueOf(it.next().getId()))) {
                        it.remove();
                    }
                }
                selectedMessageIds.clear();
                adapter.getSelectedIds().clear();
                adapter.notifyDataSetChanged();
                hideSettingsButton();
                break;
        }
    }

    public void showSettingsButton() {
        deleteButton.setVisibility(View.VISIBLE);
    }

    public void hideSettingsButton() {
        deleteButton.setVisibility(View.GONE);
    }

    /** Keeps the most accurate last known position, for the location messages. */
    public void findBestLocation() {
        try {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            }
            if (best != null) {
                latitude = best.getLatitude();
                longitude = best.getLongitude();
            }
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission");
        }
    }

    /** "true" when the audio file was downloaded already. */
    public String checkAudioExists(String fileName) {
        // Returns the strings "true" and "false", not a boolean; a null name gives "false".
        return fileName != null && new File(AUDIO_FOLDER, fileName).exists() ? "true" : "false";
    }

    public void downloadFile(String fileName, Integer fileId, String type) {
        // A null fileId becomes the string "null" here.
        downloadFile(fileName, String.valueOf(fileId), type);
    }

    /** Downloads a message's file into the video or audio folder, then shows it as downloaded. */
    public void downloadFile(String fileName, String fileId, String type) {
        // The file is fetched from the private URL for fileId on a background thread; the wait
        // dialog covers the whole download.
        new DownloadTask(fileName, type).execute(QBFile.getPrivateUrlForUID(fileId));
    }

    private class DownloadTask extends AsyncTask<String, Void, File> {
        private final String fileName;
        private final String type;

        DownloadTask(String fileName, String type) {
            this.fileName = fileName;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            DialogUtils.showWaitDialog(ChatActivity.this);
        }

        @Override
        protected File doInBackground(String... urls) {
            // Only "video" selects the video folder; "audio" and any other type use the audio
            // folder.
            File folder = new File(type.equals("video") ? VIDEO_FOLDER : AUDIO_FOLDER);
            File file = new File(folder, fileName);
            InputStream in = null;
            OutputStream out = null;
            try {
                folder.mkdirs();
                in = new URL(urls[0]).openStream();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                return file;
            } catch (Exception e) {
                Log.e(TAG, "download failed", e);
                // A partial file is deleted, so checkAudioExists does not report a broken download
                // as present.
                file.delete();
                return null;
            } finally {
                DialogUtils.closeQuietly(out);
                DialogUtils.closeQuietly(in);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            DialogUtils.dismissWaitDialog();
            if (file == null) {
                DialogUtils.showToast("Download failed", ChatActivity.this);
            }
            // Rows are redrawn whether or not the download succeeded.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen sends a stop notice if a typing notice is still active.
        sendTyping(false);
    }

    @Override
    protected void onDestroy() {
        if (chatSession != null) {
            chatSession.getStatusListeners().remove(statusListener);
            chatSession.removeIsTypingListener(typingListener);
        }
        super.onDestroy();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviews) {
    }

    @Override
    protected void onGroupMessage(QBChatMessage chatMessage) {
        // Group senders are recorded through the IfEnabled variant, unlike private senders.
        DialogUtils.addToPrefsJsonListIfEnabled(prefs, chatMessage.getSenderId().toString());
    }

    @Override
    protected void onPrivateMessage(QBChatMessage chatMessage) {
        // the other user's messages come through this screen's session
        if (!chatMessage.getSenderId().equals(opponentId)) {
            // Messages from the opponent are already shown by messageCallback, so only other
            // senders are recorded as unread.
            DialogUtils.addToPrefsJsonList(prefs, chatMessage.getSenderId().toString());
        }
    }
}
