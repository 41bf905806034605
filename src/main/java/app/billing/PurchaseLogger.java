package app.billing;

import android.util.Log;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final class PurchaseLogger implements b.b.a.a.b_2 {

    public static final PurchaseLogger INSTANCE = new PurchaseLogger();

    @Override
    public final void a(b.b.a.a.g_2 result) {
        String sku = PlayBillingHelper.SKU_SUB_ANNUAL;
        // Only a value of zero is logged as a purchase. Any other value is logged as an error, and
        // both branches print the same detail field.
        if (result.a_4 == 0) {
            Log.d("PlayBillingHelper", "Purchased:  " + result.b_4);
        } else {
            Log.d("PlayBillingHelper", "Error " + result.b_4);
        }
    }
}
