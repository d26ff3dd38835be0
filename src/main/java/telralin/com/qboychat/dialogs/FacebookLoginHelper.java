/*
 * Drives Facebook sign-in for a landing or register fragment and the steps after it.
 * loginWithFacebook attaches a FacebookCallback to the login button, and the host must forward
 * onActivityResult so the CallbackManager can deliver the result. The Graph callbacks then fill
 * the shared user and start an AuthTask with this helper as listener. onResponse handles the
 * server answer: a missing email reopens a prompt, otherwise the login is stored locally and a
 * QuickBlox sign-up or chat login follows. onComplete then saves the QuickBlox id or opens
 * MainActivity.
 */
package telralin.com.qboychat.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.facebook.login.widget.LoginButton;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.database.AppDatabaseHelper;
import telralin.com.qboychat.fragments.LandingFragment;
import telralin.com.qboychat.fragments.RegisterFragment;
import telralin.com.qboychat.listeners.AddressResolvedListener;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.AuthTask;
import telralin.com.qboychat.auth.QuickBloxLogin;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;

public class FacebookLoginHelper implements AddressResolvedListener, ErrorCallback, ReviewListener {
    Context context;
    android.support.v4.app.Fragment fragment;
    /*Codes for Facebook*/
    private com.facebook.CallbackManager callbackManager;
    LoginButton loginButton;
    /**
     * Selects which fragment type the social-login AuthTask is built for. Only the landing and
     * register action ids start a task; any other value skips it.
     */
    String callingId = "";
    /**
     * Shared profile built up across the Facebook callbacks and the email prompt, then sent with
     * the social-login request. It is one instance per helper, so a retry reuses the values
     * already set.
     */
    UserInfo user = new UserInfo();
    Activity activity;
    AppDatabaseHelper localUserStore;
    NetworkChecker networkChecker;

    public FacebookLoginHelper(Context context, android.support.v4.app.Fragment fragment_, LoginButton fLoginButton, String cId) {
        callingId = cId;
        this.context = context;
        // The cast means the context must be an Activity, or construction fails with
        // ClassCastException.
        activity = (Activity) context;
        loginButton = fLoginButton;
        fragment = fragment_;
        // Created once per helper; this same manager must receive onActivityResult for the
        // button's callback to fire.
        callbackManager = com.facebook.CallbackManager.Factory.create();
        localUserStore = new AppDatabaseHelper(context);
        networkChecker = new NetworkChecker();

    }

    ////////////////////////All Method are designed for Facebook work/////////////////////////

