/*
 * Shows media items as a grid of images and opens a swipeable zoom view when one is tapped.
 * getView turns each item's path into a full URL with DialogUtils.buildImageUrl, loads it with
 * Picasso, and hands the tapped position together with the whole list to ImageZoomSwipeFragment.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fragments.ImageZoomSwipeFragment;
import telralin.com.qboychat.model.MediaItem;

public class GalleryAdapter extends BaseAdapter {

    Context context;

    ArrayList<MediaItem> images;

    public GalleryAdapter(Context context, ArrayList<MediaItem> images) {
        this.context = context;
        this.images = images;

    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public Object getItem(int i) {
        return this.images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            v = LayoutInflater.from(this.context).inflate(R.layout.row_gallary, null);

            GalleryViewHolder holder = new GalleryViewHolder();
            holder.image = (ImageView) v.findViewById(R.id.iv_grid_gallary);
            v.setTag(holder);
        }
        // Recycled views already carry their holder, set when the view was first inflated.
        final GalleryViewHolder vHolder = (GalleryViewHolder) v.getTag();
        try {
            String path = DialogUtils.buildImageUrl(images.get(i).getPath(), "", 0);
            Log.e("ImagePath", path);
            // fit() scales the image to the ImageView's size; a failure to build the URL or load
            // is printed, and the view is still returned with its click listener.
            Picasso.with(this.context).load(path)
                    .fit()
                    .into(vHolder.image);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        vHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's context must be a FragmentActivity, since the zoom dialog is shown
                // through its support fragment manager; any other context fails this cast.
                FragmentActivity activity = (FragmentActivity) context;
                // Passing the position and the full list lets the zoom view open at the tapped
                // image and swipe to the others.
                ImageZoomSwipeFragment imageZoomSwipeFragment = new ImageZoomSwipeFragment(i, images);
                imageZoomSwipeFragment.show(activity.getSupportFragmentManager(), "Dialog Fragment");
            }
        });
        return v;
    }

    static class GalleryViewHolder {

        public ImageView image;

    }


}
