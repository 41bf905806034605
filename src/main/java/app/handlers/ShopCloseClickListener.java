/*
 * Click handler for the shop screen that finishes the activity it was given, returning to whatever
 * screen lies beneath it.
 */
package app.handlers;

import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityShop;

/**
 * Closes the shop by finishing the activity.
 */
public class ShopCloseClickListener implements View.OnClickListener {
    public final ActivityShop activity;

    public ShopCloseClickListener(ActivityShop activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
