/*
 * Starts the in-app purchase flow for the subscription SKU from PlayBillingHelper when the shop's
 * subscribe view is clicked.
 */
package app.handlers;

import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityShop;
import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public class ShopSubscribeClickListener implements View.OnClickListener {
    public final ActivityShop shop;

    public ShopSubscribeClickListener(ActivityShop shop) {
        this.shop = shop;
    }

    @Override
    public void onClick(View view) {
        shop.launchInAppPurchaseFlow(PlayBillingHelper.SKU_SUB);
    }
}
