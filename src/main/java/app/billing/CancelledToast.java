package app.billing;

import android.widget.Toast;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final /* synthetic */ class CancelledToast implements Runnable {
    public final /* synthetic */ PlayBillingHelper helper;

    @Override // java.lang.Runnable
    public final void run() {
        // Duration 0 is Toast.LENGTH_SHORT, unlike the other billing toasts, which pass 1 for
        // LENGTH_LONG.
        Toast.makeText(this.helper, "Purchase Cancelled...", 0).show();
    }

    public /* synthetic */ CancelledToast(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
