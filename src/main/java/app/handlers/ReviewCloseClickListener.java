/*
 * Closes the review screen by finishing its activity when the bound view is clicked.
 */
package app.handlers;

import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityReview;

public class ReviewCloseClickListener implements View.OnClickListener {
    public final ActivityReview activity;

    public ReviewCloseClickListener(ActivityReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
