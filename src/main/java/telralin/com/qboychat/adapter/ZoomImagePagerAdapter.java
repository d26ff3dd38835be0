/*
 * Pages a list of MediaItems as ZoomImageFragments, each given its item's path under the
 * "image_path" argument.
 */
package telralin.com.qboychat.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import telralin.com.qboychat.fragments.ZoomImageFragment;
import telralin.com.qboychat.model.MediaItem;

public class ZoomImagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    ArrayList<MediaItem> videos;

    int startPosition;

    public ZoomImagePagerAdapter(FragmentManager fm, ArrayList<MediaItem> videos, int position) {
        super(fm);
        this.videos = videos;
        this.startPosition = position;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
        // each call builds a new fragment with fresh arguments.
        Bundle args = new Bundle();
        args.putString("image_path", videos.get(i).getPath());
        Fragment ZoomImageFragment = new ZoomImageFragment();
        ZoomImageFragment.setArguments(args);
        return ZoomImageFragment;
    }

    @Override
    public int getCount() {
        return videos.size();
    }
}
