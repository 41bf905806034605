/*
 * Shows a content item's comments in a RecyclerView, ten per page, and lets a user post a new one.
 * requestPage records the page, shows progress and enqueues getListComment with a
 * CommentListCallback that is told which page it serves. When the last visible row is the
 * adapter's final row and that row is a null item, the scroll listener asks for the next page; the
 * loading flag blocks a second request while one runs. The close and send buttons use listener
 * classes that are handed this activity, and onResume refreshes user and isLoggedIn.
 */
package com.rallevik.hdtextureformcpe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdtextureformcpe.connection.API;
import com.rallevik.hdtextureformcpe.connection.RestAdapter;
import com.rallevik.hdtextureformcpe.connection.response.ResponseCommentAdd;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.User;

import java.util.ArrayList;

import app.base.common.utils.NetworkUtils;
import app.handlers.CommentListCallback;
import app.handlers.ReviewAdapterListener;
import app.handlers.ReviewCloseClickListener;
import app.handlers.ReviewSubmitClickListener;
import app.model.ContentItem;
import app.ui.adapter.CommentAdapter;
import retrofit2.Call;

public class ActivityReview extends AppCompatActivity {
    /**
     * Number of comments asked for per page; it is sent as the count query parameter.
     */
    public static final int PAGE_COUNT = 10;

    public API api;
    public ContentItem content;
    public User user;
    public boolean isLoggedIn;
    public EditText etReview;
    public View btnSend, progressBar;
    public TextView tvTotal;
    public RecyclerView recyclerView;
    public CommentAdapter adapter;
    public int totalCount = 0;
    /** The last page asked for; no other page is asked for while it loads or after it failed. */
    public int page;
    public boolean loading;
    public Call<ResponseCommentAdd> addCommentCall;

    public static void launch(Context context, ContentItem content) {
        context.startActivity(new Intent(context, ActivityReview.class).putExtra("content", content));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        content = (ContentItem) getIntent().getSerializableExtra("content");
        api = RestAdapter.createAPI();
        etReview = findViewById(R.id.et_review);
        btnSend = findViewById(R.id.btn_send);
        progressBar = findViewById(R.id.progress_bar);
        tvTotal = findViewById(R.id.tv_total);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CommentAdapter(this, new ArrayList<>(), new ReviewAdapterListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // The cast holds because a LinearLayoutManager is set above, and last is -1 while
                // no row is laid out.
                int last = ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition();
                // A null entry at the end of adapter.items marks that more comments may follow.
                // With items [c1..c10, null] and the null row visible, page + 1 is requested; if
                // the list has no trailing null, reaching the end does nothing.
                if (!loading && last >= 0 && last == adapter.getItemCount() - 1 && adapter.items.get(last) == null) {
                    requestPage(page + 1);
                }
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new ReviewCloseClickListener(this));
        btnSend.setOnClickListener(new ReviewSubmitClickListener(this));
        // Loads the first page on open; for page 1, showProgress also shows the full-screen
        // spinner.
        requestPage(1);
    }

    /**
     * User and login state are read here rather than in onCreate, so a login made on another
     * screen is picked up when this one resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = MyApplication.getInstance().user;
        isLoggedIn = MyApplication.getInstance().isUserLoggedIn();
    }

    public void requestPage(int page) {
        // The page is stored before showProgress runs, because showProgress reads it to decide
        // whether the spinner appears.
        this.page = page;
        // Hides the failure view left by an earlier attempt before trying again.
        findViewById(R.id.lyt_failed).setVisibility(View.GONE);
        showProgress(true);
        api.getListComment(content.id, page, PAGE_COUNT).enqueue(new CommentListCallback(this, page));
    }

    /**
     * Also sets loading, which the scroll listener checks. For example, showProgress(true) on page
     * 3 sets loading but leaves progressBar GONE.
     */
    public void showProgress(boolean show) {
        loading = show;
        progressBar.setVisibility(show && page == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static and taking the activity as a parameter, so callbacks can report a failed page. Retry
     * asks for that same page again, not page + 1, and the message depends on connectivity at the
     * moment of failure.
     */
    public static void onFailRequest(ActivityReview activity, int page) {
        activity.progressBar.setVisibility(View.GONE);
        View retry = activity.findViewById(R.id.failed_retry);
        retry.setVisibility(View.VISIBLE);
        retry.setOnClickListener(v -> activity.requestPage(page));
        ((TextView) activity.findViewById(R.id.failed_message)).setText(NetworkUtils.isConnected(activity) ? R.string.failed_text : R.string.no_internet_text);
        activity.findViewById(R.id.lyt_failed).setVisibility(View.VISIBLE);
    }
}
