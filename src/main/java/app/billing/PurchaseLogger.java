package app.billing;

import android.util.Log;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final class PurchaseLogger implements com.android.billingclient.api.AcknowledgePurchaseResponseListener {

    public static final PurchaseLogger INSTANCE = new PurchaseLogger();

    @Override
    public final void onAcknowledgePurchaseResponse(com.android.billingclient.api.BillingResult result) {
        String sku = PlayBillingHelper.SKU_SUB_ANNUAL;
        // Only a value of zero is logged as a purchase. Any other value is logged as an error, and
        // both branches print the same detail field.
        if (result.getResponseCode() == 0) {
            Log.d("PlayBillingHelper", "Purchased:  " + result.getDebugMessage());
        } else {
            Log.d("PlayBillingHelper", "Error " + result.getDebugMessage());
        }
    }
}
