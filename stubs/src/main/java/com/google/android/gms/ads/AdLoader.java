// Stand-in for Google Mobile Ads' AdLoader: a load hands the stand-in's native ad to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.talriro.w90;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeListener;
    private AdListener adListener = new AdListener() {
    };

    public void loadAd(AdRequest request) {
        MobileAds.lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) adListener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else if (nativeListener != null) nativeListener.onNativeAdLoaded(new w90(adUnitId));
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

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
