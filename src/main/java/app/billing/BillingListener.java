package app.billing;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

import java.util.List;

public final /* synthetic */ class BillingListener implements b.b.a.a.i_2 {
    public final /* synthetic */ PlayBillingHelper helper;

    @Override
    public final void k(b.b.a.a.g_2 result, List purchases) {
        // Updates through this listener always pass false for the restored flag.
        // PurchaseUpdateHandler is the class that carries a chosen flag.
        this.helper.processPurchases(false, result, purchases);
    }

    public /* synthetic */ BillingListener(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
