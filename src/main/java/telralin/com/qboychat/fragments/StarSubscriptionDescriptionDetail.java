/*
 * Lets the user mark in-call and out-call service as available or not, set a location, and upload
 * both. On setup it presets the checkboxes from argument strings, reads the last known device
 * location, starts a web reverse-geocoding task that fills the address fields, and requests the
 * map. Saving builds a CallSettings from the checkboxes, coordinates and address and uploads it.
 * onSettingsUpdated then dispatches on requestType: the first reply chains a status upload, and
 * that upload's reply passes the two flags to the hosting activity.
 */
package telralin.com.qboychat.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.network.SettingsUploadTask;
import telralin.com.qboychat.listeners.SettingsListener;
import telralin.com.qboychat.model.CallSettings;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;

public class StarSubscriptionDescriptionDetail extends BaseFragment implements LocationListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnMapReadyCallback, SettingsListener {
    View rootView;
    public SessionManager session;
    CheckBox inCallYesBox, inCallNoBox;
    CheckBox outCallYesBox, outCallNoBox;
    EditText locationInput;
    TextView saveButton, locationLabel;
    UserViewActivity activity;
    RelativeLayout placeContainer;
    LatLng latLng;
    Location lastLocation;
    /**
     * Names the upload whose reply onSettingsUpdated will receive next, so it must be set before
     * each SettingsUploadTask starts.
     */
    String requestType = "";
    String inCallSetting = "";
    String outCallSetting = "";
    /**
     * Address parts written by GeocodeTask.onPostExecute; they stay empty, and city stays null,
     * until that task finishes.
     */
    public String city, longitudeText = "", latitudeText = "", streetAddress = "", subLocality = "", state = "",
            country = "", county = "", postalCode = "";
    private String fullAddress;
    private SupportMapFragment mapFragment;
    private com.google.android.gms.maps.GoogleMap map;
    /**
     * Start at 0,0 and change only when loadCurrentLocation finds a cached fix or a settings reply
     * carries coordinates.
     */
    double latitude = 00.00, longitude = 00.00;
    /**
     * Copied from the yes checkboxes in onClick and read back by the upload callbacks.
     */
    boolean inCallEnabled = false, outCallEnabled = false;
    private JSONObject response;
    private CallSettings callSettings;

