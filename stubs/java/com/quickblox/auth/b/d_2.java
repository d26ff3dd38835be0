/* Stand-in for the QuickBlox SDK's obfuscated session type; every session object is one. */
package com.quickblox.auth.b;

import com.quickblox.auth.session.QBSession;

public class d_2 extends QBSession {

    public d_2(String token, Integer applicationId, Integer userId) {
        super(token, applicationId, userId);
    }
}
