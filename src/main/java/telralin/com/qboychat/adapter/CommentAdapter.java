/*
 * Shows a story's comments as list rows and lets the signed-in author delete or edit their own
 * comments. getView decodes each stored comment for display and wires the row's delete icon and
 * close area to showOptionsDialog, which either sends a delete request or opens showEditDialog;
 * the edit dialog re-encodes the new text and sends an update. Both requests go through StoryTask
 * with this adapter as the callback, and onResult asks the owning activity to reload its comments
 * when the request succeeds.
 */
package telralin.com.qboychat.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.MyStoryUserCommentActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.CommentCallback;
import telralin.com.qboychat.model.Story;
import telralin.com.qboychat.network.StoryTask;

/**
 * Acts as its own CommentCallback so that the results of the delete and update requests come back
 * to onResult.
 */
public class CommentAdapter extends BaseAdapter implements CommentCallback {
    Context context;
    ArrayList<Story> comments;
    /**
     * Holds the text from the most recent save in the edit dialog; null until the first save.
     */
    String editedText = null;
    private SessionManager currentUser;
    /**
     * Owning screen, asked to reload its comments after a successful request.
     */
    MyStoryUserCommentActivity activity;

    public CommentAdapter(Context context, ArrayList<Story> comments, MyStoryUserCommentActivity activity) {
        currentUser = SessionManager.getInstance(context);
        this.context = context;
        this.comments = comments;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getCommentAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches a row's views in the row's tag so that recycled rows skip the findViewById lookups.
     */
    public class CommentViewHolder {
        TextView usernameText, dateText, commentText;
        CircleImageView userImage;
        TextAwesome deleteIcon;
        LinearLayout closeLayout;

    }

    // '&' and '+' are swapped for placeholders before escaping
    private String encodeText(String text) {
        // Example: "a+b & c" becomes "a:plus:b :and: c" before escapeJava runs; getView and
        // showEditDialog undo the two steps in reverse order.
        return StringEscapeUtils.escapeJava(text.replaceAll("&", ":and:")
                .replaceAll("\\+", ":plus:"));

    }

    /**
     * The dialog does not block, so the returned value is whatever editedText held when the dialog
     * opened (null or the text of an earlier save), not the text typed now.
     */
    private String showEditDialog(String comment, final String comId) {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this.context).create();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View editTextlayout = inflater.inflate(R.layout.edit_user_comment, null);
            final EditText editText = (EditText) editTextlayout.findViewById(R.id.et_edit_comment);
            // Placeholders are restored before unescapeJava, mirroring encodeText, which swaps
            // them before escaping.
            comment = comment.replaceAll(":and:", "&")
                    .replaceAll(":plus:", "+");
            editText.setText(StringEscapeUtils.unescapeJava(comment));
            TextAwesome saveButton = (TextAwesome) editTextlayout.findViewById(R.id.taw_send_comment);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw typed text is kept in the field before encoding, so later calls to
                    // this method return it.
                    editedText = editText.getText().toString();
                    Story storyObj = new Story();
                    storyObj.setUserId(currentUser.getUserId());
                    storyObj.setCommentId(comId);
                    storyObj.setComment(encodeText(editedText));
                    storyObj.setAction("update");
                    // The result comes back through onResult, which reloads the list only when it
                    // equals "1".
                    new StoryTask(context, DialogUtils.ApiUrls.updateCommentUrl,
                            "update_comment", storyObj, CommentAdapter.this).execute();
                    dialog.dismiss();
                }
            });
            dialog.setView(editTextlayout);
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception exception) {
            // A failure while building or showing the dialog is reported and printed, no dialog
            // appears, and the method still returns editedText.
            ApplicationSingleton.getInstance().trackException(exception);
            exception.printStackTrace();
        }
        return editedText;
    }

    public Story getCommentAt(int position) {
        return this.comments.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        View rowView = convertView;
        // A row is inflated only when there is none to recycle; a recycled row already carries its
        // holder in its tag.
        if (rowView == null) {
            rowView = LayoutInflater.from(this.context).inflate(R.layout.user_comment_item, parent, false);
            holder = new CommentViewHolder();
            holder.usernameText = (TextView) rowView.findViewById(R.id.tv_comment_username);
            holder.commentText = (TextView) rowView.findViewById(R.id.tv_comment);
            holder.closeLayout = (LinearLayout) rowView.findViewById(R.id.ll_close);
            holder.dateText = (TextView) rowView.findViewById(R.id.tv_comment_date);
            holder.deleteIcon = (TextAwesome) rowView.findViewById(R.id.tv_comment_delete);
            holder.userImage = (CircleImageView) rowView.findViewById(R.id.cv_user_image);
            rowView.setTag(holder);
        }
        holder = (CommentViewHolder) rowView.getTag();
        holder.usernameText.setText(comments.get(position).getUserName());
        // Decodes the stored form for display, e.g. "a:plus:b :and: c" shows as "a+b & c" once
        // Java escapes are undone.
        String comment = comments.get(position).getComment()
                .replaceAll(":and:", "&")
                .replaceAll(":plus:", "+");
        holder.commentText.setText(StringEscapeUtils.unescapeJava(comment));
        holder.dateText.setText(comments.get(position).getDate());
        try {
            // Listeners are set on every bind, not only on inflate, so a recycled row acts on the
            // comment at its current position. The close area and the delete icon open the same
            // options dialog with the still-encoded comment.
            holder.closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionsDialog(comments.get(position).getCommentId(), comments.get(position).getComment());
                }
            });
            // Only comments whose user id matches the signed-in user's show the delete and close
            // controls; both branches set the visibility, which also resets a recycled row.
            if (comments.get(position).getUserId().equals(SessionManager.getInstance(context).getUserId())) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.closeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
                holder.closeLayout.setVisibility(View.GONE);
            }
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOptionsDialog(comments.get(position).getCommentId(), comments.get(position).getComment());
                }
            });
            // Picasso shows the logo drawable while the user's image loads.
            Picasso.with(context).load(comments.get(position).getUserImage())
                    .placeholder(R.drawable.logo)
                    .into(holder.userImage);
        } catch (Exception exception) {
            // Errors while wiring listeners or loading the image are reported, and the row is
            // still returned with its texts set.
            ApplicationSingleton.getInstance().trackException(exception);
        }
        return rowView;
    }

    @Override
    public void onCommentsLoaded(ArrayList<Story> stories) {

    }

    @Override
    public void onResult(String result, String method) {
        // Only the result "1" triggers a reload; any other result leaves the list as it is.
        if (result.equals("1")) {
            activity.loadComments();
        }
    }

    /**
     * The chosen item is matched by its label text, so the labels in options and the checks below
     * must stay in step.
     */
    public void showOptionsDialog(final String commentId, final String message) {
        final CharSequence[] options = {"Delete", "Update", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Operation");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Delete")) {
                    Story storyObj = new Story();
                    storyObj.setUserId(currentUser.getUserId());
                    storyObj.setCommentId(commentId);
                    // The message passed in is still in its stored, encoded form, so it is sent
                    // without encodeText.
                    storyObj.setComment(message);
                    storyObj.setAction("delete");
                    new StoryTask(context, DialogUtils.ApiUrls.updateCommentUrl,
                            "update_comment", storyObj, CommentAdapter.this).execute();
                } else if (options[item].equals("Update")) {
                    // The return value is ignored; the edit reaches the server from the edit
                    // dialog's save button.
                    showEditDialog(message, commentId);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
