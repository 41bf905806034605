// Stands in for Google Play Billing's ProductDetails: a subscription with one offer and its pricing phases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductDetails {
    final String productId;
    final SubscriptionOfferDetails offer = new SubscriptionOfferDetails();

    // row: product id, then price and ISO 8601 period of each phase
    ProductDetails(String[] row) {
        productId = row[0];
        offer.token = productId + ":offer";
        for (int i = 1; i + 1 < row.length; i += 2) offer.phases.list.add(new PricingPhase(row[i], row[i + 1]));
    }

    public String getProductId() {
        return productId;
    }

    /**
     * There is always exactly one offer here, while Play Billing can list several offers per
     * subscription and gives null for one-time products.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(offer);
    }

    public static class SubscriptionOfferDetails {
        String token;
        final PricingPhases phases = new PricingPhases();

        public String getOfferToken() {
            return token;
        }

        public PricingPhases getPricingPhases() {
            return phases;
        }
    }

    public static class PricingPhases {
        final List<PricingPhase> list = new ArrayList<>();

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static class PricingPhase {
        final String price, period;

        PricingPhase(String price, String period) {
            this.price = price;
            this.period = period;
        }

        public String getFormattedPrice() {
            return price;
        }

        public String getBillingPeriod() {
            return period;
        }
    }
}
