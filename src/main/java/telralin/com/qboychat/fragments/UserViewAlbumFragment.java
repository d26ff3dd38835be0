/*
 * Takes the profile from the fragment arguments or, failing that, from the host activity's intent
 * bundle. It shows the profile's media in a grid of square cells loaded with Picasso, and an empty
 * label when there is nothing to show. Tapping a cell opens ImageZoomSwipeFragment as a dialog at
 * that index, over the same list.
 */
package telralin.com.qboychat.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.MediaItem;
import telralin.com.qboychat.model.UserProfile;

/**
 * A user's private photo album (opened from UserViewBasicFragment once access is allowed); a tap shows the photos
 * full size in ImageZoomSwipeFragment.
 */
public class UserViewAlbumFragment extends Fragment {

    /**
     * Starts as an empty list, so the empty label and the adapter still work when no profile or no
     * media arrives. When media exists the profile's own list object replaces it.
     */
    private ArrayList<MediaItem> photos = new ArrayList<MediaItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userview_album, container, false);
        GridView grid = (GridView) view.findViewById(R.id.gv_userview_album);
        TextView emptyText = (TextView) view.findViewById(R.id.tv_userview_album_empty);

        // UserViewBasicFragment passes the profile as "myprofile"; without it, the profile the screen was opened with
        UserProfile profile = getArguments() == null ? null : (UserProfile) getArguments().getSerializable("myprofile");
        // The two sources use different key spellings: "myprofile" in the arguments and
        // "myProfile" in the intent bundle.
        if (profile == null && getActivity().getIntent().getBundleExtra("bundle") != null) {
            profile = (UserProfile) getActivity().getIntent().getBundleExtra("bundle").getSerializable("myProfile");
        }
        if (profile != null && profile.getMedia() != null) {
            photos = profile.getMedia();
        }
        emptyText.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);

        // The layout id is 0 because getView builds its own ImageView and never inflates one.
        grid.setAdapter(new ArrayAdapter<MediaItem>(getActivity(), 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                // Only a fresh cell gets its size and scale type. A recycled convertView already
                // has them and just gets a new image.
                if (image == null) {
                    image = new ImageView(getContext());
                    // Each cell is a square a third of the screen width wide; on a screen 1080 px
                    // wide that is 360 by 360 px.
                    int size = getResources().getDisplayMetrics().widthPixels / 3;
                    image.setLayoutParams(new GridView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // The logo shows until the photo loads. fit() scales the photo to the view's
                // measured size, which the layout params above supply.
                Picasso.with(getContext()).load(getItem(position).getPath()).placeholder(R.drawable.logo).fit().into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The whole list and the tapped index are passed, so the dialog starts on that
                // photo and can swipe to the others.
                new ImageZoomSwipeFragment(position, photos).show(getFragmentManager(), "ImageZoomSwipeFragment");
            }
        });
        return view;
    }
}
