/*
 * Serves as the abstract base for the app's screens, tying chat messages, video-call events,
 * location lookup and chat-session restore into one lifecycle. onCreate loads SessionManager
 * prefs, asks for location permissions, reads a cached location, sets up the rtc client and
 * attaches message listeners. Private and group messages from those listeners reach the abstract
 * onPrivateMessage and onGroupMessage. Call events arrive through the a, b and c overrides that
 * take a t session; most are cast to QBRTCSession and forwarded to empty onCall hooks, while one
 * stores the session in callSession and opens CallActivity. Location goes from LocationManager
 * into prefs, then a GeocodeTask fetches and parses an address and starts a RequestTask. Saved
 * credentials drive restoreSession and loginUser, whose failures schedule each other three seconds
 * later.
 */
package telralin.com.qboychat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quickblox.chat.d.e;
import com.quickblox.chat.d.k;
import com.quickblox.chat.d.m;
import com.quickblox.chat.f_2;
import com.quickblox.chat.g_2;
import com.quickblox.chat.h_2;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.o;
import com.quickblox.chat.w;
import com.quickblox.core.d_2;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.a.c_2;
import com.quickblox.videochat.webrtc.a.h;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.p;
import com.quickblox.videochat.webrtc.q;
import com.quickblox.videochat.webrtc.t;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.RequestTask;

/**
 * Passed to rtcClient as an h in initWebRtc and removed with removeSessionCallbacks in onDestroy;
 * the a, b and c overrides taking a t session are its session callbacks. onResponse is the
 * ReviewListener entry point. Subclasses must supply onGroupMessage and onPrivateMessage and may
 * override the empty hooks.
 */
public abstract class BaseActivity extends FragmentActivity implements c_2, ReviewListener {

    /**
     * Static, so it stays set after this activity ends and is shared by every BaseActivity
     * subclass; b(t) assigns it on the main thread just before CallActivity.start, and each new
     * session overwrites the previous one.
     */
    public static t callSession;
    private static final String TAG = BaseActivity.class.getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * Set true in onCreate for a fresh launch where nothing needs restoring, and again when a
     * login path succeeds; restoreSession and failed login callbacks set it false. Subclasses read
     * it through isSessionReady.
     */
    private boolean sessionReady = false;
    /**
     * Set in onCreate when a saved state exists and cleared by onRestoreInstanceState, so a
     * restore runs once per recreation.
     */
    private boolean restoringSession = false;
    public Activity hostActivity;
    public Activity activity;
    public  p rtcClient;
    public SessionManager prefs;
    public NetworkChecker appHelper;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Bound to the thread that constructs the activity, so the three-second login retries posted
     * on it run there; onDestroy removes every pending post.
     */
    private final Handler handler = new Handler();
    /**
     * Static lists shared by all BaseActivity instances in the process; onCreate creates each one
     * only when it is null, so their contents survive moving between screens.
     */
    public static ArrayList<UserInfo> recentUsers;
    public static ArrayList<UserInfo> favoriteUsers;
    public static ArrayList<UserInfo> blockedUsers;
    /**
     * parseAddress writes streetAddress, subLocality, county, state, country and postalCode; a
     * field keeps its old value when a later geocode response has no matching component.
     */
    public String  addressLine ="", extraInfo="", streetAddress="",subLocality="",
            state="", country="", county="", postalCode="";

    /**
     * Receives each message delivered to the group listener attached in registerChatListeners;
     * delivery errors on that path never reach it.
     */
    protected abstract void onGroupMessage(QBChatMessage chatMessage);


    /**
     * Receives messages from private chats that were not created locally, through the listener
     * attached in registerChatListeners.
     */
    protected abstract void onPrivateMessage(QBChatMessage chatMessage);

