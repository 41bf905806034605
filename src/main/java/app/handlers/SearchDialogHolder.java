/*
 * Bundles the progress view, topic adapter, dialog and activity of one topic-picking dialog.
 * TopicCallback and FailedToastRunnable reach these views through a cast to this type.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.rallevik.hdtextureformcpe.ActivityFilterSearch;

import app.ui.adapter.TopicPickerAdapter;

public class SearchDialogHolder implements ActivityFilterSearch.TopicListener {
    public final View view;
    public final Dialog dialog;
    public final TopicPickerAdapter adapter;
    public final ActivityFilterSearch activity;

    public SearchDialogHolder(ActivityFilterSearch activity, View view, TopicPickerAdapter topicPickerAdapter, Dialog dialog) {
        this.activity = activity;
        this.view = view;
        this.adapter = topicPickerAdapter;
        this.dialog = dialog;
    }
}
