/*
 * Shows the related-content list if its adapter exists, and sets the related heading to the
 * suggested-content text.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;
import com.rallevik.hdtextureformcpe.R;

public final class ShowRelatedTask implements Runnable {
    public final ActivityContentDetails activity;

    @Override
    public final void run() {
        // Without an adapter the list's visibility is left as it was, but the heading is still
        // set.
        if (activity.listContentAdapter != null) {
            activity.rvRelated.setVisibility(View.VISIBLE);
        }
        ((TextView) activity.findViewById(R.id.txt_related)).setText(activity.getString(R.string.txt_suggested));
    }

    public ShowRelatedTask(ActivityContentDetails activityContentDetails) {
        this.activity = activityContentDetails;
    }
}
