/*
 * Holds one review: the rating, the review text and the username, each kept as a string; the
 * rating is not parsed or range-checked here.
 */
package telralin.com.qboychat.model;

public class ReviewRating {
    private String rating;
    private String review;
    private String username;

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