    private void showForgotEmailDialog() {
        // Asks for an email when the server reports it missing, then retries the social login with
        // that email set on the shared user.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater li = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.forget_email_id, null);
        final EditText emailInput = promptsView.findViewById(R.id.et_email_id);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int id) {


                                // Input is trimmed before both checks, so whitespace-only text
                                // counts as empty; each return stops before any request is sent.
                                String email = emailInput.getText().toString().trim();

                                if (TextUtils.isEmpty(email.trim())) {
                                    showToast("Email address should not be empty");
                                    return;
                                } else if (!DialogUtils.isValidEmail(email.trim())) {
                                    showToast("Email address is invalid");
                                    return;
                                }

                                DialogUtils.hideKeyboard(activity);
                                user.setEmail(email);

                                // Without connectivity checkNetworkAndWarn shows a toast and
                                // nothing is sent, but the entered email stays on the user.
                                if (networkChecker.checkNetworkAndWarn(activity)) {
                                    if (callingId.equals(AppConstants.idFrgLandingAction)) {
                                        LandingFragment landingFragment = (LandingFragment) fragment;
                                        new AuthTask(activity, AppConstants.idSocialLoginAction, user, "", landingFragment, FacebookLoginHelper.this).execute();
                                    } else if (callingId.equals(AppConstants.idFrgRegisterAction)) {
                                        RegisterFragment registerFragment = (RegisterFragment) fragment;
                                        new AuthTask(activity, AppConstants.idSocialLoginAction, user, "", registerFragment, FacebookLoginHelper.this).execute();
                                    }

                                }


                            }
                        })
                .setNegativeButton("",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Only sets the read permissions and registers the callback. The login itself starts when the
     * user taps the button, so this must run first.
     */
    public void loginWithFacebook() {
        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("user_friends");
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");
        permissionNeeds.add("user_birthday");


        loginButton.setReadPermissions(permissionNeeds);
        loginButton.registerCallback(callbackManager, new FacebookCallback(this));

    }

    /**
     * Must be called from the host's onActivityResult; otherwise the FacebookCallback never
     * receives success, cancel or error.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTranslated(String result) {

    }

    @Override
    public void onComplete(String result, QBUser qbUser) {
        // A session QuickBlox id of "0" is treated as unsaved, so the id from qbUser is sent with
        // idUpdateQbidAction. Any other value opens MainActivity and finishes the current
        // activity.
        if (SessionManager.getInstance(activity).getQbId().equals("0")) {
            try {

                // A null qbUser throws here, and the catch reports it as a dialog.
                Integer uid = qbUser.getId();

                UserInfo userInfo = new UserInfo();
                userInfo.setQbId("" + uid);
                userInfo.setUserId(SessionManager.getInstance(activity).getUserId());
                networkChecker = new NetworkChecker();
                if (networkChecker.checkNetworkAndWarn(activity)) {

                    new AuthTask(activity, AppConstants.idUpdateQbidAction, userInfo, AppConstants.idFrgLoginAction, fragment, this).execute();

                }
            } catch (Exception e) {
                DialogUtils.showMessageDialog("Exception in qbid save", activity);
            }

        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Shows a message dialog rather than a toast.
     */
    public void showToast(String message) {
        DialogUtils.showMessageDialog(message, activity);
    }

    @Override
    public void onResponse(String result) {

        try {
            // The exact text "Email id missing." switches to the email prompt. Any other result is
            // handled as the QuickBlox id stored for the user.
            if (result.equals("Email id missing.")) {
                showForgotEmailDialog();
            } else {
                Log.e("FB_LoginsuccessProcess", result);
                QuickBloxLogin qbsignSignupObject;
                String username = SessionManager.getInstance(activity).getUsername();
                String facebookToken = SessionManager.getInstance(activity).getFacebookToken();
                // Credentials and avatar are copied from SessionManager into the local database
                // before the QuickBlox step, so they are stored even if that step fails.
                localUserStore.saveLogin(
                        SessionManager.getInstance(activity).getUserId(),
                        SessionManager.getInstance(activity).getUsername(),
                        SessionManager.getInstance(activity).getPassword(),
                        SessionManager.getInstance(activity).getUserInfo().getAvatarUrl());
                Log.e("USERNAME", username);
                if (facebookToken != null && facebookToken != "") {
                    qbsignSignupObject = new QuickBloxLogin(activity, this, username);
                    Log.e("facebookLoginCommon", username);
                    Log.e("qbsignSignupObject", "" + qbsignSignupObject);
                } else {
                    qbsignSignupObject = new QuickBloxLogin(activity, this, username);
                }

                // "0" leads to signUp and then opens MainActivity with a RegisterFragment extra.
                // Any other value must parse as an integer: "1234" goes on to loginChat, while
                // "abc" shows the qbid exception dialog.
                if (result.equals("0")) {
                    Log.e("message_QB_ID", result);
                    qbsignSignupObject.signUp();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("RegisterFragment", "RegisterFragment");
                    context.startActivity(intent);

                } else {
                    try {
                        Integer uid = Integer.parseInt(result);
                        qbsignSignupObject.loginChat(this);
                    } catch (Exception e) {
                        DialogUtils.showMessageDialog("Exception in qbid", activity);
                    }

                }

            }
        } catch (Exception e) {
            // A null result throws on equals and lands here, as does any failure in the session or
            // database calls.
            e.printStackTrace();
            DialogUtils.showMessageDialog("Exception in login", activity);
        }
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> reviewRatingList) {

    }

}
