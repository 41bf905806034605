/*
 * Sends a review from the review screen. Users who aren't logged in are sent to registration, and
 * blank text gets a warning toast. Otherwise the input is locked and the add-comment call is
 * queued one second later.
 */
package app.handlers;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.rallevik.hdtextureformcpe.ActivityRegister;
import com.rallevik.hdtextureformcpe.ActivityReview;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.model.CommentBody;

public class ReviewSubmitClickListener implements View.OnClickListener {
    public final ActivityReview activity;

    public ReviewSubmitClickListener(ActivityReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isLoggedIn) {
            ActivityRegister.launch(activity, activity.user);
            return;
        }
        final String text = activity.etReview.getText().toString().trim();
        if (text.trim().equals("")) {
            Toast.makeText(activity.getApplicationContext(), R.string.review_input_warning, Toast.LENGTH_SHORT).show();
            return;
        }
        // Hiding the button and disabling the field stop a second submit while the request is
        // pending.
        activity.btnSend.setVisibility(View.INVISIBLE);
        activity.etReview.setEnabled(false);
        // The runnable is posted to a Handler on the current thread's looper and runs after 1000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sends the trimmed text captured above. The call is kept on the activity as
                // addCommentCall.
                activity.addCommentCall = activity.api.addComment(new CommentBody(activity.content.id, activity.user.id, text));
                activity.addCommentCall.enqueue(new AddCommentCallback(activity));
            }
        }, 1000);
    }
}
