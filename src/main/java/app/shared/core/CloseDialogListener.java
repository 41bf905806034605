/*
 * Click handler that closes a dialog and then restarts ActivityMain with CLEAR_TOP, which removes
 * any activities above the existing main screen, and with an EXIT flag in the extras.
 */
package app.shared.core;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityMain;

/**
 * Closes the update dialog and leaves the app: ActivityMain finishes when started with EXIT.
 */
public class CloseDialogListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final Dialog dialog;

    public CloseDialogListener(ActivityMain activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ActivityMain.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
    }
}
