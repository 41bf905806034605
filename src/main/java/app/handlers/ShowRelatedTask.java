package app.handlers;

import android.widget.TextView;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;
import com.rallevik.hdtextureformcpe.R;

/**
 * Reveals the related list only once its adapter exists; the section header is retitled with the
 * suggested text either way.
 */
public final class ShowRelatedTask implements Runnable {
    public final ActivityContentDetails activity;

    @Override
    public final void run() {
        ActivityContentDetails details = this.activity;
        if (details.listContentAdapter != null) {
            details.rvRelated.setVisibility(0);
        }
        ((TextView) details.findViewById(R.id.txt_related)).setText(details.getString(R.string.txt_suggested));
    }

    public ShowRelatedTask(ActivityContentDetails activityContentDetails) {
        this.activity = activityContentDetails;
    }
}
