/*
 * Launch screen that fetches a remote configuration with Volley, records the screen through
 * MyApplication, and then either starts a short countdown or runs an ad consent status check
 * before the app moves on. The apply_policy flag in the "sharedpreferences" file picks the branch:
 * when set, SplashCountDownTimer runs for 2000 ms with 1000 ms ticks; otherwise a
 * ConsentInfoUpdateTask reports to ConsentStatusListener. Both helpers receive this activity, and
 * startMainActivity opens ActivityMain and finishes the splash. Push notifications are set up at
 * the end of onCreate, and permission results for request code 200 are stored in PrefsStore.
 */
package com.rallevik.hdtextureformcpe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import app.handlers.SplashCountDownTimer;
import app.handlers.NoOpErrorListener;
import app.handlers.ConsentStatusListener;
import app.handlers.ConfigResponseListener;
import app.core.PrefsStore;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;

import java.util.Arrays;

public class ActivitySplash extends AppCompatActivity {

    public PrefsStore prefs;
    public ConsentForm consentForm;
    public static ConsentInformation consentInformation;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.black));

        setContentView(R.layout.activity_splash);

        // The address can be overridden through the config.url system property; the response goes
        // to ConfigResponseListener with this activity and errors go to NoOpErrorListener.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, System.getProperty("config.url", "https://app-config.example/config.json"), new ConfigResponseListener(this), NoOpErrorListener.INSTANCE);

        Volley.newRequestQueue(this).add(stringRequest);

        prefs = new PrefsStore(this);

        MyApplication application = MyApplication.getInstance();
        application.logClassEvent(getClass());

        SharedPreferences preferences = getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);

        // Defaults to false, so an install without the key goes through the consent check.
        boolean applyPolicy = preferences.getBoolean("apply_policy", false);

        if (applyPolicy) {
            int timeDuration = 2000;
            new SplashCountDownTimer(this, timeDuration, 1000).start();
        } else {
            consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-0000000000000000"};
            ConsentStatusListener consentStatusListener = new ConsentStatusListener(this);
            // Only logs; on a non-test device the hashed id is printed so it can be registered as
            // a test device.
            if (consentInformation.isTestDevice()) {
                Log.i("ConsentInformation", "This request is sent from a test device.");
            } else {
                String deviceId = consentInformation.getHashedDeviceId();
                Log.i("ConsentInformation", "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId + "\") to get test ads on this device.");
            }
            @SuppressLint("StaticFieldLeak") ConsentInformation.ConsentInfoUpdateTask consentInfoUpdateTask = new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors", consentInformation, Arrays.asList(publisherIds), consentStatusListener);
            // Runs asynchronously; the result arrives in ConsentStatusListener, not in this
            // method.
            consentInfoUpdateTask.execute();
        }

        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.ONESIGNAL_APP_ID));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200: {
                for (String permission : permissions) {
                    boolean showRationale = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    }
                    // Stores true under each permission name when the system would not show a
                    // rationale, which covers granted permissions, permanent denials and every
                    // result below API 23.
                    prefs.prefs.edit().putBoolean(permission, !showRationale).apply();
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Static so the timer and listeners can move on holding only the activity reference; finish
     * removes the splash from the back stack.
     */
    public static void startMainActivity(ActivitySplash activitySplash) {
        activitySplash.startActivity(new Intent(activitySplash, ActivityMain.class));
        activitySplash.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears MyApplication's info each time the splash returns to the foreground.
        MyApplication.getInstance().info = null;
    }
}
