/* Stand-in for the QuickBlox SDK's obfuscated call session type; every session the client creates is one. */
package com.quickblox.videochat.webrtc;

import java.util.List;
import java.util.Map;

public class t extends QBRTCSession {

    t(p client, String sessionId, Integer callerId, List<Integer> opponents,
      QBRTCTypes.QBConferenceType conferenceType, Map<String, String> userInfo, Integer me) {
        super(client, sessionId, callerId, opponents, conferenceType, userInfo, me);
    }
}
