/*
 * Sends the typed text in a GET to the places autocomplete URL and returns the matching
 * descriptions, while the full predictions (description plus place id) go to the listener in the
 * same order.
 */
package telralin.com.qboychat.network;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.listeners.PlacesListener;
import telralin.com.qboychat.model.PlacePrediction;

/**
 * Google Places autocomplete: the descriptions of the places matching a typed text. Blocking, so
 * call it off the main thread (PlaceAutocompleteAdapter's filter does).
 */
public class PlacesAutocomplete {

    private static final String API_KEY = "YOUR_GOOGLE_API_KEY";

    private PlacesListener listener;

    public PlacesAutocomplete(PlacesListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getPlacePredictions(String input) {
        ArrayList<String> descriptions = new ArrayList<String>();
        ArrayList<PlacePrediction> predictions = new ArrayList<PlacePrediction>();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("input", input));
        params.add(new BasicNameValuePair("key", API_KEY));

        JSONObject response = new ApiClient().makeHttpRequest(DialogUtils.ApiUrls.placesAutocompleteUrl, "GET", params);
        // A null reply leaves both lists empty, and the listener is still called with the empty
        // list.
        if (response != null) {
            try {
                JSONArray rows = response.optJSONArray("predictions");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    PlacePrediction prediction = new PlacePrediction();
                    // getString throws on a row without a description, which ends the loop; rows
                    // read before it stay in both lists.
                    prediction.setDescription(row.getString("description"));
                    prediction.setPlaceId(row.optString("place_id"));
                    predictions.add(prediction);
                    descriptions.add(prediction.getDescription());
                }
            } catch (Exception e) {
                Log.e("PlacesAutocomplete", "cannot read the predictions", e);
            }
        }
        // The listener runs on whichever thread called this method, before the descriptions are
        // returned.
        listener.showPredictions(predictions);
        return descriptions;
    }
}
