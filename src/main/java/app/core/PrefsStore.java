/*
 * Reads and writes app settings and the signed-in user in a private SharedPreferences file. Each
 * getter falls back to a fixed default when its key was never written. The user is stored as a
 * Gson JSON string under one key, and clearUser removes that string.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import com.rallevik.hdtextureformcpe.model.User;

public class PrefsStore {
    public SharedPreferences prefs;
    public Context context;

    public PrefsStore(Context context) {
        this.context = context;
        // Every getter and writer below uses this "MAIN_PREF" file, not the default preferences.
        prefs = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);

        PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isRegisterNeeded() {
        // Defaults to true, so registration counts as needed until something stores false.
        return prefs.getBoolean("NEED_REGISTER", true);
    }


    public String getRingtoneUri() {
        return prefs.getString("SETTINGS_RINGTONE", "content://settings/system/notification_sound");
    }

    public boolean isImageCacheEnabled() {
        return prefs.getBoolean("SETTINGS_IMG_CACHE", true);
    }

    public int getTheme() {
        return prefs.getInt("SETTINGS_THEME", 0);
    }

    public int getTextSize() {
        // Defaults to 16 when no text size was saved.
        return prefs.getInt("SETTINGS_TEXT", 16);
    }

    public boolean isSubscribed() {
        return prefs.getBoolean("SUBSCRIBE_NOTIF", false);
    }

    public User getUser() {

        String json = prefs.getString("USER_PREF_KEY", null);
        // Returns null when no user was ever saved or after clearUser. Putting a null string in a
        // SharedPreferences editor removes the key.
        if (json == null) return null;
        // getUser and saveUser must use the same Gson format for the stored string.
        return new Gson().fromJson(json, User.class);
    }

    public void saveUser(User user) {
        String json = new Gson().toJson(user);
        // apply writes to disk in the background, but a later getUser in the same process already
        // sees the new value.
        prefs.edit().putString("USER_PREF_KEY", json).apply();
    }

    public void clearUser() {
        prefs.edit().putString("USER_PREF_KEY", null).apply();
    }
}
