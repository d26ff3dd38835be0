/*
 * Builds a chat-service user from the account data held by SessionManager and runs it through
 * chains of asynchronous SDK requests for registration, login and chat connection. The constructor
 * fills the shared user field, and the instance methods refresh its id, login, name and email from
 * the session before each request. Each next request starts only from the previous request's
 * callback. Success is reported by passing the user with successStatus to the ErrorCallback;
 * failures go to a ReviewListener, a toast or the log. The static updateProfileImage builds its
 * own user object and reports nothing back to its caller.
 */
package telralin.com.qboychat.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ErrorCallback;
import telralin.com.qboychat.listeners.ReviewListener;

public class QuickBloxLogin {

    /**
     * Shared by the instance methods and their callbacks; the callbacks write the server-assigned
     * id back into it, so the object handed to the dispatcher carries that id.
     */
    QBUser user;
    Activity activity;
    ErrorCallback dispatcher;
    /**
     * Static, so although the constructor assigns it through this, every instance sees the name
     * given to the most recently constructed one, including callbacks that fire later.
     */
    static String userName;

    /**
     * Login and email come from the session's stored email, the full name from UserName and the id
     * from the stored chat id; a fixed password is set on the object for the later requests.
     */
    public QuickBloxLogin(Activity activity, ErrorCallback dispatcher, String UserName) {
        this.activity = activity;
        this.dispatcher = dispatcher;
        this.userName = UserName;
        // The email read here is passed to the three-argument constructor, and the setters below
        // overwrite login and email with the same value.
        String strUsername = (SessionManager.getInstance(activity).getUserDetails().getEmail());
        user = new QBUser(UserName, "qbpassword", strUsername);
        user.setPassword("qbpassword");
        user.setFullName(UserName);
        user.setLogin(SessionManager.getInstance(activity).getUserDetails().getEmail());
        user.setEmail(SessionManager.getInstance(activity).getUserDetails().getEmail());
        // If the stored id is null or not a decimal integer, parseInt throws, the stack trace is
        // printed and the user is left without an id; the instance methods parse it again before
        // their requests.
        try {
            user.setId(Integer.parseInt(SessionManager.getInstance(activity).getQbId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bare user from the session login and sends it through QBUsers.a. Only inside that
     * callback does it attach the custom data and send it through QBUsers.c, so the second request
     * never starts if the first fails. Both outcomes are only logged, and callers get no result.
     */
    public static void updateProfileImage(final Activity activity, final String profilePath) {

        String strUsername = (SessionManager.getInstance(activity).getLogin());
        QBUser qbUser = new QBUser(strUsername, "qbpassword");

        QBUsers.a(qbUser).performAsync(new QBEntityCallback<QBUser>() {
            @Override
            public void onSuccess(QBUser qbUser, Bundle bundle) {
                // Custom data is rebuilt from scratch with the login type and user id from the
                // session plus the new path, so the two keys that signUp writes are kept alongside
                // profile_path.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", SessionManager.getInstance(activity).getLoginType());
                    jsonObject.put("userid", SessionManager.getInstance(activity).getUserId());
                    jsonObject.put("profile_path", profilePath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For example, type "email", userid "42" and path "/p.png" give a string such as
                // {"type":"email","userid":"42","profile_path":"/p.png"}; a JSONException is only
                // printed, and the partly filled object is still sent.
                qbUser.setCustomData(jsonObject.toString());

                QBUsers.c(qbUser).performAsync(new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser qbUser, Bundle bundle) {
                        Log.e("ImageUpdatedSuccess", "" + qbUser);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        Log.e("ERROR_ImageUpdated", "" + e);
                    }
                });
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onError(QBResponseException e) {
                Log.e("Failure QuickBlox Signin", "" + e);
            }
        });
    }

    /**
     * First runs QBAuth.a(). On success it completes the user with session data and custom data
     * and sends it through QBUsers.b, falling back to QBUsers.a with the same user if that fails.
     * Either success copies the returned id into the field, resets the full name and passes the
     * user to the dispatcher with successStatus. If QBAuth.a() fails, a toast is shown and the
     * same b-then-a chain still runs from the UI thread. That chain works on the user as the
     * constructor left it, without the facebook id, custom data or session login set in the
     * success branch.
     */
    public void signUp() {
        QBAuth.a().performAsync(new QBEntityCallback<QBSession>() {

            @Override
            public void onSuccess(QBSession qbSession, Bundle bundle) {
                //sign up

                String userid = SessionManager.getInstance(activity).getUserId();
                String type = SessionManager.getInstance(activity).getLoginType();

                // The session user id is stored as the facebook id whatever the login type is.
                user.setFacebookId(userid);
                user.setFullName(userName);


                // Custom data holds the login type and session user id as a JSON string, for
                // example {"type":"email","userid":"42"}; a JSONException is reported to the
                // tracker and signup continues with whatever was put.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("userid", userid);
                } catch (JSONException e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    e.printStackTrace();
                }

                user.setCustomData(jsonObject.toString());
                Log.e("jsonObject", "" + jsonObject);
                Log.e("username", user.getLogin());
                Log.e("password", user.getPassword());
                Log.e("facebookRedirect", user.getEmail());
                // Set after the log lines, so the logged login is still the constructor's email
                // while the request uses the session login.
                user.setLogin(SessionManager.getInstance(activity).getLogin());

                QBUsers.b(user).performAsync(new QBEntityCallback<QBUser>() {

                    @Override
                    public void onSuccess(QBUser qbUser, Bundle bundle) {
                        Log.e("qbSignup", "" + qbUser.getId());
                        // The id returned by the server replaces any id parsed in the constructor
                        // before the dispatcher sees the user.
                        user.setId(qbUser.getId());
                        user.setFullName(userName);
                        // The dispatcher is called directly from the SDK callback; only the toast
                        // is posted to the UI thread.
                        dispatcher.onComplete(DialogUtils.AppConstants.successStatus, user);

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                DialogUtils.showToast("Signup Success", activity);

                            }
                        });

                    }

                    @Override
                    public void onError(final QBResponseException e) {
                        // Retries the same user object, which now carries the custom data and
                        // session login set above, through QBUsers.a. The failure toast is shown
                        // only if that also fails, and the dispatcher is then never called.
                        Log.e("qbSignup", "1111" + e);
                        // sign-up failed, so sign in instead
                        QBUsers.a(user).performAsync(new QBEntityCallback<QBUser>() {
                            @Override
                            public void onSuccess(QBUser qbUser, Bundle bundle) {
                                Log.e("qbSignup", "" + qbUser.getId());
                                user.setId(qbUser.getId());
                                user.setFullName(userName);
                                dispatcher.onComplete(DialogUtils.AppConstants.successStatus, user);
                            }

                            @Override
                            public void onError(final QBResponseException e) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        DialogUtils.showToast("Signup Fail" + e.a(), activity);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            // Reached when QBAuth.a() fails; the toast and the retry chain are posted as two
            // separate runnables, so the toast is queued first.
            @Override
            public void onError(QBResponseException e) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        DialogUtils.showToast("createSession Fail", activity);

                    }
                });

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Unlike the success branch, neither result here shows a success toast; a
                        // success only reaches the dispatcher.
                        QBUsers.b(user).performAsync(new QBEntityCallback<QBUser>() {

                            @Override
                            public void onError(final QBResponseException e) {
                                Log.e("qbSignup", "1111" + e);
                                QBUsers.a(user).performAsync(new QBEntityCallback<QBUser>() {
                                    @Override
                                    public void onSuccess(QBUser qbUser, Bundle bundle) {
                                        Log.e("qbSignup", "" + qbUser.getId());
                                        user.setId(qbUser.getId());
                                        user.setFullName(userName);
                                        dispatcher.onComplete(DialogUtils.AppConstants.successStatus, user);
                                    }

                                    @Override
                                    public void onError(QBResponseException e) {
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                DialogUtils.showToast("Signup Fail", activity);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(QBUser qbUser, Bundle bundle) {
                                Log.e("qbSignup", "" + qbUser.getId());
                                user.setId(qbUser.getId());
                                user.setFullName(userName);
                                dispatcher.onComplete(DialogUtils.AppConstants.successStatus, user);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Refreshes the field's id, name, login and email from the session on the UI thread, then
     * hands the user to ChatManager.login. Success is reported to the dispatcher. A chat login
     * error is shown as a toast and passed to reviewListener on the UI thread. The email is set to
     * the session login, not the session email the constructor used.
     */
    public void loginChat(ReviewListener reviewListener) {

        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // A stored id that is not an integer throws here, so the chat login is skipped
                    // and control ends in the catch below.
                    user.setId(Integer.parseInt(SessionManager.getInstance(activity).getQbId()));
                    Log.e("QBUser", "" + user);
                    user.setFullName(userName);
                    user.setEmail(SessionManager.getInstance(activity).getLogin());
                    user.setLogin(SessionManager.getInstance(activity).getLogin());


                    ChatManager.getInstance().login(user, new QBEntityCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid, Bundle bundle) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {

                                }
                            });
                            // Runs on the chat login callback's thread, not posted to the UI
                            // thread.
                            dispatcher.onComplete(DialogUtils.AppConstants.successStatus, user);
                        }

                        @Override
                        public void onError(final QBResponseException e) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    Log.e("LOGIN_ERROR", "" + e.toString());
                                    DialogUtils.showToast("chat login errors: " + e, activity);
                                    reviewListener.onError("chat login errors: " + e);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown synchronously while preparing the user land here;
                    // failures of the asynchronous login arrive through onError instead.
                    ApplicationSingleton.getInstance().trackException(e);
                    reviewListener.onError("qbSignin line no. 152 " + e.toString());
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so this method mutates and sends the caller's object and
     * leaves the field untouched. The first attempt uses the session login; if QBUsers.a fails, it
     * retries with the static userName as login. Either success stores the creation time and goes
     * on to ChatManager.login, whose success is reported to the dispatcher. Errors from the retry
     * or from the chat login go to reviewListener, and a failure of the first attempt is not
     * reported on its own.
     */
    public void loginWithUser(ReviewListener reviewListener, final QBUser user) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.e("QBUser>>>", "" + user + "");
                    user.setId(Integer.parseInt(SessionManager.getInstance(activity).getQbId()));
                    user.setLogin(SessionManager.getInstance(activity).getLogin());
                    user.setFullName(userName);
                    user.setEmail(SessionManager.getInstance(activity).getLogin());

                    QBUsers.a(user).performAsync(new QBEntityCallback<QBUser>() {
                        @Override
                        public void onSuccess(QBUser qbUser, Bundle bundle) {
                            Log.e("LOGIN_SUCCESS", "" + user);
                            Log.e("SUCCESS_BUNDLE", "" + bundle);
                            // The creation time is stored as a decimal string of milliseconds
                            // since the epoch. This callback runs after the surrounding try block
                            // has finished, so an exception here is not caught by it.
                            SessionManager.getInstance(activity).setQbCreatedAt("" + qbUser.getCreatedAt().getTime());
                            ChatManager.getInstance().login(user, new QBEntityCallback() {
                                @Override
                                public void onError(QBResponseException e) {
                                    Log.e("CHAT_LOGIN_ERROR", "" + e);
                                    reviewListener.onError("CHAT_LOGIN_ERROR " + e);
                                }

                                @Override
                                public void onSuccess(Object o, Bundle bundle) {
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {

                                        }
                                    });
                                    dispatcher.onComplete(DialogUtils.AppConstants.successStatus, user);
                                }
                            });
                        }

                        @Override
                        public void onError(QBResponseException e) {
                            // The retry resets the id from the session and swaps the login from
                            // the session login to userName, while the email stays the session
                            // login.
                            user.setId(Integer.parseInt(SessionManager.getInstance(activity).getQbId()));
                            user.setLogin(userName);
                            user.setFullName(userName);
                            user.setEmail(SessionManager.getInstance(activity).getLogin());

                            QBUsers.a(user).performAsync(new QBEntityCallback<QBUser>() {
                                @Override
                                public void onSuccess(QBUser qbUser, Bundle bundle) {
                                    Log.e("Login_With_username", "SUCCESS");
                                    SessionManager.getInstance(activity).setQbCreatedAt("" + qbUser.getCreatedAt().getTime());
                                    ChatManager.getInstance().login(user, new QBEntityCallback() {
                                        @Override
                                        public void onError(QBResponseException e) {
                                            Log.e("CHAT_LOGIN_ERROR", "" + e);
                                            reviewListener.onError("CHAT_LOGIN_ERROR " + e);
                                        }

                                        @Override
                                        public void onSuccess(Object o, Bundle bundle) {
                                            activity.runOnUiThread(new Runnable() {
                                                public void run() {

                                                }
                                            });
                                            dispatcher.onComplete(DialogUtils.AppConstants.successStatus, user);
                                        }
                                    });
                                }

                                @Override
                                public void onError(QBResponseException e) {
                                    reviewListener.onError("QUICKBLOX_SIGING_ERROR " + e);
                                }
                            });
                            // Logged as soon as the retry is queued, before its result is known.
                            Log.e("QUICKBLOX_SIGING_ERROR", "" + e);
                        }
                    });
                } catch (Exception e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    reviewListener.onError("qbSignin line no. 152 " + e.toString());
                }
            }
        });
    }

    /**
     * Parses the stored id into the field and sends the user through QBUsers.a. On success the
     * creation time is saved to the session and a toast is shown; on error the message is only
     * logged. reviewListener receives only exceptions thrown synchronously before the request is
     * sent, such as a stored id that is not an integer.
     */
    public void registerGroupChatUser(final ReviewListener reviewListener) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    user.setId(Integer.parseInt(SessionManager.getInstance(activity).getQbId()));
                    Log.e("QBUser", "" + user);

                    QBUsers.a(user).performAsync(new QBEntityCallback<QBUser>() {
                        @Override
                        public void onSuccess(QBUser qbUser, Bundle bundle) {
                            SessionManager.getInstance(activity).setQbCreatedAt("" + qbUser.getCreatedAt().getTime());
                            DialogUtils.showToast("GroupChat Success", activity);
                        }

                        @Override
                        public void onError(QBResponseException e) {
                            Log.e("GroupChat Error", "" + e.getMessage());
                        }
                    });

                } catch (Exception e) {
                    ApplicationSingleton.getInstance().trackException(e);
                    reviewListener.onError("qbSignin line no. 152 " + e.toString());
                }
            }
        });
    }
}
