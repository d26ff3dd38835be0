package telralin.com.qboychat.dialogs;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Empty video listener, so that a subclass overrides only what it needs (as ApiEndpoints does for
 * the player events).
 */
public class VideoListenerAdapter implements SimpleExoPlayer.VideoListener {

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }
}
