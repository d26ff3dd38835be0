package telralin.com.qboychat.listeners;

import com.quickblox.users.model.QBUser;

/** QuickBlox sign-in done (auth.QuickBloxLogin). */
public interface ErrorCallback {
    void onComplete(String status, QBUser user);
}
