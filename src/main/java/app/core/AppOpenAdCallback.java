package app.core;

import android.util.Log;

import com.rallevik.hdtextureformcpe.data.MyApplication;

public class AppOpenAdCallback implements MyApplication.AdCompleteCallback {
    /**
     * The manager is not kept. This callback only logs when the ad finishes.
     */
    public AppOpenAdCallback(MyApplication.AppOpenAdManager manager) {
        super();
    }

    @Override()
    public void onComplete2() {
        Log.d("APP_OPEN_AD_TAG", "onShowAdComplete: ");
    }
}
