/*
 * Runs when the user earns the reward from a rewarded ad shown by AdUnlockTimer. It logs the
 * event, calls ActivityContentDetails.unlockContent and resets the unlockNumber counter in the
 * prefUnlock preferences to 0.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardGrantListener implements OnUserEarnedRewardListener {

    public final Activity activity;

    public RewardGrantListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        Log.d("REWARD_TAG", "onUserEarnedReward: Reward earned");
        ActivityContentDetails.unlockContent();
        // apply writes asynchronously, so the reset may not be on disk when this method returns.
        activity.getSharedPreferences(
                "prefUnlock", Context.MODE_PRIVATE)
                .edit().putInt("unlockNumber", 0).apply();
    }

}
