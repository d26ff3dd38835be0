/*
 * Plays one video, given as a Uri in the "video_uri" extra, in a portrait-locked ExoPlayer view.
 * The player is created and released with the lifecycle: in onStart/onStop above API 23, and in
 * onResume/onPause otherwise. Releasing saves the window, the position and the play-when-ready
 * flag, so the next initialisation resumes from there. A state listener rewinds and pauses when
 * playback ends. A size listener rotates and rescales the texture for video reporting a 90 or 270
 * degree rotation.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.util.Util;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.ApiEndpoints;
import telralin.com.qboychat.dialogs.PlayerFactory;
import telralin.com.qboychat.dialogs.VideoListenerAdapter;

/**
 * An activity that plays a video from a URI.
 */
public class VideoPlayerActivity extends Activity {

    private SimpleExoPlayerView playerView;
    private TextureView textureView;

    private Uri videoUri;
    private SimpleExoPlayer player;

    private boolean playWhenReady;
    private int resumeWindow;
    private long resumePosition;

    private void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Builds the intent with the Uri under the same key that readIntent reads back.
     */
    public static void start(Context context, Uri videoUri) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video_uri", videoUri);

        context.startActivity(intent);

    }

    private void bindViews() {
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        textureView = (TextureView) playerView.getVideoSurfaceView();

    }

    private void readIntent() {
        // playWhenReady starts true, so the first prepare plays at once; releasePlayer later
        // overwrites it with the player's own flag.
        videoUri = getIntent().getParcelableExtra("video_uri");
        playWhenReady = true;

    }

    /**
     * PlayerFactory supplies both the player and the media source. Listeners and the view are
     * attached before the seek and prepare, and the field is set last.
     */
    private void initializePlayer() {
        SimpleExoPlayer player = PlayerFactory.createPlayer(this);
        player.addListener(new PlayerEventListener());
        player.addVideoListener(new VideoSizeListener());
        playerView.setPlayer(player);

        // -1 means no window index to resume from
        boolean haveResumePosition = resumeWindow != -1;
        player.setPlayWhenReady(playWhenReady);
        // resumeWindow starts at the int default 0, so even the first initialisation seeks, to
        // window 0 at the initial position 0.
        if (haveResumePosition) {
            player.seekTo(resumeWindow, resumePosition);
        }

        player.prepare(PlayerFactory.createMediaSource(videoUri, this));
        this.player = player;

    }

    /**
     * The null check makes a second release do nothing, e.g. onPause followed by onStop. State is
     * read before release because the field is cleared right after.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            updateResumePosition();
            player.release();
            player = null;
        }
    }

    private void updateResumePosition() {
        // A seekable window resumes at its current position, clamped at 0 so a negative reading
        // never becomes the seek target.
        resumeWindow = player.getCurrentWindowIndex();
        // -9223372036854775807L marks an unset position
        resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition()) : -9223372036854775807L;
    }

    private void clearResumePosition() {
        // Called when playback ends: rewinds the live player to 0 and pauses it, so the next play
        // starts from the beginning instead of the end.
        player.seekTo(0L);
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.widget_player_activity);
        lockPortrait();
        bindViews();
        readIntent();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Up to API 23 the player is freed on pause; later versions keep it until onStop, since
        // the activity can still be visible while paused.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Above API 23, onStart has normally created the player already; the null check covers a
        // resume with no player.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    private class PlayerEventListener extends ApiEndpoints implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException playbackParameters) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // state 4: playback has ended
            if (playbackState == 4) {
                clearResumePosition();

            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackError) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

    }

    private class VideoSizeListener extends VideoListenerAdapter {
        /**
         * The last rotation the video reported, read by applyRotation and adjustTransform.
         */
        private int rotationDegrees;

        @Override
        public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelRatio) {
            this.rotationDegrees = rotationDegrees;
            applyRotation();
        }

        private void applyRotation() {
            // Only quarter turns swap the video's width and height and need the transform; 0 and
            // 180 degrees leave the view untouched.
            if (isRotated()) {
                setFullScreenResize();
                adjustTransform();

            }
        }

        private void setFullScreenResize() {
            playerView.setResizeMode(3);
        }

        private void adjustTransform() {
            // Rotates about the texture centre, then scales x by width/height and y by
            // height/width to undo the swapped axes. E.g. a 1080x1920 texture gives a scale of
            // 1.778, so x shrinks to 0.5625 and y grows by 1.778.
            int textureWidth = textureView.getWidth();
            int textureHeight = textureView.getHeight();

            Matrix matrix = new Matrix();
            matrix.reset();
            int cx = textureWidth / 2;
            int cy = textureHeight / 2;
            matrix.postRotate(rotationDegrees, cx, cy);

            float scale = textureHeight / (float) textureWidth;
            matrix.postScale(1f / scale, scale, cx, cy);

            textureView.setTransform(matrix);

        }

        private boolean isRotated() {
            return rotationDegrees == 90 || rotationDegrees == 270;
        }
    }
}
