/*
 * Tests the launch through the splash screen and the main screen's navigation. launch builds a
 * splash, advances the main looper by the given time and returns the intent it started, or null if
 * none has been started yet; open builds the main screen and runs pending main-thread work. after
 * empties the queue of started intents, runs a click and reports where it led, so each assertion
 * sees only that click's target. splash and a are kept in fields because reset tears the splash
 * down and after reads the screen stored by open.
 */
package com.rallevik.hdtextureformcpe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rallevik.hdtextureformcpe.data.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.handlers.ConsentStatusListener;
import app.shared.core.fragments.CategoriesFragment;
import app.shared.core.fragments.HomeFragment;
import app.shared.core.fragments.SavedFragment;
import common.ads.consent.prefs.util.ConsentPrefs;

/** The start from the launcher, and the main screen. */
public class StartMainTest extends TestEnv {
    private final MyApplication app = MyApplication.getInstance();
    /**
     * Kept so reset can stop and destroy the splash started by launch.
     */
    private ActivityController<ActivitySplash> splash;
    private ActivityMain a;

    @Override
    public void reset() throws Exception {
        // Back to the background, so later tests' applications start cleanly.
        if (splash != null) splash.pause().stop().destroy();
        // One second of looper time lets the callbacks from the teardown run before the shared
        // reset.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        super.reset();
    }

    /**
     * Setting "apply_policy" marks the policy as accepted, so the splash takes the later-launch
     * path with no consent form.
     */
    private void skipConsent() {
        app.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("apply_policy", true).commit();
    }

    private Intent launch(long millis) {
        splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchRunsConsentThenOpensMain() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivitySplash.class.getName(), launcher.getComponent().getClassName());
        // The startup provider is set up by hand under the package's authority before the first
        // launch.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "com.rallevik.hdtextureformcpe.androidx-startup");

