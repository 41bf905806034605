// Stand-in for Google Mobile Ads' banner view: a loaded banner shows a "Test Ad" label.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches nothing and notifies no listener, unlike the real banner; a "Test Ad" label appears
     * on the main looper.
     */
    public void loadAd(AdRequest request) {
        MobileAds.lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || MobileAds.failLoads) return;
            TextView label = new TextView(getContext());
            label.setText("Test Ad");
            removeAllViews();
            addView(label);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
