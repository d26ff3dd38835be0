/*
 * Shows a help screen of twenty layout texts, translates them into a language the user picks
 * through a web translation endpoint, and records the device's location with the server and the
 * session. In onCreate the texts are joined with hyphens into fullText. A detection task fills
 * sourceLanguage, and one TranslateTask per piece writes its result back into the text view at the
 * same index. Location comes from LocationManager and the platform Geocoder, with an HTTP
 * geocoding task as fallback, and each path ends in a RequestTask plus
 * sessionManager.saveLocation. The background tasks share state through activity fields such as
 * sourceLanguage, locality2 and country2, which their onPostExecute callbacks set on the main
 * thread.
 */
package telralin.com.qboychat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.videochat.webrtc.t;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.LanguageGridAdapter;
import telralin.com.qboychat.dialogs.ApiClient;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.AddressResolvedListener;
import telralin.com.qboychat.model.LanguageItem;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.network.RequestTask;

/**
 * Implements AddressResolvedListener, so each TranslateTask reports its text back through
 * onTranslated and the location RequestTasks receive this activity as an argument.
 */
public class HelpPopupActivity extends BaseActivity implements AddressResolvedListener {

    /**
     * Clickable footer container: a tap resends the stored location, opens the settings screen and
     * finishes this activity.
     */
    RelativeLayout footerLayout;

    /**
     * These text views take translation indices 0 to 19 in the order they are joined into fullText
     * in onCreate, not in the order declared here; for example footerText is declared earlier but
     * is index 19, the last piece.
     */
    TextView thanksText;
    TextView newAppText;
    TextView upgradeAppText;
    TextView homescreenMenuText;
    TextView liveChatText;
    TextView notificationText;
    TextView visibilityText;
    TextView refreshText;
    TextView storyText;
    TextView searchText;
    TextView settingsText;
    TextView onlineUserText;
    TextView newlyRegisteredText;
    TextView viewAllUserText;
    TextView profileVisitorText;
    TextView filterText;
    TextView chatHistoryText;
    TextView friendRelationshipText;
    TextView favouriteText;
    /**
     * Rebuilt from scratch by registerChatListeners on every call; a grid position is used
     * directly as an index into this list, so the list order is the on-screen order.
     */
    ArrayList<LanguageItem> languages;
    GridView languageGrid;
    LanguageGridAdapter languageAdapter;
    /**
     * Language code sent as the translation target; translateText only issues requests while this
     * field is non-null and non-empty, so it must be set before translateText is called, as
     * onCreate and the grid click both do.
     */
    String targetLanguage;
    TextView footerText;
    private final Handler handler2 = new Handler();
    /**
     * Last text reported through onTranslated; translateText sets it back to null after every
     * call.
     */
    String translatedText;
    /**
     * Set to the loop index as pieces are submitted, so after a loop it holds the last index; the
     * index each TranslateTask actually uses travels in its constructor instead.
     */
    int currentIndex = 0;
    /**
     * Hyphen-joined copy of the twenty original texts, built once in onCreate; both the translate
     * loops and the same-language restore split it to get the pieces by index.
     */
    String fullText;
    TextAwesome transactionButton;

    /**
     * Client and parsed JSON reply of the language-detection request, both written by
     * LanguageDetectTask on its background thread and read in its onPostExecute.
     */
    ApiClient httpHelper;
    JSONObject detectResponse;
    /**
     * Detected language of fullText; onCreate sets "en", and parseDetection later replaces it with
     * the code from the detection reply once that arrives on the main thread.
     */
    public String sourceLanguage;
    /**
     * Fix chosen by locateUser, kept so later steps and the permission handler can read its
     * latitude and longitude.
     */
    Location lastLocation2;
    /**
     * GET request assembled by GeocodeTask before it is executed on the background thread.
     */
    HttpGet geocodeRequest2;
    /**
     * Locality name from the last successful geocode, written by parseAddress or locateUser and
     * passed with country2 to sessionManager.saveLocation.
     */
    String locality2;
    /**
     * Returned as-is by reverseGeocode.
     */
    JSONObject geocodeResult;
    String country2;
    /**
     * Obtained first thing in onCreate, because checkLocationPermissions, locateUser and the tasks
     * all read or write it.
     */
    public SessionManager sessionManager;
    public String cachedText = "";
    public String lastText = "";
    /**
     * Address parts filled by parseAddress from the geocoding reply; they are activity fields, so
     * values from a previous reply remain until a new component of the same type overwrites them.
     */
    public String street = "";
    public String sublocality = "";
    public String state2 = "";
    public String county2 = "";
    public String postalCode2 = "";

    // Returns the most accurate last known location over all enabled providers.
    private Location showLoadingDialog() {
        // getProviders(true) lists only enabled providers, so a disabled source is never asked for
        // its cached fix.
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            // Providers with no cached fix are skipped; if every provider returns null, the method
            // returns null.
            if (l == null) {
                continue;
            }
            // Android accuracy is a radius in metres, so smaller is better: with a GPS fix at 12 m
            // and a network fix at 40 m, the GPS fix is kept.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks for a whole set
     * of permissions at once under request code 1 and returns false; the user's answer arrives
     * later in onRequestPermissionsResult.
     */
    public static boolean requestLocationPermissions2(Activity context) {

        boolean isHavingAccessFineLocation = false;

        int hasAccessFineLocation = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);

        // Fine location is one entry of this array; onRequestPermissionsResult case 1 finds it by
        // name rather than by position, so the order here can change without breaking that check.
        String[] permissoins = {
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_SMS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS};

        if (
                hasAccessFineLocation == PackageManager.PERMISSION_GRANTED) {

            isHavingAccessFineLocation = true;


        } else {

            // The request is asynchronous: this call returns at once and the dialog result is
            // delivered to onRequestPermissionsResult with code 1.
            ActivityCompat.requestPermissions(context, permissoins, 1);

        }


        return (isHavingAccessFineLocation);
    }

