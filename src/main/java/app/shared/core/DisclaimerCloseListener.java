/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whatever button index it
 * receives.
 */
package app.shared.core;

import android.content.DialogInterface;

import com.rallevik.hdtextureformcpe.ActivityMain;

public class DisclaimerCloseListener implements DialogInterface.OnClickListener {
    public final ActivityMain activity;

    public DisclaimerCloseListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
