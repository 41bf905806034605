package app.billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class PurchaseLogger implements AcknowledgePurchaseResponseListener {

    public static final PurchaseLogger INSTANCE = new PurchaseLogger();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        // Only OK is logged as a purchase. Any other code is logged as an error, and both branches
        // print the same detail field.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.d("PlayBillingHelper", "Purchased:  " + result.getDebugMessage());
        } else {
            Log.d("PlayBillingHelper", "Error " + result.getDebugMessage());
        }
    }
}
