/*
 * Counts down while a RewardedLoadListener's progress dialog is shown, writing the seconds left
 * into its details label. When the count ends it dismisses the dialog, and for a non-premium user
 * it shows the rewarded ad held in AdsHelper, with FullScreenListener handling display events and
 * RewardGrantListener handling the reward.
 */
package app.ads;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;
import com.safedk.android.internal.special.SpecialsBridge;

public class AdUnlockTimer extends CountDownTimer {

    public final RewardedLoadListener owner;

    public AdUnlockTimer(RewardedLoadListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = listener;
    }

    @Override
    public void onTick(long l) {
        // Integer division floors the value, so with the 3500 ms countdown the first tick reads 3
        // seconds left.
        owner.progressDialog.setDetailsLabel(String.valueOf(l / 1000) + " seconds left");
    }

    @Override
    public void onFinish() {
        owner.progressDialog.dismiss();
        ActivityContentDetails ctxt = owner.details;
        if (!BillingUtils.isPremiumUser(ctxt)) {
            if (AdsHelper.rewardedAd != null) {
                AdsHelper.rewardedAd.setFullScreenContentCallback(new FullScreenListener(ctxt));
                SpecialsBridge.rewardedAdShow(AdsHelper.rewardedAd, ctxt, new RewardGrantListener(ctxt));
            } else {
                Toast.makeText(ctxt, "Ad was not loaded", Toast.LENGTH_LONG).show();
            }
        }
    }
}
