/*
 * Runs the landing screen, which sends the user to password login, registration, Facebook login or
 * Google+ sign-in. The Google path shares state across callbacks: onStart connects
 * googleApiClient, onConnectionFailed saves a resolvable result, a tap on the sign-in button sets
 * connectPending and starts the resolution, and onActivityResult clears isResolving and
 * reconnects. A successful connection makes onConnected read the Plus profile into requestParams,
 * submit it with AuthTask and sign out of Google. onResponse takes a QuickBlox id string and
 * either signs up or logs into chat, and onComplete registers the device and then either saves a
 * new QuickBlox id or opens MainActivity.
 */
package telralin.com.qboychat.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.quickblox.users.model.QBUser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.database.AppDatabaseHelper;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.FacebookLoginHelper;
import telralin.com.qboychat.dialogs.HttpPoster;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.AuthTask;
import telralin.com.qboychat.auth.QuickBloxLogin;

public class LandingFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ErrorCallback, ReviewListener {


    TextAwesome backIcon;
    TextView titleText;


    FacebookLoginHelper facebookLoginHelper;
    AppDatabaseHelper localStore;
    TextView termConditionText, privacyPolicyText;
    LoginButton facebookLoginButton;
    RelativeLayout loginLayout, facebookLoginLayout, registerLayout;
    TextView supportText;
    TextView profileGuideLineText;
    LandingActivity landingActivity;
    View rootView;
    /**
     * One UserInfo is shared by every Google sign-in, and registerGoogleProfile overwrites its
     * fields each time before sending it.
     */
    UserInfo requestParams = new UserInfo();
    /**
     * Request code used to invoke sign in user interactions.
     */
    public static int RESOLVE_REQUEST_CODE = 0xFAD0;
    /**
     * While this is null, initViews reads the launching intent's "login_mode" extra; once it is
     * set, that check is skipped.
     */
    Intent launchIntent;
    com.google.android.gms.common.GoogleApiAvailability apiAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance();
    /**
     * Client used to interact with Google APIs.
     */
    GoogleApiClient googleApiClient;

    /**
     * True while a resolution of a connection failure is in progress.
     */
    private boolean isResolving;

    /**
     * Set when the user has asked to sign in, so a failed connection gets resolved.
     */
    private boolean connectPending;

    /**
     * The saved result from {@link #onConnectionFailed(ConnectionResult)}.
     */
    private ConnectionResult connectionResult;

    SignInButton signInButton;
    /**
     * Stays 0 until onActivityResult handles a resolution result and stores RESOLVE_REQUEST_CODE
     * here; onConnectionFailed uses it as the error dialog's request code.
     */
    private int errorRequestCode;
    NetworkChecker connectionChecker;

