/*
 * Counts down on the loading dialog of an InterstitialLoadListener. When the count ends it stores
 * the loaded ad in AdsHelper.interstitialAd, shows it and dismisses the dialog.
 */
package app.ads;

import android.os.CountDownTimer;

import com.rallevik.hdtextureformcpe.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;

public class InterstitialShowTimer extends CountDownTimer {

    public final InterstitialLoadListener listener;
    public final InterstitialAd interstitialAd;

    public InterstitialShowTimer(InterstitialLoadListener loadListener, long millisInFuture, long countDownInterval, InterstitialAd interstitialAd) {
        super(millisInFuture, countDownInterval);
        this.listener = loadListener;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onTick(long l) {
        // Shows whole seconds from integer division, followed by the localized suffix.
        listener.progressDialog.setDetailsLabel(String.valueOf(l / 1000).concat(" ").concat(listener.activity.getResources().getString(R.string.seconds_left)));
    }

    @Override
    public void onFinish() {
        // Unlike InterstitialCountdown, this class attaches no full-screen callback, so nothing
        // runs when the ad closes.
        AdsHelper.interstitialAd = interstitialAd;
        SpecialsBridge.interstitialAdShow(AdsHelper.interstitialAd, listener.activity);
        listener.progressDialog.dismiss();
    }
}
