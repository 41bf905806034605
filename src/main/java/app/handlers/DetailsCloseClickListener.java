/*
 * Dismisses the dialog it was built with when its view is clicked. The activity passed to the
 * constructor is not kept.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;

public class DetailsCloseClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DetailsCloseClickListener(ActivityContentDetails activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
