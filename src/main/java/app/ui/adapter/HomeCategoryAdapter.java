/*
 * RecyclerView adapter that shows one card per topic, with a background picked by the topic's
 * name. A click goes through a chain of casts: from the category listener, to its section
 * adapter's topic click listener, to a TopicSearchLauncher. From there it opens the search screen
 * filtered by that topic. The click does nothing when either listener in the chain is null.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.TopicSearchLauncher;

import com.rallevik.hdtextureformcpe.ActivitySearch;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.model.SearchFilter;
import com.rallevik.hdtextureformcpe.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Topic> topics = new ArrayList<>();
    /**
     * Only used in the click handler, where it is cast to SectionAdapter.TopicClickRelay, so any
     * other implementation throws ClassCastException on click.
     */
    public CategorySelectListener categoryListener;

    public Context context;

    /**
     * Declares no methods. Click handling depends on the concrete TopicClickRelay class instead.
     */
    public interface CategorySelectListener {
    }

    public HomeCategoryAdapter(Context context, List<Topic> topics) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CategoryHolder, so this check always passes.
        if (holder instanceof CategoryHolder) {
            Topic item = topics.get(position);
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            categoryHolder.title.setText(item.name);
            // The name must be non-null, because equals is called on it. Exact names "16x16",
            // "32x32", "64x64" and "128x128" each get their own drawable. Any other name, such as
            // "256x256" or "16X16", falls through to the buildings background.
            if (item.name.equals("16x16")) {
                categoryHolder.background.setBackground(context.getResources().getDrawable( R.drawable.bg_category_addons));
            } else if (item.name.equals("32x32")) {
                categoryHolder.background.setBackground(context.getResources().getDrawable( R.drawable.bg_drawer_header));
            } else if (item.name.equals("64x64")) {
                categoryHolder.background.setBackground(context.getResources().getDrawable( R.drawable.bg_category_textures));
            } else if (item.name.equals("128x128")) {
                categoryHolder.background.setBackground(context.getResources().getDrawable( R.drawable.bg_category_maps));
            } else {
                categoryHolder.background.setBackground(context.getResources().getDrawable( R.drawable.bg_category_buildings));
            }
            // A new listener is set on every bind, so a recycled view always opens the topic it is
            // currently showing.
            categoryHolder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are ignored until a listener has been set on this adapter.
                    if (categoryListener == null) return;
                    // the listener forwards the click to the listener of the enclosing section adapter
                    SectionAdapter.OnTopicClickListener topicClickListener =
                            ((SectionAdapter.TopicClickRelay) categoryListener).adapter.topicClickListener;
                    if (topicClickListener == null) return;
                    // Throws ClassCastException if the section adapter's listener is not a
                    // TopicSearchLauncher.
                    TopicSearchLauncher launcher = (TopicSearchLauncher) topicClickListener;
                    SearchFilter filter = new SearchFilter(item);
                    // The hint is the localized topic label plus a space and the name, e.g. the
                    // label followed by " 64x64". It needs the launcher's fragment to be attached
                    // so that getActivity and getString work.
                    ActivitySearch.launch(launcher.fragment.getActivity(), filter,
                            launcher.fragment.getString(R.string.hint_topic) + " " + item.name);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Has a single view type, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_home_alt, parent, false);
        return new CategoryHolder(view);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        public View parent;
        public TextView title;
        public ConstraintLayout background;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            background = itemView.findViewById(R.id.bg_topic);
            parent = itemView.findViewById(R.id.lyt_parent);
        }
    }
}
