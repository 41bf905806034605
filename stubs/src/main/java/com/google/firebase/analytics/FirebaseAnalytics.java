// Stand-in for Firebase Analytics: each logged event is counted by name in the device's prefs.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class FirebaseAnalytics {
    private final SharedPreferences prefs;

    private FirebaseAnalytics(Context context) {
        prefs = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(context);
    }

    public void logEvent(String name, Bundle params) {
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply();
    }
}
