/*
 * Stand-in for ExoPlayer's TrackGroupArray (only passed to EventListener.onTracksChanged).
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;
}
