/*
 * RecyclerView adapter for picking one topic from a list that can be narrowed by text. topics is
 * the visible list and allTopics is the full source. The nested filter rebuilds topics from
 * allTopics by a case-insensitive substring match. A click dismisses the picker dialog, adds the
 * topic to the activity's list if its id is not there yet, sets it as the search topic and
 * reapplies the search filter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.CategoryPickListener;

import com.rallevik.hdtextureformcpe.ActivityFilterSearch;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.model.Topic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list currently shown. publishResults replaces it with the filtered list.
     */
    public List<Topic> topics = new ArrayList<>();
    /**
     * The unfiltered source that every filter pass reads from. Items must have a non-null name.
     */
    public List<Topic> allTopics = new ArrayList<>();
    public TopicPickListener listener;
    /**
     * Call filter.filter(text) to narrow the list, since that is what runs performFiltering and
     * publishResults.
     */
    public TopicFilter filter;


    public TopicPickerAdapter(Context context) {
        this.topics = new ArrayList<>();
        this.allTopics = new ArrayList<>();
        this.filter = new TopicFilter();
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current filtered list, so they shift whenever the filter
        // changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicHolder) {
            TopicHolder pickHolder = (TopicHolder) holder;
            Topic item = topics.get(position);
            pickHolder.name.setText(item.name);
            pickHolder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener == null) return;
                    // Throws ClassCastException if the listener is not a CategoryPickListener.
                    CategoryPickListener pickListener = (CategoryPickListener) listener;
                    pickListener.dialog.dismiss();
                    ActivityFilterSearch activity = pickListener.activity;
                    long id = item.id;
                    // add the topic only if it is not in the list yet
                    boolean exists = false;
                    // Checks for duplicates by id only, so a topic with the same id but another
                    // name is not added twice.
                    Iterator<Topic> iterator = activity.topicList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().id == id) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        activity.topicList.add(item);
                    }
                    // Runs even when the topic was already in the list, so picking an existing
                    // topic still selects it and reruns the search.
                    activity.searchFilter.topic.id = item.id;
                    activity.applyFilter();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_pick, parent, false);

        return new TopicHolder(view);
    }

    public class TopicFilter extends Filter {

        TopicFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // constraint must not be null. An empty constraint keeps every topic, because every
            // string contains "". For example, "X3" becomes "x3" and matches "32x32".
            String filterPattern = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Sized for the worst case, where every topic matches.
            List<Topic> filteredValues = new ArrayList<>(allTopics.size());
            for (int i = 0; i < allTopics.size(); i++) {
                if (allTopics.get(i).name.toLowerCase().contains(filterPattern)) {
                    filteredValues.add(allTopics.get(i));
                }
            }
            results.values = filteredValues;
            results.count = filteredValues.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Filter delivers results on the main thread, so swapping the list and notifying here
            // keeps RecyclerView in step with its data.
            topics = (List<Topic>) results.values;
            notifyDataSetChanged();
        }
    }

    public class TopicHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public View parent;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            parent = itemView.findViewById(R.id.lyt_parent);
        }
    }


    /**
     * Declares no methods. The click handler casts the listener to CategoryPickListener.
     */
    public interface TopicPickListener {
    }

}
