/*
 * Runs one server search each time the screen opens, the keyboard action fires or the filter
 * returns, always asking for page 1, and replaces the list with the result. search cancels the
 * call still in flight before enqueuing the next, and onFailure ignores cancelled calls, so a
 * cancelled search never touches the list. A missing filter is replaced with a new SearchFilter,
 * and a missing sort with the first sort option, before the first search. The filter button opens
 * ActivityFilterSearch with the current filter, and the filter it returns replaces this one.
 */
package com.rallevik.hdtextureformcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentItem;
import app.ui.adapter.ListContentAdapter;

import com.rallevik.hdtextureformcpe.connection.RestAdapter;
import com.rallevik.hdtextureformcpe.connection.response.ResponseContentList;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.SearchFilter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Content items from the server narrowed by the typed text, the filter's topic and its sort.
 */
public class ActivitySearch extends AppCompatActivity {
    /**
     * search asks only for page 1, so at most 50 items are shown.
     */
    public static final int PAGE_SIZE = 50;
    public SearchFilter filter;
    public List<ContentItem> items = new ArrayList<>();
    public ListContentAdapter adapter;
    public Toolbar toolbar;
    public EditText etSearch;
    public TextView txtMessage;
    public View progress;
    /**
     * The in-flight search, kept so that the next search can cancel it.
     */
    public Call<ResponseContentList> call;

    /**
     * A null filter searches every topic; a null title shows the plain search title.
     */
    public static void launch(Context context, SearchFilter filter, String title) {
        Intent intent = new Intent(context, ActivitySearch.class);
        intent.putExtra("filter", filter);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        filter = (SearchFilter) getIntent().getSerializableExtra("filter");
        if (filter == null) filter = new SearchFilter();
        // Index 0 is the same option that the filter screen maps to its default sort button.
        if (filter.sort_by == null) filter.sort_by = MyApplication.getInstance().sortOptions.get(0);
        String title = getIntent().getStringExtra("title");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title == null ? getString(R.string.title_search) : title);
        toolbar.setNavigationOnClickListener(v -> finish());
        etSearch = findViewById(R.id.et_search);
        etSearch.setText(filter.query);
        // Any editor action, such as the keyboard's search or enter key, runs the search;
        // returning true consumes the event.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        findViewById(R.id.bt_filter).setOnClickListener(v -> startActivityForResult(
                new Intent(this, ActivityFilterSearch.class).putExtra("filter", filter), 1));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListContentAdapter(this, items);
        recyclerView.setAdapter(adapter);
        txtMessage = findViewById(R.id.txt_empty);
        progress = findViewById(R.id.progress_loading);
        search();
    }

    public void search() {
        // The trimmed text is stored in the filter, so it goes to the filter screen and comes back
        // with it.
        filter.query = etSearch.getText().toString().trim();
        if (call != null) call.cancel();
        progress.setVisibility(View.VISIBLE);
        txtMessage.setVisibility(View.GONE);
        call = RestAdapter.createAPI().getListContent(1, PAGE_SIZE, filter.query, filter.topic.id,
                filter.sort_by.column, filter.sort_by.direction);
        call.enqueue(new Callback<ResponseContentList>() {
            @Override
            public void onResponse(Call<ResponseContentList> c, Response<ResponseContentList> response) {
                ResponseContentList resp = response.body();
                // A missing body, as for a non-2xx reply, or any status other than "success" is
                // treated as a failure: an empty list with failed_text.
                if (resp == null || !resp.status.equals("success")) {
                    onFailure(c, null);
                    return;
                }
                showResult(resp.contents, R.string.no_result);
            }

            @Override
            public void onFailure(Call<ResponseContentList> c, Throwable t) {
                if (!c.isCanceled()) showResult(new ArrayList<>(), R.string.failed_text);
            }
        });
    }

    /**
     * Replaces the results rather than appending: items, the list handed to the adapter in
     * onCreate, is cleared and refilled, then the adapter is notified. emptyText is set every time
     * but shown only when the list is empty, so zero hits shows no_result and a failure shows
     * failed_text.
     */
    public void showResult(List<ContentItem> list, int emptyText) {
        progress.setVisibility(View.GONE);
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        txtMessage.setText(emptyText);
        txtMessage.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        // The returned filter replaces the local one, topic and sort included; search then reads
        // the text box into it again.
        filter = (SearchFilter) data.getSerializableExtra("filter");
        // Topic id 0, meaning all topics, leaves the toolbar title unchanged.
        if (filter.topic.id != 0) toolbar.setTitle(getString(R.string.hint_topic) + " " + filter.topic.name);
        search();
    }
}
