/*
 * Runnable that shows a long toast saying no subscription was found, with the held
 * PlayBillingHelper serving as the Context.
 */
package app.billing;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final class NotFoundToast implements Runnable {
    public final PlayBillingHelper helper;

    @Override
    public final void run() {
        Toast.makeText(this.helper, "Subscription not found", Toast.LENGTH_LONG).show();
    }

    public NotFoundToast(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
