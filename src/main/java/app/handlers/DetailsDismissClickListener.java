/*
 * Dismisses its dialog when the bound view is clicked. The activity given to the constructor is
 * not stored.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityContentDetails;

public class DetailsDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DetailsDismissClickListener(ActivityContentDetails activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
