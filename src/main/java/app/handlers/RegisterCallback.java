/*
 * Handles the reply to a register request. A SUCCESS code, in any letter case, stores the returned
 * user on the activity and shows a non-cancelable dialog with an OK button. A null body or any
 * other code goes to the activity's failure handler, which gets that code, or null when there is
 * no body. The progress view is hidden on every path.
 */
package app.handlers;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.rallevik.hdtextureformcpe.ActivityRegister;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.connection.response.ResponseCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCallback implements Callback<ResponseCode> {
    public final ActivityRegister activity;

    public RegisterCallback(ActivityRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseCode> call, Response<ResponseCode> response) {
        ResponseCode resp = response.body();
        if (resp == null) {
            ActivityRegister.onFailRequest(activity, null);
        } else if (resp.code.equalsIgnoreCase("SUCCESS")) {
            activity.user = resp.user;
            String message = activity.getString(R.string.register_success);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.OK, new RegisterSuccessClickListener(activity));
            // Because the dialog can't be cancelled, the OK listener is the only way it closes.
            builder.setCancelable(false);
            builder.show();
        } else {
            ActivityRegister.onFailRequest(activity, resp.code);
        }
        activity.showProgress(false);
    }

    @Override
    public void onFailure(Call<ResponseCode> call, Throwable t) {
        Log.e("onFailure", String.valueOf(t.getMessage()));
        // A cancelled call skips the error report but still hides the progress view.
        if (!call.isCanceled()) ActivityRegister.onFailRequest(activity, null);
        activity.showProgress(false);
    }
}
