/*
 * Stand-in for the QuickBlox SDK's obfuscated call settings: a(Integer) max opponents, b(Integer)
 * disconnect time, b(long) answer time in seconds, a(boolean) debug logging (d()).
 */
package com.quickblox.videochat.webrtc;

public class q {

    private static volatile int maxOpponents = 10;
    private static volatile int disconnectTime = 10;
    private static volatile long answerTimeInterval = 60;
    private static volatile boolean debug;

    public static void a(Integer max) {
        maxOpponents = max;
    }

    public static void b(Integer seconds) {
        disconnectTime = seconds;
    }

    public static void b(long seconds) {
        answerTimeInterval = seconds;
    }

    public static void a(boolean enabled) {
        debug = enabled;
    }

    public static boolean d() {
        return debug;
    }

    public static int getMaxOpponentsCount() {
        return maxOpponents;
    }

    public static int getDisconnectTime() {
        return disconnectTime;
    }

    public static long getAnswerTimeInterval() {
        return answerTimeInterval;
    }
}
