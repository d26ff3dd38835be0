/*
 * Help menu screen hosted by HelpActivity. onCreateView inflates fragment_help. initViews finds
 * the four menu rows and colours the background by the user's plan. setListeners then wires each
 * row to onClick. Three rows ask HelpActivity.showFragment to display another fragment; the
 * delete-profile row opens the contact-us page instead.
 */
package telralin.com.qboychat.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.HelpActivity;
import telralin.com.qboychat.custom.RLProfileParent;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;

public class HelpFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private RLProfileParent legendItem, supportItem, termsItem, deleteProfileItem;
    RelativeLayout mainLayout;

    public HelpFragment() {
        // Required empty public constructor
    }

    public void setListeners() {
        legendItem.setOnClickListener(this);
        termsItem.setOnClickListener(this);
        supportItem.setOnClickListener(this);
        deleteProfileItem.setOnClickListener(this);
    }


    public void initViews(final View view) {
        activity = getActivity();
        legendItem = (RLProfileParent) view.findViewById(R.id.rl_help_icon_legend);
        termsItem = (RLProfileParent) view.findViewById(R.id.rl_help_terms_of_services);
        deleteProfileItem = (RLProfileParent) view.findViewById(R.id.rl_help_delete_myprofile);
        supportItem = (RLProfileParent) view.findViewById(R.id.rl_help_telralin_support);
        mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main_layout);

        // The plan is compared with planStar, then planKing. Any other value gets the third
        // colour.
        if (SessionManager.getInstance(getActivity()).getUserPlan().equals(DialogUtils.AppConstants.planStar)) {
            mainLayout.setBackgroundColor(Color.parseColor("#e957c5"));
        } else if (SessionManager.getInstance(getActivity()).getUserPlan().equals(DialogUtils.AppConstants.planKing)) {
            mainLayout.setBackgroundColor(Color.parseColor("#1d6ba3"));
        } else {
            mainLayout.setBackgroundColor(Color.parseColor("#d33c3c"));
        }

    }

    @Override
    public void onClick(View v) {
        // The first three cases cast the stored activity to HelpActivity, so they throw
        // ClassCastException if another activity hosts this fragment.
        switch (v.getId()) {
            case R.id.rl_help_icon_legend:
                ((HelpActivity) activity).showFragment(new IconLegendFragment());
                break;

            case R.id.rl_help_terms_of_services:
                ((HelpActivity) activity).showFragment(new TermsOfServices());
                break;
            case R.id.rl_help_telralin_support:
                ((HelpActivity) activity).showFragment(new TelralinSupportFragment());
                break;
            // This row deletes nothing itself. It sends an ACTION_VIEW intent for the contact-us
            // URL, which the system hands to a browser or another app that can open it.
            case R.id.rl_help_delete_myprofile:

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DialogUtils.ApiUrls.contactUsPageUrl));
                startActivity(browserIntent);
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);
        // initViews must run before setListeners, because setListeners dereferences the row fields
        // that initViews assigns.
        initViews(rootView);
        setListeners();
        return rootView;
    }

}
