/*
 * Plays the video at videoUrl inside a full-screen dialog with playback controls. The caller sets
 * videoUrl before the fragment creates its view; when it is null, the layout shows without any
 * playback. onCreateDialog builds the window, and onCreateView supplies the VideoView content,
 * which DialogFragment installs in that window.
 */
package telralin.com.qboychat.fragments;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;

public class VideoDialogFragment extends DialogFragment {
    /**
     * Package-visible so the creating code can assign it directly. No arguments bundle is used, so
     * the value is not restored when the fragment is recreated.
     */
    String videoUrl;

    /**
     * Starts playback at once. The controller is attached later, each time the player reports a
     * video size, which happens after preparation when the dimensions are known.
     */
    private void setupVideo(final VideoView videoView, final Context context, String link) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mmp) {
                mmp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                    @Override
                    public void onVideoSizeChanged(MediaPlayer arg0, int arg1, int arg2) {
                        final MediaController mc = new MediaController(context);
                        mc.setMediaPlayer(videoView);
                        mc.setAnchorView(videoView);
                        videoView.setMediaController(mc);
                    }
                });
            }
        });

        videoView.setVideoURI(Uri.parse(link));
        videoView.start();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Both the window and the dialog request no title; this feature must be requested before
        // content is set, which is why it comes before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setCancelable(true);

        // Because onCreateView returns a view, DialogFragment replaces this content with that
        // view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.video_dailog, null);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_dailog, container, false);

        final VideoView videoView = (VideoView) v.findViewById(R.id.vv_comment_video);
        if (videoUrl != null) {
            setupVideo(videoView, getActivity(), videoUrl);

            // The URI is set again here and a new controller is attached now; the size listener
            // from setupVideo later swaps in its own controller.
            MediaController mc = new MediaController(getActivity());
            mc.setAnchorView(videoView);
            mc.setMediaPlayer(videoView);
            String localpath = videoUrl;
            Uri video = Uri.parse(localpath);
            DialogUtils.showToast("===>" + video, getActivity());
            videoView.setVideoURI(video);
            // Draws the video surface above the dialog window so it is not hidden behind it.
            videoView.setZOrderMediaOverlay(true);
            videoView.setZOrderOnTop(true);
            mc.setVisibility(View.VISIBLE);
            videoView.setMediaController(mc);
            videoView.requestFocus();

            videoView.setVisibility(View.VISIBLE);
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.showToast("===><====", getActivity());
                    videoView.start();
                }
            });
        }
        return v;
    }

}
