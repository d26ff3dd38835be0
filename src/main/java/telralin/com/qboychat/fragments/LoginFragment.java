/*
 * Builds the login screen of the landing activity, with the user name and password fields
 * optionally filled from the launching intent and any accounts saved on the device shown in a
 * child fragment. Tapping the login row checks both fields, fills the shared loginData and starts
 * an AuthTask. onResponse saves the account in the local database and signs in to QuickBlox,
 * choosing sign-up when the returned QuickBlox id is "0". onComplete then either sends the new
 * QuickBlox id to the server through another AuthTask or opens MainActivity and finishes the
 * landing activity.
 */
package telralin.com.qboychat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.auth.QuickBloxLogin;
import telralin.com.qboychat.database.AppDatabaseHelper;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fcm.FcmRegistrar;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.AuthTask;

/**
 * E-mail (or user name) and password login of the landing flow, with the accounts saved on this
 * device above the form.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, ErrorCallback, ReviewListener {

    View rootView;
    EditText usernameField, passwordField;
    RelativeLayout loginLayout;
    TextAwesome backButton;
    TextView titleView;
    LandingActivity landingActivity;
    NetworkChecker networkChecker;
    AppDatabaseHelper userDatabase;
    /**
     * Kept as a field because onResponse, which runs after AuthTask finishes, reads the typed
     * password from it; the other saved values come from SessionManager.
     */
    UserInfo loginData = new UserInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // The database must exist before showSavedAccounts, which queries it right after
        // initViews.
        userDatabase = new AppDatabaseHelper(getActivity());
        initViews(rootView);
        showSavedAccounts();
        return rootView;
    }

    public void initViews(View rootView) {
        // The cast assumes the host is LandingActivity; any other host throws ClassCastException
        // here.
        landingActivity = (LandingActivity) getActivity();
        networkChecker = new NetworkChecker();
        backButton = (TextAwesome) rootView.findViewById(R.id.taw_back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        usernameField = (EditText) rootView.findViewById(R.id.et_username);
        passwordField = (EditText) rootView.findViewById(R.id.et_password);
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login);
        titleView.setText(getResources().getString(R.string.lbl_log_in));
        backButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

        // a saved account chosen for login comes with its user name and password
        Intent intent = landingActivity.getIntent();
        // Calling equals on the literal means a missing login_mode extra (null) simply leaves both
        // fields empty.
        if ("direct".equals(intent.getStringExtra("login_mode"))) {
            if (intent.getStringExtra("username") != null) {
                usernameField.setText(intent.getStringExtra("username"));
            }
            if (intent.getStringExtra("password") != null) {
                passwordField.setText(intent.getStringExtra("password"));
            }
        }
    }

    /** The accounts saved on this device, to log in with or remove. */
    private void showSavedAccounts() {
        // With no saved logins the saved-accounts container stays empty and no child fragment is
        // added.
        if (userDatabase.getAllLogins().isEmpty()) {
            return;
        }
        SessionManager session = SessionManager.getInstance(landingActivity);
        Bundle args = new Bundle();
        args.putString("Profile_picture", session.getProfilePicture());
        args.putString("Username", session.getUserName());
        args.putString("Password", session.getPassword());
        RemoveAccountFragment accountsFragment = new RemoveAccountFragment();
        accountsFragment.setArguments(args);
        // The child fragment manager ties the accounts list to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_saved_accounts, accountsFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taw_back:
                landingActivity.onBackPressed();
                break;
            case R.id.rl_login:
                // Trimming means input made only of spaces counts as empty and gets the matching
                // error dialog.
                String userName = usernameField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    DialogUtils.showMessageDialog(getResources().getString(R.string.user_name_empty), landingActivity);
                } else if (TextUtils.isEmpty(password)) {
                    DialogUtils.showMessageDialog(getResources().getString(R.string.password_empty), landingActivity);
                } else {
                    DialogUtils.hideKeyboard(landingActivity);
                    loginData.setUserName(userName);
                    loginData.setPassword(password);
                    loginData.setDeviceId(DialogUtils.getAndroidId(landingActivity));
                    loginData.setDeviceToken(SessionManager.getInstance(landingActivity).getDeviceToken());
                    // Without a network the tap stops here, after the keyboard is hidden and
                    // loginData is filled.
                    if (networkChecker.isNetworkAvailable(landingActivity)) {
                        new AuthTask(landingActivity, DialogUtils.AppConstants.idLoginAction, loginData,
                                DialogUtils.AppConstants.idFrgLoginAction, this, this).execute();
                    }
                }
                break;
        }
    }

    /** Logged in: the account is saved on the device and the user signs in to QuickBlox. */
    @Override
    public void onResponse(String qbId) {
        SessionManager session = SessionManager.getInstance(landingActivity);
        // User id, name and picture are read from SessionManager, so they must already be stored
        // there when onResponse runs; only the password comes from loginData.
        userDatabase.saveLogin(session.getUserId(), session.getUserName(), loginData.getPassword(),
                session.getProfilePicture());
        QuickBloxLogin quickBloxLogin = new QuickBloxLogin(landingActivity, this, session.getUserName());
        // A QuickBlox id of "0" takes the sign-up path, and any other value logs in to chat; a
        // null id would throw here.
        if (qbId.equals("0")) {
            quickBloxLogin.signUp();
        } else {
            quickBloxLogin.loginChat(this);
        }
    }

    @Override
    public void onComplete(String status, QBUser qbUser) {
        FcmRegistrar.registerDevice(landingActivity);
        // A session QuickBlox id of "0" means the QuickBlox user was just created, so its numeric
        // id is sent to the server instead of opening the main screen.
        if (SessionManager.getInstance(landingActivity).getQbId().equals("0")) {
            UserInfo userInfo = new UserInfo();
            // Concatenating with "" turns the QuickBlox user id into a string.
            userInfo.setQbId("" + qbUser.getId());
            userInfo.setUserId(SessionManager.getInstance(landingActivity).getUserId());
            if (networkChecker.isNetworkAvailable(landingActivity)) {
                new AuthTask(landingActivity, DialogUtils.AppConstants.idUpdateQbidAction, userInfo,
                        DialogUtils.AppConstants.idFrgLoginAction, this, this).execute();
            }
        } else {
            Intent intent = new Intent(landingActivity, MainActivity.class);
            intent.putExtra("Fragment", "Fragment");
            landingActivity.startActivity(intent);
            // Finishing the landing activity keeps Back in MainActivity from returning to this
            // login screen.
            landingActivity.finish();
        }
    }

    /**
     * Errors reported to this fragment trigger no action here.
     */
    @Override
    public void onError(String message) {
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {
    }
}
