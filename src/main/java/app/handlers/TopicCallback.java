/*
 * Receives the topic-name list for the topic-picking dialog. On success it hides the progress view
 * and fills the adapter. On a null body, a non-success status or a network failure, it posts a
 * failure toast that also closes the dialog after one second.
 */
package app.handlers;

import android.os.Handler;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityFilterSearch;
import com.rallevik.hdtextureformcpe.connection.response.ResponseTopic;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.adapter.TopicPickerAdapter;

public class TopicCallback implements Callback<ResponseTopic> {
    public final ActivityFilterSearch.TopicListener listener;

    public TopicCallback(ActivityFilterSearch activity, ActivityFilterSearch.TopicListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseTopic> call, Response<ResponseTopic> response) {
        ResponseTopic resp = response.body();
        if (resp == null || !resp.status.equals("success")) {
            // The listener is cast to SearchDialogHolder, which FailedToastRunnable needs.
            new Handler().postDelayed(new FailedToastRunnable((SearchDialogHolder) listener), 1000L);
            return;
        }
        ArrayList list = new ArrayList<>(resp.topics);
        SearchDialogHolder holder = (SearchDialogHolder) listener;
        holder.view.setVisibility(View.GONE);
        TopicPickerAdapter adapter = holder.adapter;
        // allTopics and topics share one new list copied from the response, so the filter starts
        // from the full set.
        adapter.allTopics = list;
        adapter.topics = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ResponseTopic> call, Throwable t) {
        new Handler().postDelayed(new FailedToastRunnable((SearchDialogHolder) listener), 1000L);
    }
}
