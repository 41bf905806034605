/*
 * Runnable that shows a long toast confirming the restore when run, using the held
 * PlayBillingHelper as the Context the toast is created from.
 */
package app.billing;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

/**
 * Shows a toast telling that the subscription was restored.
 */
public final class RestoredToast implements Runnable {
    public final PlayBillingHelper helper;

    @Override
    public final void run() {
        Toast.makeText(this.helper, "Subscription restored", Toast.LENGTH_LONG).show();
    }

    public RestoredToast(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
