/*
 * On create it connects a BillingClient, and only after the connection reports OK does it load the
 * monthly and annual subscription details into productDetails. The price, period and purchase-flow
 * methods all read that map, so they return empty values or do nothing until a query has
 * succeeded. processPurchases takes a purchase result, acknowledges bought subscriptions, sets the
 * IS_PREMIUM preference that BillingUtils reads and calls refresh on the main thread. The
 * connection ends in onDestroy.
 */
package com.rallevik.hdtextureformcpe.subscription;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.rallevik.hdtextureformcpe.data.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.BillingListener;
import app.billing.CancelledToast;
import app.billing.NotFoundToast;
import app.billing.PendingToast;
import app.billing.PurchaseLogger;
import app.billing.PurchaseUpdateHandler;
import app.billing.RestoredToast;

// Base of the screens that sell the subscription: loads its prices and handles its purchases.
public class PlayBillingHelper extends AppCompatActivity {
    /**
     * Product ids that queryProducts requests and that key productDetails; pricingPhase reads only
     * SKU_SUB.
     */
    public static String SKU_SUB = "premium_monthly";
    public static String SKU_SUB_ANNUAL = "premium_annual";

    public BillingClient billingClient;
    /**
     * Starts empty and is replaced, never merged, after each successful query, so lookups return
     * null until the first query succeeds.
     */
    public Map<String, ProductDetails> productDetails = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingClient = BillingClient.newBuilder(this).setListener(new BillingListener(this)).enablePendingPurchases().build();
        // If the connection fails, no query runs and productDetails stays empty.
        billingClient.startConnection(result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                queryProducts();
            }
        });
    }

    public void queryProducts() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : new String[]{SKU_SUB, SKU_SUB_ANNUAL}) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(BillingClient.ProductType.SUBS).build());
        }
        // The callback keys the details by product id; the new map is kept only on an OK result,
        // and otherwise the previous map stays.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, list) -> {
            Map<String, ProductDetails> map = new HashMap<>();
            for (ProductDetails details : list) {
                map.put(details.getProductId(), details);
            }
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                updateSubPrices(map);
            }
        });
    }

    public void updateSubPrices(Map<String, ProductDetails> skuDetailsMap) {
        productDetails = skuDetailsMap;
    }

    // The phase the subscription is billed at: the second one when a trial phase comes first.
    public ProductDetails.PricingPhase pricingPhase() {
        ProductDetails details = productDetails.get(SKU_SUB);
        if (details == null) {
            return null;
        }
        // Only the monthly product's first offer is read, so the annual price never appears here;
        // for example, phases [trial, monthly] give index 1 and a single phase gives index 0.
        List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
        return phases.get(phases.size() >= 2 ? 1 : 0);
    }

    public CharSequence getProductPrice() {
        ProductDetails.PricingPhase phase = pricingPhase();
        return phase == null ? "" : phase.getFormattedPrice();
    }

    public CharSequence getBillingPeriod() {
        ProductDetails.PricingPhase phase = pricingPhase();
        String period = phase == null ? "" : phase.getBillingPeriod();
        // Maps the ISO 8601 periods P1W, P1M and P1Y to words; any other value, such as P3M, is
        // returned unchanged, and missing details give an empty string.
        return period.equals("P1W") ? "Week" : period.equals("P1M") ? "Month" : period.equals("P1Y") ? "Year" : period;
    }

    public void launchInAppPurchaseFlow(String sku) {
        // Returns silently when the sku has not been loaded, so a tap before the query finishes
        // does nothing; the first offer's token is always used.
        ProductDetails details = productDetails.get(sku);
        if (details == null) {
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken()).build();
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params)).build());
    }

    public void restorePurchase() {
        // Asks for the subscriptions the account already owns; the result goes to a
        // PurchaseUpdateHandler built with true.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                new PurchaseUpdateHandler(this, true));
    }

    public void processPurchases(boolean restored, BillingResult result, List<Purchase> purchases) {
        // Only an OK result with at least one purchase enters the loop; an OK result with an empty
        // list shows the not-found toast when restoring and nothing otherwise.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged()) {
                        // The outcome of the acknowledgement goes to PurchaseLogger.
                        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                                PurchaseLogger.INSTANCE);
                    }
                    // Set for each purchased item and never cleared here.
                    getSharedPreferences("MAIN_PREF", MODE_PRIVATE).edit().putBoolean("IS_PREMIUM", true).apply();
                    // premium users have no app-open ad manager
                    MyApplication.getInstance().appOpenAdManager = null;
                    if (restored) {
                        runOnUiThread(new RestoredToast(this));
                    }
                    // runOnUiThread moves the toasts and refresh onto the main thread, whichever
                    // thread delivers the result; with several purchased items, refresh runs once
                    // per item.
                    runOnUiThread(this::refresh);
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    runOnUiThread(new PendingToast(this));
                }
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            runOnUiThread(new CancelledToast(this));
        } else if (restored) {
            runOnUiThread(new NotFoundToast(this));
        }
    }

    /**
     * Does nothing here; a subclass can override it to redraw after a purchase.
     */
    public void refresh() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }
}
