package app.billing;

import com.rallevik.hdtextureformcpe.subscription.PlayBillingHelper;

/**
 * This class only keeps a reference to the helper and adds no behaviour of its own.
 */
public final /* synthetic */ class BillingHolder {
    public final /* synthetic */ PlayBillingHelper helper;

    public /* synthetic */ BillingHolder(PlayBillingHelper helper) {
        this.helper = helper;
    }
}
