/*
 * Title-less dialog that shows one image scaled to full width. onCreateView takes the URL from the
 * field or, after the system recreated the fragment with the no-argument constructor, from the
 * "image_url" argument. The value "profile_big" shows a bundled drawable. Anything else is loaded
 * by Picasso through a transformation that scales the bitmap to the ImageView's measured width
 * while keeping its aspect ratio, with the logo drawable shown on error.
 */
package telralin.com.qboychat.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import telralin.com.qboychat.R;

public class ImageDialogFragment extends DialogFragment {


    String imageUrl;

    public ImageDialogFragment() {
    }
    Bitmap scaledBitmap;

    /**
     * Putting the URL in the arguments bundle as well as the field lets it survive the fragment
     * being recreated.
     */
    @SuppressLint("ValidFragment")
    public ImageDialogFragment(String imageDirectUrl) {
        this.imageUrl = imageDirectUrl;
        Bundle args = new Bundle();
        args.putString("image_url", imageDirectUrl);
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
        if (imageUrl == null) {
            imageUrl = getArguments().getString("image_url");
        }
        View view = inflater.inflate(R.layout.dialog_zoom_image, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.comment_image);
        if (imageUrl.equals("profile_big")) {
            imageView.setImageResource(R.drawable.profile_big);
        } else {
            Transformation transformation = new Transformation() {

                @Override
                public Bitmap transform(Bitmap source) {
                    try {

                        // Example: an 800x600 source in a view measured 400 wide gives aspectRatio
                        // 0.75 and a height of 300. If the view has not been measured yet, the
                        // width is 0, createScaledBitmap throws, and the catch returns the
                        // unscaled source.
                        int targetWidth = imageView.getMeasuredWidth();

                        double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                        Log.e("--targetWidth--", "" + targetWidth);
                        Log.e("--aspectRatio--", "" + aspectRatio);

                        int IMAGE_HEIGHT = (int) (targetWidth * aspectRatio);

                        Log.e("<===IMAGE_HEIGHT===>", "" + IMAGE_HEIGHT);

                        scaledBitmap = Bitmap.createScaledBitmap(source, targetWidth, IMAGE_HEIGHT, false);
                        Log.e("---result---", "" + scaledBitmap);
                        // Picasso expects a transformation that returns a new bitmap to recycle
                        // its input. When scaling hands back the same object, that object is the
                        // result and must not be recycled.
                        if (scaledBitmap != source) {
                            source.recycle();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        scaledBitmap = source;
                    }
                    return scaledBitmap;
                }

                @Override
                public String key() {
                    return "transformation" + " desiredWidth";
                }
            };
            try {
                Picasso.with(getActivity())
                        .load(imageUrl)
                        .transform(transformation)
                        .error(R.drawable.logo)
                        .into(imageView);
            } catch (Exception e) {
                Log.d("image_erro", e.getMessage());
            }

        }
        return view;
    }

}
