package common.ads.consent.prefs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Keeps the user's ad consent status and applies it to the consent SDK.
 */
public class ConsentPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }

    public static void storeConsentStatus(Context context, ConsentStatus status) {
        prefs(context).edit().putString("consent_status", status.name()).apply();
    }

    public static ConsentStatus getConsentStatus(Context context) {
        return ConsentStatus.valueOf(prefs(context).getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    /**
     * Hands the stored status to the SDK and marks the policy as applied, so later launches skip
     * the consent step.
     */
    public static void applyConsent(Context context) {
        ConsentInformation.getInstance(context).setConsentStatus(getConsentStatus(context));
        prefs(context).edit().putBoolean("apply_policy", true).apply();
    }
}
