/*
 * Runs the main screen on top of the billing base class PlayBillingHelper: a toolbar, a navigation
 * drawer, and a frame_container that switches among the home, categories and saved fragments.
 * onCreate may finish at once on an EXIT extra. Otherwise it opens the shop for non-premium users,
 * registers a connectivity receiver on the application context, schedules a daily notification
 * alarm, loads a banner and shows the home fragment. onResume reads the login state and user from
 * MyApplication, rebuilds the drawer header and invalidates the options menu when the DAO count
 * changes. Drawer clicks go through onDrawerMenuClick, and refresh, overridden from the base
 * class, reacts to a change in premium state.
 */
package com.rallevik.hdtextureformcpe;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.Analytics;
import app.shared.core.CloseDialogListener;
import app.shared.core.DisclaimerCloseListener;
import app.shared.core.UpdateClickListener;
import app.shared.core.data.AppDao;
import app.shared.core.fragments.CategoriesFragment;
import app.shared.core.fragments.HomeFragment;
import app.shared.core.fragments.SavedFragment;
import app.core.NetworkReceiver;
import app.core.UrlUtils;
import app.ads.AdsHelper;
import app.ads.AppUtils;
import app.shared.core.util.DialogCloseListener;

import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.Info;
import com.rallevik.hdtextureformcpe.model.User;
import com.rallevik.hdtextureformcpe.room.AppDatabase;
import com.rallevik.hdtextureformcpe.subscription.BillingUtils;
import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;
import com.rallevik.hdtextureformcpe.utils.ShowNotification;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;
import java.util.HashMap;

public class ActivityMain extends PlayBillingHelper {
    /**
     * Set true in onStart and false only in onDestroy, not in onStop, so it stays true while the
     * activity is stopped but still alive.
     */
    public static boolean isInForeground = false;
    public DrawerLayout drawerLayout;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public HomeFragment homeFragment;
    public CategoriesFragment categoriesFragment;
    public SavedFragment savedFragment;
    /**
     * Starts as an empty User with loggedIn false, so the drawer built in onCreate shows the
     * signed-out header until onResume replaces both from MyApplication.
     */
    public User currentUser;
    public boolean loggedIn;
    /**
     * Starts at -1 so that the first onResume sees a change for any non-negative count and
     * rebuilds the menu.
     */
    public int lastNotificationCount = -1;

    public AppDao dao;
    public LinearLayout removeAdsMenu;
    public ImageView removeAdsButton;
    /**
     * Holds the latest popup so that refresh can dismiss it after the billing state changes.
     */
    public AlertDialog shopDialog;
    public NetworkReceiver networkReceiver;

    public ActivityMain() {
        loggedIn = false;
        currentUser = new User();
    }

