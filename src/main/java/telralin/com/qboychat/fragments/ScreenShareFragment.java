/*
 * Shows a toolbar fragment with a pager of four preview pages, each built from one drawable, and a
 * menu item that stops screen sharing. The host context must implement ScreenShareListener, and
 * the stop request is forwarded to it only while the fragment is attached.
 */
package telralin.com.qboychat.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import telralin.com.qboychat.R;

public class ScreenShareFragment extends BaseToolBarFragment {
    public static final String TAG = ScreenShareFragment.class.getSimpleName();

    /**
     * Holds the host from onAttach until onDetach and is null outside that window, which is why it
     * is checked before use.
     */
    private ScreenShareListener listener;

    @Override
    int getLayoutId() {
        return R.layout.fragment_pager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ScreenShareListener.
        listener = (ScreenShareListener)context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.screen_share_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        ScreenSharePagerAdapter pagerAdapter = new ScreenSharePagerAdapter(getChildFragmentManager());
        // The inflated view must contain R.id.pager, or findViewById returns null and setAdapter
        // throws.
        final ViewPager selectActionViewPager = (ViewPager) view.findViewById(R.id.pager);
        selectActionViewPager.setAdapter(pagerAdapter);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.stop_screen_share:
                Log.d(TAG, "stop_screen_share");
                if (listener != null) {
                    listener.onStopScreenShare();
                }
                // The item counts as handled even when no listener is attached.
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public interface ScreenShareListener {
        void onStopScreenShare();
    }

    public static class ScreenSharePagerAdapter extends FragmentPagerAdapter {
        /**
         * Page order follows this array, so position n shows pageImages[n].
         */
        private int[] pageImages = {R.drawable.pres_img, R.drawable.p2p, R.drawable.group_call, R.drawable.opponents};

        public ScreenSharePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PreviewFragment.newInstance(pageImages[position]);
        }

        @Override
        public int getCount() {
            // Fixed to match the four entries above; a larger count would make getItem index past
            // the end of the array.
            return 4;
        }
    }
}
