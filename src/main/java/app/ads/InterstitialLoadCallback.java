/*
 * Handles the result of the interstitial load started by AdsHelper.showInterstitial, keeping the
 * loading dialog, activity and target intent for later steps. On success it starts a 1.5 second
 * InterstitialCountdown with one-second ticks, which shows the ad. On failure it clears the shared
 * slot, closes the dialog and starts the intent directly, so navigation still happens.
 */
package app.ads;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final KProgressHUD progressDialog;
    public final Activity activity;
    public final Intent intent;

    public InterstitialLoadCallback(KProgressHUD progressDialog, Activity activity, Intent intent) {
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        new InterstitialCountdown(this, 1500, 1000, interstitialAd).start();
        Log.i("REWARD_TAG", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("REWARD_TAG", loadAdError.toString());
        AdsHelper.interstitialAd = null;
        progressDialog.dismiss();
        AdsHelper.safeStartActivity(activity, intent);
    }
}
