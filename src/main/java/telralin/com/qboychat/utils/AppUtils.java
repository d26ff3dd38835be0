/*
 * Holds constants for the two social-link settings, namely their request types and base profile
 * addresses, and a helper that opens a link in whatever app handles it.
 */
package telralin.com.qboychat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import telralin.com.qboychat.dialogs.DialogUtils;

public final class AppUtils {

    private AppUtils() {
    }

    /** Request types of the social-link switches; RequestTask handles them as the link updates. */
    public static final class RequestType {
        public static final String FACEBOOK = DialogUtils.AppConstants.SET_FACEBOOK_LINK;
        public static final String INSTAGRAM = DialogUtils.AppConstants.SET_INSTAGRAM_LINK;
    }

    public static final class Links {
        public static final String FACEBOOK = "https://www.facebook.com/";
        public static final String INSTAGRAM = "https://www.instagram.com/";
    }

    public static void openLink(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start an Activity from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
