/*
 * Provides place suggestions to an AutoCompleteTextView. Its Filter asks PlacesAutocomplete for
 * matching strings on the filter's worker thread, appends a "footer" entry, and publishResults
 * stores the list and notifies the view. getView draws the last row as a logo row and every other
 * row as text. Prediction objects delivered through showPredictions are indexed by row position,
 * so getView can record the place id of each row it draws.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.listeners.PlacesListener;
import telralin.com.qboychat.model.PlacePrediction;
import telralin.com.qboychat.network.PlacesAutocomplete;

public class PlaceAutocompleteAdapter extends ArrayAdapter implements Filterable, PlacesListener {
    /**
     * Null until the first filter run publishes results; the last entry is always the footer row.
     */
    ArrayList<String> results;
    /**
     * Receives this adapter as its listener, so predictions come back through showPredictions.
     */
    PlacesAutocomplete searcher = new PlacesAutocomplete(this);
    Context context;
    int resourceId;
    ArrayList<PlacePrediction> predictions;
    /**
     * Holds the place id of the text row most recently drawn by getView.
     */
    String selectedPlaceId;
    public PlaceAutocompleteAdapter(Context context, int resourceid) {
        super(context, resourceid);
        this.context = context;
        this.resourceId = resourceid;
    }

    public String getSelectedPlaceId() {
        if (selectedPlaceId != null)
            return selectedPlaceId;
        else return null;
    }

    public String getResultAt(int index) {
        return results.get(index);
    }

    @Override
    public void showPredictions(ArrayList<PlacePrediction> predictions) {
        if (predictions == null || predictions.size() <= 0) {
            return;
        } else {
            this.predictions = predictions;
            for (PlacePrediction prediction : predictions) {

                Log.e("GOOGLE_DESC", prediction.getDescription());
                Log.e("GOOGLE_PLACE_ID", prediction.getPlaceId());

            }
        }
    }
    public ArrayList<String> getResults() {
        return results;
    }
    @Override
    public int getCount() {
        return this.results.size();
    }
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence inputText) {
                FilterResults filterResults = new FilterResults();
                if (inputText != null) {
                    // Runs off the main thread, so the search call can block here.
                    ArrayList<String> found = searcher.getPlacePredictions(inputText.toString());
                    // the last entry is the footer row
                    found.add("footer");
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence inputText, FilterResults fitlerResults) {

                // A null input returns empty results (count 0), which invalidates the view instead
                // of replacing the list.
                if (fitlerResults != null && fitlerResults.count > 0) {
                    results = (ArrayList<String>) fitlerResults.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getResultAt(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With 3 suggestions the list holds 4 entries, so positions 0 to 2 are text rows and
        // position 3 is the logo.
        if (position != results.size() - 1) {
            v = vi.inflate(R.layout.autocomplete_list_item, null);
        } else {
            v = vi.inflate(R.layout.autocomplete_google_logo, null);
        }
        if (position != results.size() - 1) {
            TextView tv = (TextView) v.findViewById(R.id.autocompleteText);
            // Shows only the text before the first '?', so "Paris, France?xyz" is shown as "Paris,
            // France".
            tv.setText(results.get(position).split("\\?")[0]);
            if (predictions != null && predictions.size() > 0) {
                // Reads the prediction at the same index as the row.
                predictions.get(position).getPlaceId();
                String pId = predictions.get(position).getPlaceId();
                selectedPlaceId = pId;
                getSelectedPlaceId();

            }

        }
        return v;
    }
}
