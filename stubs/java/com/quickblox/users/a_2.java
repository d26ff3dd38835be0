/* Stand-in for the QuickBlox SDK's obfuscated user requests: a(int) = getUser, a(QBUser) = signIn. */
package com.quickblox.users;

import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

public class a_2 extends QBUsers {

    public static Performer<QBUser> a(int id) {
        return getUser(id);
    }
}
