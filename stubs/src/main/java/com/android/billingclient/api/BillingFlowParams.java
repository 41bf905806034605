// Stands in for Google Play Billing's BillingFlowParams: the product offers a purchase flow is for.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    List<ProductDetailsParams> products;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setProductDetailsParamsList(List<ProductDetailsParams> products) {
        this.products = products;
        return this;
    }

    /**
     * Nothing is checked here; Play Billing's build throws when no product details were given.
     */
    public BillingFlowParams build() {
        return this;
    }

    public static class ProductDetailsParams {
        ProductDetails details;
        String offerToken;

        public static ProductDetailsParams newBuilder() {
            return new ProductDetailsParams();
        }

        public ProductDetailsParams setProductDetails(ProductDetails details) {
            this.details = details;
            return this;
        }

        public ProductDetailsParams setOfferToken(String offerToken) {
            this.offerToken = offerToken;
            return this;
        }

        public ProductDetailsParams build() {
            return this;
        }
    }
}