    /**
     * drawerLayout is the snackbar's anchor and is assigned in initNavigationView, so this must
     * not run before onCreate has built the drawer.
     */
    public final void openShop() {
        if (!BillingUtils.isPremiumUser(this)) {
            startActivity(new Intent(this, ActivityShop.class));
        } else {
            Snackbar.make(drawerLayout, getString(R.string.message_premium), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown before its content is replaced because AlertDialog installs its own
     * layout when it is first shown; setting the window content afterwards keeps the custom view
     * from being overwritten. It is not cancelable, so only the close button, a purchase-driven
     * refresh or other code dismissing it can close it.
     */
    public void showShopPopup() {
        shopDialog = new AlertDialog.Builder(this).create();
        shopDialog.setCancelable(false);
        shopDialog.show();
        View view = getLayoutInflater().inflate(R.layout.layout_activity_shop_popup, null);

        ConstraintLayout button = view.findViewById(R.id.buy_trial);
        ImageView buttonClose = view.findViewById(R.id.button_close);
        TextView subsPrice = view.findViewById(R.id.subs_price);
        TextView labelBilling = view.findViewById(R.id.label_billing);
        // Price and billing period text come from the base class, so they depend on the product
        // details it has loaded.
        subsPrice.setText(getProductPrice());
        labelBilling.setText(getBillingPeriod());
        // The buy button grows to 1.1 times its size over 666 ms, then reverses back, and repeats
        // without end until it is cancelled.
        ObjectAnimator pulseAnim = ObjectAnimator.ofPropertyValuesHolder(
                button,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        pulseAnim.setDuration(666);
        pulseAnim.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnim.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnim.start();
        shopDialog.getWindow().setContentView(view);
        // Cancelling on dismiss stops the infinite animation from running on a view that is no
        // longer shown.
        shopDialog.setOnDismissListener(d -> pulseAnim.cancel());
        buttonClose.setOnClickListener(v -> shopDialog.dismiss());
        button.setOnClickListener(v -> launchInAppPurchaseFlow(SKU_SUB));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A leaving user gets neither the shop nor the screen.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("EXIT", false)) {
                finish();
                return;
            }
        }

        // Each time the activity is created, a non-premium user gets the shop screen on top, while
        // this screen's layout is still built underneath.
        if (!BillingUtils.isPremiumUser(this)) {
            startActivity(new Intent(this, ActivityShop.class));
        }

        setContentView(R.layout.activity_main);

        // findViewById is valid here only because setContentView has already run; premium users
        // never see the remove-ads drawer entry.
        if (BillingUtils.isPremiumUser(this)) {
            removeAdsMenu = findViewById(R.id.nav_menu_remove_ads);
            removeAdsMenu.setVisibility(View.GONE);
        }

        HashMap<String, Object> visit = new HashMap<>();
        visit.put("main", 1);
        Analytics.getTracker().track(visit);

        getSharedPreferences("MAIN_PREF", MODE_PRIVATE);

        PreferenceManager.getDefaultSharedPreferences(this);

        // The DAO is kept for onResume, where its count decides whether the options menu is
        // rebuilt.
        dao = AppDatabase.getInstance(this).appDao();

        MyApplication application = MyApplication.getInstance();
        // Registered on the application context and unregistered in onDestroy.
        networkReceiver = new NetworkReceiver(application);
        // Listens for the connectivity-change broadcast action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(networkReceiver, filter);

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        // The icon was set on the line before, so getNavigationIcon is not null; SRC_ATOP tints it
        // white while keeping its shape.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The action bar's own title is cleared, and the toolbar_title TextView carries the
        // visible title instead.
        getSupportActionBar().setTitle(null);
        toolbarTitle.setText(R.string.title_menu_home);
        // With home-as-up enabled, a tap on the toolbar's navigation icon arrives in
        // onOptionsItemSelected as android.R.id.home, which toggles the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AppUtils.tintToolbar(toolbar, getResources().getColor(R.color.white));
        AppUtils.applyWindowStyle(this);

        // At this point loggedIn is still false from the constructor, so the header starts signed
        // out until onResume rebuilds it.
        initNavigationView();

        // Daily notification at 17:30
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);

        Intent notify = new Intent(getApplicationContext(), ShowNotification.class);
        // Lets the broadcast reach the app's receiver even when the package is in the stopped
        // state.
        notify.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The same request code and the same explicit intent give an equal PendingIntent on every
        // onCreate, so setRepeating replaces the earlier alarm instead of adding another one.
        PendingIntent notifyIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, notify, PendingIntent.FLAG_IMMUTABLE);
        // After today's 17:30 the first alarm is tomorrow's, so none fires at once; it repeats
        // every INTERVAL_DAY from that start.
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DATE, 1);
        // Example: started at 18:00, today's 17:30 is already past, so the first alarm is at 17:30
        // tomorrow; started at 09:00, it fires at 17:30 today. Both cases then repeat every
        // INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, notifyIntent);

        AdsHelper.loadBanner(this);

        // Every creation of this activity writes unlockNumber as 1 under prefUnlock.
        getSharedPreferences("prefUnlock", MODE_PRIVATE).edit()
                .putInt("unlockNumber", 1).apply();
        actionBar.setTitle("");