    /**
     * Order matters: initViews creates the layouts and facebookLoginHelper that initClickListeners
     * uses, setupSignInButton assigns signInButton before bindClickListeners registers it, and the
     * client is built here so that onStart, which runs after this, has one to connect.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(telralin.com.qboychat.R.layout.fragment_landing, container, false);
        localStore = new AppDatabaseHelper(getActivity());
        initViews(rootView);
        setupSignInButton(rootView);
        bindClickListeners(rootView);
        initClickListeners();
        buildGoogleApiClient();
        return rootView;
    }

    /**
     * Copies the Plus profile into requestParams and submits it as a social login of type
     * "google". The display name loses all whitespace and is then URL-encoded, so "José Ruiz"
     * becomes "JoséRuiz" and then "Jos%C3%A9Ruiz"; if encoding throws, the previous user name
     * stays. The client must be connected, because the email is its account name.
     */
    private void registerGoogleProfile(Person currentPerson) {
        String photo_url = "";
        String email = "";
        String personName = "";
        String user_id = "";
        Log.e("ProfileName", currentPerson.getDisplayName());
        personName = currentPerson.getDisplayName();
        String personPhotoUrl = currentPerson.getImage().getUrl();

        photo_url = personPhotoUrl;
        Log.e("PersonPhotoUrl", personPhotoUrl);
        email = Plus.AccountApi.getAccountName(googleApiClient);

        Log.e("email", email);
        user_id = currentPerson.getId() + "";
        requestParams.setSocialId("" + user_id);
        requestParams.setPhotoUrl("" + photo_url);
        try {
            requestParams.setUserName(URLEncoder.encode(personName.replaceAll("\\s+", "").trim(), "UTF-8"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        requestParams.setEmail("" + email);
        requestParams.setLoginType("google");
        // A null or empty device id or token from SessionManager is replaced by the literal
        // "ANDROID DEVICE", so neither value is sent empty.
        if ((SessionManager.getInstance(getActivity()).getDeviceId() != null) && (!SessionManager.getInstance(getActivity()).getDeviceId().equals(""))) {
            requestParams.setDeviceId("" + SessionManager.getInstance(getActivity()).getDeviceId());
        } else {
            requestParams.setDeviceId("" + "ANDROID DEVICE");
        }
        if ((SessionManager.getInstance(getActivity()).getDeviceToken() != null) && (!SessionManager.getInstance(getActivity()).getDeviceToken().equals(""))) {
            requestParams.setDeviceToken("" + SessionManager.getInstance(getActivity()).getDeviceToken());
        } else {
            requestParams.setDeviceToken("" + "ANDROID DEVICE");
        }
        new AuthTask(getActivity(), DialogUtils.AppConstants.idSocialLoginAction, requestParams, "", this, this).execute();
    }

    private void updateSignInUi(boolean signedIn) {
        // Update the UI after signin/signout
        if (signedIn) {
            rootView.findViewById(telralin.com.qboychat.R.id.sign_in_button).setVisibility(View.GONE);

        } else {
            rootView.findViewById(telralin.com.qboychat.R.id.sign_in_button).setVisibility(View.VISIBLE);

        }
    }


    /**
     * Ignored while the client is connecting. connectPending makes a later onConnectionFailed
     * resolve the error at once, while startGoogleResolution handles a failure that was saved
     * before the tap.
     */
    private void connectGoogle() {

        if (!googleApiClient.isConnecting()) {
            // Set pending connect true; when connection result gets back we know what to do (resolve issue), if required.
            connectPending = true;
            startGoogleResolution();
        }

    }

    private void setupSignInButton(View rootView) {


        signInButton = (SignInButton) rootView.findViewById(telralin.com.qboychat.R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        signInButton.setScopes(new Scope[]{Plus.SCOPE_PLUS_LOGIN});

    }


    /**
     * Unlike retryGoogleConnect, this accepts a null connectionResult, because the tap can come
     * before any failure has been reported; in that case nothing happens and connectPending waits
     * for onConnectionFailed.
     */
    private void startGoogleResolution() {
        // Starts the resolution of the saved connection result, if it has one.
        try {
            if (connectionResult != null) {
                if (connectionResult.hasResolution()) {
                    isResolving = true;
                    // isResolving is set first, so onConnectionFailed ignores failures while the
                    // resolution screen is open; its result comes back tagged with
                    // RESOLVE_REQUEST_CODE.
                    connectionResult.startResolutionForResult(getActivity(), RESOLVE_REQUEST_CODE);
                }
            }
        } catch (IntentSender.SendIntentException e) {
            // The intent was canceled before it was sent.  Return to the default
            // state and attempt to connect to get an updated ConnectionResult.
            isResolving = false;
            googleApiClient.connect();
        }

    }

    /**
     * Needs signInButton already assigned by setupSignInButton; all three buttons share the
     * onClick dispatcher.
     */
    private void bindClickListeners(View rootView) {
        // Set up sign in, sign out and disconnect buttons.
        signInButton.setOnClickListener(this);
        rootView.findViewById(telralin.com.qboychat.R.id.sign_out_button).setOnClickListener(this);
        rootView.findViewById(telralin.com.qboychat.R.id.disconnect_button).setOnClickListener(this);
    }


    /**
     * Does nothing unless connected. The default account is cleared before the disconnect and
     * reconnect, so the new connection starts without the account just used, and the sign-in
     * button is shown again.
     */
    private void signOutGoogle() {
        if (googleApiClient.isConnected()) {

            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            googleApiClient.disconnect();
            googleApiClient.connect();
            updateSignInUi(false);
        }

    }

    /**
     * Does nothing unless connected. The rebuild replaces the googleApiClient field, so onStart,
     * onResume and onStop then act on the new client.
     */
    private void revokeGoogleAccess() {
        // After we revoke permissions for the user with a GoogleApiClient instance, we must discard it and create a new one.


        if (googleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    // Create the client again
                    buildGoogleApiClient();
                    googleApiClient.connect();
                    updateSignInUi(false);

                }
            });
        }
    }


    /**
     * Every successful connection lands here, including the automatic one from onStart, so an
     * account that connects without a resolution is submitted without a tap. Exceptions are logged
     * and swallowed. After a submission the client is signed out, clearing Google state for the
     * next attempt.
     */
    private void fetchGoogleProfile() {
        Person profile;
        try {
            if (Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
                profile = Plus.PeopleApi.getCurrentPerson(googleApiClient);
                registerGoogleProfile(profile);
                signOutGoogle();
            } else {
                Toast.makeText(getActivity(), " No Personal info mention ", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Starts the resolution of the saved connection result when it can be resolved.
     */
    private void retryGoogleConnect() {

        // Called only from onConnectionFailed right after connectionResult is assigned, so it is
        // non-null here. If the resolution cannot start, isResolving is reset and a fresh connect
        // yields a new result.
        if (connectionResult.hasResolution()) {
            try {
                isResolving = true;
                connectionResult.startResolutionForResult(getActivity(), RESOLVE_REQUEST_CODE);
                return;
            } catch (Exception e) {
                isResolving = false;
                googleApiClient.connect();
                return;
            }
        }


    }

    /**
     * Builds but does not connect; onStart, onResume and the resolution handling do that.
     * getActivity() must be non-null, since it is the builder's context.
     */
    private void buildGoogleApiClient() {

        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    public void initClickListeners() {

        loginLayout.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        registerLayout.setOnClickListener(this);


        facebookLoginHelper.loginWithFacebook();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Clears connectPending so that a later failure waits for a new tap.
     */
    @Override
    public void onConnected(Bundle bundle) {
        connectPending = false;
        fetchGoogleProfile();

    }

    /**
     * A launching intent with "login_mode" equal to "direct" replaces this screen with
     * LoginFragment at once. Without that extra, getStringExtra returns null, equals throws, and
     * the catch leaves the landing screen in place.
     */
    public void initViews(View rootView) {

        connectionChecker = new NetworkChecker();
        landingActivity = (LandingActivity) getActivity();
        try {
            if (launchIntent == null) {
                launchIntent = getActivity().getIntent();
                if (launchIntent.getStringExtra("login_mode").equals("direct")) {
                    landingActivity.switchFragment(new LoginFragment());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginLayout = (RelativeLayout) rootView.findViewById(telralin.com.qboychat.R.id.rl_login);
        facebookLoginLayout = (RelativeLayout) rootView.findViewById(telralin.com.qboychat.R.id.rl_login_with_fb);
        registerLayout = (RelativeLayout) rootView.findViewById(telralin.com.qboychat.R.id.rl_register);
        titleText = (TextView) rootView.findViewById(telralin.com.qboychat.R.id.tv_title);
        backIcon = (TextAwesome) rootView.findViewById(telralin.com.qboychat.R.id.taw_back);
        backIcon.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);


        termConditionText = (TextView) rootView.findViewById(telralin.com.qboychat.R.id.term_condition);
        privacyPolicyText = (TextView) rootView.findViewById(telralin.com.qboychat.R.id.privacy_policy);
        profileGuideLineText = (TextView) rootView.findViewById(telralin.com.qboychat.R.id.profile_guide_line);
        supportText = (TextView) rootView.findViewById(telralin.com.qboychat.R.id.profile_telralin_support);


        // These strings are rendered as HTML. Only the terms text gets LinkMovementMethod, so only
        // links embedded in it respond inside the text; each of the four texts also opens its own
        // page through a click listener below.
        String underlinedText = getResources().getString(telralin.com.qboychat.R.string.term_and_condition);

        String underlinedText1 = getResources().getString(telralin.com.qboychat.R.string.privacy_policy);
        String underlinedText2 = getResources().getString(telralin.com.qboychat.R.string.profile_guidelines);
        supportText.setText(Html.fromHtml("Contact Support"));




        termConditionText.setMovementMethod(LinkMovementMethod.getInstance());
        termConditionText.setText(Html.fromHtml(String.valueOf(underlinedText)));
        profileGuideLineText.setText(Html.fromHtml(underlinedText2));
        privacyPolicyText.setText(Html.fromHtml(underlinedText1));


        // Each listener opens a URL from DialogUtils.ApiUrls through ACTION_VIEW, in whatever app
        // handles it.
        supportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(DialogUtils.ApiUrls.contactUsPageUrl));
                startActivity(i);
            }
        });


        profileGuideLineText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(DialogUtils.ApiUrls.profileGuidelinesPageUrl));
                startActivity(i);
            }
        });

        termConditionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(DialogUtils.ApiUrls.termsPageUrl));
                startActivity(i);
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(DialogUtils.ApiUrls.privacyPolicyPageUrl));
                startActivity(i);
            }
        });

        facebookLoginButton = (LoginButton) rootView.findViewById(telralin.com.qboychat.R.id.facbook_login_button);

        // setFragment makes the Facebook button deliver its activity result to this fragment's
        // onActivityResult.
        facebookLoginButton.setFragment(this);
        facebookLoginHelper = new FacebookLoginHelper(landingActivity, this, facebookLoginButton, DialogUtils.AppConstants.idFrgLandingAction);
    }


    /**
     * Three cases. With no resolution, a Play services error dialog is shown. With a resolution
     * and none in progress, the result is saved and resolved at once if the user already tapped
     * sign-in; otherwise it waits for the tap. While a resolution is open, further failures are
     * ignored, so a second resolution screen is not launched.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            // Show a localized error dialog.
            apiAvailability.getErrorDialog(getActivity(), result.getErrorCode(), errorRequestCode).show();
        } else {
            if (!isResolving) {
                connectionResult = result;


                if (connectPending) {
                    // We know the error is recoverable if asked to try and fix.
                    retryGoogleConnect();
                }
            } else {
                return;
            }
        }

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Device registration starts first on every call. A session QuickBlox id of "0" means none is
     * stored, so qbUser's id, for example 1234, is sent as "1234" with the update action, but only
     * when the network is available; otherwise nothing more happens. An exception, such as a null
     * qbUser, shows a message dialog. Otherwise MainActivity opens and the landing activity
     * finishes.
     */
    @Override
    public void onComplete(String message, QBUser qbUser) {

        new DeviceRegistrationTask().execute();


        if (SessionManager.getInstance(landingActivity).getQbId().equals("0")) {


            try {
                Integer qbid = qbUser.getId();
                UserInfo userInfo = new UserInfo();
                userInfo.setQbId("" + qbid);
                userInfo.setUserId(SessionManager.getInstance(landingActivity).getUserId());
                if (connectionChecker.isNetworkAvailable(getActivity())) {
                    new AuthTask(landingActivity, DialogUtils.AppConstants.idUpdateQbidAction, userInfo, DialogUtils.AppConstants.idFrgRegisterAction, this, this).execute();
                }


            } catch (Exception exception) {
                DialogUtils.showMessageDialog("Exception in qbid save", landingActivity);
            }
        } else {
            Intent intent = new Intent(landingActivity, MainActivity.class);
            intent.putExtra("Fragment", "Fragment");
            landingActivity.startActivity(intent);
            landingActivity.finish();

        }


    }

    /**
     * Posts the session user's device details off the main thread; the server reply is not used by
     * this fragment.
     */
    class DeviceRegistrationTask extends AsyncTask<String, Void, String> {
        String fallbackText = "";
        String charset = "UTF-8";
        String blankText = "";
        String responseBody = "";
        String endpointUrl = DialogUtils.ApiUrls.updateDeviceInfoUrl;

        protected String postDeviceInfo(String... param) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // A null or empty device id becomes "ANDROID_DEVICE" (with an underscore, unlike
            // registerGoogleProfile), and a null user id becomes "0"; the token is sent as stored.
            if ((SessionManager.getInstance(getActivity()).getDeviceId() != null) && (!SessionManager.getInstance(getActivity()).getDeviceId().equals(""))) {
                params.add(new BasicNameValuePair("device_id", SessionManager.getInstance(getActivity()).getDeviceId()));
            } else {
                params.add(new BasicNameValuePair("device_id", "ANDROID_DEVICE"));
            }
            if ((SessionManager.getInstance(getActivity()).getUserId()) != null) {
                params.add(new BasicNameValuePair("user_id", SessionManager.getInstance(getActivity()).getUserId()));
            } else {
                params.add(new BasicNameValuePair("user_id", "" + 0));
            }
            params.add(new BasicNameValuePair("device_value", SessionManager.getInstance(getActivity()).getDeviceToken()));
            params.add(new BasicNameValuePair("device_type", "GCM"));
            Log.e("deviceinfo_param=", params + "");
            HttpPoster httpPoster = new HttpPoster();
            responseBody = httpPoster.post(this.endpointUrl, params);
            return responseBody;
        }

        protected void onPostResult(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... strings) {
            return postDeviceInfo(strings);
        }

        @Override
        protected void onPostExecute(String data) {
            onPostResult(data);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * A qbId of "0" means there is no QuickBlox account yet, so one is created under the session
     * user name. Any other value must parse as an integer: "42" goes on to the chat login, while
     * "abc" throws and shows a message dialog. The parsed number is discarded, because it serves
     * only as this check.
     */
    @Override
    public void onResponse(String qbId) {
        Log.e("FB_LoginsuccessProcess", qbId);

        String userName = SessionManager.getInstance(landingActivity).getUserName();
        Log.e("USERNAME", userName);
        QuickBloxLogin quickBloxLogin = new QuickBloxLogin(landingActivity, this, userName);

        // "0" means the user has no QuickBlox id yet
        if (qbId.equals("0")) {
            Log.e("message_QB_ID", qbId);
            quickBloxLogin.signUp();
        } else {
            try {
                Integer.valueOf(Integer.parseInt(qbId));
                quickBloxLogin.loginChat(this);
            } catch (Exception exception) {
                DialogUtils.showMessageDialog("Exception in qbid", landingActivity);
            }
        }
    }

    /**
     * The Facebook and Google checks are independent. A cancelled resolution clears
     * connectPending, so the next failure waits for another tap. isResolving is cleared in every
     * case, and the client reconnects unless it is already connecting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the Facebook helper only when their request code equals
        // DialogUtils.AppConstants.requestCodePickImage.
        if (requestCode == DialogUtils.AppConstants.requestCodePickImage) {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == RESOLVE_REQUEST_CODE) {

            Log.e("GoogleRegistration", "onActivityResult");

            errorRequestCode = requestCode;

            if (resultCode != getActivity().RESULT_OK) {
                connectPending = false;
            }
            isResolving = false;
            if (!googleApiClient.isConnecting()) {
                googleApiClient.connect();
            } else {

                com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            }


        }

    }

    /**
     * SuppressLint covers callOnClick, which needs API level 15; the Facebook row works by
     * clicking the SDK LoginButton.
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case telralin.com.qboychat.R.id.rl_login:
                landingActivity.switchFragment(new LoginFragment());
                break;

            case telralin.com.qboychat.R.id.rl_register:
                landingActivity.switchFragment(new TermsFragment());
                break;
            case telralin.com.qboychat.R.id.rl_login_with_fb:

                facebookLoginButton.callOnClick();
                break;
            case telralin.com.qboychat.R.id.sign_in_button:
                Toast.makeText(getActivity(), " Sigin process ", Toast.LENGTH_SHORT).show();
                connectGoogle();
                break;
            case telralin.com.qboychat.R.id.sign_out_button:
                Toast.makeText(getActivity(), "Sign Out from G+", Toast.LENGTH_LONG).show();
                signOutGoogle();
                break;
            case telralin.com.qboychat.R.id.disconnect_button:
                Toast.makeText(getActivity(), " Revoke Access from G+ ", Toast.LENGTH_LONG).show();
                revokeGoogleAccess();
                break;

        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    /**
     * Pairs with onStart: the client disconnects when the fragment stops and reconnects when it
     * starts, which reaches onConnected and submits the profile again if the connection succeeds.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting the client invalidates it.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {

    }
}
