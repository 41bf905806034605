/*
 * Handles the reply to posting a comment from the review screen, working directly on that
 * activity's adapter, counter and input fields. A SUCCESS code, compared without case, inserts the
 * returned comment at the top, raises the total and clears the input; anything else shows a toast
 * and keeps the typed text. Both outcomes show the send button again and re-enable the input.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.rallevik.hdtextureformcpe.ActivityReview;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.connection.response.ResponseCommentAdd;

import app.ads.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts a posted comment at the top of the list; on failure gives the input back.
 */
public class AddCommentCallback implements Callback<ResponseCommentAdd> {
    public final ActivityReview activity;

    public AddCommentCallback(ActivityReview activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseCommentAdd> call, Response<ResponseCommentAdd> response) {
        ResponseCommentAdd resp = response.body();
        if (resp != null && resp.code.equalsIgnoreCase("SUCCESS")) {
            activity.adapter.items.add(0, resp.comment);
            activity.adapter.notifyItemInserted(0);
            activity.recyclerView.scrollToPosition(0);
            activity.totalCount++;
            activity.tvTotal.setText(AppUtils.formatCount(activity.totalCount));
            activity.findViewById(R.id.lyt_failed).setVisibility(View.GONE);
            activity.etReview.setText("");
        } else {
            Toast.makeText(activity, R.string.review_failed, Toast.LENGTH_SHORT).show();
        }
        activity.btnSend.setVisibility(View.VISIBLE);
        activity.etReview.setEnabled(true);
    }

    @Override
    public void onFailure(Call<ResponseCommentAdd> call, Throwable t) {
        // A network failure is treated as an empty body, so it takes the toast branch and still
        // restores the input.
        onResponse(call, Response.success(null));
    }
}
