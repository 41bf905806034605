/*
 * Wraps the topic tiles in an outer list of exactly one row, and that row is a nested RecyclerView
 * laid out as a grid. The constructor builds the inner category adapter from the topics and sets
 * its selection listener to a relay that holds this adapter, so taps can reach topicClickListener.
 * The inner adapter is attached when the row is created, so binding has nothing to do.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdtextureformcpe.model.Topic;

import java.util.List;

/**
 * One section holding the topic tiles in a grid; tile taps go through TopicClickRelay to
 * topicClickListener.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnTopicClickListener topicClickListener;
    public HomeCategoryAdapter categoryAdapter;
    public int columns;

    public interface OnTopicClickListener {
    }

    public static class TopicClickRelay implements HomeCategoryAdapter.CategorySelectListener {
        public final SectionAdapter adapter;

        public TopicClickRelay(SectionAdapter adapter) {
            this.adapter = adapter;
        }
    }

    public SectionAdapter(Context context, List<Topic> topics, int columns, OnTopicClickListener listener) {
        categoryAdapter = new HomeCategoryAdapter(context, topics);
        categoryAdapter.categoryListener = new TopicClickRelay(this);
        topicClickListener = listener;
        this.columns = columns;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // columns is read only here, when the single row is created; changing the field later does
        // not reflow a row that already exists.
        list.setLayoutManager(new GridLayoutManager(parent.getContext(), columns));
        list.setAdapter(categoryAdapter);
        return new RecyclerView.ViewHolder(list) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
