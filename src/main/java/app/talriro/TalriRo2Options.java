/*
 * Holds three option values fixed once in the constructor and returns them through the overridden
 * accessors of TalriRo2OptionsBase. The equals, hashCode and toString methods all derive from
 * those same three values, so two instances built with equal arguments compare equal and hash
 * alike.
 */
package app.talriro;

public final class TalriRo2Options extends TalriRo2OptionsBase {

    public final String clientVersion;
    public final boolean shouldGetAdvertisingId;
    public final boolean isGooglePlayServicesAvailable;

    public TalriRo2Options(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
    }

    @Override
    public final String clientVersion() {
        return this.clientVersion;
    }

    @Override
    public final boolean isGooglePlayServicesAvailable() {
        return this.isGooglePlayServicesAvailable;
    }

    @Override
    public final boolean shouldGetAdvertisingId() {
        return this.shouldGetAdvertisingId;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            // Any TalriRo2OptionsBase with the same three accessor values counts as equal, not
            // only this class.
            if (object instanceof TalriRo2OptionsBase) {
                TalriRo2OptionsBase other = (TalriRo2OptionsBase)object;
                // clientVersion is dereferenced without a null check, so a null clientVersion
                // throws NullPointerException here instead of returning false.
                if (this.clientVersion.equals(other.clientVersion()) && this.shouldGetAdvertisingId == other.shouldGetAdvertisingId() && this.isGooglePlayServicesAvailable == other.isGooglePlayServicesAvailable()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Mixes each field in turn by XOR and then multiplying by 1000003, letting int overflow
        // wrap; 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int hash = 1000003;
        hash = (hash ^ this.clientVersion.hashCode()) * 1000003;
        if (!this.shouldGetAdvertisingId) {
            hash ^= 1237;
        } else {
            hash ^= 1231;
        }
        hash *= 1000003;

        hash ^= this.isGooglePlayServicesAvailable ? 1231 : 1237;
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // A null clientVersion prints as null here, unlike in equals and hashCode.
        sb.append("TalriRo2Options{clientVersion=").append(clientVersion).append(", shouldGetAdvertisingId=").append(shouldGetAdvertisingId).append(", isGooglePlayServicesAvailable=").append(isGooglePlayServicesAvailable).append("}");
        return sb.toString();
    }
}
