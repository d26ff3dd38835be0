/*
 * Lists the reviews of the viewed user. onCreateView sets up the views, builds the adapter (which
 * also reads the user id from the intent) and, when online, sends a review request for that id.
 * Results arrive through setReviewRatingList, which appends them to the list the adapter wraps;
 * onError shows a toast instead.
 */
package telralin.com.qboychat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.ReviewsAdapter;
import telralin.com.qboychat.activity.UserViewActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.DialogUtils.AppConstants;
import telralin.com.qboychat.dialogs.DialogUtils.UiMessages;
import telralin.com.qboychat.dialogs.NetworkChecker;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.ReviewListener;
import telralin.com.qboychat.model.ReviewRating;
import telralin.com.qboychat.network.RequestTask;

public class UserViewReviewListFragment extends BaseFragment implements View.OnClickListener,ReviewListener
{
    private ListView reviewList;
    private String tag = this.getClass().toString();
    private ArrayList<ReviewRating> reviews;
    private ReviewsAdapter adapter;
    private SessionManager sessionManager;
    UserViewActivity activity;
    NetworkChecker connectivityChecker;
    private String userId = "";
    private String qbId = "";

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_userview_reviewlist, container, false);

        initViews(view);
        setupAdapter();
        fetchReviews();

        // Must come after setupAdapter, which sets userId; before that the request would carry an
        // empty id.
        if (connectivityChecker.isConnected(activity))
        {
            new RequestTask(activity,AppConstants.idFetchReviewRatingListAction, this, userId).execute();
        }

        return view;
    }

    @Override
    public void onResponse(String message) {}

    /**
     * Rebuilds the adapter over the same reviews list, so reviews that are already loaded stay
     * visible.
     */
    @Override
    public void setupViews() {
        setupAdapter();
    }

    /**
     * Creates the empty reviews list that setupAdapter hands to the adapter, so this must run
     * first.
     */
    public void initViews(View view) {

        activity = (UserViewActivity) getActivity();
        sessionManager = SessionManager.getInstance(activity);

        connectivityChecker = new NetworkChecker();

        reviewList = (ListView) view.findViewById(R.id.lv_list);
        reviews = new ArrayList<>();
    }

    /**
     * The activity's intent must carry a "bundle" extra with a "userid" entry.
     */
    public void setupAdapter()
    {
        activity = (UserViewActivity) getActivity();
        //-----------------getting value from previous screen-----------------------------
        Intent i = activity.getIntent();
        Bundle bundle = i.getBundleExtra("bundle");
        userId = (String) bundle.getString("userid");
        qbId = (String) bundle.getString("qbid");

        adapter = new ReviewsAdapter(activity, reviews);
        reviewList.setAdapter(adapter);
    }

    public void fetchReviews()
    {

    }

    @Override
    public void onError(String result)
    {
        DialogUtils.showToast(UiMessages.reviewsNotLoadedMessage, activity);
    }

    @Override
    public void setReviewRatingList(ArrayList<ReviewRating> mReviewRatingItems)
    {
        // Appends rather than replaces, so a second delivery shows both sets. The adapter is told
        // to refresh only when the list is non-empty after the append.
        this.reviews.addAll(mReviewRatingItems);
        if (this.reviews.size() >0)
        {
            adapter.notifyDataSetChanged();
        }

    }

}
