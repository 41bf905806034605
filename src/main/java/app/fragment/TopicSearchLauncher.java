package app.fragment;

import androidx.fragment.app.Fragment;

import app.ui.adapter.SectionAdapter;

/**
 * Opens the search for a tapped topic tile; its fragment gives the activity and the title hint.
 */
public class TopicSearchLauncher implements SectionAdapter.OnTopicClickListener {
    public final Fragment fragment;

    public TopicSearchLauncher(Fragment fragment) {
        this.fragment = fragment;
    }
}
