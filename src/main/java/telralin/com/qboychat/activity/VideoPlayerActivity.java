package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;

import com.google.android.exoplayer2.aa;
import com.google.android.exoplayer2.g.m;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.i.f;
import com.google.android.exoplayer2.k.s;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.z;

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
    private z player;

    private boolean playWhenReady;
    private int resumeWindow;
    private long resumePosition;

    private void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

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
        videoUri = getIntent().getParcelableExtra("video_uri");
        playWhenReady = true;

    }

    private void initializePlayer() {
        z player = PlayerFactory.createPlayer(this);
        player.a(new PlayerEventListener());
        player.a(new VideoSizeListener());
        playerView.setPlayer(player);

        // -1 means no window index to resume from
        boolean haveResumePosition = resumeWindow != -1;
        player.a(playWhenReady);
        if (haveResumePosition) {
            player.a(resumeWindow, resumePosition);
        }

        player.a(PlayerFactory.createMediaSource(videoUri, this));
        this.player = player;

    }

    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.b();
            updateResumePosition();
            player.f();
            player = null;
        }
    }

    private void updateResumePosition() {
        resumeWindow = player.h();
        // -9223372036854775807L marks an unset position
        resumePosition = player.n() ? Math.max(0, player.l()) : -9223372036854775807L;
    }

    private void clearResumePosition() {
        player.a(0L);
        player.a(false);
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

        if (s.a <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (s.a <= 23 || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (s.a > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (s.a > 23) {
            releasePlayer();
        }
    }

    private class PlayerEventListener extends ApiEndpoints implements u.b_2 {
        @Override
        public void a(aa timeline, Object manifest) {

        }

        @Override
        public void a(m trackGroups, f trackSelections) {

        }

        @Override
        public void a(g_2 playbackParameters) {

        }

        @Override
        public void a(boolean isLoading) {

        }

        @Override
        public void b(boolean enabled) {

        }

        @Override
        public void d_() {

        }

        @Override
        public void a(boolean playWhenReady, int playbackState) {
            // state 4: playback has ended
            if (playbackState == 4) {
                clearResumePosition();

            }

        }

        @Override
        public void a(int repeatMode) {

        }

        @Override
        public void a(t playbackError) {

        }

        @Override
        public void b(int reason) {

        }

    }

    private class VideoSizeListener extends VideoListenerAdapter {
        private int rotationDegrees;

        @Override
        public void a(int width, int height, int rotationDegrees, float pixelRatio) {
            this.rotationDegrees = rotationDegrees;
            applyRotation();
        }

        private void applyRotation() {
            if (isRotated()) {
                setFullScreenResize();
                adjustTransform();

            }
        }

        private void setFullScreenResize() {
            playerView.setResizeMode(3);
        }

        private void adjustTransform() {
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
