// Stand-in for the part Google Mobile Ads' interstitial, rewarded and app-open ads share: load and show.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad: shown, the reward when a listener is given, then dismissed. */
    protected void present(OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback c = callback;
        c.onAdShowedFullScreenContent();
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem());
        c.onAdDismissedFullScreenContent();
    }

    protected static <T> void deliver(T ad, AdRequest request, AdLoadCallback<T> callback) {
        MobileAds.lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MobileAds.failLoads) callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            else callback.onAdLoaded(ad);
        });
    }
}
