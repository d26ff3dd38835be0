/*
 * Gives the video screen a default SimpleExoPlayer and an extractor-based MediaSource for one URI;
 * the two are created independently, so the caller prepares the player with the source itself.
 */
package telralin.com.qboychat.dialogs;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Builds the player and the media source that VideoPlayerActivity plays.
 */
public final class PlayerFactory {

    private PlayerFactory() {
    }

    public static SimpleExoPlayer createPlayer(Context context) {
        return ExoPlayerFactory.newSimpleInstance(context);
    }

    public static MediaSource createMediaSource(Uri videoUri, Context context) {
        // DefaultDataSourceFactory picks a data source by URI scheme (file, asset, content or
        // HTTP); "qboychat" is the user agent sent on HTTP requests.
        return new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(context, "qboychat"))
                .createMediaSource(videoUri);
    }
}
