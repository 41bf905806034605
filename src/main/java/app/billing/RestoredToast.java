package app.billing;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

/**
 * Shows a toast telling that the subscription was restored.
 */
public final /* synthetic */ class RestoredToast implements Runnable {
    public final /* synthetic */ PlayBillingHelper helper;

    @Override // java.lang.Runnable
    public final void run() {
        // The helper serves as the toast context, and duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.helper, "Subscription restored", 1).show();
    }

    public /* synthetic */ RestoredToast(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
