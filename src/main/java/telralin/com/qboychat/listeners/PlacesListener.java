/*
 * Receives the list of place predictions to show, as PlacePrediction items.
 */
package telralin.com.qboychat.listeners;

import java.util.ArrayList;

import telralin.com.qboychat.model.PlacePrediction;

/** Predictions of network.PlacesAutocomplete. */
public interface PlacesListener {
    void showPredictions(ArrayList<PlacePrediction> predictions);
}
