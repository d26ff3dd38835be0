/*
 * Hands back the chosen answers as a map from string keys to string values.
 */
package telralin.com.qboychat.listeners;

import java.util.HashMap;

/** Answers chosen in fragments.ProfileOptionsClickHandler. */
public interface LocationUpdateListener {
    void onValuesSelected(HashMap<String, String> answers);
}
