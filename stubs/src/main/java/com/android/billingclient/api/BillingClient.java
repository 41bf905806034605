// Stands in for Google Play Billing's BillingClient: a local store with its own subscription catalogue
// and the purchases made on this device. Nothing can be paid here, so a purchase flow always ends
// cancelled; only addPurchase (called by tests) adds a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String SUBS = "subs";
    }

    // Subscriptions on sale: product id, then the pricing phases of its offer as price, ISO 8601 period.
    static final String[][] CATALOGUE = {
            {"premium_monthly", "Free", "P1W", "$2.99", "P1M"},
            {"premium_annual", "$19.99", "P1Y"}};
    static final Map<Context, List<Purchase>> OWNED = new WeakHashMap<>();
    static final List<BillingClient> CONNECTED = new ArrayList<>();

    Context app;
    PurchasesUpdatedListener listener;
    final Handler main = new Handler(Looper.getMainLooper());

    public static BillingClient newBuilder(Context context) {
        BillingClient client = new BillingClient();
        client.app = context.getApplicationContext();
        return client;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    /**
     * Nothing is checked here, while Play Billing's build throws when no purchases-updated
     * listener was set.
     */
    public BillingClient build() {
        return this;
    }

    static List<Purchase> owned(Context context) {
        return OWNED.computeIfAbsent(context.getApplicationContext(), app -> new ArrayList<>());
    }

    static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * Setup always succeeds here and no disconnect is ever reported; the result arrives on the
     * main looper after this call returns.
     */
    public void startConnection(BillingClientStateListener listener) {
        CONNECTED.add(this);
        main.post(() -> listener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        CONNECTED.remove(this);
    }

    /**
     * Only products in the fixed CATALOGUE with type subs are found, whereas Play Billing asks the
     * store and also serves one-time products.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            for (String[] row : CATALOGUE) {
                if (row[0].equals(product.id) && ProductType.SUBS.equals(product.type)) found.add(new ProductDetails(row));
            }
        }
        main.post(() -> listener.onProductDetailsResponse(ok(), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "No payment made"), null));
        return ok();
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> found = new ArrayList<>(ProductType.SUBS.equals(params.type) ? owned(app) : Collections.emptyList());
        main.post(() -> listener.onQueryPurchasesResponse(ok(), found));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : owned(app)) {
            if (purchase.token.equals(params.token)) {
                purchase.acknowledged = true;
                code = BillingResponseCode.OK;
            }
        }
        BillingResult result = new BillingResult(code, params.token);
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    // The one way to own a product: the store records the purchase and tells every connected client of the app.
    public static void addPurchase(Context context, String productId) {
        Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
        owned(context).add(purchase);
        for (BillingClient client : new ArrayList<>(CONNECTED)) {
            if (client.app == context.getApplicationContext()) {
                client.main.post(() -> client.listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
            }
        }
    }
}
