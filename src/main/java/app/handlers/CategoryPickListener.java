/*
 * Ties a topic pick from the picker adapter to the filter-search activity and to the dialog it was
 * opened in. Both are kept as final fields.
 */
package app.handlers;

import android.app.Dialog;

import com.rallevik.hdtextureformcpe.ActivityFilterSearch;

import app.ui.adapter.TopicPickerAdapter;

public class CategoryPickListener implements TopicPickerAdapter.TopicPickListener {
    public final Dialog dialog;
    public final ActivityFilterSearch activity;

    public CategoryPickListener(ActivityFilterSearch activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