    /**
     * Starts the translation of one piece of fullText and does not wait for it; the translated
     * text reaches its view later through TranslateTask's onPostExecute, using index to pick the
     * view, so the value returned here is not the translation.
     */
    public String translateText(String text, String sourceLanguage, String targetLanguage, int index) {

        // The guard reads the field this.targetLanguage, while the comparison below uses the
        // parameters; the field must therefore be set before the call or nothing happens.
        if (this.targetLanguage != null && !this.targetLanguage.equals("")) {

            // Same language on both sides: restore the original texts
            if (sourceLanguage.equals(targetLanguage)) {
                // The split yields the twenty original texts in join order, so piece 0 goes back
                // to thanksText and piece 19 to footerText without any request.
                String[] spilitinto = fullText.split("-");
                thanksText.setText(spilitinto[0]);
                newAppText.setText(spilitinto[1]);
                upgradeAppText.setText(spilitinto[2]);
                homescreenMenuText.setText(spilitinto[3]);
                liveChatText.setText(spilitinto[4]);
                notificationText.setText(spilitinto[5]);
                visibilityText.setText(spilitinto[6]);
                refreshText.setText(spilitinto[7]);
                storyText.setText(spilitinto[8]);
                searchText.setText(spilitinto[9]);
                settingsText.setText(spilitinto[10]);
                onlineUserText.setText(spilitinto[11]);
                newlyRegisteredText.setText(spilitinto[12]);
                viewAllUserText.setText(spilitinto[13]);
                profileVisitorText.setText(spilitinto[14]);
                filterText.setText(spilitinto[15]);
                chatHistoryText.setText(spilitinto[16]);
                friendRelationshipText.setText(spilitinto[17]);
                favouriteText.setText(spilitinto[18]);
                footerText.setText(spilitinto[19]);

            } else {
                // One task per piece: onCreate and the grid click each call this once per piece,
                // and each task carries its own index so replies arriving in any order still land
                // in the right view.
                new TranslateTask(this, this,
                        DialogUtils.ApiUrls.translateUrl, sourceLanguage, targetLanguage, text,
                        "YOUR_GOOGLE_API_KEY", index).execute(new String[0]);

            }
        }

        // Clears whatever onTranslated last stored, so the field only holds a reply that arrived
        // after this call.
        if (translatedText != null) {
            translatedText = null;
        }


        return null;
    }


    /**
     * Reverse-geocodes a latitude and longitude over HTTP: the request runs in the background, and
     * the parse on the main thread fills the address fields, then reports the locality to the
     * server and the session.
     */
    public class GeocodeTask extends AsyncTask {
        String latitude;
        String longitude;

        public GeocodeTask(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Runs on the background thread; it collects the raw reply into body and returns null, so
         * onPostExecute has to read body rather than its argument.
         */
        protected String fetchAddress(String... params) {
            try {
                if (sessionManager.getCity() == null || sessionManager.getCity().equals("")) {
                    // For latitude "12.5" and longitude "76.1" the request becomes geocodeUrl +
                    // "?latlng=12.5,76.1&sensor=true"; the strings are used exactly as passed in.
                    geocodeRequest2 = new HttpGet(DialogUtils.ApiUrls.geocodeUrl + "?latlng=" + this.latitude + "," + this.longitude + "&sensor=true");

                } else {
                    geocodeRequest2 = new HttpGet(DialogUtils.ApiUrls.geocodeUrl + "?latlng=" + this.latitude + "," + this.longitude + "&sensor=true");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If building the request throws, a request for fixed coordinates is made instead,
                // so a reply is still fetched.
                geocodeRequest2 = new HttpGet(DialogUtils.ApiUrls.geocodeUrl + "?latlng=" + "26.8222449" + "," + "75.841146" + "&sensor=true");
            }
            // A new client per task; its connection manager is shut down in the finally block
            // whether the read succeeds or fails.
            HttpClient client = new DefaultHttpClient();
            InputStream in = null;
            try {
                in = client.execute(geocodeRequest2).getEntity().getContent();
                // The reply is decoded as UTF-8 and appended one character at a time until read
                // returns -1 at end of stream.
                Reader reader = new InputStreamReader(in, "UTF-8");
                while (true) {
                    int b = reader.read();
                    if (b == -1) {
                        break;
                    }
                    body.append((char) b);
                }
            } catch (ClientProtocolException e2) {
                // Network failures are only reported; body keeps whatever was read so far, and a
                // partial or empty body then fails in the JSON parse, where that error is caught.
                ApplicationSingleton.getInstance().trackException(e2);
            } catch (IOException e3) {
                ApplicationSingleton.getInstance().trackException(e3);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e4) {
                        ApplicationSingleton.getInstance().trackException(e4);
                    }
                }
                client.getConnectionManager().shutdown();
            }
            // Null by design of this task: the reply is handed over through the body field.
            return null;

        }

        JSONObject result = new JSONObject();

