// Stands in for Google Play Billing's QueryProductDetailsParams: the products to look up.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> products;

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> products) {
        this.products = products;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static class Product {
        String id, type;

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String id) {
            this.id = id;
            return this;
        }

        public Product setProductType(String type) {
            this.type = type;
            return this;
        }

        /**
         * This build checks nothing, unlike Play Billing's, which throws when the id or type is
         * missing.
         */
        public Product build() {
            return this;
        }
    }
}
