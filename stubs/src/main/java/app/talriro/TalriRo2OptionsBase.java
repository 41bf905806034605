// Stand-in for an internal type of the Google Mobile Ads SDK: the options value that TalriRo2Options fills.
package app.talriro;

public abstract class TalriRo2OptionsBase {
    public abstract String clientVersion();

    public abstract boolean shouldGetAdvertisingId();

    public abstract boolean isGooglePlayServicesAvailable();
}
