/*
 * Shows a loaded interstitial ad after a short countdown on the loading dialog of the
 * InterstitialLoadCallback that built it. On finish it puts the ad into AdsHelper.interstitialAd
 * and attaches a callback that starts the pending intent and clears the slot when the ad is
 * dismissed or fails to show. It then shows the ad and dismisses the dialog.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.rallevik.hdtextureformcpe.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

public class InterstitialCountdown extends CountDownTimer {

    public final InterstitialLoadCallback listener;

    public final InterstitialAd interstitialAd;

    public InterstitialCountdown(InterstitialLoadCallback listener, long millisInFuture, long countDownInterval, InterstitialAd interstitialAd) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onTick(long l) {
        // Integer division gives whole seconds, so 1500 ms left reads 1, followed by a localized
        // suffix.
        listener.progressDialog.setDetailsLabel(String.valueOf(l / 1000).concat(" ").concat(listener.activity.getResources().getString(R.string.seconds_left)));
    }

    @Override
    public void onFinish() {
        // The callback setup and the show call below both read the static slot, so it is filled
        // first.
        AdsHelper.interstitialAd = interstitialAd;
        AdsHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            // Reports the launch to SafeDK brand safety, then starts the intent if there is one.
            public void startActivityTracked(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                // With no intent, the ad closes and nothing is started.
                if (intent == null) {
                    return;
                }
                BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
                activity.startActivity(intent);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Both outcomes run the same launch, so the intent starts whether or not the ad
                // was shown.
                startActivityTracked(listener.activity, listener.intent);
                AdsHelper.interstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                startActivityTracked(listener.activity, listener.intent);
                AdsHelper.interstitialAd = null;
            }
        });
        SpecialsBridge.interstitialAdShow(AdsHelper.interstitialAd, listener.activity);
        listener.progressDialog.dismiss();
    }


}