    /**
     * Runs only while no map is held; getMapAsync later calls onMapReady on this fragment. The map
     * fragment is looked up among child fragments, so it must sit in this fragment's layout, and
     * if it is absent the resulting exception is caught and printed.
     */
    private void initMap() {
        try {
            if (map == null) {
                mapFragment = (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task runs in the background and writes the parsed address into this fragment's fields
     * when it is done. This method returns at once with the response field as it stands, not the
     * geocoding result.
     */
    public JSONObject reverseGeocode(String latitude, String longitude) {
        new GeocodeTask(latitude, longitude).execute();

        return response;
    }

    /**
     * Downloads a reverse-geocoding reply for one coordinate pair on a worker thread, then parses
     * it on the main thread into the outer fragment's address fields.
     */
    public class GeocodeTask extends AsyncTask<String, Void, String> {
        JSONObject responseJson = new JSONObject();
        StringBuilder respJson = new StringBuilder();
        String lat, lng;

        public GeocodeTask(String latitude, String longitude) {
            this.lat = latitude;
            this.lng = longitude;
        }

        @Override
        protected String doInBackground(String... params) {

            // Builds a request such as geocodeUrl?latlng=12.5,77.6&sensor=true, using the
            // coordinate strings given to the constructor.
            HttpGet h = new HttpGet(

                    DialogUtils.ApiUrls.geocodeUrl + "?latlng="
                            + lat + "," + lng + "&sensor=true");
            HttpClient hc = new DefaultHttpClient();

            HttpResponse r;
            try {
                r = hc.execute(h);
                InputStream b = r.getEntity().getContent();
                int i;

                // Reads the body one byte at a time and appends each byte as one char.
                while ((i = b.read()) != -1) {
                    respJson.append((char) i);
                }
                b.close();
            } catch (ClientProtocolException e) {
                return null;
            } catch (IOException e) {
                return null;
            } finally {
                // Runs on success and on failure, shutting down the client's connections.
                hc.getConnectionManager().shutdown();
            }

            // Every path returns null, so the body reaches onPostExecute only through respJson.
            return null;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String address) {
            if (respJson != null) {
                try {
                    // Only the first result is used; an empty or unparsable reply throws here, and
                    // the catch below leaves every field unchanged.
                    JSONArray addressComponentArray = new JSONObject(respJson.toString())
                            .getJSONArray("results").getJSONObject(0)
                            .getJSONArray("address_components");

                    for (int i = 0; i < addressComponentArray.length(); i++) {

                        JSONObject addressComponentJsonObject = addressComponentArray
                                .getJSONObject(i);

                        String name = addressComponentJsonObject
                                .getString("long_name");
                        // Only the first listed type of each component decides which field its
                        // name fills.
                        String type = addressComponentJsonObject.getJSONArray(
                                "types").getString(0);

                        if (!TextUtils.isEmpty(name) || !name.equals(null) || name
                                .length() > 0 || name != "") {
                            if (type
                                    .equalsIgnoreCase("street_number")) {
                                // street_number resets streetAddress and route appends to it, so
                                // the number must come before the route: "12" then "Main St" gives
                                // "12 Main St".
                                streetAddress = name + " ";
                            } else if (type
                                    .equalsIgnoreCase("route")) {
                                streetAddress = streetAddress + name;
                            } else if (type
                                    .equalsIgnoreCase("sublocality")) {
                                subLocality = name;
                            } else if (type
                                    .equalsIgnoreCase("locality")) {
                                city = name;
                                Log.e("City", city);
                            } else if (type
                                    .equalsIgnoreCase("administrative_area_level_2")) {
                                county = name;
                            } else if (type
                                    .equalsIgnoreCase("administrative_area_level_1")) {
                                state = name;
                            } else if (type
                                    .equalsIgnoreCase("country")) {
                                country = name;
                            } else if (type
                                    .equalsIgnoreCase("postal_code")) {
                                postalCode = name;
                            }

                            // Rebuilt after every component, so the last value covers all
                            // components seen, in the order street, sublocality, city, country,
                            // state, postal code.
                            fullAddress = streetAddress + " " + subLocality
                                    + "  " + city + " "

                                    + country + " " + state + " " + postalCode;
                        }
                    }

                    String myAddress = city;
                } catch (Exception e) {

                }
            }
            super.onPostExecute(address);
        }
    }

    @Override
    public void setupViews() {

    }

    public void bindViews(View v) {

        Bundle bndl = getArguments();
        // Throws ClassCastException unless the host activity is a UserViewActivity.
        activity = (UserViewActivity) getActivity();
        inCallYesBox = (CheckBox) v.findViewById(R.id.check_green_incall);
        locationInput = (EditText) v.findViewById(R.id.tv_add_location);
        locationLabel = (TextView) v.findViewById(R.id.tv_location);
        placeContainer = (RelativeLayout) v
                .findViewById(R.id.rl_place_autocomplete);
        inCallNoBox = (CheckBox) v.findViewById(R.id.check_red_incall);
        outCallNoBox = (CheckBox) v.findViewById(R.id.check_red_outcall);
        outCallYesBox = (CheckBox) v.findViewById(R.id.check_green_outcall);
        saveButton = (TextView) v.findViewById(R.id.txt_save);
        // Tapping the container opens the picker only while the location field is empty; otherwise
        // nothing changes.
        placeContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (locationInput.getText().toString() == null
                        || locationInput.getText().toString().length() <= 0) {

                    locationInput.setVisibility(View.VISIBLE);
                    showPlacePicker();
                    locationLabel.setVisibility(View.GONE);
                }

            }
        });
        // Tapping the label always swaps it for the input field, and opens the picker only if the
        // field is empty.
        locationLabel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                locationLabel.setVisibility(View.GONE);
                locationInput.setVisibility(View.VISIBLE);
                if ((locationInput.getText().toString() == null || locationInput
                        .getText().toString().length() <= 0)) {
                    showPlacePicker();
                }

            }
        });
        // The listeners are attached before the presets below, so those setChecked calls also run
        // the pairing logic in onCheckedChanged.
        inCallYesBox.setOnCheckedChangeListener(this);
        outCallYesBox.setOnCheckedChangeListener(this);
        inCallNoBox.setOnCheckedChangeListener(this);
        outCallNoBox.setOnCheckedChangeListener(this);
        saveButton.setOnClickListener(this);
        activity.setServiceHeaderVisible(true);
        // Without arguments both settings stay empty, and no checkbox is preset.
        if (bndl != null) {
            inCallSetting = bndl.getString("incall");
            outCallSetting = bndl.getString("outcall");
        }
        // Only the exact strings "true" and "false" preset a pair; any other value leaves both
        // boxes as laid out.
        if (inCallSetting != null) {
            if (inCallSetting.equals("true")) {
                inCallYesBox.setChecked(true);
                inCallNoBox.setChecked(false);
            }
            if (inCallSetting.equals("false")) {
                inCallNoBox.setChecked(true);
                inCallYesBox.setChecked(false);
            }
        }
        if (outCallSetting != null) {
            if (outCallSetting.equals("true")) {
                outCallYesBox.setChecked(true);
                outCallNoBox.setChecked(false);
            }
            if (outCallSetting.equals("false")) {
                outCallNoBox.setChecked(true);
                outCallYesBox.setChecked(false);
            }
        }

    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // latitude and longitude hold the cached fix if loadCurrentLocation found one, since it
        // runs before initMap, and 0,0 otherwise.
        map = googleMap;

        com.google.android.gms.maps.model.MarkerOptions markerOpt = new com.google.android.gms.maps.model.MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title("Home");
        map.addMarker(markerOpt);

        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .target(new LatLng(latitude, longitude)).zoom(12).build()));

    }

    @Override
    public void onSettingsUpdated(CallSettings callSettings) {
        // Chooses the branch from the upload stage stored in requestType.
        if (requestType
                .equals(DialogUtils.AppConstants.getSubscriptionChargeUrlKey)) {

            if (callSettings.getInCallCharge() != null && callSettings.getInCallCharge() != "") {

                Log.e("InCallCharge", callSettings.getInCallCharge());

            }
            if (callSettings.getOutCallCharge() != null && callSettings.getOutCallCharge() != "") {

                Log.e("OutCallCharge", callSettings.getOutCallCharge());

            }

            if (callSettings.getInCallPrice() != null && callSettings.getInCallPrice() != "") {

            }
            if (callSettings.getOutCallPrice() != null && callSettings.getOutCallPrice() != "") {

            }

            // An empty address puts "0" in the field.
            if (!callSettings.getAddress().equals("")) {

                locationInput.setText(callSettings.getAddress());
            } else {
                locationInput.setText("0");

            }

            // The checkboxes follow the flags last copied by onClick, not values from
            // callSettings.
            if (!inCallEnabled) {

                inCallNoBox.setChecked(true);
            } else {

                inCallYesBox.setChecked(true);
            }

            if (!outCallEnabled) {

                outCallNoBox.setChecked(true);
            } else {

                outCallYesBox.setChecked(true);
            }

            // Longitude is parsed only when a latitude is present. A parse error, or a map that is
            // not ready yet, is caught and printed.
            if (callSettings.getLatitude() != null && !callSettings.getLatitude().equals("")) {

                try {
                    latitude = Double.parseDouble(callSettings.getLatitude());
                    longitude = Double.parseDouble(callSettings.getLongitude());
                    latLng = new LatLng(latitude, longitude);
                    // Removes earlier markers so that only the saved position shows.
                    map.clear();

                    map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                            .position(latLng));
                    map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));
                    map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(15));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestType
                .equals(DialogUtils.AppConstants.setSubscriptionChargeUrlKey)) {

            // Second stage: after the main settings upload, sends only the user id and the two
            // service states.
            CallSettings callSettingsObj = new CallSettings();
            callSettingsObj.setUserId(SessionManager.getInstance(getActivity())
                    .getUserId());
            if (inCallEnabled) {
                callSettingsObj.setInCallEnabled(true);

                callSettingsObj.setInCallStatus("Service Available");
            } else {
                callSettingsObj.setInCallEnabled(false);
                callSettingsObj.setInCallStatus("Out of Service");

            }

            if (outCallEnabled) {
                callSettingsObj.setOutCallStatus("Service Available");
                callSettingsObj.setOutCallEnabled(true);

            } else {
                callSettingsObj.setOutCallEnabled(false);
                callSettingsObj.setOutCallStatus("Out of Service");

            }

            // Set before the next upload starts, so its reply reaches the final branch.
            requestType = DialogUtils.AppConstants.setStarIncallOutcallStatusAction;
            if (outCallEnabled) {
                callSettingsObj.setOutCallStatus("Service Available");

            } else {
                callSettingsObj.setOutCallStatus("Out of Service");

            }
            new SettingsUploadTask(
                    getActivity(),
                    DialogUtils.AppConstants.setStarIncallOutcallStatusAction,
                    DialogUtils.ApiUrls.setStarIncallOutcallStatusUrl,
                    SessionManager.getInstance(
                            getActivity()).getUserId(), callSettingsObj,
                    this).execute(new String[0]);

        } else if (requestType == DialogUtils.AppConstants.setStarIncallOutcallStatusAction) {
            // Final stage: turns the two flags into the strings "true" or "false" for the
            // activity.
            String isInCallEnabled = "";

            if (inCallEnabled) {

                isInCallEnabled = "true";
            } else {

                isInCallEnabled = "false";
            }
            String isOutCallEnabled = "";
            if (outCallEnabled) {

                isOutCallEnabled = "true";
            } else {

                isOutCallEnabled = "false";
            }

            // Passes the final flags to the activity once both uploads have reported back.
            activity.saveLocation(isInCallEnabled, isOutCallEnabled);

        }

    }

    public void showPlacePicker() {
        // Shows user_place_layout in a cancelable dialog and wires a place autocomplete whose
        // choice fills the field and moves the map.
        AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                getActivity()).create();

        LayoutInflater factory = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View eulaLayout = factory.inflate(R.layout.user_place_layout, null);
        // Looked up in the activity's framework fragment manager, so it must already be registered
        // there under place_autocomplete_fragment; otherwise the setFilter call below throws
        // NullPointerException.
        final PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment) getActivity()
                .getFragmentManager().findFragmentById(
                        R.id.place_autocomplete_fragment);

        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setTypeFilter(2).build();

        autocompleteFragment.setFilter(typeFilter);

        autocompleteFragment
                .setOnPlaceSelectedListener(new com.google.android.gms.location.places.ui.PlaceSelectionListener() {

                    @Override
                    public void onError(com.google.android.gms.common.api.Status status) {
                        // Errors are only logged, and the field and map stay unchanged.
                        Log.i("GooglePlace", "An error occurred: " + status);

                    }

                    @Override
                    public void onPlaceSelected(
                            com.google.android.gms.location.places.Place place) {
                        Log.e("GooglePlace", "Place: " + place.getName());
                        Log.e("GooglePlace", "Address: " + place.getAddress());
                        // Name and address are joined with no separator, so "Cafe" and "1 Main St"
                        // give "Cafe1 Main St"; onClick saves this text.
                        locationInput.setText("" + place.getName()
                                + place.getAddress());
                        // Replaces latLng, which onClick sends as the saved coordinates.
                        latLng = place.getLatLng();

                        // Adds a marker without clearing earlier ones, then centres on it and
                        // zooms to 15.
                        map.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                                .position(latLng));
                        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));
                        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(15));

                    }

                });

        alertDialog.setView(eulaLayout);

        alertDialog.setCancelable(true);

        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    protected void loadCurrentLocation() {
        try {
            LocationManager locationManager = (LocationManager) getActivity()
                    .getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();

            // Passing true limits the choice to enabled providers; null means none is enabled, and
            // nothing is loaded.
            String bestProvider = locationManager
                    .getBestProvider(criteria, true);

            // Getting Current Location
            if (bestProvider != null) {
                // Either fine or coarse permission is enough; without both, nothing is read.
                if ((ActivityCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        || (ActivityCompat.checkSelfPermission(
                        getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)

                        ) {
                    // Reads only the cached last fix; no new location updates are requested here.
                    lastLocation = locationManager
                            .getLastKnownLocation(bestProvider);
                    if (lastLocation == null) {
                        Location location = locationManager
                                .getLastKnownLocation(bestProvider);
                        // With no fix at all the method returns before touching the session or the
                        // fields.
                        if (location == null) {
                            return;
                        }

                        // Coordinates are stored as decimal strings, so 12.5 becomes "12.5".
                        session.setLatitude(""
                                + location.getLatitude());
                        Log.e("LATITUDE", "" + location.getLatitude());
                        session.setLongitude(""
                                + location.getLongitude());
                        Log.e("LONGITUDE", "" + location.getLongitude());

                        latLng = new LatLng(location.getLatitude(),
                                location.getLongitude());

                    } else {

                        session.setLatitude(""
                                + lastLocation.getLatitude());
                        session.setLongitude(""
                                + lastLocation.getLongitude());
                        // Sets the fields that onMapReady uses for its first marker.
                        latitude = Double
                                .parseDouble(lastLocation.getLatitude() + "");
                        longitude = Double
                                .parseDouble(lastLocation.getLongitude() + "");
                        latitudeText = lastLocation.getLatitude() + "";
                        longitudeText = lastLocation.getLongitude() + "";
                        // Starts the background lookup; obj is whatever the response field holds,
                        // so the log below runs only when that is non-null.
                        JSONObject obj = reverseGeocode("" + lastLocation.getLatitude(),
                                "" + lastLocation.getLongitude());

                        latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        if (obj != null) {
                            Log.d("test", "formattted address:" + obj.getJSONArray("results").getJSONObject(0).getString("formatted_address"));
                        }

                    }

                    Geocoder geocoder = new Geocoder(getActivity(), Locale
                            .getDefault());
                    try {
                        // Asks the platform Geocoder for at most one address; I/O errors are only
                        // printed.
                        geocoder.getFromLocation(
                                lastLocation.getLatitude(),
                                lastLocation.getLongitude(), 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }
        } catch (Exception e) {
            // Any other exception in this method is printed and swallowed, so setup carries on.
            e.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps each yes/no pair exclusive. Checking one box unchecks its partner and makes the
        // checked box unclickable, so it can be cleared only by checking the partner. Uncheck
        // events are ignored, which keeps the partner's programmatic uncheck from recursing.
        switch (buttonView.getId()) {
            case R.id.check_green_incall:
                if (isChecked) {
                    inCallNoBox.setChecked(false);
                    inCallYesBox.setClickable(false);
                    inCallNoBox.setClickable(true);
                }
                break;

            case R.id.check_red_incall:
                if (isChecked) {
                    inCallYesBox.setChecked(false);
                    inCallNoBox.setClickable(false);
                    inCallYesBox.setClickable(true);
                }
                break;

            case R.id.check_green_outcall:
                if (isChecked) {
                    outCallNoBox.setChecked(false);
                    outCallYesBox.setClickable(false);
                    outCallNoBox.setClickable(true);
                }
                break;

            case R.id.check_red_outcall:
                if (isChecked) {
                    outCallYesBox.setChecked(false);
                    outCallNoBox.setClickable(false);
                    outCallYesBox.setClickable(true);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Runs for the save button, the only view given this listener.
        Bundle bndl = new Bundle();

        // Copies the yes boxes into the flags that the upload callbacks read later.
        if (inCallYesBox.isChecked()) {
            inCallEnabled = true;

            bndl.putBoolean("callin", true);

        } else {
            inCallEnabled = false;

            bndl.putBoolean("callin", false);
        }
        if (outCallYesBox.isChecked()) {
            outCallEnabled = true;

            bndl.putBoolean("callout", true);

        } else {
            outCallEnabled = false;

            bndl.putBoolean("callout", false);
        }

        callSettings = new CallSettings();
        callSettings.setUserId(SessionManager.getInstance(getActivity())
                .getUserId());
        // With neither a picked place nor a cached fix, no coordinates are sent.
        if (latLng != null) {
            callSettings.setLatitude(latLng.latitude + "");
            callSettings.setLongitude(latLng.longitude + "");
        }

        if (inCallYesBox.isChecked()) {
            callSettings.setInCallEnabled(true);

        } else {
            callSettings.setInCallEnabled(false);
        }

        if (inCallYesBox.isChecked()) {

            callSettings.setInCallStatus("Service Available");

        } else {
            callSettings.setInCallStatus("Out of Service");
        }

        if (outCallYesBox.isChecked()) {
            callSettings.setOutCallEnabled(true);

        } else {
            callSettings.setOutCallEnabled(false);
        }

        if (outCallYesBox.isChecked()) {

            callSettings.setOutCallStatus("Service Available");

        } else {
            callSettings.setOutCallStatus("Out of Service");
        }

        // If the field holds exactly "Set Location Manually", the address built by GeocodeTask is
        // sent instead, trimmed, or an empty string if geocoding never finished.
        if (!locationInput.getText().toString().equals("Set Location Manually")) {

            callSettings.setAddress(locationInput.getText().toString());
        } else {

            callSettings.setAddress(fullAddress != null ? fullAddress.trim() : "");

        }

        // Set before the upload so that its reply takes the second branch of onSettingsUpdated.
        requestType = DialogUtils.AppConstants.setSubscriptionChargeUrlKey;
        new SettingsUploadTask(
                getActivity(),
                DialogUtils.AppConstants.setSubscriptionChargeUrlKey,
                DialogUtils.ApiUrls.setStarUrl, SessionManager.getInstance(
                getActivity()).getUserId(), callSettings, this)
                .execute(new String[0]);
        // Runs at once, without waiting for the upload's reply.
        activity.setOnlineButtonsRed();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once and is reused when the fragment's view is
        // recreated, so binding and location loading are not repeated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.star_subscription_des_detail,
                    container, false);
            // session must be set before loadCurrentLocation, which writes coordinates into it.
            session = SessionManager.getInstance(getActivity());
            bindViews(rootView);

            try {
                // The location loads first so the coordinates exist before the map callback places
                // its marker.
                loadCurrentLocation();
                initMap();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rootView;

    }

    @Override
    public void onDestroyView() {
        if (mapFragment != null) {
        }
        super.onDestroyView();
    }
}
