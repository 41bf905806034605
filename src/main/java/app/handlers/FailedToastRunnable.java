/*
 * Shows a long failure toast on the holder's activity, then dismisses the holder's dialog.
 * TopicCallback posts it when loading topics fails.
 */
package app.handlers;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.R;

public class FailedToastRunnable implements Runnable {
    public final SearchDialogHolder holder;

    public FailedToastRunnable(SearchDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Toast.makeText(holder.activity, R.string.failed_text, Toast.LENGTH_LONG).show();
        holder.dialog.dismiss();
    }
}
