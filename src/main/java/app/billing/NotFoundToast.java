package app.billing;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final /* synthetic */ class NotFoundToast implements Runnable {
    public final /* synthetic */ PlayBillingHelper helper;

    @Override // java.lang.Runnable
    public final void run() {
        // The helper serves as the toast context, and duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.helper, "Subscription not found", 1).show();
    }

    public /* synthetic */ NotFoundToast(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
