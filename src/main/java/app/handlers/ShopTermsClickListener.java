/*
 * Click handler on the shop screen that starts a view intent for a fixed terms page, launched from
 * the shop activity's own context.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityShop;

/**
 * Opens the terms of use page in the browser.
 */
public class ShopTermsClickListener implements View.OnClickListener {
    public final ActivityShop activity;

    public ShopTermsClickListener(ActivityShop activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms.html")));
    }
}
