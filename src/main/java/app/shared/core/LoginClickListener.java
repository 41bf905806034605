/*
 * Drives the login form: the click checks the fields and sends the email and hashed password
 * through the REST API, and the same object receives the reply. On success the user is stored both
 * in preferences and on the application instance, then the login screen closes; errors go to
 * ActivityLogin.handleLoginError. The loading state is switched on before the request and off
 * after every outcome.
 */
package app.shared.core;

import android.view.View;
import android.widget.Toast;

import com.rallevik.hdtextureformcpe.ActivityLogin;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.connection.RestAdapter;
import com.rallevik.hdtextureformcpe.connection.response.ResponseCode;
import com.rallevik.hdtextureformcpe.data.MyApplication;

import app.ads.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginClickListener implements View.OnClickListener, Callback<ResponseCode> {
    public final ActivityLogin activity;

    public LoginClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String email = activity.emailField.getText().toString().trim();
        String password = activity.passwordField.getText().toString();
        // The email is trimmed, but the password is sent as typed, so any spaces in it count.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(activity, R.string.fill_all_fields, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.setLoading(true);
        activity.loginCall = RestAdapter.createAPI().login(email, AppUtils.hashPassword(password));
        activity.loginCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
        ResponseCode resp = response.body();
        if (resp != null && resp.code.equalsIgnoreCase("SUCCESS")) {
            MyApplication.getInstance().prefs.saveUser(resp.user);
            MyApplication.getInstance().user = resp.user;
            activity.finish();
        } else {
            ActivityLogin.handleLoginError(activity, resp == null ? null : resp.code);
        }
        activity.setLoading(false);
    }

    @Override
    public void onFailure(Call<ResponseCode> call, Throwable t) {
        // A call cancelled through loginCall still lands here, but shows no error.
        if (!call.isCanceled()) ActivityLogin.handleLoginError(activity, null);
        activity.setLoading(false);
    }
}
