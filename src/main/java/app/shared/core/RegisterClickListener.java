/*
 * Click handler on the login screen that opens the registration screen through
 * ActivityRegister.launch, with null as its second argument.
 */
package app.shared.core;

import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityLogin;
import com.rallevik.hdtextureformcpe.ActivityRegister;

public class RegisterClickListener implements View.OnClickListener {
    public final ActivityLogin activity;

    public RegisterClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityRegister.launch(activity, null);
    }
}
