/*
 * Binds UserInfo rows into two alternating layouts: plan badges, favourite, friend, new-user and
 * online markers, a Picasso profile image and optional looping video previews. getView inflates by
 * view type, caches views in RowViewHolder, then on each bind attaches new TextureView and
 * SurfaceView listeners that create MediaPlayers for the row's video URL. Each player is stored in
 * the holder so a rebind or surface destruction can release it. The two player fields hold
 * whichever player was created last across all rows. On even-type rows, the first offline "My
 * Profile" bind triggers a one-time profile prompt and upload.
 */
package telralin.com.qboychat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.SettingsActivity;
import telralin.com.qboychat.auth.QuickBloxLogin;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.model.UserInfo;

/**
 * Passes no layout resource to ArrayAdapter; getView inflates the row layouts itself.
 */
public class UserListAdapter2 extends ArrayAdapter<UserInfo> implements ExtendedListAdapter {
    private final LayoutInflater inflater;
    Context context;
    List<UserInfo> items;
    /**
     * Last texture player created by any row. Each row keeps its own reference in
     * RowViewHolder.texturePlayer, and that reference is the one released.
     */
    private MediaPlayer textureVideoPlayer;
    /**
     * Last surface player created by any row. Per-row release goes through
     * RowViewHolder.surfacePlayer.
     */
    private MediaPlayer surfaceVideoPlayer;
    /**
     * Shown as the name on position 0 only when headerNameOverride is non-null and non-empty as
     * well.
     */
    String headerName;
    String headerNameOverride;
    /**
     * Set on the first offline "My Profile" bind and never cleared here, so the prompt and upload
     * run at most once per adapter instance.
     */
    private boolean profileChecked;
    static class RowViewHolder {                                                                                         //  Views of one row
        public ImageView picture;
        ImageView callIcon, videoCallIcon;
        CircleImageView userImage;
        TextView onlineText;
        ImageView playerIcon;
        public ImageView defaultPicture;
        public ImageView friendBatchIcon;
        TextAwesome onlineIcon, favouriteIcon, newBatchIcon;
        FrameLayout videoFrame;
        VideoView videoView;
        SurfaceView surfaceView;
        TextureView textureView;
        ProgressBar progressBar;
        ImageView gifImage;
        RelativeLayout outlineLayout, mainLayout;
        /**
         * Players created for the row currently bound to this view. They are released before reuse
         * or when their surface goes away, so a recycled row does not keep playing the previous
         * user's video.
         */
        MediaPlayer texturePlayer, surfacePlayer;
        /**
         * Kept so the next bind can remove it from the SurfaceHolder before adding a new one.
         */
        SurfaceHolder.Callback surfaceCallback;
    }

