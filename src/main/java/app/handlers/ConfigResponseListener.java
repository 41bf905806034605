/*
 * Saves the raw config string from a Volley response under the key "config" in the private
 * "config_app" preferences, replacing any earlier value.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.rallevik.hdtextureformcpe.ActivitySplash;

public final class ConfigResponseListener implements Response.Listener<String> {
    public final ActivitySplash activity;

    public ConfigResponseListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        SharedPreferences preferences = activity.getSharedPreferences("config_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("config", response);
        // apply() writes to disk in the background, so this returns at once.
        editor.apply();
    }
}
