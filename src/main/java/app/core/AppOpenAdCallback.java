/*
 * Logs a debug message when an app open ad finishes showing, and does nothing else with the ad
 * manager it is given.
 */
package app.core;

import android.util.Log;

import com.rallevik.hdtextureformcpe.data.MyApplication;

public class AppOpenAdCallback implements MyApplication.AdCompleteCallback {
    public AppOpenAdCallback(MyApplication.AppOpenAdManager manager) {
    }

    @Override
    public void onShowAdComplete() {
        Log.d("APP_OPEN_AD_TAG", "onShowAdComplete: ");
    }
}