        // This instance is not stored in homeFragment, so choosing Home from the drawer later
        // creates a separate HomeFragment.
        HomeFragment startFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, startFragment);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss avoids the exception a plain commit throws when the state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        // A null info skips the prompt. Otherwise an inactive info shows a non-cancelable dialog
        // whose update and close buttons handle it through their listeners.
        Info info = MyApplication.getInstance().info;
        if (info != null && !info.active) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);

            dialog.findViewById(R.id.bt_update).setOnClickListener(new UpdateClickListener(this));
            dialog.findViewById(R.id.bt_close).setOnClickListener(new CloseDialogListener(this, dialog));

            dialog.show();
        }

        MyApplication.getInstance().logClassEvent(getClass());

        // This button opens the in-app popup, whereas the drawer and menu entries go through
        // openShop to the shop activity.
        removeAdsButton = findViewById(R.id.btn_remove_ads);
        removeAdsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopPopup();
            }
        });
    }

    /**
     * Runs in onCreate and on every onResume, so the header always reflects the latest loggedIn
     * and currentUser. Each run finds the views again and sets their click listeners anew.
     */
    public final void initNavigationView() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        TextView name = navigationView.findViewById(R.id.name);
        TextView email = navigationView.findViewById(R.id.email);
        final View update = navigationView.findViewById(R.id.update);
        final View discord = navigationView.findViewById(R.id.discord);
        final ImageView avatar = navigationView.findViewById(R.id.avatar);
        final View loginLogout = navigationView.findViewById(R.id.login_logout);
        final View settings = navigationView.findViewById(R.id.settings);

        // Signed in, the header shows the name, the email and an avatar loaded from a URL built
        // from currentUser.image. Signed out, it shows placeholder text, hides the email, and
        // Glide.clear cancels any pending load and empties the avatar.
        if (loggedIn) {
            name.setText(currentUser.name);
            email.setVisibility(View.VISIBLE);
            email.setText(currentUser.email);
            AppUtils.loadImage(this, avatar, UrlUtils.userImageUrl(currentUser.image));
        } else {
            name.setText("Create an Account");
            email.setVisibility(View.GONE);
            Glide.with(this).clear(avatar);
        }

        // Both the login/logout control and the name open the register screen with currentUser,
        // whether or not the user is signed in.
        loginLogout.setOnClickListener(view -> {
            ActivityRegister.launch(ActivityMain.this, currentUser);
        });

        name.setOnClickListener(view -> {
            ActivityRegister.launch(ActivityMain.this, currentUser);
        });

        settings.setOnClickListener(view -> startActivity(new Intent(ActivityMain.this, ActivitySettings.class)));

        // Despite the view's name, this opens the About dialog, which closes on back, on an
        // outside tap or through its close button.
        update.setOnClickListener(view -> {
            Dialog dialogAbout = new Dialog(this);
            dialogAbout.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAbout.setContentView(R.layout.dialog_about);
            dialogAbout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogAbout.setCancelable(true);
            dialogAbout.findViewById(R.id.btn_close).setOnClickListener(new DialogCloseListener(dialogAbout));
            dialogAbout.show();
        });

        // Opens a fixed web link with ACTION_VIEW, leaving the choice of handler app to the
        // system.
        discord.setOnClickListener(view -> {
            Uri uri = Uri.parse("https://discord.gg/example");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/example")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://discord.gg/example")));
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        });
    }

    /**
     * Back only toggles the drawer: it opens it when closed and closes it when open. super is
     * never called, so back neither finishes the activity nor pops the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        } else {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * The menu is rebuilt whenever onResume invalidates it, so the crown icon follows the current
     * premium state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);

        AppUtils.tintMenu(menu, getResources().getColor(R.color.white));
        MenuItem premiumItem = menu.findItem(R.id.action_premium);
        if (BillingUtils.isPremiumUser(this)) {
            premiumItem.setIcon(R.drawable.crownnext);
        }

        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        // The notification item uses a custom action view, and taps on it do not reach
        // onOptionsItemSelected by themselves, so this listener forwards them.
        MenuItemCompat.getActionView(notificationItem).setOnClickListener(v -> onOptionsItemSelected(notificationItem));

        return true;
    }

    /**
     * Items that match no branch show their title in a toast. Every path falls through to super,
     * and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(Gravity.START);
            } else drawerLayout.closeDrawer(Gravity.START);
        } else if (id == R.id.action_search) {
            ActivitySearch.launch(this, null, null);
        } else if (id == R.id.action_notification) {
            startActivity(new Intent(this, ActivityNotification.class));
        } else if (id == R.id.action_premium) {
            openShop();
        } else {
            Toast.makeText(this.getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loggedIn = MyApplication.getInstance().isUserLoggedIn();
        currentUser = MyApplication.getInstance().user;
        initNavigationView();

        // Example: with lastNotificationCount at -1 and a count of 3, the menu is invalidated and
        // 3 is stored; a later resume that still sees 3 leaves the menu as it is.
        int count = dao.getCount();
        if (count != lastNotificationCount) {
            lastNotificationCount = count;
            invalidateOptionsMenu();
        }
    }

    /**
     * Switches on the clicked view's id. Only home, categories and saved pick a fragment, creating
     * it once, caching it in its field and setting the toolbar text. The other entries start
     * activities, open URLs, restore purchases or show the disclaimer, and leave the fragment
     * unchanged. The action bar title is saved first and restored afterwards, and the drawer is
     * closed in every case.
     */
    public void onDrawerMenuClick(View v) {
        Fragment fragment = null;
        String title = actionBar.getTitle().toString();
        switch (v.getId()) {
            case R.id.nav_menu_home:
                if (homeFragment == null) homeFragment = new HomeFragment();
                fragment = homeFragment;
                toolbarTitle.setText(R.string.title_menu_home);
                break;
            case R.id.nav_menu_rate:
                AppUtils.rateApp(this);
                break;
            case R.id.nav_menu_help:
                ActivityHelp.launch(this);
                break;
            case R.id.nav_menu_faq:
                startActivity(new Intent(this, ActivityFaq.class));
                break;
            case R.id.nav_menu_categories:
                if (categoriesFragment == null) categoriesFragment = new CategoriesFragment();
                fragment = categoriesFragment;
                toolbarTitle.setText(R.string.title_menu_topic);
                break;
            case R.id.nav_menu_saved:
                if (savedFragment == null) savedFragment = new SavedFragment();
                fragment = savedFragment;
                toolbarTitle.setText(R.string.title_menu_saved);
                break;
            case R.id.nav_menu_notif:
                startActivity(new Intent(this, ActivityNotification.class));
                break;
            case R.id.nav_menu_remove_ads:
                openShop();
                break;
            case R.id.nav_menu_streams:
                AppUtils.openUrl(this, "https://app.example/uploads/pages/streams/", false);
                break;
            case R.id.nav_menu_community:
                AppUtils.openUrl(this, "https://social.example/feed", false);
                break;
            // restorePurchase belongs to the billing base class.
            case R.id.nav_restore_purchase:
                restorePurchase();
                break;
            case R.id.nav_menu_disclaimer:
                TextView textView = new TextView(this);
                final SpannableString spannableString = new SpannableString(this.getString(R.string.about_text_disclaimer));
                // Linkify turns web URLs in the text into spans, and LinkMovementMethod is what
                // makes taps on those spans open them.
                Linkify.addLinks(spannableString, Linkify.WEB_URLS);
                textView.setText(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setPadding((int) getResources().getDimension(R.dimen.about_padding), (int) getResources().getDimension(R.dimen.about_padding),
                        (int) getResources().getDimension(R.dimen.about_padding), (int) getResources().getDimension(R.dimen.about_padding));

                AlertDialog.Builder alertDisclaimerBuilder = new AlertDialog.Builder(this);
                // The dialog is not cancelable, so only its OK button, placed in the negative
                // slot, closes it through DisclaimerCloseListener.
                alertDisclaimerBuilder.setTitle(getString(R.string.about_disclaimer)).setView(textView)
                        .setCancelable(false)
                        .setNegativeButton(getString(android.R.string.ok), new DisclaimerCloseListener(ActivityMain.this));
                AlertDialog alertDisclaimer = alertDisclaimerBuilder.create();
                alertDisclaimer.show();
                break;
        }
        actionBar.setTitle(title);
        drawerLayout.closeDrawers();
        // Each fragment switch is added to the back stack, and commitAllowingStateLoss does not
        // throw if the state has already been saved.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frame_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isInForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isInForeground = false;
        // The receiver is unregistered from the same application context it was registered on. The
        // null check covers an onCreate that finished early on the EXIT extra before creating the
        // receiver.
        if (networkReceiver != null) MyApplication.getInstance().unregisterReceiver(networkReceiver);
    }

    /**
     * Overrides the base class hook. A premium user gets recreate, so onCreate runs again through
     * its premium branches: no shop screen and the remove-ads entry hidden. Dismissing the popup
     * also triggers its listener, which stops the pulse animation.
     */
    @Override
    public void refresh() {
        if (BillingUtils.isPremiumUser(this)) {
            recreate();
        }
        if (shopDialog != null) {
            shopDialog.dismiss();
        }
    }
}
