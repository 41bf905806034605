/*
 * Runs when OK is pressed on the registration success dialog. It finishes the register screen,
 * then either saves the returned user to prefs and to the application in edit mode, or opens the
 * login screen otherwise.
 */
package app.handlers;

import android.content.DialogInterface;

import com.rallevik.hdtextureformcpe.ActivityLogin;
import com.rallevik.hdtextureformcpe.ActivityRegister;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.User;

public class RegisterSuccessClickListener implements DialogInterface.OnClickListener {
    public final ActivityRegister activity;

    public RegisterSuccessClickListener(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // finish() only schedules the close, so the steps below still run.
        activity.finish();
        if (activity.editMode) {
            MyApplication application = MyApplication.getInstance();
            User user = activity.user;
            application.prefs.saveUser(user);
            application.user = user;
        } else {
            ActivityLogin.launch(activity);
        }
    }
}
