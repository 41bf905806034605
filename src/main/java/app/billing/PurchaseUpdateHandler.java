package app.billing;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

import java.util.List;

/**
 * Forwards a purchase query result to the billing helper.
 */
public final /* synthetic */ class PurchaseUpdateHandler {
    public final /* synthetic */ PlayBillingHelper helper;
    public final /* synthetic */ boolean restored;

    /**
     * The restored flag is fixed at construction and goes unchanged with every result this handler
     * forwards to processPurchases.
     */
    public final void handlePurchases(b.b.a.a.g_2 purchaseResult, List purchaseList) {
        this.helper.processPurchases(this.restored, purchaseResult, purchaseList);
    }

    public /* synthetic */ PurchaseUpdateHandler(PlayBillingHelper helper, boolean restored) {
        this.helper = helper;
        this.restored = restored;
    }
}
