/*
 * Drives the story and comment screens through Robolectric against local test servers, checking
 * what the screens show and what the backend then holds. Before each test two fresh users are
 * registered under a per-run tag and each sends a friend request to the other. A test then signs
 * one of them into the SessionManager, builds a screen, taps views inside adapter rows or dialogs,
 * and polls with await until the asynchronous replies reach the list adapters. The static helpers
 * unwrap header adapters and find stories by title, so positions and lookups ignore header rows.
 * Several assertions also query the backend directly with post to confirm stored results.
 */
package telralin.com.qboychat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.quickblox.QbTestServers.await;
import static telralin.com.qboychat.TestServers.post;
import static telralin.com.qboychat.TestServers.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telralin.com.qboychat.R;
import telralin.com.qboychat.TestServers;
import telralin.com.qboychat.adapter.PlaceAutocompleteAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.model.Story;
import telralin.com.qboychat.model.Story2;

/** Stories and comments, run from the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    /**
     * Makes user names unique for each test instance: nanoTime modulo one billion written in base
     * 36 gives up to six characters, for example a remainder of 123456789 becomes "21i3v9", so the
     * names registered in seed read like "st21i3v9ann".
     */
    private final String tag = "st" + Long.toString(System.nanoTime() % 1000000000L, 36);
    private String author, friend;

    /**
     * The static wait dialog is cleared before the servers start, so no screen built in this test
     * can reuse a dialog left from an earlier one; the two users then send each other requests in
     * both directions.
     */
    @Before
    public void seed() throws Exception {
        clear(DialogUtils.class, "waitDialog");
        TestServers.start();
        author = register(tag + "ann");
        friend = register(tag + "ben");
        post("send_friend_request", "user_id", author, "freind_id", friend, "type", "add");
        post("send_friend_request", "user_id", friend, "freind_id", author, "type", "add");
    }

    /** The windows are made anew for every test: forget the static wait dialog (the test Application drops the trackers). */
    @After
    public void forgetStaticState() throws Exception {
        clear(DialogUtils.class, "waitDialog");
    }

    /**
     * Writes null into a static field through reflection; the owner argument to set is null, so
     * this only works for static fields, and a missing field name fails the test with
     * NoSuchFieldException.
     */
    private static void clear(Class<?> owner, String field) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Relies on the story just added being the first entry in the user_story array of a one-record
     * get_stories reply, and returns its id; the location, coordinate, tag and story_id fields are
     * all sent empty.
     */
    private String addStory(String userId, String title) throws Exception {
        post("add_new_story", "user_id", userId, "title", title, "description", "d", "location", "",
                "latitude", "", "longitude", "", "tag_users", "", "story_id", "");
        return post("get_stories", "user_id", userId, "record", "1").getJSONObject("data")
                .getJSONArray("user_story").getJSONObject(0).getString("story_id");
    }

    /**
     * Reads a story's comments as the friend; the reply's data array is the list that later checks
     * index and count.
     */
    private JSONArray comments(String storyId) throws Exception {
        return post("get_user_comments", "user_id", friend, "story_id", storyId).getJSONArray("data");
    }

    /**
     * Puts the user id and the "Normal" user type into the app-wide SessionManager instance; each
     * test calls it before building the screen that must act as that user.
     */
    private static void signIn(String userId) {
        SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
        session.setUserId(userId);
        session.setUserType("Normal");
    }

    /**
     * The story lists carry a header row, so the adapter is unwrapped and item indexes here leave
     * the header out; with a plain adapter it is returned as is.
     */
    private static ListAdapter items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Scans items by exact title and returns null while the adapter is absent or no title matches,
     * which lets await poll it until the feed loads; every item is cast to Story2.
     */
    private static Story2 story(ListView list, String title) {
        ListAdapter adapter = items(list);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (((Story2) adapter.getItem(i)).getTitle().equals(title)) {
                return (Story2) adapter.getItem(i);
            }
        }
        return null;
    }

    /**
     * The pull-to-refresh widget wraps the real ListView, which holds the adapter the helpers
     * read.
     */
    private static ListView storyList(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
    }

    private static Activity friendsFeed(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFriendsStoryActivity.class)
                .putExtra("other_user_id", userId);
        return Robolectric.buildActivity(MyFriendsStoryActivity.class, intent).setup().get();
    }

    /**
     * Builds a fresh row view for the item position with no convertView and clicks one child of
     * it, so the row's own click listener runs without the list being laid out; the position
     * counts items, not header rows.
     */
    private static void clickRow(ListView list, int position, int viewId) {
        items(list).getView(position, null, list).findViewById(viewId).performClick();
    }

    @Test
    public void aStoryAddedByOneUserAppearsInAFriendsFeed() throws Exception {
        signIn(author);
        final AddNewStoryActivity add = Robolectric.buildActivity(AddNewStoryActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_story_title)).setText("fish & chips + peas");
        ((EditText) add.findViewById(R.id.et_story_description)).setText("by the sea");
        // Opening the tag picker fetches friends asynchronously, so the test waits until the
        // dialog exists and its grid has been inflated.
        add.findViewById(R.id.rl_tag_user).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gv_user_language) != null);
        AlertDialog friends = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) friends.findViewById(R.id.gv_user_language);
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_language)).setChecked(true);
        friends.findViewById(R.id.tv_done).performClick();
        assertEquals("With " + tag + "ben", ((TextView) add.findViewById(R.id.tv_tag_friend_value)).getText().toString());
        add.findViewById(R.id.taw_add_story).performClick();
        // The screen finishes once the server reply for the new story arrives, which is what this
        // wait detects.
        await(add::isFinishing);

        // a story with a photo is submitted for the admin's approval, as the reply says
        final AddNewStoryActivity withPhoto = Robolectric.buildActivity(AddNewStoryActivity.class).setup().get();
        ((EditText) withPhoto.findViewById(R.id.et_story_title)).setText("sunset");
        ((EditText) withPhoto.findViewById(R.id.et_story_description)).setText("red sky");
        // Feeds the screen a camera result carrying a 4x4 bitmap, as if a photo had been taken.
        withPhoto.onActivityResult(AppConstants.requestCodeStoryCamera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        withPhoto.findViewById(R.id.taw_add_story).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("approved by app admin"));

        signIn(friend);
        final ListView feed = storyList(friendsFeed(friend));
        // The titles are expected back with "&" stored as ":and:", "+" as ":plus:" and an
        // upper-case first letter, which is why lookups use these forms.
        await(() -> story(feed, "Fish :and: chips :plus: peas") != null && story(feed, "Sunset") != null);
        // The order of the two stories is not fixed, so the other row is used: if Sunset is item 0
        // the first story is item 1, otherwise item 0.
        int row = items(feed).getItem(0) == story(feed, "Sunset") ? 1 : 0;
        // The row view itself shows the decoded title, with "&" and "+" restored.
        assertEquals("Fish & chips + peas", ((TextView) items(feed).getView(row, null, feed)
                .findViewById(R.id.story_title)).getText().toString());
        assertEquals(tag + "ann", story(feed, "Sunset").getUserName());
        assertEquals(tag + "ben", story(feed, "Fish :and: chips :plus: peas").getTaggedUsers().get(0).getUserName());
        // Only the photo story is checked for a file URL; it must be non-empty after the upload.
        assertFalse(story(feed, "Sunset").getFileUrl().isEmpty());
    }

    @Test
    public void pullingTheFeedReloadsItAndEndsTheRefresh() throws Exception {
        addStory(author, "Walk");
        signIn(friend);
        final PullToRefreshListView pull = (PullToRefreshListView) friendsFeed(friend).findViewById(R.id.pull_to_refresh_list);
        final ListView feed = pull.getRefreshableView();
        await(() -> story(feed, "Walk") != null);
        // Starting a refresh reloads the feed, and the wait passes only once the widget has ended
        // the refreshing state again.
        pull.setRefreshing();
        await(() -> !pull.isRefreshing());
        assertNotNull(story(feed, "Walk"));
    }

    @Test
    public void aLikeAndACommentChangeTheCounts() throws Exception {
        addStory(author, "Walk");
        signIn(friend);
        final Activity host = friendsFeed(friend);
        final ListView feed = storyList(host);
        await(() -> story(feed, "Walk") != null);
        // Like state is a string, "true" or "false", not a boolean.
        assertEquals("false", story(feed, "Walk").getLikeStatus());

        // The friend's feed holds only the one story, so row 0 is Walk.
        clickRow(feed, 0, R.id.ll_like);
        // The like status flips at once on the tap, without waiting, while the count below only
        // changes after the server replies.
        assertEquals("true", story(feed, "Walk").getLikeStatus());
        await(() -> "1".equals(story(feed, "Walk").getLikeCount()));
        // a second tap takes the like back
        clickRow(feed, 0, R.id.ll_like);
        await(() -> "0".equals(story(feed, "Walk").getLikeCount()) && "false".equals(story(feed, "Walk").getLikeStatus()));

        clickRow(feed, 0, R.id.ll_comment);
        // The comment tap starts another activity; its intent is taken from the feed and used to
        // build that screen.
        Intent commentIntent = shadowOf(host).getNextStartedActivity();
        final Activity comments = Robolectric.buildActivity(MyStoryUserCommentActivity.class, commentIntent).setup().get();
        ((EditText) comments.findViewById(R.id.et_comment)).setText("lovely :) & more");
        comments.findViewById(R.id.taw_send_comment).performClick();
        final ListView commentList = (ListView) comments.findViewById(R.id.lv_comment_data);
        await(() -> commentList.getAdapter() != null && commentList.getAdapter().getCount() == 1);
        // The stored comment may hold ":and:" in place of "&", so it is decoded before comparing
        // with the typed text.
        assertEquals("lovely :) & more", ((Story) commentList.getAdapter().getItem(0)).getComment()
                .replace(":and:", "&"));
        assertEquals("1", ((TextView) comments.findViewById(R.id.tv_no_of_comment)).getText().toString());

        // A newly built feed must report the comment count from the server, showing the comment
        // was stored against the story.
        final ListView reloaded = storyList(friendsFeed(friend));
        await(() -> story(reloaded, "Walk") != null && "1".equals(story(reloaded, "Walk").getCommentCount()));
    }

    @Test
    public void aVideoOverTwentyMegabytesIsRefusedAndTheStoryGoesWithoutIt() throws Exception {
        signIn(author);
        File video = File.createTempFile("long", ".mp4");
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // Sets a length of 21 MiB, 22,020,096 bytes, just past the 20 MB limit; the file stays
            // sparse, so no data is written.
            file.setLength(21 * 1024 * 1024);
        }
        final AddNewStoryActivity add = Robolectric.buildActivity(AddNewStoryActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_story_title)).setText("long walk");
        ((EditText) add.findViewById(R.id.et_story_description)).setText("too long");
        add.onActivityResult(AppConstants.requestCodeStoryVideo, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The expected toast text ends with a space, and the match is exact.
        assertEquals("File size should be maximum 20MB ", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.taw_add_story).performClick();
        await(add::isFinishing);
        // The refused video is not attached, so the stored story has an empty file URL.
        assertEquals("", post("get_stories", "user_id", author, "record", "1").getJSONObject("data")
                .getJSONArray("user_story").getJSONObject(0).getString("file_url"));
    }

    @Test
    public void anOwnStoryIsEditedAndDeletedFromItsRow() throws Exception {
        // The story is created on the server with a place, coordinates and the friend tagged, so
        // the edit can be checked for keeping them.
        post("add_new_story", "user_id", author, "title", "Draft", "description", "d", "location", "Paris",
                "latitude", "48.85", "longitude", "2.35", "tag_users", friend, "story_id", "");
        final String storyId = post("get_stories", "user_id", author, "record", "1").getJSONObject("data")
                .getJSONArray("user_story").getJSONObject(0).getString("story_id");
        signIn(author);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserViewMyStoryActivity.class)
                .putExtra("other_user_id", author);
        UserViewMyStoryActivity host = Robolectric.buildActivity(UserViewMyStoryActivity.class, intent).setup().get();
        final ListView list = storyList(host);
        await(() -> story(list, "Draft") != null);

        clickRow(list, 0, R.id.ll_edit);
        // Item 0 of the row's menu opens the editor; the started intent is used to build it,
        // already filled with the story.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        final AddNewStoryActivity editor = Robolectric.buildActivity(AddNewStoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText title = (EditText) editor.findViewById(R.id.et_story_title);
        assertEquals("Draft", title.getText().toString());
        title.setText("final draft");
        editor.findViewById(R.id.taw_add_story).performClick();
        await(editor::isFinishing);
        // The list is reloaded by hand because returning from the editor is not simulated.
        host.loadStories();
        // Matching the original id shows the edit updated the story instead of adding a new one;
        // the title gains an upper-case first letter.
        await(() -> story(list, "Final draft") != null && story(list, "Final draft").getStoryId().equals(storyId));
        // the edit keeps the story's place and its tagged friend
        assertEquals("48.85", story(list, "Final draft").getLatitude());
        assertEquals(friend, story(list, "Final draft").getTaggedUsers().get(0).getUserId());

        clickRow(list, 0, R.id.ll_edit);
        // Item 1 of the same menu deletes; the server then answers get_stories with status "0",
        // the reply also seen when a user has no stories.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> post("get_stories", "user_id", author, "record", "1").getString("status").equals("0"));
        // the list is loaded again after the deletion
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        // The emptied list is read only after the reload's progress dialog has closed.
        assertEquals(0, items(list).getCount());
    }

    @Test
    public void editingAndDeletingAnOwnCommentWork() throws Exception {
        final String storyId = addStory(author, "Lake");
        // Both comments are posted by the friend, who is signed in next, so each one counts as the
        // user's own comment.
        post("set_post_comments", "user_id", friend, "story_id", storyId, "comment", "first");
        post("set_post_comments", "user_id", friend, "story_id", storyId, "comment", "second");
        signIn(friend);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyStoryUserCommentActivity.class)
                .putExtra("story_id", storyId).putExtra("comment_count", "2");
        Activity screen = Robolectric.buildActivity(MyStoryUserCommentActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_comment_data);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // In a comment row's menu item 1 edits and item 0 deletes, as the two steps below use
        // them.
        clickRow(list, 0, R.id.ll_close);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.et_edit_comment)).setText("first, edited + fixed");
        edit.findViewById(R.id.taw_send_comment).performClick();
        // The "+" typed in the edit is stored as ":plus:", and the screen's list then shows that
        // same stored text.
        await(() -> comments(storyId).getJSONObject(0).getString("comment").equals("first, edited :plus: fixed"));
        await(() -> ((Story) list.getAdapter().getItem(0)).getComment().equals("first, edited :plus: fixed"));

        // Row 1 is the second comment; after deleting it both the server and the adapter hold one
        // comment.
        clickRow(list, 1, R.id.ll_close);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> comments(storyId).length() == 1);
        await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void theLocationSearchSuggestsPlaces() throws Exception {
        signIn(author);
        AddNewStoryActivity add = Robolectric.buildActivity(AddNewStoryActivity.class).setup().get();
        add.findViewById(R.id.tv_add_location).performClick();
        AutoCompleteTextView field = (AutoCompleteTextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.autocomplete);
        final PlaceAutocompleteAdapter places = (PlaceAutocompleteAdapter) field.getAdapter();
        // Filtering runs on a background thread, so results are polled until the adapter holds its
        // two rows.
        places.getFilter().filter("sanganer");
        await(() -> places.getResults() != null && places.getCount() == 2);
        // one place of the places file, then the footer row
        assertEquals("Tonk Road", places.getResultAt(0).split(",")[0]);
        assertEquals("footer", places.getResultAt(1));
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        signIn(author);
        AddNewStoryActivity add = Robolectric.buildActivity(AddNewStoryActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_story_description)).setText("no title");
        add.findViewById(R.id.taw_add_story).performClick();
        // Runs the main looper's pending work so the validation dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter Title of Story", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The screen stays open on a refused title.
        assertFalse(add.isFinishing());
        // Gives any stray request time to reach the server, so a status of "0" really means no
        // story was stored.
        Thread.sleep(300);
        assertEquals("0", post("get_stories", "user_id", author, "record", "1").getString("status"));
    }

    @Test
    public void aNotificationOpensTheUsersStoriesAtTheStory() throws Exception {
        addStory(friend, "Elsewhere");
        addStory(friend, "Elsewhere too");
        // the story id (3 or more) is no list position of the story
        String older = addStory(author, "Older");
        // Waits over a second between the two stories so Newer is strictly later than Older; the
        // list is then expected with Newer first.
        Thread.sleep(1100);
        addStory(author, "Newer");
        signIn(author);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserViewMyStoryActivity.class)
                .putExtra("notification_type", "Like on story").putExtra("story_id", older);
        Activity screen = Robolectric.buildActivity(UserViewMyStoryActivity.class, intent).setup().get();
        final ListView list = storyList(screen);
        await(() -> story(list, "Older") != null);
        assertEquals("Newer", ((Story2) items(list).getItem(0)).getTitle());
        // the header row comes first, so the older story is at list position 2
        await(() -> list.getSelectedItemPosition() == 2);
        // The list is visible, not hidden, after the screen scrolls to the story.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pull_to_refresh_list).getVisibility());
    }
}
