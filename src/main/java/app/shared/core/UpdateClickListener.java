package app.shared.core;

import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityMain;

import app.ads.AppUtils;

/**
 * Opens the app's store page from the update dialog.
 */
public class UpdateClickListener implements View.OnClickListener {
    public final ActivityMain activity;

    public UpdateClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.rateApp(activity);
    }
}