    public UserListAdapter2(Context context,                                                                             //  Class constructor that call the super constructor of ArrayAdapter class
                           List<UserInfo> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Callers assign the result back to the holder field, so a second release on the same field is
     * skipped by the null check.
     */
    private static MediaPlayer releasePlayer(MediaPlayer player) {                                                      //  Release a row's player, returns null to clear the reference
        if (player != null) {
            player.release();
        }
        return null;
    }

    /**
     * Matches the two layouts inflated in getView, so ListView recycles only views of the same
     * type.
     */
    @Override
    public int getViewTypeCount() {                     //  Count for line types
        return 2;
    }

    @Override
    public int getItemViewType(int position) {          //  Even positions are type 1, odd positions type 0
        // For example, position 4 gives type 1 (custom_left_adapter) and position 3 gives type 0
        // (row_home).
        if (position % 2 == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        RowViewHolder holder = null;
        final UserInfo rowItem = items.get(position);
        int type = getItemViewType(position);              //  Get the line type and assign the layout

        // A recycled convertView always comes from the same view type, so it already has the
        // matching layout and a holder in its tag.
        if (convertView == null) {

            if (type == 0) {
                convertView = inflater.inflate(R.layout.row_home, parent,
                        false);
            } else {
                convertView = inflater.inflate(R.layout.custom_left_adapter, parent,
                        false);
            }
            // Both layouts must contain every id looked up here, since both branches below use
            // these views without null checks.
            holder = new RowViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_row_home_pic);                        //  Get the image of the user in the line
            holder.defaultPicture = (ImageView) convertView.findViewById(R.id.iv_row_default_pic);              //  Get the default picture if no photo pic
            holder.onlineText = (TextView) convertView.findViewById(R.id.tv_row_home_onine);                    //  Get the user name of the pic
            holder.onlineIcon = (TextAwesome) convertView.findViewById(R.id.taw_online);                        //  Get user's online state icon
            holder.outlineLayout = (RelativeLayout) convertView.findViewById(R.id.rl_outline_layout);           //  Layout information
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main_layout);                 //  Layout information
            holder.favouriteIcon = (TextAwesome) convertView.findViewById(R.id.taw_row_favourite);              //  Get the favorite icon
            holder.friendBatchIcon = (ImageView) convertView.findViewById(R.id.iv_friend_batch);                //  Get the frient batch icon
            holder.newBatchIcon = (TextAwesome) convertView.findViewById(R.id.taw_newly_registered_batch);      //  Get the newbie's batch
            holder.videoView = (VideoView) convertView.findViewById(R.id.videoView);                            //  Video view
            holder.videoFrame = (FrameLayout) convertView.findViewById(R.id.fl_video);                          //  Frame for video
            holder.playerIcon = (ImageView) convertView.findViewById(R.id.player_icon);                         //  Get the images player icon
            holder.surfaceView = (SurfaceView) convertView.findViewById(R.id.surface_view);                     //  Get the surface layer view
            holder.textureView = (TextureView) convertView.findViewById(R.id.textureView);                      //  Get the texture view
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);                     //  Get the progress bar
            holder.gifImage = (ImageView) convertView.findViewById(R.id.gif_imageview);                         //  Get the imageview of gif format
            holder.userImage = (CircleImageView) convertView.findViewById(R.id.taw_user);                       //  Get the taw user's icon
            holder.callIcon = (ImageView) convertView.findViewById(R.id.taw_call);                              //  Get the call icon
            holder.videoCallIcon = (ImageView) convertView.findViewById(R.id.taw_videocall);                    //  Get video call icon
            convertView.setTag(holder);
        }
        holder = (RowViewHolder) convertView.getTag();

            // The badge and call icons depend on the plan. Star, King and Plus show call, video
            // call and a plan image; any other plan hides all three.
            final String plan = rowItem.getPlan();

