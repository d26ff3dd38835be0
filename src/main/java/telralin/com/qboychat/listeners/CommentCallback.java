/*
 * Two callbacks: a status and message pair, and the loaded comments as Story items.
 */
package telralin.com.qboychat.listeners;

import java.util.ArrayList;

import telralin.com.qboychat.model.Story;

/** Results of network.StoryTask. */
public interface CommentCallback {
    void onResult(String status, String message);

    void onCommentsLoaded(ArrayList<Story> comments);
}