        /**
         * Runs on the main thread after fetchAddress. It takes the first result's
         * address_components and copies each component's long_name into the matching activity
         * field. It then sends the locality to the server and the session when one was found.
         */
        protected void parseAddress(String result) {
            // body is created when the task is constructed, so this check always passes; an empty
            // reply is caught as a JSON error below instead.
            if (body != null) {
                try {
                    JSONObject json = new JSONObject(body.toString());


                    // Only the first result is used; a reply with an empty results array throws
                    // here and is reported by the catch.
                    JSONArray address_components = json.getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
                    for (int i = 0; i < address_components.length(); i++) {
                        JSONObject row = address_components.getJSONObject(i);
                        String name = row.getString("long_name");
                        // Only the first entry of each component's types array decides its field,
                        // so a component typed ["locality", "political"] counts as a locality.
                        String type = row.getJSONArray("types").getString(0);

                        if (!TextUtils.isEmpty(name) || !name.equals(null) || name.length() > 0 || name != "") {
                            // street depends on component order: a street_number "12" followed by
                            // a route "Main St" gives "12 Main St".
                            if (type.equalsIgnoreCase("street_number")) {
                                street = name + " ";
                            } else if (type.equalsIgnoreCase("route")) {
                                street = street + name;
                            } else if (type.equalsIgnoreCase("sublocality")) {
                                sublocality = name;
                            } else if (type.equalsIgnoreCase("locality")) {
                                locality2 = name;
                            } else if (type.equalsIgnoreCase("administrative_area_level_2")) {
                                county2 = name;
                            } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                                state2 = name;
                            } else if (type.equalsIgnoreCase("country")) {
                                country2 = name;
                            } else if (type.equalsIgnoreCase("postal_code")) {
                                postalCode2 = name;
                            }
                        }
                    }


                    // Nothing is sent unless a locality was found, whether in this reply or in an
                    // earlier one.
                    if (locality2 != null) {
                        // Sends the coordinates this task was created with, the locality and the
                        // current user id under the save-current-location action, then stores
                        // locality and country in the session.
                        new RequestTask(HelpPopupActivity.this, DialogUtils.AppConstants.idSaveCurrentLocationAction, HelpPopupActivity.this, this.latitude, this.longitude, locality2, SessionManager.getInstance(HelpPopupActivity.this).getCurrentUserId()).execute(new String[0]);
                        sessionManager.saveLocation(locality2, country2);
                    }


                } catch (Exception e2) {
                    // Any parse failure is reported and the address fields keep their previous
                    // values.
                    ApplicationSingleton.getInstance().trackException(e2);
                }
            }
            super.onPostExecute(result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * execute passes an empty String array, which is cast and forwarded to fetchAddress; the
         * arguments are not read there.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAddress((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseAddress((String) result);
        }

        /**
         * Per-task buffer: each new GeocodeTask starts with an empty one, so replies from separate
         * tasks never mix.
         */
        StringBuilder body = new StringBuilder();

    }

    @Override
    public JSONObject reverseGeocode(String latitude, String longitude) {
        Log.e("Lat", latitude);
        Log.e("Long", longitude);
        new GeocodeTask(latitude, longitude).execute(new String[0]);
        return geocodeResult;
    }


    /**
     * Translates one text in the background and, back on the main thread, writes the result into
     * the text view chosen by index, reporting it to the listener as well.
     */
    public class TranslateTask extends AsyncTask {
        Activity activity;
        AddressResolvedListener listener;
        String sourceCode;
        String targetCode;
        String text;
        String url;
        String apiKey;
        /**
         * Position of the text in fullText (0 to 19), fixed at construction so each reply finds
         * its own view.
         */
        private final int index;

        public TranslateTask(Activity activity, AddressResolvedListener listener, String url, String sourceCode, String targetCode, String text, String apiKey, int index) {
            this.activity = activity;
            this.listener = listener;
            this.sourceCode = sourceCode;
            this.url = url;
            this.targetCode = targetCode;
            this.text = text;
            this.apiKey = apiKey;
            this.index = index;
        }

        JSONObject response;
        ApiClient httpHelper;

        /**
         * Posts key, source, target and q as form parameters through ApiClient.postForJson, keeps
         * the parsed reply in response and returns null; showTranslation reads response, not its
         * argument.
         */
        protected String runRequest(String... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("key", this.apiKey));
            nameValuePairs.add(new BasicNameValuePair("source", this.sourceCode));
            nameValuePairs.add(new BasicNameValuePair("target", this.targetCode));
            nameValuePairs.add(new BasicNameValuePair("q", this.text));

            this.httpHelper = new ApiClient();
            this.response = this.httpHelper.postForJson(this.url, "POST", nameValuePairs);
            return null;

        }


        /**
         * Reads data.translations from the reply, keeps the last translatedText, reports it
         * through listener.onTranslated and then sets it on the view for this task's index.
         */
        protected void showTranslation(String result) {
            // Dismissed before anything else, so the wait dialog shown in onPreExecute closes even
            // when the reply is null or fails to parse.
            DialogUtils.dismissWaitDialog();
            if (response != null) {
                try {
                    JSONObject obj = response.getJSONObject("data");
                    JSONArray translationArray = obj.getJSONArray("translations");
                    String translatedText = null;
                    if (translationArray != null) {
                        // When several translations come back, each overwrites the previous one,
                        // so only the last is used.
                        for (int i = 0; i < translationArray.length(); i++) {
                            JSONObject row = translationArray.getJSONObject(i);
                            translatedText = row.getString("translatedText");
                        }


                        if (!(translatedText == null)) {
                            // The listener hears about the text before the view is updated; for
                            // this activity that stores it in the translatedText field and logs
                            // it.
                            listener.onTranslated(translatedText);

                            // The index tells which text view the translation belongs to
                            if (index == 0) {
                                thanksText.setText(translatedText);
                            }
                            if (index == 1) {
                                newAppText.setText(translatedText);
                            }
                            if (index == 2) {
                                upgradeAppText.setText(translatedText);
                            }
                            if (index == 3) {
                                homescreenMenuText.setText(translatedText);
                            }
                            if (index == 4) {
                                // Index 4 is the live chat text; its translation is also logged
                                // before it is shown.
                                Log.e("ChatValue", translatedText);
                                liveChatText.setText(translatedText);
                            }
                            if (index == 5) {
                                notificationText.setText(translatedText);
                            }
                            if (index == 6) {
                                visibilityText.setText(translatedText);
                            }
                            if (index == 7) {
                                refreshText.setText(translatedText);
                            }
                            if (index == 8) {
                                storyText.setText(translatedText);
                            }
                            if (index == 9) {
                                searchText.setText(translatedText);
                            }

                            if (index == 10) {
                                settingsText.setText(translatedText);
                            }

                            if (index == 11) {
                                onlineUserText.setText(translatedText);
                            }

                            if (index == 12) {
                                newlyRegisteredText.setText(translatedText);
                            }

                            if (index == 13) {
                                viewAllUserText.setText(translatedText);
                            }

                            if (index == 14) {
                                profileVisitorText.setText(translatedText);
                            }

                            if (index == 15) {
                                filterText.setText(translatedText);
                            }

                            if (index == 16) {
                                chatHistoryText.setText(translatedText);
                            }

                            if (index == 17) {
                                friendRelationshipText.setText(translatedText);
                            }
                            if (index == 18) {
                                favouriteText.setText(translatedText);
                            }
                            if (index == 19) {
                                // Index 19 is the footer text, the last piece of fullText; an
                                // index outside 0 to 19 updates no view.
                                footerText.setText(translatedText);
                            }




                        }
                    }

                } catch (Exception e) {
                    // A malformed or error reply is reported and the view keeps its current text.
                    ApplicationSingleton.getInstance().trackException(e);
                    e.printStackTrace();
                }
            }

            super.onPostExecute(result);
        }

        protected void onPreExecute() {
            // Runs on the main thread before the request starts; because each of the twenty tasks
            // does this, the wait dialog opens and closes once per piece.
            DialogUtils.showWaitDialog(activity);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Forwards the empty array from execute; runRequest works from the constructor fields.
            return runRequest((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, where touching the text views is allowed.
            showTranslation((String) result);
        }
    }


    @Override
    public void onTranslated(String text) {
        translatedText = text;
        Log.e("TRANSLATED_TEXT", translatedText);
        if (!(translatedText == null)) {
        }
    }



    /**
     * Builds the list of language names and codes, then shows it as a grid in a dialog; picking a
     * language translates every piece of fullText into that code.
     */
    public void registerChatListeners() {

        // A new list on every call, so reopening the dialog never duplicates entries; each item
        // pairs a display name with the code sent as the translation target.
        languages = new ArrayList<LanguageItem>();

        LanguageItem ls1 = new LanguageItem();
        ls1.setName("Afrikaans");
        ls1.setCode("af");
        languages.add(ls1);

        LanguageItem ls2 = new LanguageItem();
        ls2.setName("Albanian");
        ls2.setCode("sq");
        languages.add(ls2);

        LanguageItem ls3 = new LanguageItem();
        ls3.setName("Amharic");
        ls3.setCode("am");
        languages.add(ls3);

        LanguageItem ls4 = new LanguageItem();
        ls4.setName("Arabic");
        ls4.setCode("ar");
        languages.add(ls4);

        LanguageItem ls5 = new LanguageItem();
        ls5.setName("Armenian");
        ls5.setCode("hy");
        languages.add(ls5);

        LanguageItem ls6 = new LanguageItem();
        ls6.setName("Azeerbaijani");
        ls6.setCode("az");
        languages.add(ls6);

        LanguageItem ls7 = new LanguageItem();
        ls7.setName("Basque");
        ls7.setCode("eu");
        languages.add(ls7);

        LanguageItem ls8 = new LanguageItem();
        ls8.setName("Belarusian");
        ls8.setCode("be");
        languages.add(ls8);

        LanguageItem ls9 = new LanguageItem();
        ls9.setName("Bengali");
        ls9.setCode("bn");
        languages.add(ls9);

        LanguageItem ls10 = new LanguageItem();
        ls10.setName("Bosnian");
        ls10.setCode("bs");
        languages.add(ls10);

        LanguageItem ls11 = new LanguageItem();
        ls11.setName("Bulgarian");
        ls11.setCode("bg");
        languages.add(ls11);

        LanguageItem ls12 = new LanguageItem();
        ls12.setName("Catalan");
        ls12.setCode("ca");
        languages.add(ls12);

        LanguageItem ls13 = new LanguageItem();
        ls13.setName("Cebuano");
        ls13.setCode("ceb");
        languages.add(ls13);

        LanguageItem ls14 = new LanguageItem();
        ls14.setName("Chichewa");
        ls14.setCode("ny");
        languages.add(ls14);

        LanguageItem ls15 = new LanguageItem();
        ls15.setName("Chinese (Simplified)");
        ls15.setCode("zh-CN");
        languages.add(ls15);

        LanguageItem ls16 = new LanguageItem();
        ls16.setName("Chinese (Traditional)");
        ls16.setCode("zh-TW");
        languages.add(ls16);

        LanguageItem ls17 = new LanguageItem();
        ls17.setName("Corsican");
        ls17.setCode("co");
        languages.add(ls17);

        LanguageItem ls18 = new LanguageItem();
        ls18.setName("Croatian");
        ls18.setCode("hr");
        languages.add(ls18);

        LanguageItem ls19 = new LanguageItem();
        ls19.setName("Czech");
        ls19.setCode("cs");
        languages.add(ls19);

        LanguageItem ls20 = new LanguageItem();
        ls20.setName("Danish");
        ls20.setCode("da");
        languages.add(ls20);

        LanguageItem ls21 = new LanguageItem();
        ls21.setName("Dutch");
        ls21.setCode("nl");
        languages.add(ls21);

        LanguageItem ls22 = new LanguageItem();
        ls22.setName("English");
        ls22.setCode("en");
        languages.add(ls22);

        LanguageItem ls23 = new LanguageItem();
        ls23.setName("Esperanto");
        ls23.setCode("eo");
        languages.add(ls23);

        LanguageItem ls24 = new LanguageItem();
        ls24.setName("Estonian");
        ls24.setCode("et");
        languages.add(ls24);

        LanguageItem ls25 = new LanguageItem();
        ls25.setName("Filipino");
        ls25.setCode("tl");
        languages.add(ls25);

        LanguageItem ls26 = new LanguageItem();
        ls26.setName("Finnish");
        ls26.setCode("fi");
        languages.add(ls26);

        LanguageItem ls27 = new LanguageItem();
        ls27.setName("French");
        ls27.setCode("fr");
        languages.add(ls27);

        LanguageItem ls28 = new LanguageItem();
        ls28.setName("Frisian");
        ls28.setCode("fy");
        languages.add(ls28);

        LanguageItem ls29 = new LanguageItem();
        ls29.setName("Galician");
        ls29.setCode("gl");
        languages.add(ls29);

        LanguageItem ls30 = new LanguageItem();
        ls30.setName("Georgian");
        ls30.setCode("ka");
        languages.add(ls30);

        LanguageItem ls31 = new LanguageItem();
        ls31.setName("German");
        ls31.setCode("de");
        languages.add(ls31);

        LanguageItem ls32 = new LanguageItem();
        ls32.setName("Greek");
        ls32.setCode("el");
        languages.add(ls32);

        LanguageItem ls33 = new LanguageItem();
        ls33.setName("Gujarati");
        ls33.setCode("gu");
        languages.add(ls33);

        LanguageItem ls34 = new LanguageItem();
        ls34.setName("Haitian Creole");
        ls34.setCode("ht");
        languages.add(ls34);

        LanguageItem ls35 = new LanguageItem();
        ls35.setName("Hausa");
        ls35.setCode("ha");
        languages.add(ls35);

        LanguageItem ls36 = new LanguageItem();
        ls36.setName("Hawaiian");
        ls36.setCode("haw");
        languages.add(ls36);

        LanguageItem ls37 = new LanguageItem();
        ls37.setName("Hebrew");
        ls37.setCode("iw");
        languages.add(ls37);

        LanguageItem ls38 = new LanguageItem();
        ls38.setName("Hindi");
        ls38.setCode("hi");
        languages.add(ls38);

        LanguageItem ls39 = new LanguageItem();
        ls39.setName("Hmong");
        ls39.setCode("hmn");
        languages.add(ls39);

        LanguageItem ls40 = new LanguageItem();
        ls40.setName("Hungarian");
        ls40.setCode("hu");
        languages.add(ls40);

        LanguageItem ls41 = new LanguageItem();
        ls41.setName("Icelandic");
        ls41.setCode("is");
        languages.add(ls41);

        LanguageItem ls42 = new LanguageItem();
        ls42.setName("Igbo");
        ls42.setCode("ig");
        languages.add(ls42);

        LanguageItem ls43 = new LanguageItem();
        ls43.setName("Indonesian");
        ls43.setCode("id");
        languages.add(ls43);

        LanguageItem ls44 = new LanguageItem();
        ls44.setName("Irish");
        ls44.setCode("ga");
        languages.add(ls44);

        LanguageItem ls45 = new LanguageItem();
        ls45.setName("Italian");
        ls45.setCode("it");
        languages.add(ls45);

        LanguageItem ls46 = new LanguageItem();
        ls46.setName("Japanese");
        ls46.setCode("ja");
        languages.add(ls46);

        LanguageItem ls47 = new LanguageItem();
        ls47.setName("Javanese");
        ls47.setCode("jw");
        languages.add(ls47);

        LanguageItem ls48 = new LanguageItem();
        ls48.setName("Kannada");
        ls48.setCode("kn");
        languages.add(ls48);

        LanguageItem ls49 = new LanguageItem();
        ls49.setName("Kazakh");
        ls49.setCode("kk");
        languages.add(ls49);

        LanguageItem ls50 = new LanguageItem();
        ls50.setName("Khmer");
        ls50.setCode("km");
        languages.add(ls50);

        LanguageItem ls51 = new LanguageItem();
        ls51.setName("Korean");
        ls51.setCode("ko");
        languages.add(ls51);

        LanguageItem ls52 = new LanguageItem();
        ls52.setName("Kurdish");
        ls52.setCode("ku");
        languages.add(ls52);

        LanguageItem ls53 = new LanguageItem();
        ls53.setName("Kyrgyz");
        ls53.setCode("ky");
        languages.add(ls53);

        LanguageItem ls54 = new LanguageItem();
        ls54.setName("Lao");
        ls54.setCode("lo");
        languages.add(ls54);

        LanguageItem ls55 = new LanguageItem();
        ls55.setName("Latin");
        ls55.setCode("la");
        languages.add(ls55);

        LanguageItem ls56 = new LanguageItem();
        ls56.setName("Latvian");
        ls56.setCode("lv");
        languages.add(ls56);

        LanguageItem ls57 = new LanguageItem();
        ls57.setName("Lithuanian");
        ls57.setCode("lt");
        languages.add(ls57);

        LanguageItem ls58 = new LanguageItem();
        ls58.setName("Luxembourgish");
        ls58.setCode("lb");
        languages.add(ls58);

        LanguageItem ls59 = new LanguageItem();
        ls59.setName("Macedonian");
        ls59.setCode("mk");
        languages.add(ls59);

        LanguageItem ls60 = new LanguageItem();
        ls60.setName("Macedonian");
        ls60.setCode("mk");
        languages.add(ls60);

        LanguageItem ls61 = new LanguageItem();
        ls61.setName("Malagasy");
        ls61.setCode("mg");
        languages.add(ls61);

        LanguageItem ls62 = new LanguageItem();
        ls62.setName("Malay");
        ls62.setCode("ms");
        languages.add(ls62);

        LanguageItem ls63 = new LanguageItem();
        ls63.setName("Malayalam");
        ls63.setCode("ml");
        languages.add(ls63);

        LanguageItem ls64 = new LanguageItem();
        ls64.setName("Maltese");
        ls64.setCode("mt");
        languages.add(ls64);

        LanguageItem ls65 = new LanguageItem();
        ls65.setName("Maori");
        ls65.setCode("mi");
        languages.add(ls65);

        LanguageItem ls66 = new LanguageItem();
        ls66.setName("Marathi");
        ls66.setCode("mr");
        languages.add(ls66);

        LanguageItem ls67 = new LanguageItem();
        ls67.setName("Mongolian");
        ls67.setCode("mn");
        languages.add(ls67);

        LanguageItem ls68 = new LanguageItem();
        ls68.setName("Burmese");
        ls68.setCode("my");
        languages.add(ls68);

        LanguageItem ls69 = new LanguageItem();
        ls69.setName("Nepali");
        ls69.setCode("ne");
        languages.add(ls69);

        LanguageItem ls70 = new LanguageItem();
        ls70.setName("Norwegian");
        ls70.setCode("no");
        languages.add(ls70);

        LanguageItem ls71 = new LanguageItem();
        ls71.setName("Pashto");
        ls71.setCode("ps");
        languages.add(ls71);

        LanguageItem ls72 = new LanguageItem();
        ls72.setName("Persian");
        ls72.setCode("fa");
        languages.add(ls72);

        LanguageItem ls73 = new LanguageItem();
        ls73.setName("Polish");
        ls73.setCode("pl");
        languages.add(ls73);

        LanguageItem ls74 = new LanguageItem();
        ls74.setName("Portuguese");
        ls74.setCode("pt");
        languages.add(ls74);

        LanguageItem ls75 = new LanguageItem();
        ls75.setName("Punjabi");
        ls75.setCode("pa");
        languages.add(ls75);

        LanguageItem ls77 = new LanguageItem();
        ls77.setName("Romanian");
        ls77.setCode("ro");
        languages.add(ls77);

        LanguageItem ls78 = new LanguageItem();
        ls78.setName("Russian");
        ls78.setCode("ru");
        languages.add(ls78);

        LanguageItem ls79 = new LanguageItem();
        ls79.setName("Samoan");
        ls79.setCode("sm");
        languages.add(ls79);

        LanguageItem ls80 = new LanguageItem();
        ls80.setName("Scots Gaelic");
        ls80.setCode("gd");
        languages.add(ls80);

        LanguageItem ls81 = new LanguageItem();
        ls81.setName("Serbian");
        ls81.setCode("sr");
        languages.add(ls81);

        LanguageItem ls82 = new LanguageItem();
        ls82.setName("Sesotho");
        ls82.setCode("st");
        languages.add(ls82);

        LanguageItem ls83 = new LanguageItem();
        ls83.setName("Shona");
        ls83.setCode("sn");
        languages.add(ls83);

        LanguageItem ls84 = new LanguageItem();
        ls84.setName("Sindhi");
        ls84.setCode("sd");
        languages.add(ls84);

        LanguageItem ls85 = new LanguageItem();
        ls85.setName("Sinhala");
        ls85.setCode("si");
        languages.add(ls85);

        LanguageItem ls86 = new LanguageItem();
        ls86.setName("Slovak");
        ls86.setCode("sk");
        languages.add(ls86);

        LanguageItem ls87 = new LanguageItem();
        ls87.setName("Slovenian");
        ls87.setCode("sl");
        languages.add(ls87);

        LanguageItem ls88 = new LanguageItem();
        ls88.setName("Somali");
        ls88.setCode("so");
        languages.add(ls88);

        LanguageItem ls89 = new LanguageItem();
        ls89.setName("Spanish");
        ls89.setCode("es");
        languages.add(ls89);

        LanguageItem ls90 = new LanguageItem();
        ls90.setName("Sundanese");
        ls90.setCode("su");
        languages.add(ls90);

        LanguageItem ls91 = new LanguageItem();
        ls91.setName("Swahili");
        ls91.setCode("sw");
        languages.add(ls91);

        LanguageItem ls92 = new LanguageItem();
        ls92.setName("Swedish");
        ls92.setCode("sv");
        languages.add(ls92);

        LanguageItem ls93 = new LanguageItem();
        ls93.setName("Tajik");
        ls93.setCode("tg");
        languages.add(ls93);

        LanguageItem ls94 = new LanguageItem();
        ls94.setName("Tamil");
        ls94.setCode("ta");
        languages.add(ls94);

        LanguageItem ls95 = new LanguageItem();
        ls95.setName("Telugu");
        ls95.setCode("te");
        languages.add(ls95);

        LanguageItem ls96 = new LanguageItem();
        ls96.setName("Thai");
        ls96.setCode("th");
        languages.add(ls96);

        LanguageItem ls97 = new LanguageItem();
        ls97.setName("Turkish");
        ls97.setCode("tr");
        languages.add(ls97);

        LanguageItem ls98 = new LanguageItem();
        ls98.setName("Ukrainian");
        ls98.setCode("uk");
        languages.add(ls98);

        LanguageItem ls99 = new LanguageItem();
        ls99.setName("Urdu");
        ls99.setCode("ur");
        languages.add(ls99);

        LanguageItem ls100 = new LanguageItem();
        ls100.setName("Uzbek");
        ls100.setCode("uz");
        languages.add(ls100);

        LanguageItem ls101 = new LanguageItem();
        ls101.setName("Vietnamese");
        ls101.setCode("vi");
        languages.add(ls101);

        LanguageItem ls102 = new LanguageItem();
        ls102.setName("Welsh");
        ls102.setCode("cy");
        languages.add(ls102);

        LanguageItem ls103 = new LanguageItem();
        ls103.setName("Xhosa");
        ls103.setCode("xh");
        languages.add(ls103);

        LanguageItem ls104 = new LanguageItem();
        ls104.setName("Yiddish");
        ls104.setCode("yi");
        languages.add(ls104);

        LanguageItem ls105 = new LanguageItem();
        ls105.setName("Yoruba");
        ls105.setCode("yo");
        languages.add(ls105);

        LanguageItem ls106 = new LanguageItem();
        ls106.setName("Zulu");
        ls106.setCode("zu");
        languages.add(ls106);

        // The dialog is declared final so the back icon and the grid click listener can dismiss
        // it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.chat_lang_gridview, null);

        languageGrid = (GridView) dialogView.findViewById(R.id.gv_language_grid);

        // The back icon only closes the dialog; no language is chosen and the texts stay as they
        // are.
        TextAwesome taw_back = (TextAwesome) dialogView.findViewById(R.id.taw_back);
        taw_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //Initializing the Adapter
        languageAdapter = new LanguageGridAdapter(this, languages);
        languageGrid.setAdapter(languageAdapter);
        // arg2 is the grid position, which equals the index in languages because the adapter was
        // given this same list.
        languageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Log.e("Language_CODE", languages.get(arg2).getCode());
                // The field is set before the loop because translateText checks this field, not
                // its parameter, before sending anything.
                targetLanguage = languages.get(arg2).getCode();
                if (!(targetLanguage == null)) {
                    QBChatMessage chatMessage = new QBChatMessage();
                    // Splits fullText again and submits each piece with its index: piece 0 goes to
                    // thanksText, piece 19 to footerText. sourceLanguage here is whatever
                    // detection last stored, not necessarily "en".
                    String[] spilitinto = fullText.split("-");
                    for (int i = 0; i < spilitinto.length; i++) {
                        currentIndex = i;
                        Log.e("index", "" + i);
                        Log.e("text", "" + spilitinto[i]);
                        translateText(spilitinto[i], sourceLanguage, targetLanguage, i);

                    }
                }

                // The dialog closes right after the requests are started; the results arrive
                // afterwards and update the views behind it.
                dialog.dismiss();
            }
        });

