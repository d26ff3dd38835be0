/*
 * Shows one image, loaded by Picasso from the "image_path" argument and scaled to fit its
 * ImageView.
 */
package telralin.com.qboychat.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;

public  class ZoomImageFragment extends Fragment {
    String imagePath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; otherwise getArguments() returns null here.
        imagePath = getArguments().getString("image_path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.comment_zoom_in_image, null);
        ImageView img = (ImageView) v.findViewById(R.id.zoom_image_big);
        try {
            // The logo shows while the image loads and again if the load fails. Exceptions thrown
            // while starting the load are reported to the tracker instead of crashing the screen.
            Picasso.with(getActivity()).load(imagePath).placeholder(R.drawable.logo).fit().error(R.drawable.logo).into(img);
        }
        catch(Exception e) {
            ApplicationSingleton.getInstance().trackException(e);
        }

        return v;
    }
}
