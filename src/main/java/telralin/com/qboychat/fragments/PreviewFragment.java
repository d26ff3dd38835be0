package telralin.com.qboychat.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import telralin.com.qboychat.R;

/**
 * Fragment class to show preview about Screen Sharing functionality
 */
public class PreviewFragment extends Fragment {

    /**
     * static method to create preview fragment for specific preview image
     * @param image_resource Drawable resource id for a specific image
     * @return Fragment Object
     */
    public static Fragment newInstance(int image_resource) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putInt("preview_image", image_resource);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     *
     * @param inflater Layout inflater object
     * @param container View group container
     * @param savedInstanceState Bundle object contains saved state of the current fragment
     * @return View element created for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_screen_share, container, false);
        Picasso.with(getActivity()).load(getArguments().getInt("preview_image")).into((ImageView) rootView.findViewById(R.id.image_preview));
        return rootView;
    }
}
