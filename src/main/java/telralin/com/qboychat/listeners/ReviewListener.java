package telralin.com.qboychat.listeners;

import java.util.ArrayList;

import telralin.com.qboychat.model.ReviewRating;

/** Results of network.RequestTask (onResponse with the request type, setReviewRatingList),
 *  and failures of auth.QuickBloxLogin / network.AuthTask (onError). */
public interface ReviewListener {
    void onResponse(String result);

    void onError(String message);

    void setReviewRatingList(ArrayList<ReviewRating> reviews);
}