    /**
     * Builds one message listener for o chats and one for h_2 chats, plus a creation listener for
     * each kind that attaches the matching message listener to the chats it is told about. The
     * creation listeners go to the objects returned by g_2.d().l() and g_2.d().m(); when either is
     * null nothing is registered for that kind, and those messages never reach the subclass.
     * Called once, from onCreate.
     */
    private void registerChatListeners() {
        com.quickblox.chat.d.g chatMessageListener = new com.quickblox.chat.d.g() {

            @Override
            public void processMessage(f_2 chat, QBChatMessage message) {
                // The cast holds because only the k listener below attaches this object, and it
                // does so to an o.
                a((o)chat, message);
            }

            @Override
            public void processError(f_2 chat, com.quickblox.chat.c.a_2 exception, QBChatMessage message) {
                a((o) chat, exception, message);
            }

            public void a(o chat, QBChatMessage message) {
                onPrivateMessage(message);
            }

            // Empty, so delivery errors for private messages stop here; only processMessage
            // reaches the subclass.
            public void a(o chat, com.quickblox.chat.c.a_2 error, QBChatMessage originMessage) {

            }
        };

        k chatConnectionListener = new k() {
            @Override
            public void a(o chat, boolean createdLocally) {
                // Only chats reported as not created locally get the listener; a chat reported
                // with createdLocally true gets none from here.
                if(!createdLocally) {
                    chat.a(chatMessageListener);
                }
            }
        };
        com.quickblox.chat.p privateChatManager = g_2.d().l();
        if (privateChatManager != null) {
            privateChatManager.a(chatConnectionListener);
        }

        com.quickblox.chat.d.g chatRoomMessageListener = new com.quickblox.chat.d.g() {
            @Override
            public void processMessage(f_2 chat, QBChatMessage message) {
                a((h_2)chat, message);
            }

            @Override
            public void processError(f_2 chat, com.quickblox.chat.c.a_2 exception, QBChatMessage message) {
                a((h_2)chat,exception,message);
            }

            public void a(h_2 chat, QBChatMessage message) {
                onGroupMessage(message);
            }

            public void a(h_2 chat, com.quickblox.chat.c.a_2 error, QBChatMessage originMessage) {

            }
        };

        // Unlike the private case there is no createdLocally check, so every h_2 chat reported
        // here gets chatRoomMessageListener.
        e chatRoomConnectionListener = new e() {
            @Override
            public void a(h_2 chat) {
                chat.a(chatRoomMessageListener);
            }
        };
        com.quickblox.chat.i groupChatManager = g_2.d().m();
        if (groupChatManager != null) {
            groupChatManager.a(chatRoomConnectionListener);
        }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION. When it is granted, the method returns true and requests
     * nothing, even if others in the list are missing. Otherwise it asks for all nine permissions
     * at once under request code 1 and returns false immediately; the answer arrives later in
     * onRequestPermissionsResult case 1. Example: fine location denied and camera granted gives
     * one request for all nine and a false return.
     */
    public static boolean requestLocationPermissions(Activity activity) {
        int locationPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean checkPermission=false ;
        String[]  PERMISSIONS = {
                android.Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_SMS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CALL_PHONE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        if ( locationPermission == PackageManager.PERMISSION_GRANTED) {
            checkPermission=true;
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, (1));

        }

        return checkPermission;
    }
    /**
     * Reuses the dialog already held, so repeated calls do not stack dialogs; the success paths
     * dismiss it and null the field so the next call builds a new one.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Loading");
            progressDialog.setMessage("Restoring chat session...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.show();
    }

    /**
     * Logs in through ChatManager after calling onLoginStarted and showing the dialog. On failure
     * it reports false and posts loginUser(user) for three seconds later; loginUser's first-step
     * failure posts restoreSession back, so the two keep alternating while they fail. On success
     * it dismisses the dialog, marks the session ready and reports true.
     */
    private void restoreSession(final QBUser user) {
        sessionReady = false;
        onLoginStarted();
        showLoadingDialog();

        ChatManager.getInstance().login(user, new d_2<Void>() {
            @Override
            public void a(com.quickblox.core.a.a_2 e) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loginUser(user);
                    }
                };
                handler.postDelayed(myRunnable, 3000);
                onSessionStateChanged(false);
            }

            @Override
            public void a(Void result, Bundle b) {

                progressDialog.dismiss();
                progressDialog = null;
                sessionReady = true;
                onSessionStateChanged(true);
            }
        });
    }

    /**
     * Empty hook called by restoreSession before the loading dialog appears.
     */
    public void onLoginStarted() {

    }

    public boolean isSessionReady() {
        return sessionReady;
    }

    /**
     * Each t overload casts and calls the QBRTCSession overload of the same name, which is the one
     * subclasses override; the cast throws ClassCastException if a session of another class
     * arrives. The QBRTCSession versions here are empty, so an event is ignored unless a subclass
     * overrides it. These hooks have package access, so only subclasses in this package can
     * override them.
     */
    void onCallRequested(t session) {
        onCallRequested((QBRTCSession) session);
    }

    void onCallRequested(QBRTCSession session) {
    }

    void onCallRejected(t session, Integer userId) {
        onCallRejected((QBRTCSession) session, userId);
    }

    void onCallRejected(QBRTCSession session, Integer userId) {
    }

    void onCallCanceled(t session, Integer userId) {
        onCallCanceled((QBRTCSession) session, userId);
    }

    void onCallCanceled(QBRTCSession session, Integer userId) {
    }

    void onCallStopped(t session, Integer callType, Map<String, String> userInfo) {
        onCallStopped((QBRTCSession) session, callType, userInfo);
    }

    void onCallStopped(QBRTCSession session, Integer callType, Map<String, String> userInfo) {
    }

    void onCallNoAnswer(t session, Integer userId) {
        onCallNoAnswer((QBRTCSession) session, userId);
    }

    void onCallNoAnswer(QBRTCSession session, Integer userId) {
    }

    void onCallFailed(t session, Integer userId, Map<String, String> userInfo) {
        onCallFailed((QBRTCSession) session, userId, userInfo);
    }

    void onCallFailed(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
    }

    void onCallEnded(t session) {
        onCallEnded((QBRTCSession) session);
    }

    void onCallEnded(QBRTCSession session) {
    }
    /**
     * Empty hook for login state: called with false after each failed attempt in restoreSession or
     * loginUser, and with true after a successful one.
     */
    public void onSessionStateChanged(boolean isReady) {

    }

    /**
     * Always creates rtcClient from this context, but the rest runs only when g_2.d().n() is
     * non-null; otherwise no signaling listener, message listener or session callbacks are set and
     * rtcClient.g() is not called. The field is assigned before that check, ahead of the
     * removeSessionCallbacks call in onDestroy.
     */
    public void initWebRtc() {
        rtcClient = p.a((Context) this);
        if (g_2.d().n() != null) {
            g_2.a(true);

            g_2.d().n().a(new m() {
                @Override
                public void a(com.quickblox.chat.t qbSignaling, boolean createdLocally) {
                    // Only t objects not created locally are handed to rtcClient, cast to w.
                    if (!createdLocally) {
                        rtcClient.a((w) qbSignaling);
                    }
                }
            });

            // The string callbacks show their text as a long toast and b() shows a fixed
            // connecting message; a() and c() do nothing. Only a(String) posts its toast through
            // runOnUiThread.
            rtcClient.a(new org.webrtc.m.a_2() {
                @Override
                public void a() {

                }

                @Override
                public void a(String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(BaseActivity.this, s, Toast.LENGTH_LONG).show();
                        }
                    });

                }

                @Override
                public void b() {
                    Toast.makeText(BaseActivity.this, "Connecting...", Toast.LENGTH_LONG).show();
                }

                @Override
                public void c() {

                }

                @Override
                public void c(String s) {
                    Toast.makeText(BaseActivity.this, s, Toast.LENGTH_LONG).show();
                }

                @Override
                public void b(String s) {
                    Toast.makeText(BaseActivity.this, s, Toast.LENGTH_LONG).show();
                }
            });

            q.a(Integer.valueOf(6));

            q.b(Integer.valueOf(60));
            q.b(30L);

            q.a(true);

            // this is registered as the h target here and detached again with
            // removeSessionCallbacks in onDestroy.
            rtcClient.a((h) this);
            rtcClient.g();
        }
    }

    /**
     * The hook runs directly on the thread that delivers the callback, and the Runnable posted
     * afterwards is empty. The same holds for the other overrides here, except b(t, Integer) and
     * b(t), whose work runs inside runOnUiThread.
     */
    @Override
    public void a(t session) {
        onCallRequested(session);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void a(t session, Integer userID) {
        onCallNoAnswer(session, userID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void a(t session, Integer userID, Map<String, String> userInfo) {
        onCallStopped(session, userID, userInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * This is the only callback whose hook runs inside runOnUiThread, so onCallCanceled overrides
     * run on the main thread.
     */
    @Override
    public void b(t session, Integer userID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallCanceled(session, userID);
            }
        });
    }

    @Override
    public void b(t session, Integer userID, Map<String, String> userInfo) {
        onCallFailed(session, userID, userInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * No hook is called here. The session is stored in the static callSession first, and
     * CallActivity is then started from this activity, both on the main thread.
     */
    @Override
    public void b(t session) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callSession = session;
                CallActivity.start(BaseActivity.this);
            }
        });
    }

    /**
     * Forwards to onCallRejected without userInfo.
     */
    @Override
    public void c(t session, Integer userID, Map<String, String> userInfo) {
        onCallRejected(session, userID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void c(t qbrtcSession) {
        onCallEnded(qbrtcSession);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Empty ReviewListener callback; subclasses can override it to handle responses.
     */
    @Override
    public void onResponse(String s) {
    }

    /**
     * Walks every enabled provider's last known fix and keeps the one with the smallest accuracy
     * radius; for example, gps at 12 m and network at 40 m returns the gps fix. On a tie the
     * earlier provider wins because the comparison is strict. Returns null when no provider has a
     * cached fix. It also stores the LocationManager in the field.
     */
    private Location findBestLocation() {
        Location bestResult = null;
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> matchingProviders = locationManager.getProviders(true);
        for (String provider : matchingProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                if (bestResult == null || location.getAccuracy() < bestResult.getAccuracy()) {
                    bestResult = location;
                }
            }
        }
        return bestResult;
    }

    /**
     * Last fix read by locateUser from the best provider; null when that provider has none cached.
     */
    Location lastLocation;
    LocationManager locationManager;

    /**
     * Uses only cached fixes, with no new location request: the best enabled provider for an empty
     * Criteria, falling back to findBestLocation. Does nothing unless fine or coarse location is
     * granted. The chosen latitude and longitude go into prefs as strings, the platform Geocoder
     * result is logged, and reverseGeocode starts the HTTP lookup that fills the address fields.
     * The Geocoder call runs on the calling thread, which is the main thread when called from
     * onCreate or a permission result.
     */
    protected void locateUser() {
        try {
            // This local shadows the locationManager field; only findBestLocation assigns the
            // field.
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Creating a criteria object to retrieve provider
            Criteria criteria = new Criteria();
            // Getting the name of the best provider
            String provider = locationManager.getBestProvider(criteria, true);
            // Getting Current Location
            if (provider != null) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lastLocation = locationManager.getLastKnownLocation(provider);
                    if (lastLocation == null) {
                        Location loc = findBestLocation();
                        if (loc == null) {
                            // With no cached fix anywhere, prefs keep their old coordinates and no
                            // geocode lookup starts.
                            return;
                        }
                        // Concatenation stores the double's text, so 26.5 becomes "26.5";
                        // GeocodeTask later reads the latitude back from prefs.
                        prefs.setLatitude("" + loc.getLatitude());
                        prefs.setLongitude("" + loc.getLongitude());
                        try {
                            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                            // Asks for at most one address; only its locality and country name are
                            // logged, while the stored address fields come from GeocodeTask.
                            List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                            StringBuilder sb = new StringBuilder();
                            if (addresses.size() > 0) {
                                Address address = addresses.get(0);
                                sb.append(address.getLocality()).append("\n");
                                sb.append(address.getCountryName());
                                Log.e("COUNTRY_NAME", "" + address.getCountryName());
                                Log.e("LOCALITY_NAME", "" + address.getLocality());
                            }
                        }
                        catch (IOException e) {
                            Log.e("tag", e.getMessage());
                            ApplicationSingleton.getInstance().trackException(e);
                        }
                        // Sits after the try block, so the HTTP lookup starts even when the
                        // Geocoder throws IOException.
                        reverseGeocode("" + loc.getLatitude(), "" + loc.getLongitude());

                    }
                    else {
                        // Same steps as the fallback branch, using the best provider's fix.
                        prefs.setLatitude("" + lastLocation.getLatitude());
                        prefs.setLongitude("" + lastLocation.getLongitude());
                        try {
                            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                            List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                            StringBuilder sb = new StringBuilder();
                            if (addresses.size() > 0) {
                                Address address = addresses.get(0);
                                sb.append(address.getLocality()).append("\n");
                                sb.append(address.getCountryName());
                                Log.e("COUNTRY_NAME", "" + address.getCountryName());
                                Log.e("LOCALITY_NAME", "" + address.getLocality());

                            }
                        }
                        catch (IOException e) {
                            Log.e("tag", e.getMessage());
                            ApplicationSingleton.getInstance().trackException(e);

                        }
                        reverseGeocode("" + lastLocation.getLatitude(), "" + lastLocation.getLongitude());

                    }
                }
            }
        }
        catch (Exception e) {
            // Any other exception is printed and the method ends, leaving whatever prefs already
            // held.
            e.printStackTrace();
        }
    }

    JSONObject addressJson;
    HttpGet geocodeRequest;
    String lastAddress;
    /**
     * Written by parseAddress and never reset, so once one lookup sets it the save step also runs
     * on later lookups, using the earlier value if a response lacks a locality.
     */
    String locality;

    /**
     * Starts a GeocodeTask and returns at once with whatever addressJson holds; the lookup
     * completes later in onPostExecute on the main thread.
     */
    public JSONObject reverseGeocode(String latitude, String longitude) {
        new GeocodeTask(latitude, longitude).execute(new String[0]);
        return addressJson;
    }

    /**
     * Raw AsyncTask: doInBackground runs fetchAddress on a worker thread to fill
     * geapiOutputBuilder, and onPostExecute runs parseAddress on the main thread to read it. As an
     * inner class, it writes the outer activity's address fields and prefs directly.
     * reverseGeocode creates a new task for each lookup.
     */
    public class GeocodeTask extends AsyncTask {
        JSONObject jsonObject = new JSONObject();
        String latitude;
        String longitude;
        /**
         * Collects the raw response; set to null on a request failure, which tells parseAddress to
         * skip parsing.
         */
        StringBuilder geapiOutputBuilder = new StringBuilder();

        public GeocodeTask(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Builds the request from geocodeUrl plus "?latlng=lat,lng&sensor=true"; for latitude
         * "12.5" and longitude "77.25" the query is "?latlng=12.5,77.25&sensor=true". The body is
         * read into geapiOutputBuilder and null is always returned, so the text reaches
         * parseAddress through the field.
         */
        protected String fetchAddress(String... urls) {
            // Falls back to fixed coordinates while no location is stored
            if (prefs.getLatitude().equals("")) {
                geocodeRequest = new HttpGet(DialogUtils.ApiUrls.geocodeUrl + "?latlng=" + 26.8222449 + "," + 75.841146 + "&sensor=true");
            }
            else {
                // When prefs hold a latitude, the task's own latitude and longitude arguments are
                // used, not the prefs values.
                geocodeRequest = new HttpGet(DialogUtils.ApiUrls.geocodeUrl + "?latlng=" + latitude + "," + longitude + "&sensor=true");
            }
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpresponse;
            try {
                httpresponse = httpClient.execute(geocodeRequest);
                HttpEntity entity = httpresponse.getEntity();
                InputStream is = entity.getContent();
                // Decodes the body as UTF-8 one character at a time; the finally block closes the
                // reader even if a read fails.
                InputStreamReader reader = new InputStreamReader(is, "UTF-8");
                try {
                    int read;
                    while ((read = reader.read()) != -1) {
                        geapiOutputBuilder.append((char) read);
                    }
                }
                finally {
                    reader.close();
                }
            }
            catch (ClientProtocolException ex) {
                Log.e(TAG, "Geocode request failed", ex);
                // Null marks the failure for parseAddress; any text read before the error is
                // discarded.
                geapiOutputBuilder = null;
            }
            catch (IOException ex) {
                Log.e(TAG, "Geocode request failed", ex);
                geapiOutputBuilder = null;
            }
            finally {
                // A new DefaultHttpClient is made per task, so its connections are shut down here
                // on every path.
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }

        /**
         * Reads results[0].address_components and sorts each component by the first entry in its
         * types array. streetAddress depends on order: street_number sets it to the number plus a
         * space and route appends to it, so [{long_name "12", street_number}, {long_name "Main
         * St", route}] gives "12 Main St". When locality is non-null, a RequestTask is started
         * with the task's coordinates, and prefs store the locality and country.
         */
        protected void parseAddress(String str) {
            if (geapiOutputBuilder != null) {
                try {
                    // An empty results array makes getJSONObject(0) throw, which the catch below
                    // logs, leaving every field unchanged.
                    JSONArray addressComponents = new JSONObject(geapiOutputBuilder.toString()).getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
                    int i;
                    for (i = 0; i < addressComponents.length(); i++) {
                        String long_name = addressComponents.getJSONObject(i).getString("long_name");
                        // Only the first type counts: ["locality","political"] sets locality,
                        // while ["political","locality"] matches nothing.
                        String type = addressComponents.getJSONObject(i).getJSONArray("types").getString(0);
                        if (!TextUtils.isEmpty(long_name) || !long_name.equals(null) || long_name.length() > 0 || long_name != "") {
                            if (type.equalsIgnoreCase("street_number")) {
                                streetAddress = long_name + " ";
                            }
                            else if (type.equalsIgnoreCase("route")) {
                                streetAddress = streetAddress + long_name;
                            }
                            else if (type.equalsIgnoreCase("sublocality")) {
                                subLocality = long_name;
                            }
                            else if (type.equalsIgnoreCase("locality")) {
                                locality = long_name;
                            }
                            else if (type.equalsIgnoreCase("administrative_area_level_2")) {
                                county = long_name;
                            }
                            else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                                state = long_name;
                            }
                            else if (type.equalsIgnoreCase("country")) {
                                country = long_name;
                            }
                            else if (type.equalsIgnoreCase("postal_code")) {
                                postalCode = long_name;
                            }
                        }
                    }
                    if (locality != null) {
                        // Sends the task's own latitude and longitude strings, the locality and
                        // the stored user token.
                        RequestTask requestTask = new RequestTask(BaseActivity
                                .this, AppConstants.idSaveCurrentLocationAction, BaseActivity.this,
                                latitude, longitude, locality,
                                SessionManager.getInstance(BaseActivity.this).getUserToken());
                        requestTask.execute(new String[0]);
                        prefs.saveCityAndCountry(locality, country);
                    }
                }
                catch (Exception e) {
                    // An exception part-way through leaves the fields already assigned with their
                    // new values.
                    Log.e(TAG, "Unable to parse geocode response", e);
                }
            }
            super.onPostExecute(str);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new String[0]) passes a String[] as the varargs array, so this cast holds;
            // an Object[] from another caller would throw ClassCastException.
            return fetchAddress((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // result is always null from fetchAddress; parseAddress works from geapiOutputBuilder
            // instead.
            parseAddress((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Handles codes 1, 2, 3, 4, 6, 7 and 8; other codes only reach super. Code 1 finds fine
     * location by its position because requestLocationPermissions asks for nine permissions at
     * once; the other codes check only the first result. Denials show a toast, and codes 3, 7 and
     * 8 read the device id when granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Example: in the nine-permission request fine location sits at index 2, so
                // grantResults[2] decides; an empty result array gives -1 and the toast.
                int locationIndex = Arrays.asList(permissions).indexOf(Manifest.permission.ACCESS_FINE_LOCATION);
                if ((locationIndex >= 0 && locationIndex < grantResults.length)
                        && (grantResults[locationIndex] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    Toast.makeText(BaseActivity.this, "Since You dont provide us location permission some functionallity will not work properly", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    Toast.makeText(BaseActivity.this, "Since You dont provide us location permission some functionallity will not work properly", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                // Runs before the grant check; locateUser does its own permission check and
                // returns quietly without one.
                locateUser();
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        readDeviceId(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(BaseActivity.this, "Unable to continue without granting permission", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    Toast.makeText(BaseActivity.this, "Unable to continue camera Fundtionality without permission", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 6: {
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    Toast.makeText(BaseActivity.this, "Unable to continue Video Functionality without  permission", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 7: {
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        readDeviceId(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(BaseActivity.this, "Unable to continue PhoneCall Functionality without permission", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 8: {
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        readDeviceId(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                   Toast.makeText(BaseActivity.this, "Unable to continue Audio Functionality without permission", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }
    /**
     * Returns null when READ_PHONE_STATE is not granted. Otherwise it saves the id in
     * SessionManager when it is non-null and returns a fresh getDeviceId() call, so a null id is
     * returned without being saved.
     */
    public String readDeviceId(Context context) {
        TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (mngr.getDeviceId()!=null) {
            SessionManager.getInstance(this).setDeviceId(mngr.getDeviceId());
        }
        return mngr.getDeviceId();
    }

    /**
     * Runs the restore only when onCreate found a saved state, and clears the flag first so it
     * happens once. The user id is parsed from the stored qb id, so a non-numeric value throws
     * NumberFormatException. Login and password come from the keys onSaveInstanceState wrote, and
     * are null when no user was current at that time. The keys are removed from the bundle before
     * restoreSession starts the login.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Session restoring
        if (restoringSession) {
            restoringSession = false;
            QBUser currentUser = new QBUser();
            Log.e("==LoginID==", SessionManager.getInstance(BaseActivity.this).getUserId());
            currentUser.setId(Integer.parseInt(SessionManager.getInstance(BaseActivity.this).getQbId()));
            currentUser.setLogin(savedInstanceState.getString("USER_LOGIN_KEY"));
            currentUser.setPassword(savedInstanceState.getString("USER_PASSWORD_KEY"));
            savedInstanceState.remove("USER_LOGIN_KEY");
            savedInstanceState.remove("USER_PASSWORD_KEY");
            restoreSession(currentUser);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getClass() gives the concrete subclass, so each screen reports its own name as both a
        // screen view and an event.
        Log.e("ClassName", getClass().getSimpleName());
        ApplicationSingleton.getInstance().trackScreen(getClass().getSimpleName());
        ApplicationSingleton.getInstance().logEvent(getClass().getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the current chat user's login and password only when one exists;
        // onRestoreInstanceState reads these keys after recreation.
        QBUser currentUser = ChatManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            outState.putString("USER_LOGIN_KEY", currentUser.getLogin());
            outState.putString("USER_PASSWORD_KEY", currentUser.getPassword());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Two steps: performAsync on the request built by com.quickblox.auth.a_2.a(user), then
     * chatService.a(user, listener) once that succeeds. A first-step failure reports false and
     * posts restoreSession(user) three seconds later; a second-step failure only reports false and
     * schedules nothing. Success of the second step marks the session ready. Exceptions thrown
     * while setting up are printed and ignored.
     */
    public void loginUser(final QBUser user) {
        final g_2 chatService = g_2.d();
        try {
            final d_2<Void> listener = new d_2<Void>() {

                    @Override
                    public void a(com.quickblox.core.a.a_2 error) {
                        sessionReady = false;
                        onSessionStateChanged(false);
                    }

                    @Override
                    public void a(Void result, Bundle bundle) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                        sessionReady = true;
                        onSessionStateChanged(true);
                    }
            };
            d_2<com.quickblox.auth.b.d_2> qbEntityCallback = new d_2<com.quickblox.auth.b.d_2>() {
                @Override
                public void a(com.quickblox.core.a.a_2 error) {
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            restoreSession(user);
                        }
                    };
                    handler.postDelayed(myRunnable, 3000);

                    onSessionStateChanged(false);
                }

                @Override
                public void a(com.quickblox.auth.b.d_2 result, Bundle params) {
                    // The dialog is dismissed and nulled before the second step, which is why the
                    // listener's success path checks for null.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                    chatService.a(user, listener);
                }
            };
            com.quickblox.auth.a_2.a(user).performAsync(qbEntityCallback);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending retry posts so that neither loginUser nor restoreSession runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        rtcClient.removeSessionCallbacks(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: prefs must be set before locateUser writes coordinates into it, and
        // initWebRtc runs before registerChatListeners. The permission request is asynchronous, so
        // on a first launch locateUser below finds no permission and returns without a location.
        super.onCreate(savedInstanceState);
        prefs = SessionManager.getInstance(BaseActivity.this);
        appHelper = new NetworkChecker();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "BaseClass");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "BasActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        // A VmPolicy built with nothing enabled replaces any VM policy set earlier in the process,
        // turning its checks off.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        checkLocationPermissions();
        locateUser();

        // With a saved state, readiness waits for onRestoreInstanceState and the login it starts;
        // a fresh launch counts as ready at once.
        if (savedInstanceState != null) {
            restoringSession = true;
        } else {
            sessionReady = true;
        }

        if (recentUsers == null) {
            recentUsers = new ArrayList<>();
        }
        if (favoriteUsers == null) {
            favoriteUsers = new ArrayList<>();
        }
        if (blockedUsers == null){
            blockedUsers = new ArrayList<>();
        }

        initWebRtc();

        registerChatListeners();
    }
    /**
     * From API 23 on, checks coarse and then fine location and calls requestLocationPermissions
     * for each one that is missing; both branches of each rationale check make the same call. When
     * both are missing it is called twice in a row. Below API 23 permissions are granted at
     * install, so only readDeviceId runs.
     */
    public void checkLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    requestLocationPermissions(this);
                }
                else {
                    requestLocationPermissions(this);
                }
            }
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestLocationPermissions(this);
                }
                else {
                    requestLocationPermissions(this);
                }
            }
        }
        else {
            try {
                readDeviceId(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
