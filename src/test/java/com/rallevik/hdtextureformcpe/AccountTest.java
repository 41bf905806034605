/*
 * Robolectric tests of the account screens, run on TestEnv. Registering and then logging in puts
 * the new name in the drawer header. Failed logins show specific dialog messages and leave no
 * user. Editing keeps the stored password, while logout clears both the in-memory and the saved
 * user. Most dialog checks go through nextDialog, which runs an action and waits for a newly shown
 * dialog.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends TestEnv {

    /**
     * Returns a new User on each call, so the later password check compares values, not one shared
     * object.
     */
    static User alex() {
        User u = new User();
        u.id = 1;
        u.name = "Alex Miner";
        u.email = "alex@example.com";
        u.password = "5eb65d433a752f20d1da4eb86c784c8a";
        return u;
    }

    /**
     * Compares by reference with the dialog seen before the action, so it only returns once the
     * action has shown a different dialog.
     */
    static AlertDialog nextDialog(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    static String loginMessage(String email, String password) {
        // Uses a fresh login screen on each call, so one failed attempt can't affect the next.
        ActivityLogin a = Robolectric.setupActivity(ActivityLogin.class);
        a.emailField.setText(email);
        a.passwordField.setText(password);
        return message(nextDialog(a.loginButton::performClick));
    }

    @Test
    public void registerThenLoginShowsNameInDrawer() {
        ActivityRegister reg = Robolectric.setupActivity(ActivityRegister.class);
        reg.etName.setText("Robin Crafter");
        reg.etEmail.setText("robin@example.com");
        reg.etPassword.setText("pw123");
        // Confirms the success dialog, then idles the main looper so the posted navigation has
        // started before the intent is read.
        nextDialog(reg.btnRegister::performClick).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());

        // Built from the intent the register screen started, so its extras reach the login screen.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, next).setup().get();
        login.emailField.setText("robin@example.com");
        login.passwordField.setText("pw123");
        login.loginButton.performClick();
        // A successful login is detected by the login screen finishing.
        TestEnv.waitFor(login::isFinishing);

        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Robin Crafter", ((TextView) nav.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void loginErrors() {
        Context ctx = MyApplication.getInstance();
        assertEquals(ctx.getString(R.string.invalid_email_password), loginMessage("alex@example.com", "wrong"));
        assertEquals(ctx.getString(R.string.account_disabled), loginMessage("disabled@example.com", "secret"));
        // With no active network, the same wrong password yields the no-internet message instead
        // of the credential error.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(ctx.getString(R.string.no_internet_text), loginMessage("alex@example.com", "wrong"));
        // None of the three failures leaves a logged-in user.
        assertNull(MyApplication.getInstance().user);
    }

    @Test
    public void editKeepsPasswordAndLogoutClearsUser() {
        MyApplication app = MyApplication.getInstance();
        app.user = alex();
        // Both the in-memory and the saved user are set so the screens start logged in.
        app.prefs.saveUser(app.user);
        // Passing a user extra opens the register screen for editing.
        Intent edit = new Intent(app, ActivityRegister.class).putExtra("user", alex());
        ActivityRegister reg = Robolectric.buildActivity(ActivityRegister.class, edit).setup().get();
        reg.etName.setText("Alex M");
        nextDialog(reg.btnRegister::performClick).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alex M", app.prefs.getUser().name);
        // Only the name was changed, yet the password must still equal the original.
        assertEquals(alex().password, app.user.password);

        // The controller is kept so that main can be paused and resumed after logout.
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        View email = main.get().findViewById(R.id.email);
        assertEquals(View.VISIBLE, email.getVisibility());
        reg = Robolectric.buildActivity(ActivityRegister.class, edit).setup().get();
        reg.findViewById(R.id.btn_logout).performClick();
        // Pause and resume make main read the user again, which now hides the email view.
        main.pause().resume();
        assertEquals(View.GONE, email.getVisibility());
        assertNull(app.user);
        assertNull(app.prefs.getUser());
        assertTrue(reg.isFinishing());
    }
}
