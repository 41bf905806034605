/*
 * Tests the subscription shop together with restoring and buying, with BillingClient.addPurchase
 * used to make a purchase appear. idle runs every task queued on the main looper without moving
 * its clock, and openShop uses it so billing answers reach the screen before the checks. Premium
 * state is read through BillingUtils.isPremiumUser on the screen at hand.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;
import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PremiumTest extends TestEnv {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ActivityShop openShop() {
        ActivityShop shop = Robolectric.buildActivity(ActivityShop.class).setup().get();
        idle();
        return shop;
    }

    @Test
    public void shopShowsPriceAndUnpaidPurchaseIsCancelled() {
        ActivityShop shop = openShop();
        // Once product details arrive, the shop shows the monthly subscription's price and period.
        assertEquals("$2.99", shop.priceLabel.getText().toString());
        assertEquals("Month", shop.billingLabel.getText().toString());
        // Starting a purchase that never completes ends in the cancelled toast and leaves the user
        // non-premium with the shop still open.
        shop.findViewById(R.id.buy_trial).performClick();
        idle();
        assertEquals("Purchase Cancelled...", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(shop));
        assertFalse(shop.isFinishing());
        shop.viewPager.setCurrentItem(shop.adapter.items.length - 1);
        // Run by hand from the last page, the auto-scroll step wraps round to page 0 instead of
        // moving past the end.
        shop.autoScrollTask.run();
        assertEquals(0, shop.viewPager.getCurrentItem());
    }

    @Test
    public void purchaseMakesUserPremiumAfterRestoreFoundNothing() {
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain before = main.get();
        idle();
        // A non-premium start of the main screen opens the shop over it, and the test builds that
        // shop from the same intent.
        Intent shopIntent = shadowOf(before).getNextStartedActivity();
        assertEquals(ActivityShop.class.getName(), shopIntent.getComponent().getClassName());
        ActivityShop shop = Robolectric.buildActivity(ActivityShop.class, shopIntent).setup().get();
        assertEquals(View.VISIBLE, before.findViewById(R.id.adView).getVisibility());

        before.findViewById(R.id.nav_restore_purchase).performClick();
        idle();
        assertEquals("Subscription not found", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingUtils.isPremiumUser(before));

        // Adding the subscription purchase makes the user premium: the app-open ad manager is
        // dropped, the shop finishes and the main screen is recreated without its banner or
        // another shop start.
        BillingClient.addPurchase(shop, PlayBillingHelper.SKU_SUB);
        idle();
        assertTrue(BillingUtils.isPremiumUser(shop));
        assertNull(MyApplication.getInstance().appOpenAdManager);
        assertTrue(shop.isFinishing());
        assertNotSame(before, main.get());
        assertEquals(View.GONE, main.get().findViewById(R.id.adView).getVisibility());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void singlePhaseOfferAndPeriodWords() {
        ActivityShop shop = openShop();
        // Feeding the annual product under the monthly key shows that the labels follow whatever
        // details are passed.
        shop.updateSubPrices(Map.of(PlayBillingHelper.SKU_SUB, shop.productDetails.get(PlayBillingHelper.SKU_SUB_ANNUAL)));
        assertEquals("$19.99", shop.priceLabel.getText().toString());
        assertEquals("Year", shop.billingLabel.getText().toString());
        // equivalentBillingPeriod reads ISO 8601 period codes: "P3M" gives "3 Months", while the
        // week period "P2W" gives an empty string.
        assertEquals("3 Months", shop.equivalentBillingPeriod("P3M"));
        assertEquals("", shop.equivalentBillingPeriod("P2W"));
    }
}
