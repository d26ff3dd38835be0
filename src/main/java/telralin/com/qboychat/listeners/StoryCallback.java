/*
 * A single callback that receives the loaded stories as a list of Story2.
 */
package telralin.com.qboychat.listeners;

import java.util.ArrayList;

import telralin.com.qboychat.model.Story2;

/** Stories loaded by network.RequestTask. */
public interface StoryCallback {
    void onStoriesLoaded(ArrayList<Story2> stories);
}
