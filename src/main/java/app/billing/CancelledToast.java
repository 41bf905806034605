/*
 * Runnable that tells the user a purchase was cancelled. The held PlayBillingHelper serves as the
 * toast's Context, so that helper must be a Context.
 */
package app.billing;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final class CancelledToast implements Runnable {
    public final PlayBillingHelper helper;

    @Override
    public final void run() {
        // Unlike the other billing toasts, this one is short.
        Toast.makeText(this.helper, "Purchase Cancelled...", Toast.LENGTH_SHORT).show();
    }

    public CancelledToast(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
