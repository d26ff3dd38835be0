/*
 * Runs the registration screen. It reads username, email, birth date and passwords from the form,
 * checks them with validateForm, and sends them through AuthTask. It also offers Facebook login
 * through FacebookLoginHelper and Google+ sign-in through a GoogleApiClient that is connected and
 * disconnected as the fragment starts, resumes and stops. A successful Google connection loads the
 * current person into formData and sends a social-login AuthTask. The fragment passes itself as
 * the callback to AuthTask, FacebookLoginHelper and QuickBloxLogin: onResponse stores the login
 * locally and signs up or logs in to QuickBlox by the id it receives, and onComplete posts device
 * details and either saves the QuickBlox id or opens MainActivity.
 */
package telralin.com.qboychat.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.quickblox.users.model.QBUser;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.network.AuthTask;
import telralin.com.qboychat.database.AppDatabaseHelper;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.AddressResolvedListener;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.auth.QuickBloxLogin;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.FacebookLoginHelper;
import telralin.com.qboychat.dialogs.HttpPoster;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;

public class RegisterFragment extends Fragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, AddressResolvedListener,
		ErrorCallback, ReviewListener {

	EditText passwordField;
	EditText confirmPasswordField;
	EditText dobField;
	EditText usernameField;
	EditText emailField;
	TextAwesome backButton;
	TextView titleView;
	RelativeLayout registerLayout, facebookLoginLayout, dobLayout;
	LoginButton facebookLoginButton;
	FacebookLoginHelper facebookLoginHelper;
	LandingActivity landingActivity;
	UserInfo userInfo;
	NetworkChecker networkChecker;
	AppDatabaseHelper userDatabase;
	/**
	 * Records the last outcome of the username input filter, "BlankString" for a deletion or
	 * "MatchFound" for accepted text; a rejected chunk leaves the previous value in place.
	 */
	String filterResult;
	View rootView;
	/**
	 * Holds the data for the Google social login and also receives the translated name in
	 * onTranslated; it is separate from userInfo, which holds the typed form.
	 */
	UserInfo formData = new UserInfo();
	/**
	 * Request code passed to startResolutionForResult and matched in onActivityResult to finish a
	 * Google sign-in resolution.
	 */
	public static int RES_ERR_REQ_CODE = 0xFACF;
	/**
	 * True once the user has asked for Google sign-in; onConnectionFailed only launches a
	 * resolution while it is set, and onConnected or a non-OK resolution result clears it.
	 */
	private boolean signInRequested;
	/**
	 * Set from the request code in onActivityResult and used as the request code of the Play
	 * services error dialog; it stays 0 until the first resolution returns.
	 */
	private int resolveResultCode;
	boolean signInClicked = false;
	SignInButton signInButton;
	GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
	/**
	 * Last failed connection result that had a resolution, kept so resolveSignInError and
	 * retryGoogleConnect can start it later; null until onConnectionFailed stores one.
	 */
	private ConnectionResult connectionResult;
	/**
	 * True while a resolution activity is running, which stops onConnectionFailed from replacing
	 * connectionResult or starting a second resolution.
	 */
	private boolean signInResolving;
	GoogleApiClient googleApiClient;
	/**
	 * Must run after initViews, which finds these views and creates facebookLoginHelper.
	 */
	public void bindClickListeners() {
		registerLayout.setOnClickListener(this);
		facebookLoginLayout.setOnClickListener(this);
		facebookLoginHelper.loginWithFacebook();
		backButton.setOnClickListener(this);
	}

	/**
	 * DatePicker months are zero based, so one is added: picking 5 March 2001 gives monthOfYear 2
	 * and the text "2001-3-5", with no zero padding.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {

			dobField.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

		}
	};
	/**
	 * Takes the SHA digest of each signing certificate of this app's package, Base64 encodes it
	 * with default flags (which end the text with a newline) and logs it. With several signatures
	 * only the last hash is returned, and any failure is logged and null is returned.
	 */
	public static String getKeyHash(Context context){
		PackageInfo packageInfo = null;
		String key=null;
		try {
			String packageName=context.getApplicationContext().getPackageName();
			packageInfo = context.getPackageManager().getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
			Log.e("Package Name=", context.getApplicationContext().getPackageName());

			for (android.content.pm.Signature signature : packageInfo.signatures) {

				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				key=new String(Base64.encode(md.digest(), 0));

				Log.e("Key Hash=", key);
			}
		}
		catch (PackageManager.NameNotFoundException e1) {
			Log.e("Name not found", e1.toString());
		}
		catch (NoSuchAlgorithmException e) {
			Log.e("No such an algorithm", e.toString());
		}
		catch (Exception e) {
			Log.e("Exception", e.toString());
		}

		return key;
	}

	/**
	 * The custom filter runs before the length filter. Each inserted chunk is kept only if it is
	 * made wholly of ASCII letters, digits and spaces; otherwise it is replaced by an empty
	 * string, so typing "ab_" keeps "ab". The length filter then caps the field at 13 characters.
	 */
	private void setupUsernameFilter(EditText usernameField) {
		InputFilter lengthFilter = new InputFilter.LengthFilter(13);

		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				// An empty source means text is being deleted, and a deletion is always let
				// through.
				if (source.equals("")) {
					// for backspace
					filterResult = "BlankString";
					return source;

				}
				if (source.toString().matches("[a-zA-Z 0-9]+")) {
					filterResult = "MatchFound";
					return source;
				}
				return "";
			}
		};

		usernameField.setFilters(new InputFilter[] { filter, lengthFilter });
	}

	/**
	 * Copies the person's id, the photo URL and the account email into formData, along with the
	 * display name with all whitespace removed and URL encoded, so "Ann Lee" becomes "AnnLee"; if
	 * encoding fails, the name is left unset. It then sends a social-login AuthTask with login
	 * type "google".
	 */
	private void fillGoogleProfile(Person personInfo) {

		Log.e("ProfileName", personInfo.getDisplayName());
		String personPhotoUrl = personInfo.getImage().getUrl();
		Log.e("PersonPhotoUrl", personPhotoUrl);
		String email = Plus.AccountApi.getAccountName(googleApiClient);
		Log.e("email", email);

		formData.setSocialId(personInfo.getId()+"");
		formData.setPhotoUrl(personPhotoUrl+"");
		try {

			formData.setUserName(URLEncoder.encode (
					personInfo.getDisplayName().replaceAll("\\s+","").trim(), "UTF-8"));

		} catch (Exception e5) {

			e5.printStackTrace();
		}
		formData.setEmail(""+ email);
		formData.setLoginType("google");

		// The session's device id and token each fall back to "ANDROID DEVICE" when null or empty.
		if (SessionManager.getInstance(getActivity()).getDeviceId() != null
				&& !SessionManager.getInstance(getActivity()).getDeviceId().equals("")) {
			formData.setDeviceId(""
					+ SessionManager.getInstance(getActivity()).getDeviceId());
		} else {
			formData.setDeviceId("ANDROID DEVICE");
		}

		if (SessionManager.getInstance(getActivity()).getDeviceToken() != null
				&& !SessionManager.getInstance(getActivity()).getDeviceToken().equals("")) {
			formData.setDeviceToken(""
					+ SessionManager.getInstance(getActivity()).getDeviceToken());
		} else {
			formData.setDeviceToken("ANDROID DEVICE");
		}

		new AuthTask(getActivity(), DialogUtils.AppConstants.idSocialLoginAction, formData,
				"", RegisterFragment.this,
				RegisterFragment.this).execute(new String[0]);

	}

	private void setSignInButtonHidden(boolean hidden) {

		if (hidden) {
			rootView.findViewById(R.id.sign_in_button).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.sign_in_button).setVisibility(
					View.VISIBLE);
		}
	}

	/**
	 * Checks only fine location. When it is not granted, all nine permissions are requested at
	 * once with request code 1 and false is returned. The answer arrives later through the
	 * activity's permission callback, so false means not yet granted, not refused.
	 */
	public static boolean requestPermissions(Activity activity) {

		boolean isAlreadyGranted = false;
		boolean state = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

		if (!state) {

			ActivityCompat.requestPermissions(activity, new String[] {
					Manifest.permission.READ_CONTACTS,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.READ_SMS,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA,
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.MODIFY_AUDIO_SETTINGS }, 1);
		} else {
			isAlreadyGranted = true;
		}
		return isAlreadyGranted;
	}

	/**
	 * Returns true only when every check passes; the first failing check shows its own message and
	 * ends validation. The first four characters of the trimmed name must be letters; a shorter
	 * name throws on the missing positions and those checks are skipped. So "abc" passes this
	 * stage, while "ab1cd" fails at its third character.
	 */
	private boolean validateForm(UserInfo formData) {

		boolean bReturn = false;

		try {

			char id1 = formData.getUserName().trim().charAt(0);

			if (!Character.isLetter(id1)) {

				showMessage("Max. 13 characters are allowed and the first 4 letters must be alphabetic characters only.");
				return false;
			}

		} catch (Exception e) {

		}

		try {

			char id1 = formData.getUserName().trim().charAt(1);

			if (!Character.isLetter(id1)) {
				showMessage("Max. 13 characters are allowed and the first 4 letters must be alphabetic characters only.");
				return false;
			}

		} catch (Exception e) {

		}

		try {

			char id1 = formData.getUserName().trim().charAt(2);

			if (!Character.isLetter(id1)) {
				showMessage("Max. 13 characters are allowed and the first 4 letters must be alphabetic characters only.");
				return false;
			}

		} catch (Exception e) {

		}

		try {

			char id1 = formData.getUserName().trim().charAt(3);

			if (!Character.isLetter(id1)) {
				showMessage("Max. 13 characters are allowed and the first 4 letters must be alphabetic characters only.");
				return false;
			}
		} catch (Exception e) {

		}

		// After the letter checks, the name must be non-empty, contain only ASCII letters and
		// digits (the spaces the input filter lets through fail here) and include a letter. Then
		// the email must be present and valid, the birth date present, and both passwords present
		// and equal.
		if (TextUtils.isEmpty(formData.getUserName().trim())) {

			showMessage("User Name should not be empty");

		} else if (!formData.getUserName().matches("[a-zA-Z0-9]+")) {

			bReturn = false;
			Toast.makeText(getActivity(), "Username must be alphanumeric",
					Toast.LENGTH_SHORT).show();
		}

		else if (!formData.getUserName().matches("^.*[a-zA-Z].*$")) {

			bReturn = false;
			Toast.makeText(getActivity(),
					"Username must contain alphabets and alphanumeric value.",
					Toast.LENGTH_SHORT).show();
		}

		else if (TextUtils.isEmpty(formData.getEmail().trim())) {

			showMessage("Email address should not be empty");

		} else if (!DialogUtils.isValidEmail(formData.getEmail().trim())) {

			showMessage("Email address is invalid");

		} else if (TextUtils.isEmpty(formData.getDob().trim())) {

			showMessage("DOB should not be empty");

		} else if (TextUtils.isEmpty(formData.getPassword().trim())) {

			showMessage("Password should not be empty");

		} else if (TextUtils.isEmpty(formData.getConfirmPassword().trim())) {

			showMessage("Confirm Password should not be empty");

		} else if (!formData.getPassword().equals(formData.getConfirmPassword())) {

			showMessage("Password"+" ,"+"Confirm Password mismatch!");

		} else {

			bReturn = true;

		}
		return bReturn;
	}

	private void setupSignInButtons(View rootView) {
		signInButton.setOnClickListener(this);
		rootView.findViewById(R.id.sign_out_button).setOnClickListener(this);
		rootView.findViewById(R.id.disconnect_button).setOnClickListener(this);
	}

	/**
	 * Does nothing while the client is connecting. Otherwise it marks the request and starts the
	 * stored resolution, if there is one; with none stored, sign-in continues when
	 * onConnectionFailed later receives a resolvable result.
	 */
	private void startSignIn() {

		if (!googleApiClient.isConnecting()) {
			signInRequested = true;
			resolveSignInError();
		}
	}

	private void findSignInButton(View rootView) {
		// Initialize fields
		 signInButton = (SignInButton) rootView
				.findViewById(R.id.sign_in_button);
		signInButton.setSize(SignInButton.SIZE_STANDARD);
		signInButton.setScopes(new Scope[] { Plus.SCOPE_PLUS_LOGIN });
	}

	@Override
	public void onConnectionSuspended(int arg0) {

	}

	@Override
	public void onConnected(Bundle arg0) {

		signInRequested = false;
		loadGoogleProfile();

	}

	/**
	 * Must run before bindClickListeners and collectFormData, which use the views, helper and
	 * userInfo created here.
	 */
	public void initViews(View rootView) {
		/**
		 * Initializing all widgets of the registration screen.
		 */
		networkChecker = new NetworkChecker();
		landingActivity = (LandingActivity) getActivity();
		registerLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_register);
		facebookLoginLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_login_with_fb);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		passwordField = (EditText) rootView.findViewById(R.id.et_password);
		confirmPasswordField = (EditText) rootView
				.findViewById(R.id.et_confirm_password);
		dobField = (EditText) rootView.findViewById(R.id.et_dob);
		dobLayout = (RelativeLayout) rootView.findViewById(R.id.rl_dob);
		usernameField = (EditText) rootView.findViewById(R.id.et_username);
		emailField = (EditText) rootView.findViewById(R.id.et_email);
		backButton = (TextAwesome) rootView.findViewById(R.id.taw_back);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText("Register");
		titleView.setVisibility(View.VISIBLE);

		// FACEBOOK LOGIN INITIALIZING
		facebookLoginButton = (LoginButton) rootView
				.findViewById(R.id.facbook_login_button);
		facebookLoginButton.setFragment(this);
		getKeyHash(getActivity());
		Log.e("CALLING_ID", DialogUtils.AppConstants.idFrgRegisterAction);
		facebookLoginHelper = new FacebookLoginHelper(landingActivity, this,
				facebookLoginButton, DialogUtils.AppConstants.idFrgRegisterAction);

		// Setting max length and allowed characters for the username edittext
		setupUsernameFilter(usernameField);

		// One UserInfo is kept for the whole fragment, and collectFormData overwrites its fields
		// on each register tap.
		userInfo = new UserInfo();
	}

	/**
	 * With no resolution, the Play services error dialog is shown. With a resolution and none
	 * already running, the result is stored, and it is started at once only if the user has asked
	 * to sign in.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {

		if (!result.hasResolution()) {

			googleApiAvailability.getErrorDialog(getActivity(), result.getErrorCode(), resolveResultCode).show();
		} else {
			if (!signInResolving) {
				connectionResult = result;

				if (signInRequested) {

					retryGoogleConnect();
				}

			}
		}
	}

	@Override
	public void onError(String arg0) {
	}

	/**
	 * Starts RegistrationTask to post device details. If the session's QuickBlox id is still "0",
	 * the new user's id is sent with the session user id through an update AuthTask when the
	 * network is up, and any exception shows a message. Otherwise MainActivity is opened with a
	 * "RegisterFragment" extra and the landing activity is finished.
	 */
	@Override
	public void onComplete(String sessionToken, QBUser qbUser) {
		new RegistrationTask().execute(new String[0]);
		if (SessionManager.getInstance(landingActivity).getQbId().equals(
				"0")) {
			try {
				Integer qb_id = qbUser.getId();

				UserInfo data = new UserInfo();
				data.setQbId(qb_id + "");
				data.setUserId(SessionManager.getInstance(landingActivity)
						.getUserId());

				if (networkChecker.isNetworkAvailable(getActivity())) {
					new AuthTask(landingActivity, DialogUtils.AppConstants.idUpdateQbidAction, data,
							DialogUtils.AppConstants.idFrgRegisterAction, this, this).execute(new String[0]);
				}
			} catch (Exception e5) {

				DialogUtils.showMessageDialog("Exception in qbid save",
						landingActivity);
			}
		} else {

			Intent intent = new Intent(landingActivity, MainActivity.class);
			intent.putExtra("RegisterFragment", "RegisterFragment");
			landingActivity.startActivity(intent);
			landingActivity.finish();
		}

	}

	/**
	 * From Android M on, a missing coarse or a missing fine location grant calls
	 * requestPermissions, which asks for the whole permission set; both branches of each rationale
	 * check make the same call. Before M, only the Android id is read.
	 */
	public void requestLocationPermissions() {

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

				if (ActivityCompat
						.shouldShowRequestPermissionRationale(getActivity(),
								Manifest.permission.ACCESS_COARSE_LOCATION)) {

					requestPermissions(getActivity());

				} else {

					requestPermissions(getActivity());
				}
			}

			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

				if (ActivityCompat
						.shouldShowRequestPermissionRationale(getActivity(),
								Manifest.permission.ACCESS_FINE_LOCATION)) {

					requestPermissions(getActivity());

				} else {

					requestPermissions(getActivity());
				}

			}

		} else {

			DialogUtils.getAndroidId(getActivity());

		}

	}

	/**
	 * Stores the translated name in both the form object and the social-login data.
	 */
	@Override
	public void onTranslated(String arg0) {

		userInfo.setUserName(arg0);
		formData.setUserName(arg0);
	}

	public void showMessage(String message) {

		DialogUtils.showMessageDialog(message, getActivity());
	}

	/**
	 * Saves the login locally with the session's user id, name and profile image and the typed
	 * password, then picks the QuickBlox path from the message. "0" signs up a new chat user, a
	 * numeric string such as "123" logs in to chat, and a non-numeric message makes parseInt
	 * throw, which shows an error dialog.
	 */
	@Override
	public void onResponse(String message) {
		Log.e("FB_LoginsuccessProcess", message);

		String userNameval = SessionManager.getInstance(
				landingActivity).getUserName();
		Log.e("USERNAME", userNameval);

		userDatabase.saveLogin(SessionManager.getInstance(landingActivity).getUserId(),
				SessionManager.getInstance(landingActivity).getUserName(),
				passwordField.getText().toString(),
				SessionManager.getInstance(landingActivity).getUserInfo()
						.getProfileImage());

		QuickBloxLogin quickBloxLogin = new QuickBloxLogin(landingActivity,
				this, userNameval);

		if (message.equals("0")) {
			Log.e("message_QB_ID", message);
			quickBloxLogin.signUp();
		}

		else {

			try {

				// Only a numeric id is accepted here
				Integer.parseInt(message);

				quickBloxLogin.loginChat(this);

			} catch (Exception e5) {

				DialogUtils.showMessageDialog("Exception in qbid", landingActivity);
			}

		}
	}


	/**
	 * Image-pick results go to the Facebook helper. For the Google resolution code, a cancelled or
	 * failed result drops the sign-in request, and the resolving flag is cleared so later failures
	 * are handled again. The client then reconnects if it is not already connecting.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == DialogUtils.AppConstants.requestCodePickImage) {
			facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == RES_ERR_REQ_CODE) {
			Log.e("GoogleRegistration", "onActivityResult");
			resolveResultCode = requestCode;
			if (Activity.RESULT_OK != resultCode) {
				signInRequested = false;
			}
			signInResolving = false;

			if (!googleApiClient.isConnecting()) {
				googleApiClient.connect();
			} else {
				com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
			}
		}
	}

	/**
	 * Register collects and validates the form and sends it only when the network is available.
	 * The Facebook layout forwards the tap to the Facebook login button, and the three Google
	 * buttons start sign-in, sign out, or revoke access.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.taw_back: {
			landingActivity.onBackPressed();
			break;
		}

		case R.id.rl_register: {

			UserInfo registrationForm = collectFormData();
			if (validateForm(registrationForm)) {

				if (networkChecker.isNetworkAvailable(landingActivity)) {
					new AuthTask(landingActivity, DialogUtils.AppConstants.idRegisterAction,
							registrationForm, DialogUtils.AppConstants.idFrgRegisterAction,
							RegisterFragment.this, RegisterFragment.this)
							.execute(new String[0]);
				}
			}
			break;

		}
		case R.id.rl_login_with_fb: {
			facebookLoginButton.callOnClick();
			break;
		}

			case R.id.sign_in_button:
				Toast.makeText(getActivity()," Sigin process ", Toast.LENGTH_SHORT).show();
				// Signin button clicked
				signInClicked = true;
				startSignIn();
				break;
			case R.id.sign_out_button:
				Toast.makeText(getActivity(),"Sign Out from G+", Toast.LENGTH_LONG).show();
				// Signout button clicked
				 signOutGoogle();
				break;
			case R.id.disconnect_button:
				Toast.makeText(getActivity()," Revoke Access from G+ ", Toast.LENGTH_LONG).show();
				// Revoke access button clicked
				 revokeGoogleAccess();
				break;
		}
	}

	/**
	 * Collect user info from the widgets.
	 */
	private UserInfo collectFormData() {

		// Also asks for location permissions and sets the device id from the Android id. If any
		// step throws, the trace is printed and the partly filled object is still returned.
		try {

			userInfo.setDeviceToken(SessionManager.getInstance(landingActivity).getDeviceToken());
			userInfo.setConfirmPassword(confirmPasswordField.getText().toString().trim());
			userInfo.setPassword(passwordField.getText().toString().trim());
			userInfo.setEmail(emailField.getText().toString().trim());
			userInfo.setUserName(usernameField.getText().toString().trim());
			userInfo.setDob(dobField.getText().toString().trim());

			this.requestLocationPermissions();

			String deviceToken = DialogUtils.getAndroidId(landingActivity);
			userInfo.setDeviceId(deviceToken);
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		return userInfo;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/**
		 * Layout initializing screen.
		 */
		rootView = inflater.inflate(R.layout.fragment_register, container,
				false);
		userDatabase = new AppDatabaseHelper(getActivity());
		// Order matters here: initViews must precede bindClickListeners, and the client is built
		// here so that onStart, which follows onCreateView, has one to connect.
		requestLocationPermissions();
		initViews(rootView);
		findSignInButton(rootView);
		setupSignInButtons(rootView);
		bindClickListeners();
		buildGoogleApiClient();
		LocaleHelper.setLocale(getActivity(), "en");
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);
		
		/*
		 * Initial Datepicker dialog.
		 */
		final DatePickerDialog dialog =  new DatePickerDialog(getContext(),R.style.datepicker, dateSetListener, year, month, day);
		// Birth dates later than today cannot be picked.
		dialog.getDatePicker().setMaxDate(now.getTimeInMillis());


		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", dialog);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", dialog);

		dobField.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.show();
			}
		});

		return rootView;
	}

	/**
	 * Connects again if the client is not connected when the fragment resumes; onStop disconnects
	 * it.
	 */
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

	@Override
	public void onStop() {

		super.onStop();

		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}

	}

	@Override
	public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {
		
	}

	/**
	 * Starts the stored resolution only if one exists and has a resolution. If the intent cannot
	 * be sent, the resolving flag is dropped and the client reconnects.
	 */
	private void resolveSignInError() {
		try {

			if (connectionResult != null) {

				if (connectionResult.hasResolution()) {

					signInResolving = true;

					connectionResult.startResolutionForResult(getActivity(), RES_ERR_REQ_CODE);
				}
			}

		} catch (IntentSender.SendIntentException e) {

			signInResolving = false;
			googleApiClient.connect();
		}
	}

	/**
	 * Reads the current person. When there is one, it fills formData, sends the social login and
	 * then signs out to clear the default account; when there is none, it shows a toast. Any
	 * exception is printed.
	 */
	private void loadGoogleProfile() {
		try {
			if (Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
				Person currentPerson = Plus.PeopleApi
						.getCurrentPerson(googleApiClient);
				fillGoogleProfile(currentPerson);
				signOutGoogle();
			} else {

				Toast.makeText(getActivity(), " No Personal info mention ",
						Toast.LENGTH_LONG).show();
			}
		}catch (Exception e){
           e.printStackTrace();
		}
	}

	/**
	 * Works like resolveSignInError but expects connectionResult to be set, which holds when
	 * onConnectionFailed calls it, and it catches any exception.
	 */
	private void retryGoogleConnect() {
		if (connectionResult.hasResolution()) {

			try {

				signInResolving = true;
				connectionResult.startResolutionForResult(getActivity(), RES_ERR_REQ_CODE);
			} catch (Exception e) {
				signInResolving = false;
				googleApiClient.connect();
			}
		}
	}

	 /**
	  * Clears the default account, disconnects and connects again, and shows the sign-in button;
	  * nothing happens while the client is not connected.
	  */
	 private void signOutGoogle() {
		 if (googleApiClient.isConnected()) {
			 Plus.AccountApi.clearDefaultAccount(googleApiClient);
		   googleApiClient.disconnect();
			 googleApiClient.connect();
			 setSignInButtonHidden(false);
		 }
		 }

	 /**
	  * Revokes the app's access. When the result arrives, a new client is built and connected in
	  * place of the old one, and the sign-in button is shown.
	  */
	 private void revokeGoogleAccess() {
		 if (googleApiClient.isConnected()) {
			 Plus.AccountApi.clearDefaultAccount(googleApiClient);
			 Plus.AccountApi.revokeAccessAndDisconnect(googleApiClient)
					 .setResultCallback(new ResultCallback<Status>()
					 {
						 @Override
						 public void onResult(Status status) {
							 buildGoogleApiClient();
							 googleApiClient.connect();
							 setSignInButtonHidden(false);
						 }
					 });
		 }
	 }



	 private void buildGoogleApiClient() {
		// When we build the GoogleApiClient we specify where connected and
		// connection failed callbacks should be returned, which Google APIs our
		// app uses and which OAuth 2.0 scopes our app requests.
		 googleApiClient = new GoogleApiClient.Builder(getActivity())
				 .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) RegisterFragment.this)
				 .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) RegisterFragment.this)
				 .addApi(Plus.API, Plus.PlusOptions.builder().build())
				 .addScope(Plus.SCOPE_PLUS_LOGIN).build();
	 }

	/**
	 * Posts this device's details on a background thread. execute is called with a String array,
	 * which becomes params, so the cast in doInBackground holds.
	 */
	class RegistrationTask extends AsyncTask {
		String pendingValue = "";
		String encoding = "UTF-8";
		String separator = "";
		String result1 = "";
		String serverUrl = DialogUtils.ApiUrls.updateDeviceInfoUrl;
		/**
		 * Sends four form fields to the device-info URL: device_id (or "ANDROID_DEVICE" when
		 * missing or empty), user_id (or "0" when null), device_value from the session's device
		 * token, and device_type "GCM". The poster's reply is returned.
		 */
		protected String postDeviceInfo(String... params) {
			List<NameValuePair> deviceInfoParameters = new ArrayList<>();
			if (SessionManager.getInstance(getActivity()).getDeviceId() != null
					&& !SessionManager.getInstance(getActivity()).getDeviceId().equals("")) {
				deviceInfoParameters.add(new BasicNameValuePair(
						"device_id", SessionManager.getInstance(getActivity())
						.getDeviceId()));
			} else {
				deviceInfoParameters.add(new BasicNameValuePair(
						"device_id", "ANDROID_DEVICE"));
			}
			if (SessionManager.getInstance(getActivity()).getUserId() != null) {

					deviceInfoParameters

							.add(new BasicNameValuePair("user_id",
									SessionManager.getInstance(				getActivity())
											.getUserId()));

				} else {

					deviceInfoParameters.add(new BasicNameValuePair("user_id",
							"0"));

				}
			deviceInfoParameters.add(new BasicNameValuePair(
					"device_value", SessionManager.getInstance(getActivity())
					.getDeviceToken()));
			deviceInfoParameters.add(new BasicNameValuePair("device_type",
					"GCM"));
			Log.e("deviceinfo_param=", deviceInfoParameters + "");
			HttpPoster poster = new HttpPoster();
			result1 = poster.post(serverUrl, deviceInfoParameters);
		return result1 ;
	}

		/**
		 * The reply is not inspected; only the base post-execute step runs.
		 */
		protected void handleResponse(String result) {
			super.onPostExecute(result);
		}
		@Override
		protected Object doInBackground(Object[] params) {
			return postDeviceInfo((String[]) params);
		}
		@Override
		protected void onPostExecute(Object result) {
			handleResponse((String) result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

}
