/*
 * Shows local image files as square tiles in an AbsListView, each decoded smaller to roughly the
 * tile size. getView reuses a recycled ImageView or creates one, then calls decodeSampledBitmap
 * for that row's path on every bind, with no cache. It stretches the result to size by size pixels
 * with FIT_XY. A missing file yields a null bitmap, so the tile shows no image.
 */
package telralin.com.qboychat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import telralin.com.qboychat.activity.ApplicationSingleton;

public class ImagePathAdapter extends BaseAdapter {
    private Activity activity;

    private ArrayList<String> paths = new ArrayList<String>();
    private int size;

    /**
     * The list is stored as passed, so later changes to it appear after notifyDataSetChanged; Size
     * is the tile edge in pixels.
     */
    public ImagePathAdapter(Activity activity, ArrayList<String> paths, int Size) {
        super();
        this.activity = activity;
        this.paths = paths;
        this.size = Size;
    }

    /**
     * Decodes in two passes. The first reads only the bounds; the second decodes with
     * inSampleSize, which is why the file is opened twice. Returns null if the file is missing;
     * the exception is tracked first.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        Bitmap bitmap = null;

        int scale = 1;
        try {
            File f = new File(path);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            try {
                stream1.close();
            } catch (IOException ignored) {
            }

            // Doubles scale while half the current sampled size still meets both targets. Example:
            // a 1000x800 image with 200x200 requested gives scale 2 (500 and 400 fit), then 4 (250
            // and 200 fit), then stops because 125 is under 200. The decode is 250x200.
            while (true) {
                if (o.outWidth / scale / 2 >= reqWidth
                        && o.outHeight / scale / 2 >= reqHeight)
                    scale *= 2;
                else
                    break;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream stream2 = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            try {
                stream2.close();
            } catch (IOException ignored) {
            }
        } catch (FileNotFoundException e) {
            ApplicationSingleton.getInstance().trackException(e);
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int item) {
        return paths.get(item);
    }

    @Override
    public long getItemId(int id) {
        // The position serves as the id, so ids are not stable across list changes.
        return id;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ImageView imageView;
        if (view == null) {
            imageView = new ImageView(activity);
        } else {
            imageView = (ImageView) view;
        }

        Bitmap bm = decodeSampledBitmap(paths.get(index), size, size);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setImageBitmap(bm);
        return imageView;
    }

}
