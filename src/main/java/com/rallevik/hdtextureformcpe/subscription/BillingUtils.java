package com.rallevik.hdtextureformcpe.subscription;

import android.content.Context;

public class BillingUtils {

    // Set by PlayBillingHelper.processPurchases once a subscription is bought or restored.
    public static boolean isPremiumUser(Context context) {
        return context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getBoolean("IS_PREMIUM", false);
    }
}
