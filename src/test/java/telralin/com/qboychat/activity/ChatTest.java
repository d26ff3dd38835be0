/*
 * Exercises the chat list and chat screens against the stub servers, with alice as the app's user.
 * setUp signs up two fresh users, fills SessionManager with alice's details and logs her into the
 * shared chat connection. Bob gets his own QBChatService only when a test needs him to write live.
 * Dialogs come from dialogWith, messages are sent live or stored via REST (stored, sendToBob), and
 * screens are built with Robolectric and read through the list, adapterOf and row helpers.
 * Asynchronous results are awaited by polling conditions; tearDown destroys both connections.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.quickblox.QbTestServers.await;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quickblox.chat.ChatPerformers;
import com.quickblox.chat.PrivateChatSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.chat.r;
import com.quickblox.content.model.QBFile;
import com.quickblox.core.io.StreamUtils;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.quickblox.QbTestServers;
import telralin.com.qboychat.ProfilesTest;
import telralin.com.qboychat.R;
import telralin.com.qboychat.TestServers;
import telralin.com.qboychat.adapter.ChatHistoryAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;

/** Chat between the app's user (alice) and another user (bob, on a second chat connection). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Bob's own connection; it is destroyed in tearDown whether or not a test logged him in.
     */
    private final QBChatService bobChat = new QBChatService();
    private QBUser alice;
    private QBUser bob;
    private SessionManager session;

    /**
     * The login gets System.nanoTime appended so each test signs up a distinct account; the full
     * name is what the screens show, such as the "Bob" checked in the history row.
     */
    private static QBUser signUp(String name) throws Exception {
        QBUser user = new QBUser(name + System.nanoTime(), "qbpassword");
        user.setFullName(name);
        // Custom data marks the user as type Normal with userid "7"; openChat passes the same
        // userid as custom_object.
        user.setCustomData("{\"type\":\"Normal\",\"userid\":\"7\",\"profile_path\":\"\"}");
        return QbTestServers.signUp(user);
    }

    @Before
    public void setUp() throws Exception {
        TestServers.start();
        alice = signUp("Alice");
        bob = signUp("Bob");
        // Alice's details go into SessionManager before any screen is built; later tests change
        // the user type or qbId on this same instance.
        session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId("1");
        session.setUserName("Alice");
        session.setLogin(alice.getLogin());
        session.setQbId(String.valueOf(alice.getId()));
        session.setUserIdsJson("[]");
        // Alice is logged in on the singleton connection, the one the app's screens use.
        QbTestServers.login(QBChatService.getInstance(), alice);
    }

    @After
    public void tearDown() {
        QBChatService.getInstance().destroy();
        bobChat.destroy();
    }

    /**
     * A private dialog whose only listed occupant is the other user. sendToBob depends on a second
     * call for the same user reaching the same dialog's messages.
     */
    private QBChatDialog dialogWith(QBUser other) throws Exception {
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(new ArrayList<Integer>(Arrays.asList(other.getId())));
        return r.a(dialog).perform();
    }

    /**
     * Opens the user list screen in its chat-history mode.
     */
    private OtheruserListActivity openHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtheruserListActivity.class);
        intent.putExtra("list_type", DialogUtils.AppConstants.idChatHistoryAction);
        intent.putExtra("title", "Chat History");
        return Robolectric.buildActivity(OtheruserListActivity.class, intent).setup().get();
    }

    /**
     * The dialog, the custom object and bob's login travel as extras, the form in which
     * ChatActivity is given its conversation.
     */
    private ChatActivity openChat(QBChatDialog dialog) {
        Bundle extras = new Bundle();
        extras.putSerializable("dialog", dialog);
        extras.putSerializable("custom_object", "{\"userid\":\"7\"}");
        extras.putString("username", bob.getLogin());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * The id can name a plain ListView or a PullToRefreshListView; for the latter the inner
     * ListView is returned.
     */
    private static ListView list(android.app.Activity activity, int listId) {
        View view = activity.findViewById(listId);
        return view instanceof ListView ? (ListView) view : ((PullToRefreshListView) view).getRefreshableView();
    }

    /**
     * When the list has headers or footers, its adapter is a HeaderViewListAdapter, and unwrapping
     * it makes position 0 the first message rather than a header.
     */
    private static ListAdapter adapterOf(android.app.Activity activity, int listId) {
        ListAdapter adapter = list(activity, listId).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Builds a fresh row with no recycled view, so each call shows the adapter's current data;
     * clicks on it run the handlers the adapter attaches.
     */
    private static View row(android.app.Activity activity, int listId, int position) {
        return adapterOf(activity, listId).getView(position, null, list(activity, listId));
    }

    @Test
    public void messageFromBobShowsInHistoryWithUnreadMarkerAndInTheChat() throws Exception {
        // The history screen exists before bob logs in and writes; registerChatListeners below
        // then brings it up to date.
        final OtheruserListActivity history = openHistory();
        QbTestServers.login(bobChat, bob);
        final QBChatDialog dialog = dialogWith(alice);
        // Collects whatever reaches bob's session, so alice's reply can be checked later.
        final List<QBChatMessage> bobGot = new ArrayList<QBChatMessage>();
        PrivateChatSession toAlice = bobChat.getPrivateChatManager().openSession(alice.getId(),
                new com.quickblox.chat.listeners.ChatMessageListenerAdapter() {
                    @Override
                    public void processMessage(com.quickblox.chat.Chat chat, QBChatMessage message) {
                        bobGot.add(message);
                    }
                });
        QBChatMessage hello = new QBChatMessage();
        hello.setBody("hello alice");
        // save_to_history "1" together with the dialog id lets the server store the message in the
        // dialog, which the wait below checks.
        hello.setProperty("save_to_history", "1");
        hello.setDialogId(dialog.getDialogId());
        toAlice.sendMessage(hello);
        // alice's screens note bob as an unread sender; the server keeps the message in the dialog
        await(() -> session.getNewMessageUserIds().contains("\"" + bob.getId() + "\"")
                && "hello alice".equals(ChatPerformers.getDialogs(QBDialogType.PRIVATE, new QBRequestGetBuilder())
                .perform().get(0).getLastMessage()));

        QBUsers.a(alice).perform();
        history.registerChatListeners();
        // The adapter is swapped to a ChatHistoryAdapter only once the dialogs are loaded, so its
        // type marks the list as ready.
        await(() -> adapterOf(history, R.id.pull_to_refresh_list) instanceof ChatHistoryAdapter);
        View row = row(history, R.id.pull_to_refresh_list, 0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_row_chat_history_username)).getText().toString());
        TextView last = (TextView) row.findViewById(R.id.tv_row_chat_history_last_message);
        assertEquals("hello alice", last.getText().toString());
        // Bob is a Normal user, so his last message uses the normal_user_bg colour.
        assertEquals(history.getResources().getColor(R.color.normal_user_bg), last.getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_unread_data).getVisibility());
        // One unread message from bob gives a count of "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());

        // tapping the row opens the chat with the history; bob is no longer unread
        row.findViewById(R.id.ll_chat_history).performClick();
        // Only an intent with a component is kept, so the wait does not stop on an intent without
        // one.
        final Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(history).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertEquals(ChatActivity.class.getName(), started[0].getComponent().getClassName());
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup().get();
        // The chat loads the single stored message from the dialog's history.
        await(() -> adapterOf(chat, R.id.lv_chat_messages).getCount() == 1);
        assertEquals("hello alice", ((TextView) row(chat, R.id.lv_chat_messages, 0).findViewById(R.id.txtMessage)).getText().toString());
        // Opening the chat has removed bob from alice's unread senders.
        assertFalse(session.getNewMessageUserIds().contains("\"" + bob.getId() + "\""));

        // live: bob types and writes, alice answers
        toAlice.sendIsTypingNotification();
        // The typing label becomes fully opaque (alpha 1) once bob's typing notification arrives.
        await(() -> chat.findViewById(R.id.tv_chat_typing).getAlpha() == 1f);
        QBChatMessage more = new QBChatMessage();
        more.setBody("are you there?");
        // This message has neither save_to_history nor a dialog id, so the count rising to 2 shows
        // it came in live rather than from history.
        toAlice.sendMessage(more);
        await(() -> adapterOf(chat, R.id.lv_chat_messages).getCount() == 2);
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("hi bob");
        chat.findViewById(R.id.taw_chat_send).performClick();
        await(() -> !bobGot.isEmpty());
        assertEquals("hi bob", bobGot.get(0).getBody());
        // Row 2 follows bob's two messages, so it holds alice's reply.
        View mine = row(chat, R.id.lv_chat_messages, 2);
        assertEquals("hi bob", ((TextView) mine.findViewById(R.id.txtMessage)).getText().toString());
        assertTrue(((TextView) mine.findViewById(R.id.txtInfo)).getText().toString().startsWith("Me: "));
        // The first tick is shown and the second hidden, so the row marks the message as sent but
        // not yet marked read.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.taw_read_first).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.taw_read_second).getVisibility());
        // one's own messages on the right, bob's on the left
        assertEquals(Gravity.RIGHT, gravity(mine));
        assertEquals(Gravity.LEFT, gravity(row(chat, R.id.lv_chat_messages, 0)));
        assertFalse(session.getNewMessageUserIds().contains("\"" + bob.getId() + "\""));
    }

    /**
     * Reads the gravity of the message bubble's layout params, which puts it on the left or the
     * right.
     */
    private static int gravity(View message) {
        return ((LinearLayout.LayoutParams) message.findViewById(R.id.contentWithBackground).getLayoutParams()).gravity;
    }

    @Test
    public void theFullProfilesChatIconOpensTheChatWithThatUser() throws Exception {
        // A short base-36 tag from nanoTime; for example 123456789 becomes "21i3v9", giving
        // "ct21i3v9", used as the name registered on the backend.
        String tag = "ct" + Long.toString(System.nanoTime() % 1000000000L, 36);
        Bundle bundle = ProfilesTest.profileBundle(TestServers.register(tag), tag, DialogUtils.AppConstants.planNormal);
        // The profile's qbid is set to bob's QuickBlox id, so the chat icon opens a dialog with
        // bob rather than with the backend user.
        bundle.putString("qbid", String.valueOf(bob.getId()));
        final UserViewActivity profile = ProfilesTest.open(bundle);
        profile.findViewById(R.id.taw_basic_chating).performClick();
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(ChatActivity.class.getName(), started[0].getComponent().getClassName());
        QBChatDialog dialog = (QBChatDialog) started[0].getExtras().getSerializable("dialog");
        // The dialog handed to ChatActivity must include bob among its occupants.
        assertTrue(dialog.getOccupants().contains(bob.getId()));
    }

    /** Alice writes to bob from her chat connection, without the app's sender name; the server keeps it. */
    private QBChatDialog sendToBob(String body) throws Exception {
        // Alice sends this herself over the chat connection, so the message carries no sender name
        // of the app's own.
        QBChatDialog dialog = dialogWith(bob);
        QBChatMessage hello = new QBChatMessage();
        hello.setBody(body);
        hello.setProperty("save_to_history", "1");
        hello.setDialogId(dialog.getDialogId());
        // No listener is passed because alice only sends on this session.
        QBChatService.getInstance().getPrivateChatManager().openSession(bob.getId(), null).sendMessage(hello);
        // Polls until the server has stored the message, so the caller's screen loads it from
        // history.
        await(() -> !ChatPerformers.getMessages(dialogWith(bob), new QBRequestGetBuilder()).perform().isEmpty());
        return dialog;
    }

    @Test
    public void anOwnMessageWithoutASenderNameShowsTheNameOnceItIsFetched() throws Exception {
        final ChatActivity chat = openChat(sendToBob("sent elsewhere"));
        await(() -> adapterOf(chat, R.id.lv_chat_messages).getCount() == 1);
        // The row's info text only starts with "Alice: " after her name is fetched, hence a second
        // wait after the row appears.
        await(() -> ((TextView) row(chat, R.id.lv_chat_messages, 0).findViewById(R.id.txtInfo)).getText().toString().startsWith("Alice: "));
    }

    @Test
    public void deletingADialogRemovesItFromTheHistory() throws Exception {
        // One stored message makes the dialog show up as the only row in the history.
        sendToBob("hello bob");
        final OtheruserListActivity history = openHistory();
        await(() -> adapterOf(history, R.id.pull_to_refresh_list) instanceof ChatHistoryAdapter);
        // Switches the list into delete mode, then the first row's checkbox is ticked and the
        // deletion confirmed.
        history.findViewById(R.id.taw_setting_delete).performClick();
        ((CheckBox) row(history, R.id.pull_to_refresh_list, 0).findViewById(R.id.delete_button)).setChecked(true);
        history.findViewById(R.id.taw_yes_delete).performClick();
        // The empty-list view appears, and the server no longer lists any private dialogs.
        await(() -> history.findViewById(R.id.rl_no_user_found).getVisibility() == View.VISIBLE);
        assertTrue(QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, new QBRequestGetBuilder()).perform().isEmpty());
    }

    @Test
    public void deleteWithNoConversationsSaysThereIsNone() throws Exception {
        final OtheruserListActivity history = openHistory();
        // With no dialogs, the empty-list view shows, and the delete button only shows a toast.
        await(() -> history.findViewById(R.id.rl_no_user_found).getVisibility() == View.VISIBLE);
        history.findViewById(R.id.taw_setting_delete).performClick();
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        QBChatDialog dialog = dialogWith(bob);
        ChatActivity chat = openChat(dialog);
        EditText input = (EditText) chat.findViewById(R.id.et_chat_message);
        // A body of only spaces is not sent, so the list stays empty right after the click.
        input.setText("   ");
        chat.findViewById(R.id.taw_chat_send).performClick();
        assertEquals(0, adapterOf(chat, R.id.lv_chat_messages).getCount());
        input.setText("x");
        chat.findViewById(R.id.taw_chat_send).performClick();
        // The sent message is added to the list at once, with no wait, while the server copy is
        // awaited separately below.
        assertEquals(1, adapterOf(chat, R.id.lv_chat_messages).getCount());
        final QBChatDialog same = dialog;
        await(() -> ChatPerformers.getMessages(same, new QBRequestGetBuilder()).perform().size() == 1);
        assertEquals("x", ChatPerformers.getMessages(dialog, new QBRequestGetBuilder()).perform().get(0).getBody());
    }

    /**
     * Stores a message through REST alone, without any chat connection. An attachment gets id 42
     * and a name ending in jpg for images and mp4 for any other type, including audio. Every
     * message carries the same latitude and longitude.
     */
    private static QBChatMessage stored(QBChatDialog dialog, String body, String attachmentType) throws Exception {
        QBChatMessage message = new QBChatMessage();
        message.setBody(body);
        message.setDialogId(dialog.getDialogId());
        if (attachmentType != null) {
            QBAttachment attachment = new QBAttachment(attachmentType);
            attachment.setId("42");
            attachment.setName("clip42." + (attachmentType.equals("image") ? "jpg" : "mp4"));
            attachment.setUrl(QBFile.getPrivateUrlForUID("42"));
            message.addAttachment(attachment);
        }
        message.setProperty("latitude", "48.85");
        message.setProperty("longitude", "2.35");
        return QBRestChatService.createMessage(message).perform();
    }

    @Test
    public void aStarSelectsTwoMessagesTakesOneBackAndDeletesTheOther() throws Exception {
        // The test runs with the star plan, the user type under which the selection below is
        // exercised.
        session.setUserType(DialogUtils.AppConstants.planStar);
        QBChatDialog dialog = dialogWith(bob);
        stored(dialog, "one", null);
        stored(dialog, "two", null);
        final ChatActivity chat = openChat(dialog);
        await(() -> adapterOf(chat, R.id.lv_chat_messages).getCount() == 2);
        // Tapping rows 0 and 1 selects both; tapping row 0 again deselects it, leaving only "two".
        // Deleting then removes "two", so "one" is the single message left.
        row(chat, R.id.lv_chat_messages, 0).findViewById(R.id.rl_message_layout).performClick();
        row(chat, R.id.lv_chat_messages, 1).findViewById(R.id.rl_message_layout).performClick();
        assertEquals(2, chat.selectedMessageIds.size());
        row(chat, R.id.lv_chat_messages, 0).findViewById(R.id.rl_message_layout).performClick();
        chat.findViewById(R.id.taw_setting_delete).performClick();
        assertEquals(1, adapterOf(chat, R.id.lv_chat_messages).getCount());
        assertEquals("one", ((QBChatMessage) adapterOf(chat, R.id.lv_chat_messages).getItem(0)).getBody());
    }

    @Test
    public void audioLocationStickerAndStarChoiceMessagesShowAsSuch() throws Exception {
        session.setUserType(DialogUtils.AppConstants.planStar);
        QBChatDialog dialog = dialogWith(bob);
        // Each stored body decides how its row is drawn: the audio marker string shows "Download
        // Audio", LOCATION_BODY shows the image view, "[[smile]]" shows as a sticker, and the
        // star-choice text is rewritten for display.
        stored(dialog, "audio_attachment_from_media_in_quick_blox_telralin", "audio");
        stored(dialog, ChatActivity.LOCATION_BODY, null);
        stored(dialog, "[[smile]]", null);
        stored(dialog, "Your choice : user comes to you", null);
        final ChatActivity chat = openChat(dialog);
        await(() -> adapterOf(chat, R.id.lv_chat_messages).getCount() == 4);
        assertEquals("Download Audio", ((TextView) row(chat, R.id.lv_chat_messages, 0).findViewById(R.id.tv_chat_file_type)).getText().toString());
        assertEquals(View.VISIBLE, row(chat, R.id.lv_chat_messages, 1).findViewById(R.id.iv_image_message).getVisibility());
        assertEquals("[[smile]]", row(chat, R.id.lv_chat_messages, 2).findViewById(R.id.sticker_image).getContentDescription());
        assertEquals("User has chosen : you visit him",
                ((TextView) row(chat, R.id.lv_chat_messages, 3).findViewById(R.id.txtMessage)).getText().toString());
    }

    /**
     * Opens a new history screen on each call and reads the first row's last-message text.
     */
    private String lastMessageInHistory() throws Exception {
        final OtheruserListActivity history = openHistory();
        await(() -> adapterOf(history, R.id.pull_to_refresh_list) instanceof ChatHistoryAdapter);
        return ((TextView) row(history, R.id.pull_to_refresh_list, 0).findViewById(R.id.tv_row_chat_history_last_message)).getText().toString();
    }

    /** Answers the chat's file pick with a new file of that name; waits until the dialog keeps `sent` messages. */
    private static void pick(ChatActivity chat, final QBChatDialog dialog, String name, final int sent) throws Exception {
        // The file's content is its own name, so the bytes fetched from the video's address later
        // can be compared with "clip.mp4".
        File file = new File(Files.createTempDirectory("picked").toFile(), name);
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        chat.findViewById(R.id.taw_chat_attach).performClick();
        // The attach button starts an activity for a result, and the test answers it with the
        // file's URI as if a file had been picked.
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The sent count is the dialog's total after this pick, so it is 1 for the picture and 2
        // for the video.
        await(() -> ChatPerformers.getMessages(dialog, new QBRequestGetBuilder()).perform().size() == sent);
    }

    @Test
    public void aPictureAndAVideoPickedInTheChatReachTheOtherUser() throws Exception {
        QBChatDialog dialog = dialogWith(bob);
        ChatActivity chat = openChat(dialog);
        pick(chat, dialog, "beach.png", 1);
        // A picture message appears in the history as "Image Attachment".
        assertEquals("Image Attachment", lastMessageInHistory());
        pick(chat, dialog, "clip.mp4", 2);

        // bob, on his own install, sees both: the picture opens in the image viewer, the video in the player
        QBChatService.getInstance().destroy();
        QbTestServers.login(QBChatService.getInstance(), bob);
        QBUsers.a(bob).perform();
        session.setQbId(String.valueOf(bob.getId()));
        assertEquals("Video Attachment", lastMessageInHistory());
        final ChatActivity bobsChat = openChat(dialog);
        await(() -> adapterOf(bobsChat, R.id.lv_chat_messages).getCount() >= 2);
        row(bobsChat, R.id.lv_chat_messages, 0).findViewById(R.id.iv_image_message).performClick();
        // Tapping the picture opens a dialog whose content view's first child is an ImageView.
        assertTrue(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        row(bobsChat, R.id.lv_chat_messages, 1).findViewById(R.id.sticker_video_image).performClick();
        // Tapping the video starts VideoPlayerActivity, and the video_uri extra points at the
        // uploaded file.
        Intent player = shadowOf(bobsChat).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        Uri video = player.getParcelableExtra("video_uri");
        assertEquals("clip.mp4", new String(StreamUtils.readBytes(new URL(video.toString()).openStream()), "UTF-8"));
    }
}
