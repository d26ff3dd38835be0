/*
 * Shows MediaItems as thumbnails in a list, reusing rows through a VideoViewHolder kept in each
 * row's tag. Paths containing ".mp4" get a locally generated micro video thumbnail and a visible
 * play icon. Other paths are turned into an image URL by DialogUtils.buildImageUrl and loaded with
 * Picasso, with the icon hidden. Touching a video thumbnail calls DialogUtils.showVideoDialog with
 * that path.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fontawesome.TextAwesome;
import telralin.com.qboychat.model.MediaItem;

public class VideoListAdapter extends BaseAdapter {

    Context context;
    ArrayList<MediaItem> videos;

    public VideoListAdapter(Context context, ArrayList<MediaItem> videos) {

        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        return videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View vi = convertView;
        if (vi == null) {

            vi = LayoutInflater.from(context).inflate(R.layout.row_video, null);
            VideoViewHolder viewHolder = new VideoViewHolder();
            viewHolder.thumbnail = (ImageView) vi.findViewById(R.id.img_video);
            viewHolder.playIcon = (TextAwesome) vi.findViewById(R.id.img_play);
            vi.setTag(viewHolder);

        }

        // The tag is set only when a row is first inflated, so a recycled view arrives here with
        // its holder already attached.
        VideoViewHolder vh = (VideoViewHolder) vi.getTag();

        try {

            // This is a substring test, so any path holding ".mp4" anywhere counts as video, for
            // example "clip.mp4" and also "a.mp4.jpg".
            if (videos.get(position).getPath().contains(".mp4")) {
                vh.playIcon.setVisibility(View.VISIBLE);
                // Retrieve a thumbnail
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videos.get(
                        position).getPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
                // createVideoThumbnail runs on the thread calling getView and can return null, in
                // which case the ImageView is cleared.
                vh.thumbnail.setImageBitmap(thumb);
            } else {
                vh.playIcon.setVisibility(View.GONE);

                // This inner catch keeps a failure in building or loading the image URL from
                // skipping the touch listener set below.
                try {
                    String imagePath = DialogUtils.buildImageUrl(videos.get(position).getPath(), "", 0);
                    Log.e("ImagePath", imagePath);
                    Picasso.with(context).load(imagePath).fit().into(vh.thumbnail);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            // A new listener is set on every bind, so a recycled row acts on its current position.
            // Returning false leaves the touch event unconsumed for other handlers.
            vh.thumbnail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (videos.get(position).getPath().contains(".mp4")) {
                        DialogUtils.showVideoDialog(context, videos.get(position).getPath());
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            // Any other binding failure, such as a null path, shows a short "Error connecting"
            // toast, and the row is still returned.
            Toast.makeText(context, "Error connecting", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return vi;
    }


    /**
     * Holds the two views looked up once per inflated row.
     */
    static class VideoViewHolder {
        public ImageView thumbnail;
        TextAwesome playIcon;

    }
}
