/*
 * Closes the given dialog on click. Only the dialog is kept, and the activity argument is ignored.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;

public class DetailsDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DetailsDialogClickListener(ActivityContentDetails activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
