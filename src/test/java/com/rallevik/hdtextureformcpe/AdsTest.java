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

import app.ads.AdsHelper;
import app.model.ContentItem;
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

public class AdsTest extends TestEnv {
    Activity activity = Robolectric.setupActivity(Activity.class);
    ContentItem item = new ContentItem();

    @Override
    public void reset() throws Exception {
        MobileAds.failLoads = false;
        AdsHelper.interstitialAd = null;
        AdsHelper.rewardedAd = null;
        super.reset();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void interstitialOpensItemAfterAdIsDismissed() {
        ActivityContentDetails.launch(activity, item);
        assertNull(started());
        idle();
        Intent intent = started();
        assertEquals(ActivityContentDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(item.id, ((ContentItem) intent.getSerializableExtra("content")).id);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void premiumOpensItemAtOnceWithoutAd() {
        activity.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("IS_PREMIUM", true).commit();
        ActivityContentDetails.launch(activity, item);
        assertEquals(ActivityContentDetails.class.getName(), started().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedLoadClearsSlotAndDismissesHud() {
        AdsHelper.interstitialAd = new InterstitialAd();
        MobileAds.failLoads = true;
        ActivityContentDetails.launch(activity, item);
        idle();
        assertNull(AdsHelper.interstitialAd);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nonPersonalizedRequestCarriesNpa() {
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
        TestEnv.waitFor(() -> details.rvRelated.getVisibility() == View.VISIBLE);
        NativeAdView ad = (NativeAdView) ((FrameLayout) details.findViewById(R.id.nativeAdContainer)).getChildAt(0);
        assertEquals("Test Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
    }
}