        // A transparent window background lets the inflated layout supply the dialog's look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(dialogView);
        dialog.setCancelable(true);
        dialog.show();

    }

    @Override
    protected void onPrivateMessage(QBChatMessage qbChatMessage) {

    }

    /**
     * Converts the two coordinate strings to doubles and asks the platform Geocoder for at most
     * one address. It returns that address's locality, or null when no address comes back or the
     * lookup throws IOException. A non-numeric string throws NumberFormatException, which is not
     * caught here.
     */
    public String getLocality(String currentLatitude, String currentlongitude) {
        String locality = null;
        try {
            Geocoder gcd = new Geocoder(this, Locale.getDefault());
            List<Address> addresses;
            double lat = Double.parseDouble(currentLatitude);
            double lng = Double.parseDouble(currentlongitude);
            // Geocoder.getFromLocation blocks the calling thread until it has an answer; the
            // footer click listeners call this method on the main thread.
            addresses = gcd.getFromLocation(lat, lng, 1);
            StringBuilder sb = new StringBuilder();
            // With an empty list the method falls through and returns the initial null.
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                sb.append(address.getLocality()).append("\n");
                sb.append(address.getCountryName());
                locality = address.getLocality();
                Log.e("COUNTRY_NAME", "" + address.getCountryName());
                Log.e("LOCALITY_NAME", "" + address.getLocality());
            }
        } catch (IOException e) {
            ApplicationSingleton.getInstance().trackException(e);
            // Only IOException is caught here; the failure is reported and logged, and null is
            // returned.
            Log.e("tag", e.getMessage());
        }
        return locality;
    }


    @Override
    protected void onGroupMessage(QBChatMessage qbChatMessage) {

    }

    @Override
    void onCallRequested(t qbRTCSession) {

    }

    @Override
    void onCallRejected(t qbRTCSession, Integer userId) {

    }

    @Override
    void onCallStopped(t qbrtcSession, Integer userID, Map<String, String> conferenceUserStatesMap) {

    }

    @Override
    void onCallCanceled(t qbRTCSession, Integer userID) {

    }

    @Override
    void onCallEnded(t qbRTCSession) {

    }

    @Override
    void onCallNoAnswer(t qbRTCSession, Integer userID) {

    }

    @Override
    void onCallFailed(t qbRTCSession, Integer userID, Map<String, String> conferenceUserStatesMap) {

    }

    @Override
    public void onError(String text) {

    }

    @Override
    protected void locateUser() {

        try {

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Criteria crta = new Criteria();
            // An empty Criteria picks the best enabled provider with no constraints; enabledOnly
            // true means null when every provider is off, and then the method stops.
            String provider = lm.getBestProvider(crta, true);

            if (provider == null)
                return;

            String permissoins = android.Manifest.permission.ACCESS_FINE_LOCATION;

            // Leaves quietly when neither fine nor coarse location is granted;
            // onRequestPermissionsResult calls this method again once fine location is granted.
            if (ActivityCompat.checkSelfPermission(this, permissoins) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            // The cached fix of the chosen provider; it may be null when that provider has none
            // yet.
            Location location = lm.getLastKnownLocation(provider);

            lastLocation2 = location;


            if (location == null) {
                // Falls back to the most accurate cached fix among all enabled providers.
                location = showLoadingDialog();
                lastLocation2 = location;

                // Coordinates are stored as strings, built by concatenating the double with "".
                sessionManager.setLatitude(location.getLatitude() + "");
                sessionManager.setLongitude(location.getLongitude() + "");

                Geocoder gcd = new Geocoder(this, Locale.getDefault());
                List<Address> addresses;

                try {
                    // The platform Geocoder is asked for one address; when a locality is found it
                    // is sent with the coordinates and the user id under the save-current-location
                    // action and saved with the country.
                    addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    StringBuilder sb = new StringBuilder();
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        sb.append(address.getLocality()).append("\n");
                        sb.append(address.getCountryName());
                        locality2 = address.getLocality();
                        country2 = address.getCountryName();
                        Log.e("COUNTRY_NAME", address.getCountryName());
                        Log.e("LOCALITY_NAME", address.getLocality());
                        new RequestTask(HelpPopupActivity.this, DialogUtils.AppConstants.idSaveCurrentLocationAction, HelpPopupActivity.this, String.valueOf(lastLocation2.getLatitude()), String.valueOf(lastLocation2.getLongitude()), address.getLocality(), SessionManager.getInstance(HelpPopupActivity.this).getCurrentUserId()).execute(new String[0]);
                        sessionManager.saveLocation(locality2, country2);
                    }
                } catch (IOException e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    Log.e("tag", e.getMessage());
                }


            } else {

                sessionManager.setLatitude(location.getLatitude() + "");
                sessionManager.setLongitude(location.getLongitude() + "");

                Geocoder gcd = new Geocoder(this, Locale.getDefault());
                List<Address> addresses;

                try {
                    // Same flow as the fallback branch, using the provider's own cached fix.
                    addresses = gcd.getFromLocation(lastLocation2.getLatitude(), lastLocation2.getLongitude(), 1);
                    StringBuilder sb = new StringBuilder();
                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        sb.append(address.getLocality()).append("\n");
                        sb.append(address.getCountryName());
                        Log.e("COUNTRY_NAME", address.getCountryName());
                        Log.e("LOCALITY_NAME", address.getLocality());

                        locality2 = address.getLocality();
                        country2 = address.getCountryName();
                        new RequestTask(HelpPopupActivity.this, DialogUtils.AppConstants.idSaveCurrentLocationAction, HelpPopupActivity.this, String.valueOf(lastLocation2.getLatitude()), String.valueOf(lastLocation2.getLongitude()), address.getLocality(), SessionManager.getInstance(HelpPopupActivity.this).getCurrentUserId()).execute(new String[0]);
                        sessionManager.saveLocation(locality2, country2);
                    }
                } catch (IOException e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    // When the platform Geocoder fails with IOException, the HTTP GeocodeTask
                    // takes over with the same coordinates and reports the locality itself once
                    // its reply is parsed.
                    new GeocodeTask(String.valueOf(lastLocation2.getLatitude()), String.valueOf(lastLocation2.getLongitude())).execute(new String[0]);
                    // Runs right after the task starts, so it saves the locality and country held
                    // before the task's reply arrives.
                    sessionManager.saveLocation(locality2, country2);

                    Log.e("tag", e.getMessage());
                }


            }

        } catch (Exception e) {
            // Catches anything thrown along the way, such as a null location, reports it and
            // returns.
            ApplicationSingleton.getInstance().trackException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void checkLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasAccessCoarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasAccessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    requestLocationPermissions2(this);
                } else {
                    requestLocationPermissions2(this);
                }

            }


            int hasAccessFineLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasAccessFineLocation != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationPermissions2(this);
                } else {
                    requestLocationPermissions2(this);
                }

            }
        } else {

            // Below Android M no runtime request is needed, so the device id is read at once.
            readDeviceId(HelpPopupActivity.this);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: checkLocationPermissions, locateUser and the click listeners all use
        // sessionManager.
        sessionManager = SessionManager.getInstance(this);
        setContentView(R.layout.help_popup);
        // May show the system permission dialog; the answer comes back asynchronously, so the
        // locateUser calls below run with whatever is granted at this moment.
        checkLocationPermissions();

        footerLayout = (RelativeLayout) findViewById(R.id.rl_footer);
        thanksText = (TextView) findViewById(R.id.tv_thanks_for_choosing_us);
        newAppText = (TextView) findViewById(R.id.tv_new_app_text);
        upgradeAppText = (TextView) findViewById(R.id.tv_upgrade_app_text);
        homescreenMenuText = (TextView) findViewById(R.id.tv_menu_field_homescreen);
        liveChatText = (TextView) findViewById(R.id.tv_live_chat);
        notificationText = (TextView) findViewById(R.id.tv_notification);
        footerText = (TextView) findViewById(R.id.tv_footer_text);
        visibilityText = (TextView) findViewById(R.id.tv_visibility);
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        storyText = (TextView) findViewById(R.id.tv_story);
        searchText = (TextView) findViewById(R.id.tv_search);
        settingsText = (TextView) findViewById(R.id.tv_settings);
        onlineUserText = (TextView) findViewById(R.id.tv_online_user);
        newlyRegisteredText = (TextView) findViewById(R.id.tv_newly_registered_user);
        viewAllUserText = (TextView) findViewById(R.id.tv_view_all_user);
        profileVisitorText = (TextView) findViewById(R.id.tv_profile_visitor);
        filterText = (TextView) findViewById(R.id.tv_filter);
        chatHistoryText = (TextView) findViewById(R.id.tv_chat_history);
        friendRelationshipText = (TextView) findViewById(R.id.tv_friend_n_relationship);
        favouriteText = (TextView) findViewById(R.id.tv_favourite);
        transactionButton = (TextAwesome) findViewById(R.id.taw_transation);

        // The text is set before fullText is built so the joined string carries the resource text
        // for index 17.
        friendRelationshipText.setText(R.string.friend_n_realtionship_request);
        // All texts joined with "-" so they can be split again by index
        fullText = thanksText.getText().toString() + "-" + newAppText.getText().toString() + "-" + upgradeAppText.getText().toString() + "-" + homescreenMenuText.getText().toString() + "-" + liveChatText.getText().toString() + "-" + notificationText.getText().toString() + "-" + visibilityText.getText().toString() + "-" + refreshText.getText().toString() + "-" + storyText.getText().toString() + "-" + searchText.getText().toString() + "-" + settingsText.getText().toString() + "-" + onlineUserText.getText().toString() + "-" + newlyRegisteredText.getText().toString() + "-" + viewAllUserText.getText().toString() + "-" + profileVisitorText.getText().toString() + "-" + filterText.getText().toString() + "-" + chatHistoryText.getText().toString() + "-" + friendRelationshipText.getText().toString() + "-" + favouriteText.getText().toString() + "-" + footerText.getText().toString();


        try {
            // Exceptions from locating are caught and printed, so screen setup continues whether
            // or not a location is found.
            locateUser();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Detection runs on the whole joined text; its result replaces sourceLanguage only after
        // onCreate returns, since onPostExecute runs on the main thread.
        LanguageDetectTask detectTask = new LanguageDetectTask(fullText);
        detectTask.execute(new String[0]);

        // The first pass translates from "en" to "de"; the target field is set before the loop so
        // translateText's guard lets the requests through.
        targetLanguage = "de";
        sourceLanguage = "en";
        String[] spilitinto = fullText.split("-");
        // One translateText call per piece, index i tying piece i to view i: piece 0 to
        // thanksText, piece 19 to footerText.
        for (int i = 0; i < spilitinto.length; i++) {
            currentIndex = i;
            Log.e("index", "" + i);
            Log.e("text", "" + spilitinto[i]);
            translateText(spilitinto[i], sourceLanguage, targetLanguage, i);

        }

        try {
            locateUser();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The icon opens the language grid dialog, which rebuilds the language list each time.
        transactionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerChatListeners();
            }
        });


        // On a tap, resends the stored latitude and longitude with a locality looked up by
        // getLocality on the main thread, and saves locality2 and country2 in the session. It then
        // opens the settings screen with the flag bundle and finishes this activity.
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RequestTask(HelpPopupActivity.this, DialogUtils.AppConstants.idSaveCurrentLocationAction, HelpPopupActivity.this, String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLatitude()), String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLongitude())
                        , getLocality(String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLatitude()), String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLongitude())), SessionManager.getInstance(HelpPopupActivity.this).getCurrentUserId()).execute(new String[0]);
                sessionManager.saveLocation(locality2, country2);
                Bundle bundle = new Bundle();
                // The extra is the string "true" under the key "HelpPopupActivity", passed to
                // SettingsActivity.start with the bundle.
                bundle.putString("HelpPopupActivity", "true");
                SettingsActivity.start(HelpPopupActivity.this,bundle);
                // Finishing removes this screen from the back stack, so returning from settings
                // does not show it again.
                finish();

            }
        });

        // Same action as the footer container, for taps that land on the footer text itself.
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new RequestTask(HelpPopupActivity.this, DialogUtils.AppConstants.idSaveCurrentLocationAction, HelpPopupActivity.this, String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLatitude()), String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLongitude())
                        , getLocality(String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLatitude()), String.valueOf(SessionManager.getInstance(HelpPopupActivity.this).getLongitude())), SessionManager.getInstance(HelpPopupActivity.this).getCurrentUserId()).execute(new String[0]);
                sessionManager.saveLocation(locality2, country2);
                Bundle bundle = new Bundle();
                bundle.putString("HelpPopupActivity", "true");
                SettingsActivity.start(HelpPopupActivity.this,bundle);
                finish();

            }
        });


        // Runs at the end of onCreate, after the location lookups above have been started.
        SessionManager.getInstance(this).setLocationTracking(false);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // The position of fine location is looked up by name, because code 1 requests
                // several permissions at once; for example, if it sits third, grantResults[2]
                // decides.
                int locationIndex = Arrays.asList(permissions).indexOf(Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationIndex >= 0 && grantResults.length > locationIndex
                        && grantResults[locationIndex] == PackageManager.PERMISSION_GRANTED) {
                    locateUser();


                } else {
                    Toast.makeText(this, "Since You dont provide us location permission some functionallity will not work properly", Toast.LENGTH_SHORT).show();
                }
                return;
            }


            case 2: {
                // An empty grantResults, which the platform delivers when the request is
                // interrupted, is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Since You dont provide us location permission some functionallity will not work properly", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 3: {
                try {
                    // locateUser runs before the grant check, so a location attempt is made
                    // whatever the answer.
                    locateUser();
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        readDeviceId(HelpPopupActivity.this);
                    } else {
                        Toast.makeText(this, "Unable to continue without granting permission", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If anything above throws, a location request is still sent with the
                    // coordinates of lastLocation2 and a fixed locality name, and the current
                    // locality and country are saved.
                    new RequestTask(HelpPopupActivity.this, DialogUtils.AppConstants.idSaveCurrentLocationAction, HelpPopupActivity.this, String.valueOf(lastLocation2.getLatitude()), String.valueOf(lastLocation2.getLongitude()), "Jaipur" , SessionManager.getInstance(HelpPopupActivity.this).getCurrentUserId()).execute(new String[0]);
                    sessionManager.saveLocation(locality2, country2);
                }
                return;
            }


            case 4: {
                // Codes 4, 6, 7 and 8 each check only the first result, matching a
                // single-permission request.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Unable to continue camera Fundtionality without permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }


            case 6: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Unable to continue Video Functionality without  permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 7: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readDeviceId(HelpPopupActivity.this);

                } else {
                    Toast.makeText(this, "Unable to continue PhoneCall Functionality without permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 8: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readDeviceId(HelpPopupActivity.this);

                } else {
                    Toast.makeText(this, "Unable to continue Audio Functionality without permission", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatings) {

    }

    /**
     * Detects the language of the joined help text in the background and stores the detected code
     * in sourceLanguage on the main thread.
     */
    public class LanguageDetectTask extends AsyncTask {
        private final String text;

        public LanguageDetectTask(String text) {
            this.text = text;
        }


        /**
         * Posts the key and the text as form parameters to the detection URL and keeps the parsed
         * reply in detectResponse; the null return value is not used by parseDetection.
         */
        protected String detectLanguage(String... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("key", "YOUR_GOOGLE_API_KEY"));
            nameValuePairs.add(new BasicNameValuePair("q", this.text));
            // The key entry is left out of the log
            Log.e("PARAM", "" + nameValuePairs.subList(1, nameValuePairs.size()));
            httpHelper = new ApiClient();
            detectResponse = httpHelper.postForJson(DialogUtils.ApiUrls.translateDetectUrl, "POST", nameValuePairs);
            return null;

        }



        protected void parseDetection(String result) {
            // The base onPostExecute is called first; the parse below works from detectResponse,
            // not from result.
            super.onPostExecute(result);
            try {
                Log.e("JSON", "" + detectResponse);
                // A null or malformed reply throws here; the catch reports it and sourceLanguage
                // keeps its current value, "en" after onCreate.
                JSONObject obj = detectResponse.getJSONObject("data");
                JSONArray detectionsArray = obj.getJSONArray("detections");
                // Only the first group of detections is read, since a single text was sent.
                JSONArray innerArray = detectionsArray.getJSONArray(0);
                if (innerArray != null) {
                    // Each entry overwrites sourceLanguage, so the last detection in the group
                    // wins.
                    for (int i = 0; i < innerArray.length(); i++) {
                        JSONObject jsonobject = innerArray.getJSONObject(i);
                        sourceLanguage = jsonobject.getString("language");
                    }
                    if (!(sourceLanguage == null)) {
                        Log.e("Translated_Text", sourceLanguage);
                    }
                }
            } catch (Exception ex) {
                ApplicationSingleton.getInstance().trackException(ex);
                ex.printStackTrace();
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return detectLanguage((String[]) params);
        }


        @Override
        protected void onPostExecute(Object result) {
            parseDetection((String) result);
        }
    }



}
