/*
 * Receives Firebase Cloud Messaging pushes, sets the device ringer from the user's sound and
 * vibrate preferences, and turns each data payload into a system notification whose tap opens
 * MainActivity or UserViewMyStoryActivity, carrying the payload fields as intent extras.
 * onMessageReceived is the entry point: it checks the SessionManager settings, increments the
 * stored push counter, hands any notification-payload body to broadcastPushMessage, then parses
 * the nested "data" JSON and picks a show* method by notification type. Parsed values are written
 * to instance fields before being passed on as arguments, and nothing resets them, so fields not
 * touched by a message keep whatever an earlier message left. Each show* method builds and posts
 * its own notification with the default notification sound.
 */
package telralin.com.qboychat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.activity.UserViewMyStoryActivity;
import telralin.com.qboychat.dialogs.SessionManager;

/**
 * Handles every incoming message on the service instance, so the fields below are shared between
 * successive calls to onMessageReceived.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Scratch holders for values parsed from the latest routed payload; each routing branch
     * overwrites only the fields it uses, so the rest keep values from earlier messages.
     */
    String pendingTitle = null, pendingMessage = null,
            serviceAddress = null, storyId, adminTitle,adminMessage, serviceSubscriptionName = null,
            serviceLatitude = null,
            serviceLongitude = null, serviceContact = null,
            serviceTime = null, serviceDate = null,
            serviceCallType = null,
            userId = null,
            subscriptionOption = null,
            invoiceCharge, subscriptionDate,
            notificationType = null,
            adminImage=null,
            adminLink=null,
            friendUserType,
            friendUserName,
            friendUserId,
            friendDescription,
            friendRequestType,
            friendTitle;

    /**
     * Filled by the relationship_request, friend_relationship_request_accept and profile_request
     * branches, which reuse them for their titles and descriptions.
     */
    String relationshipUserType,
            relationshipUserName,relationshipUserId,
            relationshipDescription,
            relationshipTitle;
    ArrayList<String> messageList;
    /**
     * Set by the Star Service and invoice_created branches and passed on as arguments to the
     * matching notification.
     */
    private String subscriptionId, paymentId;

    /**
     * Maps a mode code to the device ringer: 0 silent, 1 vibrate, 2 normal with ringer vibration
     * off, 3 normal with ringer vibration on; any other code changes nothing. Each platform call
     * has its own try, so if one is refused and throws, the error is caught and the method carries
     * on.
     */
    private void applyRingerMode(int mode)
    {
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        switch (mode)
        {
            case 0:
                try {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Runs after the ringer mode is set, so the vibrate setting applies on top of
                    // normal mode; a failure here is swallowed without logging.
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
                } catch (Exception e) {
                }
                break;

            case 3:
                try {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
                } catch (Exception e) {
                }
                break;
        }

    }

    /**
     * Posts a notification titled "Like Request" with the given message as its text; tapping it
     * opens MainActivity with the title, description and type as extras. apiType is either
     * "profile_request" or, for an accepted request, "accepted,<sender name>".
     */
    private void showLikeRequestNotification(String apiType, String title, String message){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(adminTitle)
                .setContentText(adminMessage);
// Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("relationship_title", title);
        resultIntent.putExtra("relationship_desc", message);
        resultIntent.putExtra("notification_type", apiType);

        // The id comes from the clock, so each call posts a separate notification and does not
        // replace an earlier one. The cast to int keeps only the low 32 bits, so the id can be
        // negative.
        int notificationId = (int) System.currentTimeMillis();
        // Using the same id as the request code gives every notification its own PendingIntent, so
        // one notification's extras do not overwrite another's; FLAG_ONE_SHOT lets the intent be
        // sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo)
                .setContentTitle("Like Request")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)

                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
// Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

    /**
     * Posts an expandable admin broadcast notification; the link and image path are not shown in
     * the notification and are only passed on as extras for MainActivity to read.
     */
    private void showAdminMessageNotification(String title, String link, String imagePath, String message, String apiType) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("title", title);

        resultIntent.putExtra("notification_type", apiType);
        resultIntent.putExtra("message", message);
        resultIntent.putExtra("image_path", imagePath);
        resultIntent.putExtra("link", link);

        int notificationId = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT);



        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        // BigTextStyle lets a long admin message show in full when the notification is expanded,
        // instead of being cut to one line.
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle().bigText(message);
        mBuilder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setStyle(bigText)
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

    /**
     * Shared by the relationship_request and friend_relationship_request_accept branches; apiType
     * tells MainActivity which of the two it received. The description is both the collapsed text
     * and the expanded BigTextStyle body.
     */
    private void showRelationshipRequestNotification( String title, String desc, String userType, String userName, String userId, String apiType ) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setColor(0x00008000)
                .setContentTitle(adminTitle)

                .setContentText(adminMessage);
// Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("relationship_title", title);
        resultIntent.putExtra("relationship_desc", desc);
        resultIntent.putExtra("relationship_req_type", userType);
        resultIntent.putExtra("relationship_username", userName);

        // MainActivity reads these extras by their exact key names, so any renamed key has to be
        // renamed where it is read too.
        resultIntent.putExtra("relationship_user_id", userId);
        resultIntent.putExtra("notification_type", apiType);
        int notificationId = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo)

                .setContentTitle(title)
                .setContentText(desc)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(desc))
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
// Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());
}

    /**
     * Shared by the friend_request and friend_request_accept branches. The first request-type
     * argument carries the sender's user type and goes into the "freind_user_type" extra; the
     * second carries the request_type value and goes into "freind_request_type". The keys are
     * spelled as they are read elsewhere.
     */
    private void showFriendRequestNotification( String apiType, String friend_request_type, String username, String user_id, String friend_desc, String friend_request_typtw, String friend_title ) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(adminTitle)
                .setContentText(adminMessage);
// Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("freind_user_type", friend_request_type);
        resultIntent.putExtra("notification_type", apiType);
        resultIntent.putExtra("freind_user_name", username);
        resultIntent.putExtra("freind_user_id", user_id);
        resultIntent.putExtra("friend_desc", friend_desc);
        resultIntent.putExtra("freind_request_type", friend_request_typtw);

        int notificationId = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo)
                .setContentTitle(friend_title)
                .setContentText(friend_desc)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(friend_desc))
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
// Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

    /**
     * The caller passes the data "message" as title and the data "title" as message, and the
     * builder swaps them back. For a payload with title "T" and message "M", the shown title is
     * "T", the text is "M", and the "message" extra holds "M".
     */
    private void showServiceNotification(String title, String message, String apiType, String serviceAddress, String serviceSubscriptionName, String serviceLatitude, String serviceContact, String serviceLongitude, String serviceTime, String serviceDate, String serviceCallType, String userId, String subscriptionId, String paymentId) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // build notification
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(message)
                .setSound(soundUri)
                .setContentText(title);

        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("message", title);
        resultIntent.putExtra("notification_type", apiType);
        resultIntent.putExtra("subscription_name", serviceSubscriptionName);
        resultIntent.putExtra("subscription_date", serviceDate);
        resultIntent.putExtra("user_id", userId);
        resultIntent.putExtra("subscription_id", subscriptionId);
        resultIntent.putExtra("service_lat", serviceLatitude);
        resultIntent.putExtra("service_long", serviceLongitude);
        resultIntent.putExtra("service_contact", serviceContact);
        resultIntent.putExtra("service_type", serviceCallType);
        resultIntent.putExtra("service_time", serviceTime);
        resultIntent.putExtra("service_address", serviceAddress);
        resultIntent.putExtra("payment_id", paymentId);


        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras. Together with notification id 1, each new service notification replaces the
        // previous one, so only the latest service details can be opened.
        PendingIntent intent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(intent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, mBuilder.build());
    }


    /**
     * Broadcasting new message
     */
    private void broadcastPushMessage(String messageString) {

        // Runs only while the app is in the foreground: it sends the body as a local
        // "pushNotification" broadcast for in-app screens and plays the bundled sound. In the
        // background it does nothing here.
        if (!NotificationHelper.isAppInBackground(getApplicationContext()) ) {
            Intent intent = new Intent("pushNotification");
            intent.putExtra("message", messageString);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // play notification sound
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            notificationHelper.playNotificationSound();
        }
    }


    /**
     * Returns without doing anything when notifications are turned off in SessionManager.
     * Otherwise the order is: increment the counter, set the ringer, forward the notification
     * body, then route the data payload.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        messageList = new ArrayList<String>();
        SessionManager sessionManager = SessionManager.getInstance(getApplicationContext());

        if (sessionManager.isNotificationEnabled()) {
            // Counts every message handled while notifications are on, whatever its type, and even
            // if no notification ends up being shown.
            int push_count = sessionManager.getNotificationCount() + 1;
            sessionManager.setNotificationCount(push_count);
            // Both off gives 0 (silent), both on gives 3, vibrate only gives 1, and sound only
            // gives 2; the four branches cover every combination.
            if (!sessionManager.isVibrateEnabled() && !sessionManager.isSoundEnabled()) {
                applyRingerMode(0);
            } else if (sessionManager.isVibrateEnabled() && sessionManager.isSoundEnabled()) {
                applyRingerMode(3);
            } else if (sessionManager.isVibrateEnabled()) {
                applyRingerMode(1);
            } else if (sessionManager.isSoundEnabled()) {
                applyRingerMode(2);
            }

            // checks on empty strings; none of these branches does anything
            if ("" != null && "" != null && "" != null && "" != null) {
                if (!"".equals("notification") && !"".equals("")) {
                    if (SessionManager.getInstance(this).isDisplayNotificationEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                }
            }
            // A notification payload and a data payload can come in the same message; both blocks
            // are independent, so one message can produce a broadcast and one or more
            // notifications.
            if (remoteMessage != null) {
                // Check if message contains a notification payload.
                if (remoteMessage.getNotification() != null) {
                    Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
                    broadcastPushMessage(remoteMessage.getNotification().getBody());
                }

                if (remoteMessage.getData().size() > 0) {
                    Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

                    try {
                        // Builds the JSON from FCM's string map, so every top-level value is a
                        // string, including "data", which is parsed again below.
                        JSONObject json = new JSONObject(remoteMessage.getData());
                        try {
                            // Any top-level "message" key shows a "Plan Expiry Alert" on its own
                            // try, so a failure here does not stop the rest of the routing.
                            if (json.has("message")) {
                                showTitleMessageNotification("Plan Expiry Alert", json.getString("message"));
                            }
                        } catch (Exception e) {
                            Log.e("Exception message", "JSonObject Exception");
                            e.printStackTrace();
                        }
                        try {
                        // "data" is a JSON string that has to contain a "payload" object. If
                        // either is missing or malformed, the exception is caught by the catch
                        // that follows this whole block, and nothing below is shown.
                        JSONObject data = new JSONObject(json.getString("data"));
                        JSONObject payloadObject = data.getJSONObject("payload");

                        try {
                            // Matches the rejection text exactly; the notification then shows its
                            // own fixed wording instead of the incoming description.
                            if (payloadObject.has("description") && payloadObject.getString("description").equals("we do not show public in the profile such pictures, please decide again for a more suitable picture.")) {
                                showTitleMessageNotification("Profile Picture Rejected", "we do not show public in the profile such photos, please decide again for a more suitable picture.");
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            // Exact match on the role-change text; here the incoming description
                            // is shown as is.
                            if (payloadObject.has("description") && payloadObject.getString("description").equals("Your role has been changed by admin. Please refresh from home screen to enjoy new features.")) {
                                showTitleMessageNotification("Role UpGrade", payloadObject.getString("description"));
                            }
                        } catch (Exception e1) {
                        }
                        try {
                            // Reads the type from the payload itself; only "Admin Notification" is
                            // handled at this level. A missing key throws, is caught, and lets the
                            // image-array routing below go ahead.
                            notificationType = payloadObject.getString("notification_type");
                            if (notificationType.equals("Admin Notification")) {
                                adminTitle=payloadObject.getString("title");
                                adminImage=payloadObject.getString("image");
                                adminLink=payloadObject.getString("link");
                                adminMessage=payloadObject.getString("message");
                                Log.e("AdminMessage",payloadObject.getString("message"));
                                showAdminMessageNotification(adminTitle,adminLink,adminImage, adminMessage, notificationType);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // Every route below needs a "payload.image" array. If it is absent, the
                        // exception skips all remaining routes, though an admin notification
                        // already posted above stays.
                        JSONArray jsonArray = payloadObject.getJSONArray("image");

                        // Only the first array element is read; an empty array skips all routes
                        // below without an error.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // The type in the first image element overwrites the payload-level
                            // type read above, and every check below compares against this value.
                            notificationType = jsonObject.getString("notification_type");
                            Log.e("NotificationType", notificationType);
                            // These type checks are separate ifs rather than an else-if chain, but
                            // each compares the same single value, so at most one of them matches.
                            if (notificationType.equals("Star Service")) {
                                serviceAddress = jsonObject.getString("address");
                                serviceSubscriptionName = jsonObject.getString("subscription_name");
                                serviceLatitude = jsonObject.getString("latitude");
                                serviceContact = jsonObject.getString("contact");
                                serviceLongitude = jsonObject.getString("longitude");
                                serviceTime = jsonObject.getString("time");
                                serviceDate = jsonObject.getString("date");
                                userId = jsonObject.getString("user_id");
                                subscriptionId = jsonObject.getString("subscription_id");
                                serviceCallType = jsonObject.getString("call_type");
                                String title = data.getString("title");
                                String message = data.getString("message");
                                paymentId = jsonObject.getString("payment_id");
                                showServiceNotification(message, title, notificationType, serviceAddress, serviceSubscriptionName, serviceLatitude, serviceContact, serviceLongitude, serviceTime, serviceDate, serviceCallType, userId, subscriptionId, paymentId);

                            }
                            // The title comes from the payload while the body comes from the outer
                            // data object; both have to be present or the exception skips this and
                            // every later route.
                            if (notificationType.equals("invoice_created")) {
                                String title = payloadObject.getString("title");
                                String body = data.getString("message");
                                invoiceCharge = jsonObject.getString("subscription_charge");
                                userId = jsonObject.getString("user_id");
                                serviceSubscriptionName = jsonObject.getString("subscription_name");
                                subscriptionDate = jsonObject.getString("subscription_date");
                                paymentId = jsonObject.getString("payment_id");
                                subscriptionOption = jsonObject.getString("opt");
                                subscriptionId = jsonObject.getString("subscription_id");
                                showInvoiceNotification(invoiceCharge, userId, paymentId, notificationType, title, body, serviceSubscriptionName, subscriptionDate, subscriptionOption, subscriptionId);

                            }
                            // Both story likes and story comments open the story screen, keyed by
                            // the payload's story_id.
                            if (notificationType.equals("Like on story") || notificationType.equals("comment on story")) {

                                Log.e("LIKE", data.getString("title"));
                                Log.e("MESSAGE", data.getString("message"));
                                String title = data.getString("title");
                                String body = data.getString("message");
                                storyId = payloadObject.getString("story_id");
                                showStoryNotification(title, body, notificationType, storyId);

                                // built but never posted
                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                                        .setContentTitle("New Messages")
                                        .setContentText("You've received 3 new messages.")
                                        .setSmallIcon(R.drawable.ic_launcher)
                                        .setNumber(5);
                                mBuilder.build();

                            }
                            // A friend request takes its title and description from the payload
                            // and the sender details from the first image element.
                            if (notificationType.equals("friend_request")) {
                                friendTitle = payloadObject.getString("title");
                                friendUserType = jsonObject.getString("notification_respective_user_type");
                                friendUserName = jsonObject.getString("notification_respective_user_name");
                                friendUserId = jsonObject.getString("notification_respective_user_id");
                                friendDescription = payloadObject.getString("description");
                                friendRequestType = jsonObject.getString("request_type");
                                showFriendRequestNotification(notificationType, friendUserType, friendUserName, friendUserId, friendDescription, friendRequestType, friendTitle);

                            }
                            // Same field layout as a friend request, minus request_type; it is
                            // shown through the relationship notification.
                            if (notificationType.equals("relationship_request")) {
                                relationshipTitle = payloadObject.getString("title");
                                relationshipDescription = payloadObject.getString("description");

                                relationshipUserType = jsonObject.getString("notification_respective_user_type");
                                relationshipUserName = jsonObject.getString("notification_respective_user_name");
                                relationshipUserId = jsonObject.getString("notification_respective_user_id");

                                showRelationshipRequestNotification(relationshipTitle, relationshipDescription,
                                        relationshipUserType, relationshipUserName, relationshipUserId, notificationType);

                            }
                            // This and the following checks each have their own try, so a missing
                            // key in one does not stop the checks after it.
                            try {
                                if (notificationType.equals("friend_relationship_request_accept")) {
                                    relationshipTitle = payloadObject.getString("title");
                                    relationshipDescription = payloadObject.getString("description");
                                    relationshipUserType = jsonObject.getString("notification_respective_user_type");
                                    relationshipUserName = jsonObject.getString("notification_respective_user_name");
                                    relationshipUserId = jsonObject.getString("notification_respective_user_id");
                                    showRelationshipRequestNotification(relationshipTitle, relationshipDescription,
                                            relationshipUserType, relationshipUserName, relationshipUserId, notificationType);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                if (notificationType.equals("friend_request_accept")) {
                                    friendTitle = payloadObject.getString("title");
                                    friendUserType = jsonObject.getString("notification_respective_user_type");
                                    friendUserName = jsonObject.getString("notification_respective_user_name");
                                    friendUserId = jsonObject.getString("notification_respective_user_id");
                                    friendDescription = payloadObject.getString("description");
                                    friendRequestType = jsonObject.getString("request_type");
                                    showFriendRequestNotification(notificationType, friendUserType, friendUserName, friendUserId, friendDescription, friendRequestType, friendTitle);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // This block sits inside the non-empty array check, so jsonObject1 is
                            // the same first element read above. A missing request_type throws and
                            // skips this check only.
                            try {
                                JSONArray jsonArray1 = payloadObject.getJSONArray("image");
                                JSONObject jsonObject1 = null;
                                if (jsonArray1.length() > 0) {
                                    jsonObject1 = jsonArray1.getJSONObject(0);
                                }
                                String requestType = jsonObject1.getString("request_type");

                               // A profile request that is anything other than "accepted" shows a
                               // Like Request tagged "profile_request".
                               if (notificationType.equals("profile_request")&&!requestType.equals("accepted")) {
                                    relationshipTitle = payloadObject.getString("title");
                                    relationshipDescription = payloadObject.getString("description");
                                    showLikeRequestNotification(notificationType, relationshipTitle, relationshipDescription);
                                }


                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            try {
                                JSONArray jsonArray1 = payloadObject.getJSONArray("image");
                                JSONObject jsonObject1 = null;
                                if (jsonArray1.length() > 0) {
                                    jsonObject1 = jsonArray1.getJSONObject(0);
                                }
                                String requestType = jsonObject1.getString("request_type");
                                // For an accepted profile request, the field is overwritten with
                                // "accepted" and the sender name is appended. For example, sender
                                // "sam" gives apiType "accepted,sam", which MainActivity receives
                                // as the notification_type extra.
                                if (requestType.equals("accepted")) {
                                    String senderUserName = jsonObject1.getString("sender_user_name");
                                    if (notificationType.equals("profile_request") && requestType.equals("accepted")) {
                                        relationshipTitle = payloadObject.getString("title");
                                        relationshipDescription = payloadObject.getString("description");
                                        notificationType = requestType;
                                        showLikeRequestNotification(notificationType + "," + senderUserName, relationshipTitle, relationshipDescription);
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        // Any exception outside the inner tries, such as a failure building the
                        // JSON, is logged with its message only, and the rest of the payload is
                        // dropped.
                        Log.e(TAG, "Exception: " + e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * A plain notification with only title and message extras, used for plan expiry, picture
     * rejection and role change. Its clock-based id keeps each one separate, and BigTextStyle
     * shows the full message when expanded.
     */
    public void showTitleMessageNotification(String title,String message)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message);

// Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("title", title);
        resultIntent.putExtra("message", message);

        int notificationId = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
// Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());



    }

    /**
     * Unlike the other notifications, a tap here opens UserViewMyStoryActivity, with story_id
     * telling it which story to show.
     */
    public void showStoryNotification(String title, String message, String apiType, String story_id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message);
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, UserViewMyStoryActivity.class);
        resultIntent.putExtra("title", title);

        resultIntent.putExtra("notification_type", apiType);
        resultIntent.putExtra("message", message);
        resultIntent.putExtra("story_id", story_id);

        int notificationId = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

    /**
     * The caller passes subscription_date as serviceDat and the payload's "opt" value as userOtp,
     * so they reach MainActivity as the "service_dat" and "user_otp" extras.
     */
    public void showInvoiceNotification(String invoiceCharge, String userId, String paymentId, String apiType, String title, String message, String serviceSubscriptionName, String serviceDat, String userOtp, String subscriptionId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message);
        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra("subscription_charge", invoiceCharge);
        resultIntent.putExtra("user_id", userId);
        resultIntent.putExtra("payment_id", paymentId);
        resultIntent.putExtra("notification_type", apiType);
        resultIntent.putExtra("title", title);
        resultIntent.putExtra("message", message);
        resultIntent.putExtra("subscription_name", serviceSubscriptionName);
        resultIntent.putExtra("service_dat", serviceDat);
        resultIntent.putExtra("user_otp", userOtp);
        resultIntent.putExtra("subscription_id", subscriptionId);

        int notificationId = (int) System.currentTimeMillis();
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(resultPendingIntent);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }

}
