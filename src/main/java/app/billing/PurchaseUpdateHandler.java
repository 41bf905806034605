/*
 * Answers a purchase query by passing the result and purchase list to
 * PlayBillingHelper.processPurchases, together with the restored flag given at construction.
 * BillingListener makes the same call for live updates with the flag fixed at false.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

import java.util.List;

/**
 * Forwards a purchase query result to the billing helper.
 */
public final class PurchaseUpdateHandler implements PurchasesResponseListener {
    public final PlayBillingHelper helper;
    public final boolean restored;

    public final void onQueryPurchasesResponse(BillingResult purchaseResult, List purchaseList) {
        this.helper.processPurchases(this.restored, purchaseResult, purchaseList);
    }

    public PurchaseUpdateHandler(PlayBillingHelper helper, boolean restored) {
        this.helper = helper;
        this.restored = restored;
    }
}
