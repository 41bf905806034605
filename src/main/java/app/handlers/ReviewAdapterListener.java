/*
 * Keeps the review activity for handling clicks coming from the comment adapter.
 */
package app.handlers;

import com.rallevik.hdtextureformcpe.ActivityReview;

import app.ui.adapter.CommentAdapter;

public class ReviewAdapterListener implements CommentAdapter.CommentClickListener {
    public final ActivityReview activity;

    public ReviewAdapterListener(ActivityReview activity) {
        this.activity = activity;
    }
}
