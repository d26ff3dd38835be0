/*
 * Shows a MediaPlayer's video on a SurfaceView that is clipped to a rounded rectangle and sized to
 * the video's shape. The player may arrive before or after the surface exists. setMediaPlayer and
 * surfaceCreated each start it once the other half is present, and surfaceDestroyed detaches the
 * display. The aspect ratio drives onMeasure and the corner radius drives the outline, and each
 * setter asks for the matching redo: a layout pass or a new outline.
 */
package telralin.com.qboychat.roundedvideo;

import android.content.Context;
import android.graphics.Outline;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Plays a profile video in a surface with rounded corners, sized to the video's aspect ratio. */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer mediaPlayer;
    private float videoAspectRatio;
    private int cornerRadius;
    private boolean surfaceReady;

    public VideoSurfaceView(Context context) {
        this(context, null);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read each time the outline is requested, so a later
                // setCornerRadius shows only because it calls invalidateOutline.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateOutline();
    }

    /** width / height of the video; the view keeps its width and takes the matching height. */
    public void setVideoAspectRatio(float videoAspectRatio) {
        this.videoAspectRatio = videoAspectRatio;
        requestLayout();
    }

    /** The player (its data source set) is shown here and prepared once the surface exists. */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        if (surfaceReady) {
            startPlayer();
        }
    }

    private void startPlayer() {
        try {
            mediaPlayer.setDisplay(getHolder());
            // prepareAsync returns at once and prepares in the background. A player in a state
            // that refuses these calls throws IllegalStateException, which is printed here and not
            // passed on.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoAspectRatio > 0) {
            int width = getMeasuredWidth();
            // Keeps the width the parent gave and derives the height, truncated: a 1080-pixel
            // width with a ratio of 1.5 gives 720. A ratio of zero or less keeps the normal
            // measure.
            setMeasuredDimension(width, (int) (width / videoAspectRatio));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            startPlayer();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
