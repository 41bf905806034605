/*
 * Receives the Mobile Ads SDK's initialization-complete callback, which MyApplication.onCreate
 * registers, and only writes a debug log line; the constructor keeps nothing from the application
 * passed to it.
 */
package com.rallevik.hdtextureformcpe.data;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitializationListener implements OnInitializationCompleteListener {
    public InitializationListener(MyApplication application) {
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
        Log.d("APP_OPEN_AD_TAG", "onInitializationComplete: ");
    }
}
