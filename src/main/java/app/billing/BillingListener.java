package app.billing;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

import java.util.List;

public final /* synthetic */ class BillingListener implements com.android.billingclient.api.PurchasesUpdatedListener {
    public final /* synthetic */ PlayBillingHelper helper;

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List purchases) {
        // Updates through this listener always pass false for the restored flag.
        // PurchaseUpdateHandler is the class that carries a chosen flag.
        this.helper.processPurchases(false, result, purchases);
    }

    public /* synthetic */ BillingListener(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
