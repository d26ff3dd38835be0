/*
 * Fragment that inflates the child_profile_album layout. In initViews it creates a NetworkChecker
 * and keeps the host activity cast to MainActivity. setListeners registers nothing and onClick has
 * no cases, so the view reacts to no clicks.
 */
package telralin.com.qboychat.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.MainActivity;
import telralin.com.qboychat.dialogs.NetworkChecker;

public class AlbumFragment extends Fragment implements View.OnClickListener {
    NetworkChecker albumStore;
    MainActivity activity;

    public AlbumFragment() {
        // Required empty public constructor
    }

    public void setListeners() {
    }


    public void initViews(final View view) {
        albumStore = new NetworkChecker();
        // The cast throws ClassCastException unless MainActivity hosts this fragment.
        activity = (MainActivity) getActivity();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.child_profile_album, container, false);

        initViews(rootView);
        setListeners();
        return rootView;
    }
}
