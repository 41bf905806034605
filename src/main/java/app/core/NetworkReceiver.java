/*
 * Broadcast receiver that asks the application to check its app info when the network is
 * connected. It only does so while the application's info has not been loaded.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.common.utils.NetworkUtils;

import com.rallevik.hdtextureformcpe.data.MyApplication;

public class NetworkReceiver extends BroadcastReceiver {

    public final MyApplication app;

    public NetworkReceiver(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once app.info is non-null, every later broadcast returns here, so checkAppInfo is not
        // called again.
        if (app.info != null) return;
        if (NetworkUtils.isConnected(app.getApplicationContext())) {
            app.checkAppInfo();
        }
    }
}
