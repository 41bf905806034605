/*
 * Runnable that shows a long toast telling the user the purchase is pending and to check again
 * later, using the held PlayBillingHelper as the Context.
 */
package app.billing;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final class PendingToast implements Runnable {
    public final PlayBillingHelper helper;

    @Override
    public final void run() {
        Toast.makeText(this.helper, "Purchase is pending, check again later.", Toast.LENGTH_LONG).show();
    }

    public PendingToast(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
