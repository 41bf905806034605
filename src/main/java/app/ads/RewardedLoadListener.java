/*
 * Handles a rewarded ad load started while a progress dialog is shown on an ActivityContentDetails
 * screen. On success it stores the ad in AdsHelper.rewardedAd and starts a 3.5 second
 * AdUnlockTimer with one-second ticks, which reads this object's dialog and screen and shows the
 * ad. On failure it clears the slot, closes the dialog and tells the user with a toast.
 */
package app.ads;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.model.ContentItem;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;

public class RewardedLoadListener extends RewardedAdLoadCallback {

    public final KProgressHUD progressDialog;
    public final ActivityContentDetails details;
    public final FirebaseAuth auth;
    public final ContentItem content;

    public RewardedLoadListener(KProgressHUD progressDialog, ActivityContentDetails details, FirebaseAuth auth, ContentItem content) {
        this.progressDialog = progressDialog;
        this.details = details;
        this.auth = auth;
        this.content = content;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        Log.d("REWARD_TAG", "onAdLoaded: ");
        // The ad is stored before the timer starts because AdUnlockTimer.onFinish reads the static
        // slot, not this parameter.
        AdsHelper.rewardedAd = rewardedAd;
        new AdUnlockTimer(this, 3500, 1000).start();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.d("REWARD_TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
        AdsHelper.rewardedAd = null;
        progressDialog.dismiss();
        Toast.makeText(details, "Ad was not loaded", Toast.LENGTH_LONG).show();

    }


}
