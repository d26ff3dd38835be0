/*
 * Stand-in for ExoPlayer's TrackSelectionArray (only passed to EventListener.onTracksChanged).
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length = 0;
}
