/*
 * Stand-in for ExoPlayer's ExoPlayerFactory.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * No renderers or track selector here; MediaPlayer plays.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
