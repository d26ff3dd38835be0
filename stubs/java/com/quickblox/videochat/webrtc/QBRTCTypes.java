/* Stand-in for the QuickBlox SDK's call types. */
package com.quickblox.videochat.webrtc;

public class QBRTCTypes {

    public enum QBConferenceType {
        QB_CONFERENCE_TYPE_VIDEO(1), QB_CONFERENCE_TYPE_AUDIO(2);

        private final int value;

        QBConferenceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static QBConferenceType fromValue(int value) {
            return value == 2 ? QB_CONFERENCE_TYPE_AUDIO : QB_CONFERENCE_TYPE_VIDEO;
        }
    }
}
