package app.analytics;

import android.os.Bundle;

import com.rallevik.hdtextureformcpe.data.MyApplication;

import java.util.Map;

/**
 * Sends screen visits and other counters as one "track" event through the app's analytics.
 */
public class Analytics {

    private static final Analytics tracker = new Analytics();

    public static Analytics getTracker() {
        return tracker;
    }

    public void track(Map<String, Object> values) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            bundle.putString(e.getKey(), String.valueOf(e.getValue()));
        }
        MyApplication.getInstance().firebaseAnalytics.logEvent("track", bundle);
    }
}
