/*
 * Opens a full-screen dialog for picking a topic. It shows a loading view, wires a topic adapter
 * with a pick listener, starts an async request for topic names, and filters the list as the user
 * types. The request's callback gets a SearchDialogHolder that bundles the progress view, adapter
 * and dialog, and uses it to fill the list or report failure. The pending call is kept on the
 * activity as topicCall.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdtextureformcpe.ActivityFilterSearch;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.connection.RestAdapter;

import app.shared.core.util.DialogCloseListener;
import app.ui.adapter.TopicPickerAdapter;

public class FilterCategoryClickListener implements View.OnClickListener {
    public final ActivityFilterSearch activity;

    public FilterCategoryClickListener(ActivityFilterSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_category_pick);
        dialog.setCancelable(true);

        // Copies the window's current attributes so that only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        View progressView = dialog.findViewById(R.id.progress_loading);
        progressView.setVisibility(View.VISIBLE);

        EditText editText = dialog.findViewById(R.id.et_search);
        editText.setHint(R.string.hint_search_topic);

        RecyclerView recList = dialog.findViewById(R.id.recyclerView);
        recList.setLayoutManager(new LinearLayoutManager(activity));
        recList.setHasFixedSize(true);

        TopicPickerAdapter adapter = new TopicPickerAdapter(activity);
        recList.setAdapter(adapter);
        adapter.listener = new CategoryPickListener(activity, dialog);

        // Typed as TopicListener, but TopicCallback casts it back to SearchDialogHolder, so
        // another implementation here would fail that cast.
        ActivityFilterSearch.TopicListener listener = new SearchDialogHolder(activity, progressView, adapter, dialog);

        activity.topicCall = RestAdapter.createAPI().getListTopicName();
        activity.topicCall.enqueue(new TopicCallback(activity, listener));

        editText.addTextChangedListener(new SearchTextWatcher(activity, adapter));

        View btnClose = dialog.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new DialogCloseListener(dialog));

        dialog.show();
        // The match-parent size is applied after show(), once the dialog window is displayed.
        dialog.getWindow().setAttributes(lp);
    }
}
