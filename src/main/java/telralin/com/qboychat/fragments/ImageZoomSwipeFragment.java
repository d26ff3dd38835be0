/*
 * Title-less dialog that shows a list of MediaItem images in a swipeable ViewPager, opening on a
 * given index. The constructor stores the list and index both in fields and in the arguments. When
 * the system recreates the fragment through the no-argument constructor the fields are empty, and
 * onCreateView restores them from the arguments before building the pager.
 */
package telralin.com.qboychat.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.ZoomImagePagerAdapter;
import telralin.com.qboychat.model.MediaItem;

@SuppressLint("ValidFragment")
public class ImageZoomSwipeFragment extends DialogFragment {

    ArrayList<MediaItem> images;
    int position;

    public ImageZoomSwipeFragment() {
    }

    public ImageZoomSwipeFragment(int position, ArrayList<MediaItem> images) {
        this.position = position;
        this.images = images;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("images", images);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // Dialog without a title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both values are reloaded together, keyed only on images being null.
        if (images == null) {
            images = (ArrayList<MediaItem>) getArguments().getSerializable("images");
            position = getArguments().getInt("position");
        }
        View v = inflater.inflate(R.layout.image_zoom, container, false);
        ViewPager vp = (ViewPager) v.findViewById(R.id.pager_zoom);
        vp.setVisibility(View.VISIBLE);
        // The child fragment manager keeps the page fragments nested in this dialog. The position
        // goes both to the adapter and to setCurrentItem so the pager opens on that page.
        vp.setAdapter(new ZoomImagePagerAdapter(getChildFragmentManager(), images, position));
        vp.setCurrentItem(position);

        return v;
    }
}
