/*
 * Lists reviews, each row showing a username, the review text and a rating bar that appears only
 * when a rating is given. Row views are reused through a holder stored in the tag, and every field
 * is written on each bind.
 */
package telralin.com.qboychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.model.ReviewRating;

public class ReviewsAdapter extends BaseAdapter {

    private ArrayList<ReviewRating> reviews;
    private LayoutInflater inflater;

    public ReviewsAdapter(Context context, ArrayList<ReviewRating> reviews) {
        this.reviews=reviews;
        inflater = LayoutInflater.from(context);
    }

    public ReviewRating getReview(int position){
        return reviews.get(position);
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return getReview(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewViewHolder viewHolder;

        // Inflates the row and finds its three views once; later binds get them from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_review_rating, null);

            viewHolder = new ReviewViewHolder();
            viewHolder.reviewText = (TextView) convertView.findViewById(R.id.tv_review);
            viewHolder.usernameText = (TextView) convertView.findViewById(R.id.tv_rating_username);
            viewHolder.ratingBar=(RatingBar) convertView.findViewById(R.id.rb_review_row);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReviewViewHolder) convertView.getTag();
        }

        ReviewRating review=reviews.get(position);
        viewHolder.usernameText.setText(review.getUsername());
        viewHolder.reviewText.setText(review.getReview());
        // An empty rating string hides the bar. Otherwise the string is parsed as a float, so
        // "4.5" fills four and a half stars, and text that is not a number throws
        // NumberFormatException. Visibility is set in both branches because a reused row may have
        // hidden the bar earlier.
        if(!review.getRating().equals("")) {
            viewHolder.ratingBar.setRating(Float.parseFloat(review.getRating()));
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.ratingBar.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the two text views and the rating bar of one row.
     */
    public static class ReviewViewHolder {
        TextView reviewText;
        TextView usernameText;
        RatingBar ratingBar;
    }


}
