/*
 * Filters the topic list as the user types. Each text change passes the current text to the
 * adapter's filter.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import com.rallevik.hdtextureformcpe.ActivityFilterSearch;

import app.ui.adapter.TopicPickerAdapter;

public class SearchTextWatcher implements TextWatcher {
    public final TopicPickerAdapter adapter;

    public SearchTextWatcher(ActivityFilterSearch activity, TopicPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed, not just the changed span. The activity argument is
        // not kept.
        adapter.filter.filter(s);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
