/*
 * Reacts to the consent form on the splash screen. When the form loads it is shown. When it
 * closes, a chosen status is stored, consent is applied and the splash timer starts.
 */
package app.handlers;

import com.rallevik.hdtextureformcpe.ActivitySplash;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import common.ads.consent.prefs.util.ConsentPrefs;

public class ConsentFormCallback extends ConsentFormListener {
    public final ActivitySplash activity;

    public ConsentFormCallback(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        // As in ConsentStatusListener, only a chosen status is stored.
        if (consentStatus == ConsentStatus.NON_PERSONALIZED || consentStatus == ConsentStatus.PERSONALIZED) {
            ConsentPrefs.storeConsentStatus(activity, consentStatus);
        }
        // Runs even when the form closes without a chosen status, so the splash always moves on.
        ConsentPrefs.applyConsent(activity);
        new SplashCountDownTimer(activity, 2000L, 1000L).start();
    }

    @Override
    public void onConsentFormLoaded() {
        // Shows the form that ConsentStatusListener built, stored on the activity and loaded.
        activity.consentForm.show();
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormError(String errorDescription) {
    }
}
