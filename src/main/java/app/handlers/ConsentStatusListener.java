/*
 * Decides, after consent info updates on the splash screen, whether a consent form is needed. For
 * requests in or possibly in the EEA, a known status is stored, and an UNKNOWN status builds and
 * loads a form whose callback continues the splash. Consent is applied in every case. The 2-second
 * splash timer starts here only when no form is held on the activity. A failed update skips
 * consent handling and starts only the timer.
 */
package app.handlers;

import com.rallevik.hdtextureformcpe.ActivitySplash;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import common.ads.consent.prefs.util.ConsentPrefs;

public class ConsentStatusListener implements ConsentInfoUpdateListener {
    public final ActivitySplash activity;

    public ConsentStatusListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity.getBaseContext());
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            // A chosen status is stored, and UNKNOWN opens the consent form.
            if (consentStatus != ConsentStatus.UNKNOWN) {
                if (consentStatus == ConsentStatus.NON_PERSONALIZED || consentStatus == ConsentStatus.PERSONALIZED) {
                    ConsentPrefs.storeConsentStatus(activity, consentStatus);
                }
            } else {
                URL url;
                try {
                    url = new URL("https://app.example/privacy_policy.html");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // On a bad URL the form builder is given null.
                    url = null;
                }
                ConsentForm.Builder builder = new ConsentForm.Builder(activity, url);
                builder.withListener(new ConsentFormCallback(activity));
                builder.withPersonalizedAdsOption();
                builder.withNonPersonalizedAdsOption();
                // Setting consentForm here stops the timer start at the end of this method.
                // ConsentFormCallback starts the timer once the form closes.
                activity.consentForm = builder.build();
                activity.consentForm.load();
            }
        }
        // Runs on every path, before any form is answered.
        ConsentPrefs.applyConsent(activity);
        // Without a form, the splash goes on as a later launch does.
        if (activity.consentForm == null) new SplashCountDownTimer(activity, 2000L, 1000L).start();
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // Nothing is stored or applied. The splash continues after 2 seconds, with a tick each
        // second.
        new SplashCountDownTimer(activity, 2000L, 1000L).start();
    }
}
