/* Stand-in for the QuickBlox SDK's obfuscated session request of a user: a(QBUser) = createSession(user). */
package com.quickblox.auth;

import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

public class a_2 extends QBAuth {

    public static Performer<com.quickblox.auth.b.d_2> a(QBUser user) {
        return new SessionQuery<com.quickblox.auth.b.d_2>(user);
    }
}
