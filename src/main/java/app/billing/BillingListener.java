/*
 * Forwards purchase updates from the Play Billing client to PlayBillingHelper.processPurchases
 * with false as the first argument. PurchaseUpdateHandler makes the same call but passes its
 * stored restored flag instead.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

import java.util.List;

public final class BillingListener implements PurchasesUpdatedListener {
    public final PlayBillingHelper helper;

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        this.helper.processPurchases(false, result, purchases);
    }

    public BillingListener(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
