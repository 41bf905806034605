package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import common.ads.consent.prefs.util.ConsentPrefs;
import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.safedk.android.utils.Logger;

import java.util.Objects;

/**
 * An Ad Helper implementation that performs ad loading and ad displaying
 * via invocations on ad objects.
 */
public class AdsHelper {

    /**
     * An Interstitial Ad object.
     */
    public static InterstitialAd interstitialAd;

    /**
     * A Reward Ad object.
     */
    public static RewardedAd rewardedAd;

    /**
     * A Banner Ad object.
     */
    public static AdView bannerView;

    /**
     * A method that loads a Rewarded Ad.
     *
     * @param activity the activity in which the rewarded ad is to loaded in.
     */
    public static void loadRewardedAd(Activity activity) {
        // Premium users skip the request entirely, and rewardedAd keeps whatever value it had.
        if (!BillingUtils.isPremiumUser(activity)) {
            AdRequest.Builder admobBuilder = new AdRequest.Builder();
            /* If the user chose non-personalized ads, ask for them in our ad request. */
            if (ConsentPrefs.getConsentStatus(activity).equals(ConsentStatus.NON_PERSONALIZED)) {
                Bundle bundle = new Bundle();
                // The "npa" extra set to "1" is the AdMob flag that requests non-personalized ads.
                bundle.putString("npa", "1");
                admobBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
            }
            AdRequest admobRequest = admobBuilder.build();

            // The result arrives later through RewardedAdCallback, which stores the ad in
            // rewardedAd or sets it to null.
            RewardedAd.load(activity, activity.getResources().getString(R.string.rewardID_admob),
                    admobRequest, new RewardedAdCallback());
        }
    }

    /**
     * A method that loads and shows an Interstitial ad.
     *
     * @param intent the intent to start the activity.
     */
    public static void showInterstitial(Activity activity, Intent intent) {
        // Premium users go straight to the intent. For everyone else, the intent starts from the
        // interstitial's content callback after the ad is dismissed or fails to show.
        if (!BillingUtils.isPremiumUser(activity)) {
            try {

                final KProgressHUD progressDialog = KProgressHUD.create(activity);
                progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressDialog.setLabel(activity.getResources().getString(R.string.loading_ads));
                progressDialog.setCancellable(true);
                progressDialog.setAnimationSpeed(2);
                progressDialog.setDimAmount(0.5f);
                progressDialog.show();

                AdRequest.Builder admobBuilder = new AdRequest.Builder();
                /* If the user chose non-personalized ads, ask for them in our ad request. */
                if (ConsentPrefs.getConsentStatus(activity).equals(ConsentStatus.NON_PERSONALIZED)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    admobBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                }
                AdRequest admobRequest = admobBuilder.build();

                // InterstitialLoadCallback shows the ad after a 1500 ms countdown and then stores
                // it in interstitialAd.
                InterstitialAd.load(activity, activity.getResources().getString(R.string.intersID_admob),
                        admobRequest, new InterstitialLoadCallback(progressDialog, activity, intent));
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request are printed and not
                // rethrown.
                e.printStackTrace();
            }
        } else {
            // safeStartActivity ignores a null intent.
            safeStartActivity(activity, intent);
        }
    }


    /**
     * A method that loads a banner Ad.
     *
     * @param activity the activity in which the banner ad is to loaded in.
     */
    public static void loadBanner(Activity activity) {
        if (!BillingUtils.isPremiumUser(activity)) {
            String admobKey = activity.getResources().getString(R.string.bannerID_admob);
            if (admobKey != null) {
                AdRequest.Builder admobBuilder = new AdRequest.Builder();

                // The remove-ads button appears only for non-premium users, and only if this
                // layout has one.
                ImageView btnRemove = activity.findViewById(R.id.btn_remove_ads);
                if (btnRemove != null) {
                    btnRemove.setVisibility(View.VISIBLE);
                }

                /* If the user chose non-personalized ads, ask for them in our ad request. */
                if (ConsentPrefs.getConsentStatus(activity).equals(ConsentStatus.NON_PERSONALIZED)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    admobBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                }
                AdRequest admobRequest = admobBuilder.build();

                // The layout must contain R.id.adView, because the result is used with no null
                // check.
                bannerView = activity.findViewById(R.id.adView);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.loadAd(admobRequest);
                // If the activity is already destroyed, the banner is destroyed right after the
                // load call.
                if (activity.isDestroyed()) bannerView.destroy();
            }
        }
    }

    /**
     * A method that loads a Native Ad.
     *
     * @param activity the activity in which the native ad is to be loaded in.
     */
    public static void loadNativeAd(Activity activity) {
        loadNativeAd(activity, activity.findViewById(R.id.nativeAdContainer));
    }

    /**
     * Loads a Native Ad into the given container.
     */
    public static void loadNativeAd(Activity activity, FrameLayout frameLayout) {
        if (!BillingUtils.isPremiumUser(activity)) {
            String admobKey = activity.getResources().getString(R.string.nativeID_admob);

            if (admobKey != null) {
                AdRequest.Builder admobBuilder = new AdRequest.Builder();
                /* If the user chose non-personalized ads, ask for them in our ad request. */
                if (ConsentPrefs.getConsentStatus(activity).equals(ConsentStatus.NON_PERSONALIZED)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    admobBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                }
                AdRequest admobRequest = admobBuilder.build();

                AdLoader adLoader = new AdLoader.Builder(activity, activity.getResources().getString(R.string.nativeID_admob))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                // The container may be missing from the layout. In that case the
                                // ad view is still filled but never attached.
                                // The view is inflated with a null parent because it is added to
                                // the container further down.
                                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.custom_native_ads, null);
                                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                                adView.setBodyView(adView.findViewById(R.id.ad_body));
                                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                                adView.setMediaView(adView.findViewById(R.id.ad_media));
                                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                                // requireNonNull throws if the ad has no media content.
                                adView.getMediaView().setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

                                if (nativeAd.getBody() == null) {
                                    // INVISIBLE keeps the body's layout space when the ad has no
                                    // body text.
                                    adView.getBodyView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView.getBodyView().setVisibility(View.VISIBLE);
                                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                                }

                                if (nativeAd.getCallToAction() == null) {
                                    // INVISIBLE keeps the button's space when the ad has no call
                                    // to action.
                                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                                } else {
                                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                                    ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                                }
                                if (nativeAd.getIcon() == null) {
                                    // A missing icon uses GONE, so unlike the body and button it
                                    // gives up its space.
                                    adView.getIconView().setVisibility(View.GONE);
                                } else {
                                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                                    adView.getIconView().setVisibility(View.VISIBLE);
                                }

                                // The ad is registered with the view only after every asset view
                                // has been assigned and filled.
                                adView.setNativeAd(nativeAd);

                                if (frameLayout != null) {
                                    frameLayout.removeAllViews();
                                    // Removing existing children first leaves the container
                                    // holding only the latest ad.
                                    frameLayout.addView(adView);
                                }

                                // A native ad that arrives after the activity is destroyed is
                                // destroyed right away.
                                if (activity.isDestroyed()) nativeAd.destroy();
                            }
                        }).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A load failure only reaches the superclass, and the container is
                                // left unchanged.
                                super.onAdFailedToLoad(loadAdError);
                            }
                        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


                adLoader.loadAd(admobRequest);


            }
        }
    }

    /**
     * Starts the given intent from the activity, skipping a null intent.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        // The log line is written even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