            if (plan.equals(DialogUtils.AppConstants.planStar)) {
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.videoCallIcon.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.VISIBLE);
                holder.userImage.setImageResource(R.drawable.diamond);
            } else if (plan.equals(DialogUtils.AppConstants.planKing)) {
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.videoCallIcon.setVisibility(View.VISIBLE);
                holder.userImage.setVisibility(View.VISIBLE);
                holder.userImage.setImageResource(R.drawable.king_prev);
            } else if (plan.equals(DialogUtils.AppConstants.planPlus)) {
                holder.userImage.setVisibility(View.VISIBLE);
                holder.userImage.setImageResource(R.drawable.puser_icon);
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.videoCallIcon.setVisibility(View.VISIBLE);
            } else {
                holder.callIcon.setVisibility(View.GONE);
                holder.videoCallIcon.setVisibility(View.GONE);
                holder.userImage.setVisibility(View.GONE);
            }

            // Runs for both view types. With a video URL, Star and King rows show the video frame
            // and SurfaceView, while other plans show only the player icon over the picture.
            // Without a URL, the video frame and SurfaceView are hidden.
            if(rowItem.getVideoUrl() != null && !rowItem.getVideoUrl().equals("")) {
                Log.e("UserName", rowItem.getUserName());

                if(rowItem.getPlan().equals(DialogUtils.AppConstants.planStar) || rowItem.getPlan().equals(DialogUtils.AppConstants.planKing)){
                    holder.videoFrame.setVisibility(View.VISIBLE);
                    holder.surfaceView.setVisibility(View.VISIBLE);
                    holder.picture.setVisibility(View.VISIBLE);
                }else{
                    // The player icon is only ever made visible here, so a recycled row keeps it
                    // shown even if the new user has no video.
                    holder.playerIcon.setVisibility(View.VISIBLE);
                    holder.picture.setVisibility(View.VISIBLE);
                    holder.surfaceView.setVisibility(View.GONE);
                    holder.videoFrame.setVisibility(View.GONE);
                }
            }else {
                holder.videoFrame.setVisibility(View.GONE);
                holder.picture.setVisibility(View.VISIBLE);
                holder.surfaceView.setVisibility(View.GONE);
            }

            convertView.setTag(holder);                                                                                                                                         //  Assign the holder to the convert view

        // Type 0 (odd positions, row_home). The else branch handles type 1 with the same flow,
        // plus the "My Profile" handling.
        if (type == 0) {

        final RowViewHolder viewHolder = (RowViewHolder) convertView.getTag();

        try {
            rowItem.getVideoUrl().substring(rowItem.getVideoUrl().lastIndexOf("."));
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.e("CustomLink" , String.valueOf(rowItem.getVideoUrl()));

            // Replaced on every bind so the closure captures this position's rowItem and
            // viewHolder.
            viewHolder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // Rows without a video URL create no player.
                    if (rowItem.getVideoUrl() == null || rowItem.getVideoUrl().equals("")) {
                        return;
                    }
                    Surface s = new Surface(surface);
                    try {
                        String url = rowItem.getVideoUrl();
                        Log.e("VideoLink Name", rowItem.getVideoUrl());
                        // The new player is stored in the holder so that the next bind or surface
                        // destruction can release it.
                        textureVideoPlayer = new MediaPlayer();
                        viewHolder.texturePlayer = textureVideoPlayer;
                        textureVideoPlayer.setDataSource(url);
                        textureVideoPlayer.setSurface(s);
                        textureVideoPlayer.setLooping(true);
                        textureVideoPlayer.prepareAsync();
                        viewHolder.picture.setVisibility(View.GONE);
                        viewHolder.gifImage.setVisibility(View.VISIBLE);
                        // URLs containing ".gif" are also loaded by Glide as an animated image
                        // into the picture view. Other URLs show the gif view and hide the picture
                        // until the player is ready. This check sets the final state over the two
                        // lines above.
                        if(url.contains(".gif"))
                        {
                            viewHolder.picture.setVisibility(View.VISIBLE);
                            viewHolder.gifImage.setVisibility(View.GONE);
                            Glide.with(context).load(url).asGif().into(viewHolder.picture);

                        }else {
                            viewHolder.picture.setVisibility(View.GONE);
                            viewHolder.gifImage.setVisibility(View.VISIBLE);
                        }
                        // The texture preview always plays muted and looping. The progress bar and
                        // static picture are hidden only once it is prepared.
                        textureVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                viewHolder.picture.setVisibility(View.GONE);
                                mp.setVolume(0, 0);
                                mp.start();

                            }
                        });

                    }
                    catch (IllegalArgumentException e)
                    {
                        Log.d("IllegalArgument", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }catch (SecurityException e)
                    {
                        Log.d("Security", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }catch (IllegalStateException e)
                    {
                        Log.d("Illegal", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }catch (IOException e)
                    {
                        Log.d("IO_EXception", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    viewHolder.texturePlayer = releasePlayer(viewHolder.texturePlayer);
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

            // A recycled TextureView whose surface already exists gets no new availability
            // callback. So the old player is released and the listener is called by hand to start
            // this row's video.
            if (viewHolder.textureView.isAvailable()) {
                viewHolder.texturePlayer = releasePlayer(viewHolder.texturePlayer);
                viewHolder.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(viewHolder.textureView.getSurfaceTexture(), viewHolder.textureView.getWidth(), viewHolder.textureView.getHeight());
            }

            // Without removal, a recycled SurfaceView would keep the old callbacks and start
            // players for earlier rows as well.
            if (viewHolder.surfaceCallback != null) {
                viewHolder.surfaceView.getHolder().removeCallback(viewHolder.surfaceCallback);
            }
            viewHolder.surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // A surface player is created whenever the surface is created, even when the
                    // URL is null or empty. An empty or bad URL then fails inside the try or in
                    // preparation.
                    surfaceVideoPlayer = new MediaPlayer();
                    viewHolder.surfacePlayer = surfaceVideoPlayer;
                    surfaceVideoPlayer.setDisplay(holder);

                    try {
                        String url = rowItem.getVideoUrl();
                        surfaceVideoPlayer.setDataSource(url);
                        surfaceVideoPlayer.setLooping(true);
                        // Unlike the texture player, this one is not muted, so it carries the
                        // row's sound.
                        surfaceVideoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        surfaceVideoPlayer.prepareAsync();
                        surfaceVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()                       //  Mute the texture player and start this one once prepared
                        {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if (viewHolder.texturePlayer != null) {
                                    viewHolder.texturePlayer.setVolume(0,0);
                                }
                                mp.start();
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Releases the row's surface player when the SurfaceView is destroyed, for
                    // example when it is made GONE or detached.
                    viewHolder.surfacePlayer = releasePlayer(viewHolder.surfacePlayer);
                }
            };
            viewHolder.surfaceView.getHolder().addCallback(viewHolder.surfaceCallback);

            // Only the exact string "true" shows the favourite and friend icons.
            if (rowItem.getFavourite().equals("true")) {
                viewHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favouriteIcon.setVisibility(View.GONE);
            }

            if (rowItem.getFriend().equals("true")) {
                viewHolder.friendBatchIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.friendBatchIcon.setVisibility(View.GONE);
            }

            // An empty string or "no" hides the new-user icon, while any other value, such as
            // "yes", shows it.
            if (rowItem.getNewlyRegistered().equals("no") || rowItem.getNewlyRegistered().equals("")) {
                viewHolder.newBatchIcon.setVisibility(View.GONE);
            } else {
                viewHolder.newBatchIcon.setVisibility(View.VISIBLE);
            }

            // A row counts as online if isOnline is true or onlineStatus is set to anything but
            // "false".
            if (rowItem.isOnline()) {
                viewHolder.onlineIcon.setVisibility(View.VISIBLE);
            } else if (rowItem.getOnlineStatus() != null && !rowItem.getOnlineStatus().equals("false")) {
                viewHolder.onlineIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.onlineIcon.setVisibility(View.GONE);
            }

            // An outlined row insets the picture by 5 px on each side inside the visible outline.
            // Otherwise the margins are reset to 0, because a recycled view may still carry the
            // inset.
            if(rowItem.isOutlined()){
                viewHolder.outlineLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picture.getLayoutParams();
                layoutParams.setMargins(5, 5, 5, 5);
                viewHolder.picture.setLayoutParams(layoutParams);
            } else {
                viewHolder.outlineLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picture.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                viewHolder.picture.setLayoutParams(layoutParams);
                viewHolder.outlineLayout.setVisibility(View.GONE);
            }

            final String url = rowItem.getProfileImageUrl();                                                                                                             //  Load image, if there is no image then add default image
            if (url != null && !url.equals("")) {
                final String fullUrl;
                viewHolder.picture.setVisibility(View.VISIBLE);
                viewHolder.defaultPicture.setVisibility(View.GONE);
                // The pending-image URL is loaded as is. Any other value is first passed through
                // DialogUtils.buildImageUrl with an empty second argument and 0.
                if (!url.equals(DialogUtils.ApiUrls.pendingProfileImageUrl)) {
                    try {
                        fullUrl = DialogUtils.buildImageUrl(url, "", 0);
                        Picasso.with(context)
                                .load(fullUrl).fit().error(R.drawable.full_profile)
                                .into(viewHolder.picture);
                    } catch (Exception e) {
                        ApplicationSingleton.getInstance().trackException(e);
                    }

                } else {
                    Picasso.with(context)
                            .load(url).fit().error(R.drawable.full_profile)
                            .into(viewHolder.picture);
                }
            }
            else {
                // With no profile URL, the real picture is hidden and the bundled full_profile
                // image is shown at half opacity.
                try {
                    viewHolder.picture.setVisibility(View.GONE);
                    viewHolder.defaultPicture.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(R.drawable.full_profile).noFade().error(R.drawable.full_profile).into(viewHolder.defaultPicture);
                    viewHolder.defaultPicture.setAlpha(0.5F);
                } catch (Exception ex) {
                    ApplicationSingleton.getInstance().trackException(ex);
                    ex.printStackTrace();
                }
            }
            // Only position 0 may show headerName, and only when headerNameOverride is non-empty.
            // All other rows show the user name.
            if (position == 0) {
                if (headerName != null && (headerNameOverride != null && !headerNameOverride.isEmpty())) {
                    viewHolder.onlineText.setText(headerName);
                } else {
                    viewHolder.onlineText.setText(rowItem.getUserName());
                }
            } else {
                viewHolder.onlineText.setText(rowItem.getUserName());
            }

        } else {
            // Type 1 (even positions, custom_left_adapter). It repeats the type 0 binding, except
            // that the gif check alone sets the picture and gif view state, and offline "My
            // Profile" rows are handled below.
            final RowViewHolder viewHolder = (RowViewHolder) convertView.getTag();

            // Re-registered on each bind to capture this row's data, as in the type 0 branch.
            viewHolder.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (rowItem.getVideoUrl() == null || rowItem.getVideoUrl().equals("")) {
                        return;
                    }
                    Surface s = new Surface(surface);
                    try {
                        String url = rowItem.getVideoUrl();
                        Log.e("VideoLink Name", rowItem.getVideoUrl());
                        textureVideoPlayer = new MediaPlayer();
                        viewHolder.texturePlayer = textureVideoPlayer;
                        textureVideoPlayer.setDataSource(url);
                        textureVideoPlayer.setSurface(s);
                        textureVideoPlayer.setLooping(true);
                        textureVideoPlayer.prepareAsync();
                        // URLs containing ".gif" are also shown animated through Glide in the
                        // picture view; otherwise the gif view stands in until the player is
                        // prepared.
                        if(url.contains(".gif"))
                        {
                                viewHolder.picture.setVisibility(View.VISIBLE);
                                viewHolder.gifImage.setVisibility(View.GONE);
                                Glide.with(context).load(url).asGif().into(viewHolder.picture);

                        }else {
                            viewHolder.picture.setVisibility(View.GONE);
                            viewHolder.gifImage.setVisibility(View.VISIBLE);
                        }

                        textureVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                viewHolder.picture.setVisibility(View.GONE);
                                mp.setVolume(0, 0);
                                mp.start();


                            }
                        });

                    }
                    catch (IllegalArgumentException e)
                    {
                        Log.d("IllegalArgument", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }catch (SecurityException e)
                    {
                        Log.d("Security", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }catch (IllegalStateException e)
                    {
                        Log.d("Illegal", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }catch (IOException e)
                    {
                        Log.d("IO_EXception", String.valueOf(e.getMessage()));
                        viewHolder.progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    viewHolder.texturePlayer = releasePlayer(viewHolder.texturePlayer);
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });

            // An already available texture does not fire the listener again, so the previous
            // player is released and the listener is invoked directly.
            if (viewHolder.textureView.isAvailable()) {
                viewHolder.texturePlayer = releasePlayer(viewHolder.texturePlayer);
                viewHolder.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(viewHolder.textureView.getSurfaceTexture(), viewHolder.textureView.getWidth(), viewHolder.textureView.getHeight());
            }

            // Drops the callback from the previous bind so that only this row's surface callback
            // creates a player.
            if (viewHolder.surfaceCallback != null) {
                viewHolder.surfaceView.getHolder().removeCallback(viewHolder.surfaceCallback);
            }
            viewHolder.surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceVideoPlayer = new MediaPlayer();
                    viewHolder.surfacePlayer = surfaceVideoPlayer;
                    surfaceVideoPlayer.setDisplay(holder);

                    try {
                        String url = rowItem.getVideoUrl();
                        surfaceVideoPlayer.setDataSource(url);
                        surfaceVideoPlayer.setLooping(true);
                        surfaceVideoPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        surfaceVideoPlayer.prepareAsync();
                        surfaceVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()                       //  Mute the texture player and start this one once prepared
                        {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if (viewHolder.texturePlayer != null) {
                                    viewHolder.texturePlayer.setVolume(0,0);
                                }
                                mp.start();
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Clears the holder's reference so the next release is skipped.
                    viewHolder.surfacePlayer = releasePlayer(viewHolder.surfacePlayer);
                }
            };
            viewHolder.surfaceView.getHolder().addCallback(viewHolder.surfaceCallback);

            if (rowItem.getFavourite().equals("true")) {
                viewHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.favouriteIcon.setVisibility(View.GONE);
            }

            if (rowItem.getFriend().equals("true")) {
                viewHolder.friendBatchIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.friendBatchIcon.setVisibility(View.GONE);
            }

            if (rowItem.getNewlyRegistered().equals("no") || rowItem.getNewlyRegistered().equals("")) {
                viewHolder.newBatchIcon.setVisibility(View.GONE);
            } else {
                viewHolder.newBatchIcon.setVisibility(View.VISIBLE);
            }

            // Same online rule as type 0. The "My Profile" check below runs only when neither
            // signal is online.
            if (rowItem.isOnline()) {
                viewHolder.onlineIcon.setVisibility(View.VISIBLE);
            } else if (rowItem.getOnlineStatus() != null && !rowItem.getOnlineStatus().equals("false")) {
                viewHolder.onlineIcon.setVisibility(View.VISIBLE);

            } else {
                viewHolder.onlineIcon.setVisibility(View.GONE);
                // The user's own row is recognised only by the exact user name "My Profile", in
                // this offline branch.
                if ("My Profile".equals(rowItem.getUserName())) {
                    String userImageUrl = rowItem.getProfileImageUrl();

                    if (!profileChecked) {                                                                              //  Prompt and upload once, not on every bind
                        profileChecked = true;
                        // The && binds tighter than ||. The prompt opens when the stored picture
                        // is a non-null empty string, or the zodiac sign is missing, or the
                        // position role is missing.
                        if (SessionManager.getInstance(context).getProfilePicture() != null && SessionManager.getInstance(context).getProfilePicture().equals("")
                                || !SessionManager.getInstance(context).hasZodiacSign() || !SessionManager.getInstance(context).hasPositionRole()) {
                            // Settings is opened with "HelpPopupActivity" set to "true", and a
                            // toast tells which fields are needed.
                            Bundle bundle = new Bundle();
                            bundle.putString("HelpPopupActivity", "true");
                            SettingsActivity.start((Activity) context, bundle);
                            DialogUtils.showToast("Please select profile picture, zodiac sign and position role", context);
                        }
                        // Runs once together with profileChecked, whether or not the prompt
                        // opened, and passes this row's profile image URL. context must be an
                        // Activity here because of the casts.
                        QuickBloxLogin.updateProfileImage((Activity) context, userImageUrl);
                    }
                    // The user's own row always hides the plan badge and the call icons.
                    viewHolder.userImage.setVisibility(View.GONE);
                    viewHolder.callIcon.setVisibility(View.GONE);
                    viewHolder.videoCallIcon.setVisibility(View.GONE);
                }
            }

            if(rowItem.isOutlined()){
                viewHolder.outlineLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picture.getLayoutParams();
                layoutParams.setMargins(5, 5, 5, 5);
                viewHolder.picture.setLayoutParams(layoutParams);
            } else {
                viewHolder.outlineLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.picture.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                viewHolder.picture.setLayoutParams(layoutParams);
                viewHolder.outlineLayout.setVisibility(View.GONE);
            }

            final String url = rowItem.getProfileImageUrl();                                                                                                             //  Load image, if there is no image then add default image
            if (url != null && !url.equals("")) {
                final String fullUrl;
                viewHolder.picture.setVisibility(View.VISIBLE);
                viewHolder.defaultPicture.setVisibility(View.GONE);
                if (!url.equals(DialogUtils.ApiUrls.pendingProfileImageUrl)) {
                    try {
                        fullUrl = DialogUtils.buildImageUrl(url, "", 0);
                        Picasso.with(context)
                                .load(fullUrl).fit().error(R.drawable.full_profile)
                                .into(viewHolder.picture);
                    } catch (Exception e) {
                        ApplicationSingleton.getInstance().trackException(e);
                    }


                    // Logging and the extension lookup here run only for non-pending image URLs in
                    // this branch.
                    Log.e("CustomLink" , String.valueOf(rowItem.getVideoUrl()));

                    try {
                        rowItem.getVideoUrl().substring(rowItem.getVideoUrl().lastIndexOf("."));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Picasso.with(context)
                            .load(url).fit().error(R.drawable.full_profile)
                            .into(viewHolder.picture);
                }


            }
            else {
                try {
                    // Same fallback as type 0: the bundled full_profile image at half opacity.
                    viewHolder.picture.setVisibility(View.GONE);
                    viewHolder.defaultPicture.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(R.drawable.full_profile).noFade().error(R.drawable.full_profile).into(viewHolder.defaultPicture);
                    viewHolder.defaultPicture.setAlpha(0.5F);
                } catch (Exception ex) {
                    ApplicationSingleton.getInstance().trackException(ex);
                    ex.printStackTrace();
                }
            }

            // Same header rule as type 0, since position 0 is always a type 1 row.
            if (position == 0) {
                if (headerName != null && (headerNameOverride != null && !headerNameOverride.isEmpty())) {
                    viewHolder.onlineText.setText(headerName);
                } else {
                    viewHolder.onlineText.setText(rowItem.getUserName());
                }
            } else {
                viewHolder.onlineText.setText(rowItem.getUserName());
            }
        }

        // Both branches return the view whose tag holds the holder filled in above.
        return convertView;
    }
}
