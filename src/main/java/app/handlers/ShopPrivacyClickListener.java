/*
 * Click handler on the shop screen that starts a view intent for a fixed privacy-policy address;
 * whichever app handles web links opens it.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityShop;

/**
 * Opens the privacy policy page in the browser.
 */
public class ShopPrivacyClickListener implements View.OnClickListener {
    public final ActivityShop activity;

    public ShopPrivacyClickListener(ActivityShop activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy_policy.html")));
    }
}
