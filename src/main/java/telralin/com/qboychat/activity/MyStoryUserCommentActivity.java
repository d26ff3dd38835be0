/*
 * Shows the comments on one story and posts new ones. The story id and an initial count come from
 * the launching intent. Fetching and posting both run through StoryTask with this activity as the
 * CommentCallback. Fetched lists arrive in onCommentsLoaded, which swaps in a new adapter and
 * updates the count. A post's status arrives in onResult, which on success clears the input and
 * fetches the list again using the shared storyId.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.CommentAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.CommentCallback;
import telralin.com.qboychat.model.Story;
import telralin.com.qboychat.network.StoryTask;

public class MyStoryUserCommentActivity extends Activity implements View.OnClickListener, CommentCallback {
    EditText commentInput;
    TextAwesome closeButton;
    LinearLayout closeCommentLayout;
    TextView commentCountView;
    ListView commentListView;
    CommentAdapter commentAdapter;
    ArrayList<Story> comments;
    /**
     * Stays null until loadComments reads the launching intent; initViews uses this to trigger the
     * first fetch.
     */
    Intent intent;
    String storyId;
    private SessionManager userPrefs;
    TextAwesome sendButton, deleteButton;

    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        closeCommentLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_story_user_comments);


        // Must be set before initViews, because initViews calls loadComments, which reads the user
        // id.
        userPrefs = SessionManager.getInstance(this);
        initViews();
        setClickListeners();
    }

    private void initViews() {

        commentCountView = (TextView) findViewById(R.id.tv_no_of_comment);
        commentListView = (ListView) findViewById(R.id.lv_comment_data);
        closeCommentLayout = (LinearLayout) findViewById(R.id.ll_close_comment);
        commentInput = (EditText) findViewById(R.id.et_comment);
        closeButton = (TextAwesome) findViewById(R.id.taw_close_comment);
        sendButton = (TextAwesome) findViewById(R.id.taw_send_comment);
        deleteButton = (TextAwesome) findViewById(R.id.tv_comment_delete);

        if (intent == null) {
            loadComments();
        }

    }

    public void loadComments() {
        // The intent must carry extras with "story_id" and "comment_count"; otherwise getExtras()
        // returns null and this call fails.
        intent = getIntent();
        Story story = new Story();
        storyId = intent.getExtras().getString("story_id");
        story.setUserId(userPrefs.getUserId());
        story.setStoryId(intent.getExtras().getString("story_id"));
        // Shows the count passed in by the caller until the server's list replaces it.
        commentCountView.setText(intent.getExtras().getString("comment_count"));
        // Fetches with the "get_user_comments" action for this user and story; the list comes back
        // through onCommentsLoaded.
        StoryTask storyTask = new StoryTask(MyStoryUserCommentActivity.this, DialogUtils.ApiUrls.getUserCommentsUrl, "get_user_comments", story, MyStoryUserCommentActivity.this);
        storyTask.execute();
    }


    @Override
    public void onResult(String status, String totalCount) {
        if (status != null) {
            if (status.equals("1")) {
                Story story = new Story();
                story.setUserId(userPrefs.getUserId());
                story.setStoryId(storyId);
                commentInput.setText("");
                StoryTask storyTask = new StoryTask(MyStoryUserCommentActivity.this, DialogUtils.ApiUrls.getUserCommentsUrl, "get_user_comments", story, MyStoryUserCommentActivity.this);
                storyTask.execute();
            }
        }
    }

    @Override
    public void onCommentsLoaded(ArrayList<Story> commentData) {
        // A null list shows a toast. An empty list still installs an empty adapter.
        if (commentData != null) {
            Log.e("commentData", "" + commentData.size());
            comments = new ArrayList<>();
            comments = commentData;
            Log.e("commentData", "" + commentData.size());
            for (Story story2 : commentData) {

                // The count label ends up showing the last comment's count. An empty list keeps
                // the previous text.
                commentCountView.setText(story2.getCommentCount());

            }
            commentAdapter = new CommentAdapter(MyStoryUserCommentActivity.this, comments, this);
            commentListView.setAdapter(commentAdapter);
        } else {
            DialogUtils.showToast("No Comment Available", this);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.taw_close_comment:
                finish();
                break;

            case R.id.taw_send_comment:

                try {
                    // escapeJava rewrites quotes, backslashes, control characters and non-ASCII
                    // characters as Java escape sequences; for example, a newline becomes the two
                    // characters backslash and n. With the replacements below, "a+b & c" is sent
                    // as "a:plus:b :and: c".
                    String coment = StringEscapeUtils.escapeJava(commentInput.getText().toString());
                    coment = new String(coment.getBytes("UTF-8"), "UTF-8");
                    // '&' and '+' are replaced with placeholders before sending
                    coment = coment.replaceAll("&", ":and:");
                    // The plus sign is escaped because replaceAll takes a regex, where an
                    // unescaped + is a quantifier; "&" needs no escaping.
                    coment = coment.replaceAll("\\+", ":plus:");

                    Story story = new Story();
                    story.setUserId(userPrefs.getUserId());
                    story.setStoryId(storyId);
                    story.setComment(coment);
                    // Posts with "set_post_comments"; the result status is handled in onResult.
                    StoryTask storyTask = new StoryTask(MyStoryUserCommentActivity.this, DialogUtils.ApiUrls.setPostCommentsUrl, "set_post_comments", story, MyStoryUserCommentActivity.this);
                    storyTask.execute();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                break;
        }

    }
}
