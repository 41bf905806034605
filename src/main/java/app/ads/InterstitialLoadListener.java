/*
 * Handles an interstitial load the same way as InterstitialLoadCallback but carries no intent. A
 * loaded ad goes to a 1.5 second InterstitialShowTimer. A failed load only clears
 * AdsHelper.interstitialAd and closes the dialog, so nothing navigates afterward.
 */
package app.ads;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final KProgressHUD progressDialog;
    public final Activity activity;

    public InterstitialLoadListener(KProgressHUD progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }
    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // The first tick comes at 1500 ms left, so the label first reads 1.
        new InterstitialShowTimer(this, 1500, 1000, interstitialAd).start();
        Log.i("REWARD_TAG", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("REWARD_TAG", loadAdError.toString());
        AdsHelper.interstitialAd = null;
        progressDialog.dismiss();

    }
}
