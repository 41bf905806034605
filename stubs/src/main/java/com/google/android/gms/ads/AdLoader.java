// Stand-in for Google Mobile Ads' AdLoader: a load hands the stand-in's native ad to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeListener;
    private AdListener adListener = new AdListener() {
    };

    /**
     * Makes no network request, unlike the real loader; the result is posted on the main looper
     * and fails with code 3 when MobileAds.failLoads is set.
     */
    public void loadAd(AdRequest request) {
        MobileAds.lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else if (nativeListener != null) nativeListener.onNativeAdLoaded(new LoadedNativeAd(adUnitId));
        });
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            loader.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            loader.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        /**
         * Drops the options, which the real builder applies to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }

    // The native ad a load hands back, with plain colours for its media and icon.
    private static class LoadedNativeAd extends NativeAd {
        private final String adUnitId;
        private final Drawable mainImage = new ColorDrawable(Color.LTGRAY);
        private Image icon = new Image() {
            private final Drawable drawable = new ColorDrawable(Color.rgb(66, 133, 244));

            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };

        LoadedNativeAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getHeadline() { return "Test Ad"; }
        public String getBody() { return "Ad unit " + adUnitId; }
        public String getCallToAction() { return "Open"; }
        public MediaContent getMediaContent() { return () -> mainImage; }
        public Image getIcon() { return icon; }
        public void destroy() { icon = null; }
    }
}
