/*
 * Stand-in for ExoPlayer's Timeline (only passed to EventListener.onTimelineChanged).
 */
package com.google.android.exoplayer2;

public abstract class Timeline {

    public abstract int getWindowCount();
}
