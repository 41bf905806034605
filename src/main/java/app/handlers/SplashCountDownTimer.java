/*
 * Started with a total wait and a tick interval by the consent handlers. Ticks do nothing.
 * onFinish checks the application type and premium state before opening the main screen.
 */
package app.handlers;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.rallevik.hdtextureformcpe.ActivitySplash;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;

/**
 * When the splash wait ends, opens the main activity, showing the app-open ad first for
 * non-premium users.
 */
public class SplashCountDownTimer extends CountDownTimer {
    public final ActivitySplash activity;

    public SplashCountDownTimer(ActivitySplash activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Application application = activity.getApplication();
        // Without MyApplication there is no ad manager to reach, so the main activity opens
        // directly.
        if (!(application instanceof MyApplication)) {
            Log.d("SPLASH_TAG", "onFinish: ");
            ActivitySplash.startMainActivity(activity);
            return;
        }
        // Premium users skip the ad. Otherwise the main activity opens only from the ad-complete
        // callback, so the splash moves on only once the ad manager calls it.
        if (!BillingUtils.isPremiumUser(activity)) {
            ((MyApplication) application).appOpenAdManager.showAdIfAvailable(activity,
                    new MyApplication.AdCompleteCallback() {
                        @Override
                        public void onShowAdComplete() {
                            ActivitySplash.startMainActivity(activity);
                        }
                    });
        } else {
            ActivitySplash.startMainActivity(activity);
        }
    }

}
