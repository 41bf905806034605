/*
 * Shows the topics as tiles inside one list row and asks the server for them again each time the
 * view is created. The shared topics list in MyApplication is shown at once, so tiles loaded
 * earlier appear before the request returns; on success that list is refilled in place. A null
 * body, a status other than success or a network failure shows the failed text instead.
 */
package app.shared.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.TopicSearchLauncher;
import app.ui.adapter.SectionAdapter;

import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.connection.RestAdapter;
import com.rallevik.hdtextureformcpe.connection.response.ResponseTopic;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.Topic;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Topic tiles from the server, kept in MyApplication.topics; a tap opens the search for the topic.
 */
public class HomeFragment extends Fragment {
    /**
     * The grid column count is read in onCreateView, so a subclass sets it in its constructor, as
     * the one-column variant does.
     */
    public int columns = 2;
    public SectionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Topic> topics = MyApplication.getInstance().topics;
        adapter = new SectionAdapter(getActivity(), topics, columns, new TopicSearchLauncher(this));
        recyclerView.setAdapter(adapter);
        TextView empty = view.findViewById(R.id.txt_empty);
        RestAdapter.createAPI().getListTopicName().enqueue(new Callback<ResponseTopic>() {
            @Override
            public void onResponse(Call<ResponseTopic> call, Response<ResponseTopic> response) {
                ResponseTopic resp = response.body();
                if (resp == null || !resp.status.equals("success")) {
                    onFailure(call, null);
                    return;
                }
                // The list is cleared and refilled rather than replaced, so the list object handed
                // to the adapter is the one that changes.
                topics.clear();
                topics.addAll(resp.topics);
                // The tiles live in the nested category adapter, so that adapter is notified, not
                // the outer section adapter.
                adapter.categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseTopic> call, Throwable t) {
                empty.setText(R.string.failed_text);
                empty.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }
}
