package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.rallevik.hdtextureformcpe.ActivitySplash;

/**
 * Stores the raw config response as a string under "config" in the private "config_app" prefs;
 * apply() writes in the background.
 */
public final class ConfigResponseListener implements Response.Listener {
    public final ActivitySplash activity;

    public ConfigResponseListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object o) {
        Context context = activity;
        SharedPreferences preferences = context.getSharedPreferences("config_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("config", (String) o);
        editor.apply();
    }
}
