/*
 * Toggles the login password field between masked and plain text.
 */
package app.shared.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.rallevik.hdtextureformcpe.ActivityLogin;

public class ShowPasswordListener implements View.OnClickListener {
    public final ActivityLogin activity;

    public ShowPasswordListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditText field = activity.passwordField;
        boolean hidden = field.getTransformationMethod() instanceof PasswordTransformationMethod;
        field.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text for further typing.
        field.setSelection(field.length());
    }
}
