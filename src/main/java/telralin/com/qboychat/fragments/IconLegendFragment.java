/*
 * Fragment that inflates the fragment_icon_legend layout and stores its host activity.
 * setListeners registers nothing on its views.
 */
package telralin.com.qboychat.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.HelpActivity;

public class IconLegendFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    /**
     * rootView is a field, so a view inflated by an earlier call stays set across later
     * onCreateView calls.
     */
    View rootView;

    public IconLegendFragment() {
        // Required empty public constructor
    }

    public void setListeners() {
    }


    public void initViews(View view) {
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_help_icon_legend: {
                HelpActivity helpActivity = (HelpActivity) activity;
                break;
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        try {
            rootView = inflater.inflate(R.layout.fragment_icon_legend, container, false);
            initViews(rootView);
            setListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

}