        assertEquals(ActivityMain.class.getName(), launch(2100).getComponent().getClassName());
        // The app-open ad must have shown during the first launch, as its log line records.
        assertTrue(ShadowLog.getLogsForTag("APP_OPEN_AD_TAG").stream().anyMatch(l -> l.msg.startsWith("onAdShowedFullScreenContent")));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentPrefs.getConsentStatus(app));
        assertTrue(app.getSharedPreferences("sharedpreferences", 0).getBoolean("apply_policy", false));
        // The saved config and the finished device registration both arrive in the background, so
        // the test waits for them.
        TestEnv.waitFor(() -> app.getSharedPreferences("config_app", 0).contains("config")
                && !app.prefs.isRegisterNeeded());
        // The push token kept in prefs is the same regid the server received.
        assertEquals(app.prefs.prefs.getString("FCM_PREF_KEY", ""), TestEnv.server.devices.get(0).get("regid").getAsString());
    }

    @Test
    public void firstLaunchWithoutFormOrWithFailedUpdateGoesOn() {
        // A known consent status means no form is built, yet the splash still goes on to the main
        // screen.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        assertEquals(ActivityMain.class.getName(), launch(2100).getComponent().getClassName());
        assertNull(splash.get().consentForm);
        // A failed consent update also goes on to the main screen after the same delay.
        new ConsentStatusListener(splash.get()).onFailedToUpdateConsentInfo("offline");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(ActivityMain.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWaitsTwoSeconds() {
        skipConsent();
        // At 1900 ms nothing has started, and 200 ms later the main screen has, which places the
        // wait at two seconds.
        assertNull(launch(1900));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ActivityMain.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(splash.get().consentForm);
    }

    @Test
    public void appOpenAdIsShownOnlyToNonPremiumUsers() {
        skipConsent();
        MyApplication.AppOpenAdManager ads = app.appOpenAdManager;
        // The first load fails and the second succeeds, so the manager holds a loaded ad before
        // the launches.
        MobileAds.failLoads = true;
        ads.loadAd(app);
        shadowOf(getMainLooper()).idle();
        MobileAds.failLoads = false;
        ads.loadAd(app);
        TestEnv.waitFor(ads::isAdAvailable);
        AppOpenAd ad = ads.ad;

        app.prefs.prefs.edit().putBoolean("IS_PREMIUM", true).commit();
        assertNotNull(launch(2100));
        // A premium launch leaves the loaded ad untouched.
        assertSame(ad, ads.ad);

        app.prefs.prefs.edit().putBoolean("IS_PREMIUM", false).commit();
        assertNotNull(launch(2100));
        // A non-premium launch shows the ad, and the manager then holds a different one.
        assertNotSame(ad, ads.ad);
    }

    @Test
    public void failedDeviceRegistrationStaysPending() {
        TestEnv.waitFor(() -> !app.prefs.isRegisterNeeded());
        // Registration is marked pending again and the API is pointed at an unreachable port, so
        // the request fails.
        app.prefs.prefs.edit().putBoolean("NEED_REGISTER", true).commit();
        System.setProperty("api.url", "http://127.0.0.1:1/");
        try {
            app.registerForPushNotifications();
            // The wait ends once the failure callback has logged.
            TestEnv.waitFor(() -> !ShadowLog.getLogsForTag("onFailure").isEmpty());
        } finally {
            System.setProperty("api.url", TestEnv.server.baseUrl());
        }
        // The failed request leaves the pending flag set.
        assertTrue(app.prefs.isRegisterNeeded());
    }

    private ActivityMain open(Intent intent) {
        a = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
        // Idling runs the work the screen posted during setup.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /** Runs the click and tells where it led: the started activity or the opened URL. */
    private String after(Runnable click) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // The empty loop before this drains older intents, so the intent read after the click is
        // the one the click caused.
        click.run();
        shadowOf(getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Explicit intents give their class name and implicit ones, such as links, their data URL;
        // no intent gives null.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    private String click(int id) {
        return after(() -> a.findViewById(id).performClick());
    }

    private Object shown() {
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void everyDrawerAndMenuItemReachesItsTarget() {
        open(null);
        // A non-premium start first opens the shop over the main screen.
        assertEquals(ActivityShop.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
        // The drawer is opened without animation so its items can be clicked at once.
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        click(R.id.nav_menu_categories);
        assertTrue(shown() instanceof CategoriesFragment);
        assertEquals("Categories", a.toolbarTitle.getText().toString());
        click(R.id.nav_menu_saved);
        assertTrue(shown() instanceof SavedFragment);
        click(R.id.nav_menu_home);
        assertTrue(shown() instanceof HomeFragment);

        // Each row pairs a clickable id with its target: an activity class or the URL that should
        // be opened.
        Object[][] targets = {{R.id.nav_menu_notif, ActivityNotification.class}, {R.id.nav_menu_help, ActivityHelp.class},
                {R.id.nav_menu_rate, "market://details?id=" + a.getPackageName()}, {R.id.nav_menu_faq, ActivityFaq.class},
                {R.id.nav_menu_remove_ads, ActivityShop.class}, {R.id.nav_menu_streams, "https://app.example/uploads/pages/streams/"},
                {R.id.nav_menu_community, "https://social.example/feed"}, {R.id.discord, "https://discord.gg/example"},
                {R.id.settings, ActivitySettings.class}, {R.id.login_logout, ActivityRegister.class}, {R.id.name, ActivityRegister.class}};
        for (Object[] t : targets) {
            // Classes are compared by name, since after reports class names.
            assertEquals(t[1] instanceof Class ? ((Class<?>) t[1]).getName() : t[1], click((int) t[0]));
        }
        Menu menu = a.toolbar.getMenu();
        // Search and premium go through performIdentifierAction, while the notification item is
        // clicked on its action view.
        assertEquals(ActivitySearch.class.getName(), after(() -> menu.performIdentifierAction(R.id.action_search, 0)));
        assertEquals(ActivityNotification.class.getName(), after(() -> menu.findItem(R.id.action_notification).getActionView().performClick()));
        assertEquals(ActivityShop.class.getName(), after(() -> menu.performIdentifierAction(R.id.action_premium, 0)));

        click(R.id.update);
        // The update dialog closes through its own close button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.nav_menu_disclaimer);
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The disclaimer closes through its negative button once the looper runs.
        disclaimer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(disclaimer.isShowing());
        click(R.id.btn_remove_ads);
        assertTrue(a.shopDialog.isShowing());
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        // The home item closes the open drawer.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        for (int i = 0; i < 10; i++) { // the host draws no frames, so the slide is stepped here
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            a.drawerLayout.computeScroll();
        }
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void inactiveInfoShowsUpdateDialogThatLeavesTheApp() {
        // The server now reports the app as inactive.
        TestEnv.server.info.addProperty("active", false);
        open(null);
        // The connectivity broadcast makes the app fetch its info, and once it arrives the main
        // screen starts itself again.
        assertEquals(ActivityMain.class.getName(), after(() -> {
            app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            TestEnv.waitFor(() -> app.info != null);
        }));
        // Reopened after the info has arrived, the main screen shows the update dialog.
        open(new Intent(app, ActivityMain.class));
        Dialog update = ShadowDialog.getLatestDialog();
        // The update button opens the store page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), after(() -> update.findViewById(R.id.bt_update).performClick()));
        update.findViewById(R.id.bt_close).performClick();
        assertFalse(update.isShowing());
        // Closing the dialog starts a main screen that finishes during create and starts nothing
        // further.
        ActivityMain leaving = Robolectric.buildActivity(ActivityMain.class, shadowOf(a).getNextStartedActivity()).create().get();
        assertTrue(leaving.isFinishing());
        assertNull(shadowOf(leaving).getNextStartedActivity());
        // No new dialog was shown after closing, so the latest dialog is still the update dialog.
        assertSame(update, ShadowDialog.getLatestDialog());
    }

    @Test
    public void premiumUserSeesNoShopNoRemoveAdsAndNoBanner() {
        app.prefs.prefs.edit().putBoolean("IS_PREMIUM", true).commit();
        open(null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // Each of these three views is hidden for a premium user.
        for (int id : new int[]{R.id.nav_menu_remove_ads, R.id.adView, R.id.btn_remove_ads}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }
}
