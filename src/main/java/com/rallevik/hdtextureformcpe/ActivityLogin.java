/*
 * Shows a login screen with email and password fields, and wires the show-password, login and
 * register controls to listener objects that receive this activity. Those listeners can reach the
 * public view fields and call back into setLoading, which swaps the login button for a progress
 * bar while a request runs. handleLoginError turns the connectivity state and a server error code
 * into a string resource and shows it through showErrorDialog. The view fields are assigned in
 * onCreate, so any helper that reads them must run after it.
 */
package com.rallevik.hdtextureformcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.LoginClickListener;
import app.shared.core.RegisterClickListener;
import app.shared.core.ShowPasswordListener;
import app.ads.AppUtils;
import app.base.common.utils.NetworkUtils;

import com.rallevik.hdtextureformcpe.connection.response.ResponseCode;
import com.rallevik.hdtextureformcpe.data.MyApplication;

import retrofit2.Call;

public class ActivityLogin extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public Call<ResponseCode> loginCall = null;

    public View rootView;
    public ProgressBar progressBar;
    public Button loginButton;
    public EditText emailField, passwordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The root of the window's content area, from the framework id android.R.id.content rather
        // than an id in this layout.
        rootView = findViewById(android.R.id.content);
        progressBar = findViewById(R.id.progress_bar);
        loginButton = findViewById(R.id.btn_login);
        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);

        findViewById(R.id.show_pass).setOnClickListener(new ShowPasswordListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.register).setOnClickListener(new RegisterClickListener(this));

        AppUtils.applyWindowStyle(this);
        MyApplication.getInstance().logClassEvent(getClass());
    }

    /**
     * INVISIBLE rather than GONE keeps each view's space reserved, so swapping the button and the
     * progress bar does not shift the rest of the layout.
     */
    public final void setLoading(boolean loading) {
        loginButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Connectivity is checked first, so an offline device always gets no_internet_text whatever
     * the code is. When online, a null or empty code gives failed_text, and codes are matched
     * ignoring case, so "disabled" maps to account_disabled. Any code other than the two listed
     * returns before a dialog is built.
     */
    public static void handleLoginError(ActivityLogin activity, String errorCode) {
        int resId;
        if (NetworkUtils.isConnected(activity)) {
            if (TextUtils.isEmpty(errorCode)) {
                resId = R.string.failed_text;
            } else if (errorCode.equalsIgnoreCase("DISABLED")) {
                resId = R.string.account_disabled;
            } else if (errorCode.equalsIgnoreCase("NOT_FOUND")) {
                resId = R.string.invalid_email_password;
            } else {
                // Other error codes are not reported to the user
                return;
            }
        } else {
            resId = R.string.no_internet_text;
        }
        activity.showErrorDialog(activity.getString(resId));
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityLogin.class);
        context.startActivity(intent);
    }

    /**
     * The OK button has a null listener, so it only closes the dialog. Being cancelable, it also
     * closes on back or on a tap outside.
     */
    public final void showErrorDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityLogin.this);

        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.OK, null);

        alertDialog.setCancelable(true);
        alertDialog.show();
    }

}
