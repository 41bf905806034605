/*
 * Holds one PlayBillingHelper reference in a final field that the constructor sets once.
 */
package app.billing;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

public final class BillingHolder {
    public final PlayBillingHelper helper;

    public BillingHolder(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
