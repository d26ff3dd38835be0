/*
 * Declares an empty public class with no fields or methods.
 */
package com.quickblox.videochat.webrtc.c;

public class a_2 {
}
