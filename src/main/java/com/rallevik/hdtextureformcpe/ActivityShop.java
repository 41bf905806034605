/*
 * Shows a subscription paywall: a pager of five feature slides that advances itself every
 * slideDelay milliseconds, a pulsing subscribe button, and price and billing-period labels filled
 * from the subscription's product details. onCreate builds the slide array, binds the views, wires
 * click and page-change listeners that each receive this activity, and attaches a ShopPagerAdapter
 * to the pager and its dot tabs. onResume posts autoScrollTask on the shared Handler and onPause
 * removes it, so the slideshow runs only while the screen is in the foreground. updateSubPrices
 * and refresh override PlayBillingHelper hooks, and refresh closes the screen once BillingUtils
 * reports a premium user.
 */
package com.rallevik.hdtextureformcpe;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ProductDetails;
import app.handlers.ShopSubscribeClickListener;
import app.ui.adapter.ShopPagerAdapter;
import app.handlers.ShopPageChangeListener;
import app.handlers.ShopCloseClickListener;
import app.handlers.ShopTermsClickListener;
import app.handlers.ShopPrivacyClickListener;

import com.rallevik.hdtextureformcpe.model.ShopItem;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;
import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

public class ActivityShop extends PlayBillingHelper {
    public static final int INITIAL_PAGE = 0;

    public ShopPagerAdapter adapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public ShopItem[] shopItems;

    public ImageView closeButton;

    public TextView termsLabel, privacyLabel;
    public ConstraintLayout trialButton;

    public TextView priceLabel;

    public Handler handler;

    /**
     * Milliseconds between automatic page advances, read when onResume posts the first step and
     * each time autoScrollTask reschedules itself.
     */
    public int slideDelay = 5000;
    /**
     * Index the auto-scroll task last moved to, starting at INITIAL_PAGE.
     */
    public int currentPage = INITIAL_PAGE;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.black));

        // Fills shopItems before the layout is inflated.
        createShopItems();

        setContentView(R.layout.layout_activity_shop);

        getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);

        PreferenceManager.getDefaultSharedPreferences(this);

        viewPager = findViewById(R.id.container_pager);
        tabLayout = findViewById(R.id.container_pager_dots);
        closeButton = findViewById(R.id.button_close);

        trialButton = findViewById(R.id.buy_trial);

        termsLabel = findViewById(R.id.label_terms);
        privacyLabel = findViewById(R.id.label_privacy);

        // billingLabel is a field declared further down; updateSubPrices writes the period name
        // into it.
        billingLabel = findViewById(R.id.label_billing);

        priceLabel = findViewById(R.id.subs_price);

        handler = new Handler();

        // Pulses the subscribe button between normal size and 110% scale: each 666 ms run grows
        // it, reverse mode shrinks it back, and it repeats forever.
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 1.1f);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 1.1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(trialButton, scaleXValuesHolder, scaleYValuesHolder);
        objectAnimator.setDuration(666);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();

        // Every listener gets this activity so it can reach the public fields and methods declared
        // here.
        viewPager.addOnPageChangeListener(new ShopPageChangeListener(this));

        closeButton.setOnClickListener(new ShopCloseClickListener(this));

        termsLabel.setOnClickListener(new ShopTermsClickListener(this));

        privacyLabel.setOnClickListener(new ShopPrivacyClickListener(this));

        trialButton.setOnClickListener(new ShopSubscribeClickListener(this));
        // Rebuilds shopItems just before the adapter is created, so the adapter receives a freshly
        // built five-item array.
        createShopItems();

        adapter = new ShopPagerAdapter(this, shopItems);

        viewPager.setAdapter(adapter);
        // Links the dot indicator to the pager so each page has one dot that follows swipes and
        // auto-scroll.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the first auto-scroll step 5000 ms after the screen becomes visible; the removal
        // in onPause keeps repeated resumes from stacking several running loops.
        handler.postDelayed(autoScrollTask, slideDelay);
    }

    @Override
    public void updateSubPrices(Map<String, ProductDetails> skuDetailsMap) {
        // Reads only the first offer of the SKU_SUB product, so the map must hold that key and the
        // offer at least one pricing phase.
        List<ProductDetails.SubscriptionOfferDetails> offers = skuDetailsMap.get(SKU_SUB).getSubscriptionOfferDetails();
        // Use the second pricing phase when the offer has more than one
        if (offers.get(0).getPricingPhases().getPricingPhaseList().size() >= 2) {
            // For an offer whose phases are a trial followed by a recurring P1M phase, index 1 is
            // shown, so the labels read the recurring price and "Month".
            priceLabel.setText(skuDetailsMap.get(SKU_SUB).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getFormattedPrice());
            billingLabel.setText(equivalentBillingPeriod(skuDetailsMap.get(SKU_SUB).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(1).getBillingPeriod()));
        } else {
            priceLabel.setText(skuDetailsMap.get(SKU_SUB).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
            billingLabel.setText(equivalentBillingPeriod(skuDetailsMap.get(SKU_SUB).getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod()));
        }
        // Passes the map on to PlayBillingHelper after the labels are set.
        super.updateSubPrices(skuDetailsMap);
    }

    public TextView billingLabel;

    /**
     * Maps a Play Billing ISO 8601 period to a display name, for example P3M gives "3 Months"; any
     * other period, such as P2W, yields an empty label, and a null period throws
     * NullPointerException from the string switch.
     */
    public final String equivalentBillingPeriod(String period) {
        switch (period) {
            case "P1W":
                return "Week";
            case "P1M":
                return "Month";
            case "P3M":
                return "3 Months";
            case "P6M":
                return "6 Months";
            case "P1Y":
                return "Year";

        }
        return "";
    }

    public final void createShopItems() {
        ShopItem item1 = new ShopItem("Premium Access", "Enjoy premium textures", R.drawable.shop_1);
        ShopItem item2 = new ShopItem("No ads", "Remove all ads", R.drawable.shop_2);
        ShopItem item3 = new ShopItem("Updated", "Updated frequently", R.drawable.shop_3);
        ShopItem item4 = new ShopItem("Unlimited", "Unlimited Textures and Shaders", R.drawable.shop_4);
        ShopItem item5 = new ShopItem("Amazing", "Best textures MCPE", R.drawable.shop_5);
        // Slide order is item 1, 4, 5, 3, 2, so "Premium Access" is the first page and "No ads"
        // the last.
        shopItems = new ShopItem[]{item1, item4, item5, item3, item2};
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending step so the pager is not advanced while the screen is paused.
        handler.removeCallbacks(autoScrollTask);
    }

    // Advances the pager and reschedules itself
    public Runnable autoScrollTask = new Runnable() {
        public void run() {
            // currentPage resets to 0 after the last index. With 5 items it steps 1, 2, 3, 4 and
            // then returns to 0.
            if (adapter.items.length - 1 == currentPage) {
                currentPage = INITIAL_PAGE;
            } else {
                currentPage = currentPage + 1;
            }
            // Passing true animates the move, so the wrap from the last index to 0 scrolls back
            // across the pages.
            viewPager.setCurrentItem(currentPage, true);
            // Reschedules with the current slideDelay, so the loop continues until onPause removes
            // it.
            handler.postDelayed(this, slideDelay);
        }
    };

    @Override
    public void refresh() {
        // Closes the paywall once the stored premium state says the user is subscribed; otherwise
        // the screen stays open.
        if (BillingUtils.isPremiumUser(this)) {
            this.finish();
        }
    }
}
