/*
 * Builds the terms screen and sends all three of its clicks to one handler. Back goes through the
 * host activity. The link text opens the terms page in another app chosen by the system. Accept
 * replaces this screen with a new RegisterFragment through the host's switchFragment.
 */
package telralin.com.qboychat.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.fontawesome.TextAwesome;

/**
 * The terms a new user accepts before the registration form.
 */
public class TermsFragment extends Fragment implements View.OnClickListener {

    View rootView;
    TextAwesome backButton;
    TextView titleView, termsLinkText;
    RelativeLayout acceptLayout;
    LandingActivity landingActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_terms, container, false);
        // The host is cast once here and kept for onClick, so this fragment must be attached to a
        // LandingActivity; any other host fails this cast with a ClassCastException.
        landingActivity = (LandingActivity) getActivity();
        backButton = (TextAwesome) rootView.findViewById(R.id.taw_back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        termsLinkText = (TextView) rootView.findViewById(R.id.term_condition);
        acceptLayout = (RelativeLayout) rootView.findViewById(R.id.rl_accept);
        titleView.setText(getResources().getString(R.string.lbl_terms_of_service));
        // Html.fromHtml turns the markup in the string resource into styled text. The click is set
        // on the whole TextView, not on a link span, so a tap anywhere on it opens the page.
        termsLinkText.setText(Html.fromHtml(getResources().getString(R.string.term_and_condition)));
        backButton.setOnClickListener(this);
        termsLinkText.setOnClickListener(this);
        acceptLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id because one listener serves all three; a click from any other
        // view matches no case and does nothing.
        switch (view.getId()) {
            case R.id.taw_back:
                landingActivity.onBackPressed();
                break;
            case R.id.term_condition:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DialogUtils.ApiUrls.termsPageUrl)));
                break;
            case R.id.rl_accept:
                // A fresh RegisterFragment is built on each tap, so no form state carries over
                // from an earlier visit.
                landingActivity.switchFragment(new RegisterFragment());
                break;
        }
    }
}
