/*
 * Handles one page of the review list returned by the server. On success it updates the total
 * count, swaps the trailing loading placeholder for the new comments, and re-adds the placeholder
 * while more comments remain. Otherwise it hands the page number to the activity's failure
 * handler. The adapter's list uses a null entry as the loading placeholder, so each add or remove
 * here is paired with the matching notify call.
 */
package app.handlers;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rallevik.hdtextureformcpe.ActivityReview;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.connection.response.ResponseCommentList;
import com.rallevik.hdtextureformcpe.model.Comment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapter.CommentAdapter;
import app.ads.AppUtils;

public class CommentListCallback implements Callback<ResponseCommentList> {
    public final int page;
    public final ActivityReview activity;

    public CommentListCallback(ActivityReview activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(Call<ResponseCommentList> call, Response<ResponseCommentList> response) {
        ResponseCommentList resp = response.body();
        if (resp != null && resp.status.equals("success")) {
            activity.totalCount = resp.count_total;
            List<Comment> comments = resp.comments;
            activity.tvTotal.setText(AppUtils.formatCount(activity.totalCount));
            // remove loading view
            CommentAdapter adapter = activity.adapter;
            // The size check keeps the get from failing on an empty list. A null last item is the
            // loading row left by the previous page.
            if (adapter.items.size() > 0 && adapter.items.get(adapter.getItemCount() - 1) == null) {
                int lastPosition = adapter.getItemCount() - 1;
                adapter.items.remove(lastPosition);
                // After the remove, getItemCount() equals the old last index, so this notify names
                // the row that was removed.
                adapter.notifyItemRemoved(adapter.getItemCount());
            }
            // Read before addAll so the insert range starts at the first new comment. For example,
            // 10 rows plus 5 comments notifies positions 10 to 14.
            int itemCount = activity.adapter.getItemCount();
            int size = comments.size();
            activity.adapter.items.addAll(comments);
            activity.adapter.notifyItemRangeInserted(itemCount, size);
            // For example, a total of 30 with 20 rows shown adds a null loading row at index 20.
            // Once the rows reach the total, no placeholder is added.
            if (activity.totalCount > activity.adapter.getItemCount()) {
                activity.adapter.items.add(null); // add loading view
                activity.adapter.notifyItemInserted(activity.adapter.getItemCount() - 1);
            }

            activity.showProgress(false);

            // An empty page reuses the failed layout as an empty state, with the retry button
            // hidden.
            if (comments.size() == 0) {
                View lytFailed = activity.findViewById(R.id.lyt_failed);
                View bRetry = activity.findViewById(R.id.failed_retry);
                bRetry.setVisibility(View.GONE);
                ((TextView) activity.findViewById(R.id.failed_message)).setText("No Reviews");
                lytFailed.setVisibility(View.VISIBLE);
            } else if (page > 1) {
                activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
            }

            activity.showProgress(false);
            return;
        }
        // A null body or a non-success status takes the same path as a network error.
        ActivityReview.onFailRequest(activity, page);
    }

    @Override
    public void onFailure(Call<ResponseCommentList> call, Throwable t) {
        Log.e("onFailure", String.valueOf(t.getMessage()));
        // A cancelled call is not reported as a failure.
        if (!call.isCanceled()) ActivityReview.onFailRequest(activity, page);
    }
}
