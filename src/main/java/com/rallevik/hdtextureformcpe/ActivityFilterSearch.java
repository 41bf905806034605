/*
 * Edits a SearchFilter that arrives in the "filter" intent extra and hands it back under the same
 * key as a RESULT_OK result. The four sort buttons, split over two radio groups, are mapped by
 * view id to the app's sort options in list order. The button whose option type matches the
 * incoming sort starts checked. One SortRadioListener serves both groups, and
 * FilterCategoryClickListener opens the topic choice. applyFilter uses whatever topics topicList
 * holds to refresh the chosen topic's name before returning.
 */
package com.rallevik.hdtextureformcpe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.handlers.FilterCategoryClickListener;
import app.handlers.SortRadioListener;

import com.rallevik.hdtextureformcpe.connection.response.ResponseTopic;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.SearchFilter;
import com.rallevik.hdtextureformcpe.model.SortBy;
import com.rallevik.hdtextureformcpe.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Changes the search's topic (picker dialog) and sort (two radio groups acting as one), then hands
 * the filter back.
 */
public class ActivityFilterSearch extends AppCompatActivity {
    public interface TopicListener {
    }

    public List<Topic> topicList = new ArrayList<>();
    public SearchFilter searchFilter;
    public RadioGroup rgSort1, rgSort2;
    public RadioGroup.OnCheckedChangeListener sortListener = new SortRadioListener(this);
    /**
     * Maps each radio button view id to its SortBy. It is filled in onCreate and keyed by the same
     * ids the radio groups report when a button is checked.
     */
    public Map<Integer, SortBy> sortValues = new HashMap<>();
    public Call<ResponseTopic> topicCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search);
        searchFilter = (SearchFilter) getIntent().getSerializableExtra("filter");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        // This needs sortOptions to hold at least four entries, taken in the order default, old,
        // views descending, views ascending to match ids; fewer would throw
        // IndexOutOfBoundsException.
        List<SortBy> sorts = MyApplication.getInstance().sortOptions;
        int[] ids = {R.id.rb_sort_default, R.id.rb_sort_old, R.id.rb_view_desc, R.id.rb_view_asc};
        for (int i = 0; i < ids.length; i++) {
            sortValues.put(ids[i], sorts.get(i));
            // The comparison is on the type field, not on object identity, so a sort coming from
            // the intent still finds its button.
            if (sorts.get(i).type == searchFilter.sort_by.type) ((RadioButton) findViewById(ids[i])).setChecked(true);
        }
        rgSort1 = findViewById(R.id.rg_sort_1);
        rgSort2 = findViewById(R.id.rg_sort_2);
        // The listeners are attached only after the initial setChecked above, so restoring the
        // current sort does not fire sortListener.
        rgSort1.setOnCheckedChangeListener(sortListener);
        rgSort2.setOnCheckedChangeListener(sortListener);
        TextView topic = findViewById(R.id.tv_topic);
        // Topic id 0 stands for all topics and has no name of its own, so the all_topics string is
        // shown instead.
        topic.setText(searchFilter.topic.id == 0 ? getString(R.string.all_topics) : searchFilter.topic.name);
        topic.setOnClickListener(new FilterCategoryClickListener(this));
        findViewById(R.id.bt_apply).setOnClickListener(v -> applyFilter());
    }

    /**
     * Copies the display name of the topic in topicList with the same id into the filter's topic.
     * With an empty topicList the name stays as it came in. The caller reads the result back under
     * "filter".
     */
    public void applyFilter() {
        for (Topic topic : topicList) {
            if (topic.id == searchFilter.topic.id) searchFilter.topic.name = topic.name;
        }
        setResult(RESULT_OK, new Intent().putExtra("filter", searchFilter));
        finish();
    }
}
