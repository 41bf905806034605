// Stand-in for the consent SDK's ConsentForm: it closes with the user's choice among the options its builder offers.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    /** The user's choice, set by the host or a test; null picks the first option offered. */
    public static ConsentStatus choice;
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(builder.listener::onConsentFormLoaded);
    }

    /**
     * Shows nothing on screen, unlike the consent SDK's web form: it saves the chosen status, then
     * reports opened and closed at once, never with an ad-free preference.
     */
    public void show() {
        ConsentStatus status = choice != null ? choice
                : builder.personalized ? ConsentStatus.PERSONALIZED
                : builder.nonPersonalized ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.UNKNOWN;
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        builder.listener.onConsentFormOpened();
        builder.listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener = new ConsentFormListener() {
        };
        private boolean personalized, nonPersonalized;

        public Builder(Context context, URL privacyPolicy) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
