// Stand-in for SafeDK's brand-safety tracking: it logs the ad click.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdk) {
        Log.d("SafeDK", "ad click " + sdk + " " + intent);
    }
}
