/*
 * Static helpers shared across screens: a per-install device identity kept in the MAIN_PREF
 * preferences, device and app details, password hashing, count formatting, icon and status-bar
 * tinting, Glide image loading that follows the image-cache setting, and opening the store or a
 * browser. The fallback device id exists only after init has run once. getDeviceId, getDeviceKey
 * and getDeviceInfo all resolve to the same value. Theme and cache choices are read from
 * PrefsStore on each call, so a changed setting applies to the next screen or image.
 */
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Menu;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.DeviceInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import app.core.PrefsStore;

public class AppUtils {

    private static SharedPreferences mainPrefs(Context context) {
        return context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
    }

    /**
     * Gives the install an id of its own, used where the device has no ANDROID_ID.
     */
    public static void init(MyApplication app) {
        // The contains check keeps the generated id across launches, so it is written only on the
        // first run with empty preferences.
        if (!mainPrefs(app).contains("DEVICE_ID")) {
            mainPrefs(app).edit().putString("DEVICE_ID", UUID.randomUUID().toString()).apply();
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID wins when present; otherwise the stored UUID is used, or an empty string if
        // init has not run yet.
        return id != null ? id : mainPrefs(context).getString("DEVICE_ID", "");
    }

    public static String getDeviceKey(Context context) {
        return getDeviceId(context);
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        info.device = Build.MANUFACTURER + " " + Build.MODEL;
        info.os_version = Build.VERSION.RELEASE;
        try {
            info.app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.serial = getDeviceId(context);
        return info;
    }

    public static String getDeviceToken(Context context) {
        return mainPrefs(context).getString("FCM_PREF_KEY", "");
    }

    public static String hashPassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number and %032x pads with leading zeros, so
            // the result is always 32 lowercase hex digits, even when the digest starts with zero
            // bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static CharSequence formatCount(int count) {
        // Below 1000 the exact number is shown; from 1000 on, thousands with one rounded decimal,
        // so 1234 gives 1.2K and 1999 gives 2.0K. The decimal separator follows the default
        // locale.
        return count < 1000 ? String.valueOf(count) : String.format("%.1fK", count / 1000f);
    }

    public static void tintToolbar(Toolbar toolbar, int color) {
        tint(toolbar.getNavigationIcon(), color);
        tint(toolbar.getOverflowIcon(), color);
        toolbar.setTitleTextColor(color);
    }

    public static void tintMenu(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon(), color);
        }
    }

    private static void tint(Drawable drawable, int color) {
        // mutate gives this drawable its own state, so the filter does not spread to other views
        // using the same resource; null icons are skipped.
        if (drawable != null) drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * SETTINGS_THEME 1 is the dark style (black status bar); any other value keeps the app colours.
     */
    public static void applyWindowStyle(Activity activity) {
        boolean dark = new PrefsStore(activity).getTheme() == 1;
        activity.getWindow().setStatusBarColor(dark ? Color.BLACK : activity.getResources().getColor(R.color.colorPrimaryDark));
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        boolean cache = new PrefsStore(context).isImageCacheEnabled();
        // With the setting off, this image is neither written to nor read from Glide's disk cache;
        // memory caching is not changed here.
        Glide.with(context).load(url)
                .diskCacheStrategy(cache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void rateApp(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            // The market scheme needs a store app; when none can handle it, the same listing opens
            // as a web page in the current task.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + pkg, false);
        }
    }

    /**
     * Opens the url in the browser; newTask starts it in a task of its own.
     */
    public static void openUrl(Activity activity, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
