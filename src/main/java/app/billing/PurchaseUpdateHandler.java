package app.billing;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

import java.util.List;

/**
 * Forwards a purchase query result to the billing helper.
 */
public final /* synthetic */ class PurchaseUpdateHandler implements com.android.billingclient.api.PurchasesResponseListener {
    public final /* synthetic */ PlayBillingHelper helper;
    public final /* synthetic */ boolean restored;

    /**
     * The restored flag is fixed at construction and goes unchanged with every result this handler
     * forwards to processPurchases.
     */
    public final void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult purchaseResult, List purchaseList) {
        this.helper.processPurchases(this.restored, purchaseResult, purchaseList);
    }

    public /* synthetic */ PurchaseUpdateHandler(PlayBillingHelper helper, boolean restored) {
        this.helper = helper;
        this.restored = restored;
    }
}
