/*
 * Application singleton that, on creation, loads the saved user and starts the ad, analytics and
 * messaging SDKs. It also registers the push token with the server and fills fixed sort options
 * that other code reads from its public fields. It watches per-activity callbacks and the process
 * lifecycle: onActivityStarted records the visible activity unless an app open ad is showing, and
 * each process ON_START hands that activity to AppOpenAdManager. The manager keeps at most one
 * loaded ad, shows it while it is under four hours old, and starts loading the next after a
 * dismissal, a failed show or a missing ad.
 */
package com.rallevik.hdtextureformcpe.data;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.PrefsStore;
import app.ads.AppUtils;
import app.base.common.utils.NetworkUtils;
import app.platform.init.AppBootstrap;

import common.ads.consent.prefs.util.ConsentPrefs;
import app.core.AppOpenAdCallback;

import com.rallevik.hdtextureformcpe.ActivityMain;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.connection.RestAdapter;
import com.rallevik.hdtextureformcpe.connection.response.ResponseDevice;
import com.rallevik.hdtextureformcpe.connection.response.ResponseInfo;
import com.rallevik.hdtextureformcpe.model.DeviceInfo;
import com.rallevik.hdtextureformcpe.model.Info;
import com.rallevik.hdtextureformcpe.model.SortBy;
import com.rallevik.hdtextureformcpe.model.Topic;
import com.rallevik.hdtextureformcpe.model.User;
import com.rallevik.hdtextureformcpe.model.type.SortType;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends Application implements
        Application.ActivityLifecycleCallbacks,
        LifecycleObserver {

    /**
     * Assigned in onCreate, so getInstance returns null until the platform has created the
     * Application.
     */
    public static MyApplication instance;
    public PrefsStore prefs;
    public FirebaseAnalytics firebaseAnalytics;

    public AppOpenAdManager appOpenAdManager;

    /**
     * Set by checkAppInfo from a successful reply; stays null until then and keeps its old value
     * when a request fails.
     */
    public Info info = null;
    /**
     * Read from PrefsStore in onCreate; isUserLoggedIn treats null as signed out.
     */
    public User user = null;
    /**
     * Counts registerForPushNotifications attempts; the failure path stops retrying once it
     * exceeds 10.
     */
    public int retryCount = 0;
    public Set<Long> loadedIds = new HashSet<>();
    public List<Topic> topics = new ArrayList<>();
    /**
     * Filled once by initSortOptions during onCreate, in the order added there.
     */
    public List<SortBy> sortOptions = new ArrayList<>();

    /**
     * Last activity started while no app open ad was showing; onMoveToForeGround shows the ad over
     * it.
     */
    public Activity currentActivity;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load from the start of the process.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/rallevik/hdtextureformcpe/data/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        // Assigned first, so everything later in this method and afterwards sees a non-null
        // singleton.
        instance = this;

        // Initialize the PrefsStore
        prefs = new PrefsStore(this);
        // Needs prefs from the line above; a null result leaves the user signed out.
        user = prefs.getUser();

        AppUtils.init(this);
        AppBootstrap.init(this);
        AudienceNetworkAds.initialize(this);

        // Registered before any activity can start, so currentActivity is already set when the
        // first process ON_START arrives.
        registerActivityLifecycleCallbacks(this);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new InitializationListener(this));

        // Lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(MyApplication.this);

        // Premium users get no manager; onActivityStarted and onMoveToForeGround both accept a
        // null manager and then skip ad handling.
        if (!BillingUtils.isPremiumUser(MyApplication.this)) {
            appOpenAdManager = new AppOpenAdManager();
        }

        // Must be assigned before logEvent below, which calls firebaseAnalytics.logEvent and would
        // otherwise dereference null.
        firebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.this);

        logEvent("OPEN_APP");

        // Both run after prefs is created, since each reads a PrefsStore flag before doing any
        // work.
        registerForPushNotifications();
        subscribeToAllDevicesTopic();

        initSortOptions();
    }

    /**
     * Appends four options without clearing the list, so a second call would add duplicates. The
     * last two strings are a field and a direction, e.g. HIGH_VIEW sorts total_view DESC.
     */
    public final void initSortOptions() {
        sortOptions.add(new SortBy(SortType.DEFAULT, getString(R.string.sort_default), "id", "DESC"));
        sortOptions.add(new SortBy(SortType.OLD_TIME, getString(R.string.sort_time_asc), "date", "ASC"));
        sortOptions.add(new SortBy(SortType.HIGH_VIEW, getString(R.string.sort_view_desc), "total_view", "DESC"));
        sortOptions.add(new SortBy(SortType.LOW_VIEW, getString(R.string.sort_view_asc), "total_view", "ASC"));
    }

    public boolean isUserLoggedIn(){
        return user != null;
    }

    /**
     * Requests the FCM token only when the device is online and PrefsStore says registration is
     * still needed. A successful token is saved under FCM_PREF_KEY and then sent by
     * uploadFcmToken.
     */
    public final void registerForPushNotifications() {
        if (NetworkUtils.isConnected(MyApplication.this) && prefs.isRegisterNeeded()) {

            // Counted before the request, so with no other caller the chain makes at most 11
            // attempts: the eleventh raises the count to 11, and its failure stops because 11 >
            // 10.
            retryCount++;

            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {

                    // A failed task gives no token to store; retrying is left to the failure
                    // listener below.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new FCM registration token
                    String regid = task.getResult();
                    // Saved before the upload, so the local copy is kept whatever the server
                    // replies.
                    prefs.prefs.edit().putString("FCM_PREF_KEY", regid).apply();

                    // reg user to server
                    if (!TextUtils.isEmpty(regid)) {
                        // A null or empty token is stored but never uploaded.
                        uploadFcmToken(regid);
                    }

                }
            });

            // retry after a short delay, at most a few times
            FirebaseMessaging.getInstance().getToken().addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // This listener is attached to a second getToken task, separate from the one
                    // whose result is stored above.
                    if (retryCount > 10) {
                        return;
                    }

                    // new Handler() binds to the calling thread's Looper; Task listeners added
                    // without an executor run on the main thread, which has one. The delayed retry
                    // re-checks connectivity and the registration flag.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerForPushNotifications();
                        }
                    }, 500);
                }
            });

        }

    }


    /**
     * Asks the server for app info keyed by the device key. The reply is used only when the body
     * exists, status is "success" and info is non-null; otherwise info keeps its previous value.
     */
    public final void checkAppInfo() {
        {
            Call<ResponseInfo> call = RestAdapter.createAPI().getInfo(AppUtils.getDeviceKey(MyApplication.this));
            call.enqueue(new Callback<ResponseInfo>() {
                @Override
                public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {
                    ResponseInfo resp = response.body();

                    if (resp != null && resp.status.equals("success")) {
                        if (resp.info != null) {

                            info = resp.info;

                            // An inactive app sends the user back to ActivityMain. NEW_TASK is
                            // required because this starts from the Application context, and
                            // CLEAR_TOP removes activities above an existing ActivityMain.
                            if (!info.active) {
                                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                                startActivity(new Intent(MyApplication.this, ActivityMain.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                            }

                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseInfo> call, Throwable throwable) {
                    Log.e("onFailure", String.valueOf(throwable.getMessage()));
                }
            });
        }
    }


    public void logClassEvent(Class<?> clazz) {
        Bundle bundle = new Bundle();
        // The simple name becomes the event name after every character outside letters, digits and
        // underscore is removed.
        String name = clazz.getSimpleName().replaceAll("[^A-Za-z0-9_]", "");
        bundle.putString("event", name);
        bundle.putString("device_id", AppUtils.getDeviceId(this));
        firebaseAnalytics.logEvent(name, bundle);
    }

    public void logEvent(String name) {
        Bundle bundle = new Bundle();
        // Example: "Open App!" becomes "OpenApp", used both as the event name and as the "event"
        // parameter.
        name = name.replaceAll("[^A-Za-z0-9_]", "");
        bundle.putString("event", name);
        bundle.putString("device_id", AppUtils.getDeviceId(this));
        firebaseAnalytics.logEvent(name, bundle);
    }

    /**
     * Sends the device description with the given token attached. Only a reply with status
     * "success" clears NEED_REGISTER, so a missing body, another status or a network failure
     * leaves the flag untouched.
     */
    public final void uploadFcmToken(final String token) {
        Log.d("FCM_TOKEN", "" + token);
        DeviceInfo deviceInfo = AppUtils.getDeviceInfo(this);
        deviceInfo.regid = token;

        Call<ResponseDevice> call = RestAdapter.createAPI().registerDevice(deviceInfo);
        call.enqueue(new Callback<ResponseDevice>() {
            @Override
            public void onResponse(Call<ResponseDevice> call, retrofit2.Response<ResponseDevice> response) {
                // body() is null for non-2xx replies, and the check below skips that case.
                ResponseDevice resp = response.body();
                if (resp != null) {
                    if (resp.status.equals("success")) {
                        prefs.prefs.edit().putBoolean("NEED_REGISTER", false).apply();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDevice> call, Throwable throwable) {
                Log.e("onFailure", String.valueOf(throwable.getMessage()));
            }
        });
    }

    // subscribe topic all device
    public final void subscribeToAllDevicesTopic() {
        // Skips the Firebase call when PrefsStore already reports a subscription.
        if (prefs.isSubscribed()) {
            return;
        }
        FirebaseMessaging.getInstance()
                .subscribeToTopic("ALL-DEVICE")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Stores the outcome either way, so a failed subscription writes false.
                        prefs.prefs.edit().putBoolean("SUBSCRIBE_NOTIF", task.isSuccessful()).apply();
                    }
                });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        Log.d("APP_OPEN_AD_TAG", "onActivityCreated: ");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityStarted: ");
        // Updating the currentActivity only when an ad is not showing.
        if (appOpenAdManager == null || !appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityResumed: ");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityStopped: ");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityPaused: ");
    }

    @Override
    public void onActivitySaveInstanceState(
            @NonNull Activity activity,
            @NonNull Bundle bundle) {
        Log.d("APP_OPEN_AD_TAG", "onActivitySaveInstanceState: ");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Log.d("APP_OPEN_AD_TAG", "onActivityDestroyed: ");
    }

    /**
     * Fired on process ON_START, when the app as a whole comes to the foreground, not on every
     * switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeGround() {
        // premium users have no ad manager
        if (appOpenAdManager == null) {
            return;
        }
        // Show the ad (if available) when the app moves to foreground.
        appOpenAdManager.showAdIfAvailable(currentActivity, new AppOpenAdCallback(appOpenAdManager));
    }

    /**
     * Interface definition for a callback to be invoked when the ad is done or could not be shown.
     */
    public interface AdCompleteCallback {
        /**
         * Called once per showAdIfAvailable call: at once when no ad is available, or after the
         * shown ad is dismissed or fails to show. It is never called when an ad is already
         * showing.
         */
        void onShowAdComplete();
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    public class AppOpenAdManager {

        /**
         * Holds at most one loaded ad; cleared when it is dismissed or fails to show.
         */
        public AppOpenAd ad = null;
        /**
         * True from the load request until either load callback, so overlapping loads are skipped.
         */
        public boolean isLoading = false;
        /**
         * Set just before show and cleared by the dismiss or failure callback; onActivityStarted
         * reads it.
         */
        public boolean isShowing = false;

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        public long loadTime = 0;

        /**
         * Request an ad.
         */
        public final void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }

            // Set before the request, so a second loadAd before a callback arrives returns early.
            isLoading = true;
            AdRequest.Builder optionsBuilder = new AdRequest.Builder();

            // With non-personalized consent, the npa=1 extra asks AdMob for non-personalized ads
            // only.
            if (ConsentPrefs.getConsentStatus(context).equals(ConsentStatus.NON_PERSONALIZED)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                optionsBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            AdRequest request = optionsBuilder.build();

            // Portrait app open ad; the unit id comes from the openAppID_admob string resource.
            AppOpenAd.load(
                    context,
                    getResources().getString(R.string.openAppID_admob),
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            super.onAdLoaded(AppOpenAdManager.this.ad);
                            // Called when an app open ad has loaded.
                            AppOpenAdManager.this.ad = ad;
                            isLoading = false;
                            // Starts the freshness window: for an ad loaded at 10:00,
                            // isAdAvailable holds until just before 14:00, since 14400000 ms is 4
                            // × 3600 × 1000.
                            loadTime = new Date().getTime();

                            Log.d("APP_OPEN_AD_TAG", "onAdLoaded: ");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Called when an app open ad has failed to load.
                            isLoading = false;
                            // Only isLoading is reset, so the next showAdIfAvailable call without
                            // a usable ad starts a fresh load.
                            Log.d("APP_OPEN_AD_TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * Check if ad exists and can be shown.
         */
        public final boolean isAdAvailable() {
            // an ad loaded more than four hours ago has expired
            return ad != null && (new Date()).getTime() - this.loadTime < 14400000L;
        }

        /**
         * Show the ad if one isn't already showing.
         */
        public final void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull final AdCompleteCallback onCompleteCallback) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowing) {
                // The caller's callback is not invoked on this path.
                Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: The app open ad is already showing...");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("APP_OPEN_AD_TAG", "showAdIfAvailable: The app open ad is not ready yet");
                // The callback fires first so the caller continues at once. The load then begins,
                // and the ad can show on a later foreground event.
                onCompleteCallback.onShowAdComplete();
                loadAd(activity);
                return;
            }
            // The content callback is attached for each show and captures this activity and
            // callback for the dismissal and failure paths.
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d("APP_OPEN_AD_TAG", "onAdDismissedFullScreenContent: ");

                    // Set the reference to null so isAdAvailable() returns false.
                    ad = null;
                    // Clearing isShowing lets onActivityStarted track activities again.
                    isShowing = false;
                    onCompleteCallback.onShowAdComplete();
                    // Preloads the next ad, using the activity the ad was shown over as context.
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d("APP_OPEN_AD_TAG", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    // Same cleanup as a dismissal, so a failed show still runs the callback and
                    // preloads a new ad.
                    ad = null;
                    isShowing = false;
                    onCompleteCallback.onShowAdComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d("APP_OPEN_AD_TAG", "onAdClicked: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d("APP_OPEN_AD_TAG", "onAdImpression: ");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.d("APP_OPEN_AD_TAG", "onAdShowedFullScreenContent: ");
                }
            });

            // Set the flag to true
            isShowing = true;

            // isShowing is already true here, so a foreground event during the show returns early,
            // and onActivityStarted leaves currentActivity on the app's own activity.
            ad.show(activity);
        }
    }
}
