/*
 * Reads the saved city from SessionManager once and offers it as a one-tap choice, or hides that
 * row when no city is saved. A typed city is trimmed and must not be empty. Either choice restarts
 * FilterActivity with the city as the "city_name" extra and then closes this screen. Back closes
 * it without sending anything.
 */
package telralin.com.qboychat.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.FilterActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;

/**
 * Location picker of the search filter (an Activity despite its name): the city
 * typed, or the current one, goes back to FilterActivity as "city_name".
 */
public class UserLocationFragment extends Activity implements View.OnClickListener {

    private EditText cityText;
    private TextView currentCityText;
    /**
     * Set only in onCreate. It is clickable, and so can be returned, only when it is neither null
     * nor empty.
     */
    private String currentCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_location);
        cityText = (EditText) findViewById(R.id.et_location_city);
        currentCityText = (TextView) findViewById(R.id.tv_location_current);
        currentCity = SessionManager.getInstance(this).getCity();
        // Null and "" both hide the row and skip its listener, so returnCity is never called with
        // an empty saved city.
        if (currentCity == null || currentCity.equals("")) {
            currentCityText.setVisibility(View.GONE);
        } else {
            currentCityText.setText(currentCity);
            currentCityText.setOnClickListener(this);
        }
        findViewById(R.id.tv_location_done).setOnClickListener(this);
        findViewById(R.id.tv_location_back).setOnClickListener(this);
    }

    private void returnCity(String city) {
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra("city_name", city);
        // The city goes back through a new Intent, not setResult. CLEAR_TOP removes any activities
        // above an existing FilterActivity in the task, and finish() then closes this picker as
        // well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_location_current) {
            returnCity(currentCity);
        } else if (id == R.id.tv_location_done) {
            // Trimming makes input of only spaces equal "", so it gets the toast and the screen
            // stays open.
            String city = cityText.getText().toString().trim();
            if (city.equals("")) {
                DialogUtils.showToast("Please enter a city", this);
            } else {
                returnCity(city);
            }
        } else if (id == R.id.tv_location_back) {
            finish();
        }
    }
}
