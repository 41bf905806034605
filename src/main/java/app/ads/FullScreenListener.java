/*
 * Receives display events for the rewarded ad and logs each one under REWARD_TAG. When the ad is
 * dismissed it clears AdsHelper.rewardedAd and starts loading a new ad for the same activity. When
 * showing fails it only clears the slot and requests no reload.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenListener extends FullScreenContentCallback {

    public final Activity activity;

    public FullScreenListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.d("REWARD_TAG", "onAdClicked: ");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Log.d("REWARD_TAG", "onAdDismissedFullScreenContent: ");
        // The slot is emptied first, and the reload below fills it again only once
        // RewardedAdCallback.onAdLoaded runs.
        AdsHelper.rewardedAd = null;
        AdsHelper.loadRewardedAd(activity);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Log.d("REWARD_TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        AdsHelper.rewardedAd = null;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Log.d("REWARD_TAG", "onAdImpression: ");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        Log.d("REWARD_TAG", "onAdShowedFullScreenContent: ");
    }
}
