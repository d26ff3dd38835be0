/*
 * Static and instance helpers used by the messaging service: one tells whether the app is in the
 * foreground through ActivityManager, and one plays the app's bundled notification sound.
 * broadcastPushMessage uses both, playing the sound only when the app is in front.
 */
package telralin.com.qboychat;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public class NotificationHelper {

    /**
     * Needed by playNotificationSound to build the resource URI and resolve the ringtone.
     */
    private Context context;
    private static String TAG = NotificationHelper.class.getSimpleName();

    public NotificationHelper(Context context) {
        this.context = context;
    }


    // Returns true when the app's package is not in the foreground.
    public static boolean isAppInBackground(Context context) {
        @SuppressWarnings("deprecation")
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Above KITKAT_WATCH (API 21 and later) the running-process list is checked. The app
        // counts as foreground if any process with foreground importance lists this package;
        // otherwise the result stays true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            // lollipop and above: look for a foreground process of this package
            boolean isInBackground = true;
            for (ActivityManager.RunningAppProcessInfo runningProcess : activityManager.getRunningAppProcesses()) {
                if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : runningProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
            return isInBackground;

        } else {
            // before lollipop: check the top activity of the running task
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            // Before API 21 the top activity of the most recent task decides: if it belongs to
            // this package the app is in the foreground.
            if (taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                return false;
            } else {
                return true;
            }
        }
    }
    /**
     * Playing notification sound
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                    + "://" + context.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            // If the ringtone cannot be resolved, the exception from play is caught and printed,
            // and no sound plays.
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
