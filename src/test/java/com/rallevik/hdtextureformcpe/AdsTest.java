/*
 * Tests ad behaviour around opening content. A non-premium launch waits for an interstitial before
 * opening the item, while premium opens it at once. A failed load clears the ad slot and still
 * opens the item. Lists add a native-ad row only for non-premium users, non-personalized consent
 * adds npa to requests, and the details screen fills its native-ad container.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsHelper;
import app.model.ContentItem;
import app.ui.adapter.ListContentAdapter;
import app.ui.adapter.NativeAdHolder;
import common.ads.consent.prefs.util.ConsentPrefs;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

public class AdsTest extends TestEnv {
    /**
     * Field initializers run for each test instance, so every test gets a new activity and an item
     * with id 3.
     */
    Activity activity = Robolectric.setupActivity(Activity.class);
    ContentItem item = new ContentItem();
    {
        item.id = 3;
    }

    @Override
    public void reset() throws Exception {
        MobileAds.failLoads = false;
        AdsHelper.interstitialAd = null;
        AdsHelper.rewardedAd = null;
        super.reset();
    }

    void idle() {
        // Advances the main looper by two seconds of clock time so delayed ad callbacks and
        // dialogs run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    Intent started() {
        // Takes the next started intent off the queue, so each call sees a different one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void interstitialOpensItemAfterAdIsDismissed() {
        ActivityContentDetails.launch(activity, item);
        // Without premium, nothing is started before the looper runs.
        assertNull(started());
        idle();
        Intent intent = started();
        assertEquals(ActivityContentDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(item.id, ((ContentItem) intent.getSerializableExtra("content")).id);
        // A dialog shown while waiting must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void premiumOpensItemAtOnceWithoutAd() {
        // commit writes synchronously, so the flag is already set when launch reads it.
        activity.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("IS_PREMIUM", true).commit();
        ActivityContentDetails.launch(activity, item);
        assertEquals(ActivityContentDetails.class.getName(), started().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedLoadClearsSlotAndOpensItem() {
        // A preloaded slot that the failed load must clear.
        AdsHelper.interstitialAd = new InterstitialAd();
        MobileAds.failLoads = true;
        ActivityContentDetails.launch(activity, item);
        idle();
        assertNull(AdsHelper.interstitialAd);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(item.id, ((ContentItem) started().getSerializableExtra("content")).id);
    }

    @Test
    public void listGetsFilledNativeAdRowOnlyForNonPremium() {
        List<ContentItem> items = Collections.nCopies(6, item);
        ListContentAdapter adapter = new ListContentAdapter(activity, items);
        // Six items give seven rows; the extra row at position 6 holds the native ad.
        assertEquals(7, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(6));
        adapter.bindViewHolder(row, 6);
        idle();
        // After binding and idling, the ad container holds exactly one ad view.
        assertEquals(1, ((NativeAdHolder) row).adContainer.getChildCount());
        activity.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("IS_PREMIUM", true).commit();
        // With premium set, a new adapter has no ad row.
        assertEquals(6, new ListContentAdapter(activity, items).getItemCount());
    }

    @Test
    public void nonPersonalizedRequestCarriesNpa() {
        // After NON_PERSONALIZED is stored, the rewarded-ad request must carry npa set to 1 in its
        // AdMobAdapter extras.
        ConsentPrefs.storeConsentStatus(activity, ConsentStatus.NON_PERSONALIZED);
        AdsHelper.loadRewardedAd(activity);
        idle();
        assertEquals("1", MobileAds.lastRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void nativeAdFillsItsContainer() {
        item.id = 1;
        ActivityContentDetails details = Robolectric.buildActivity(ActivityContentDetails.class,
                new Intent(activity, ActivityContentDetails.class).putExtra("content", item)).setup().get();
        // Waits until the related list is visible before looking at the ad container.
        TestEnv.waitFor(() -> details.rvRelated.getVisibility() == View.VISIBLE);
        NativeAdView ad = (NativeAdView) ((FrameLayout) details.findViewById(R.id.nativeAdContainer)).getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
    }
}
