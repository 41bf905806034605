/*
 * Drives the browsing paths against TestEnv.server. Topic lists on the home and categories pages
 * open a search for the tapped topic, and the saved page reflects rows written to AppDatabase. The
 * search screen narrows by topic, by text and by a filter returned from ActivityFilterSearch, then
 * shows its no-result and failure messages. The row and started helpers find list rows by their
 * text and pick started intents by target class.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;


import app.model.ContentItem;

import com.rallevik.hdtextureformcpe.model.SearchFilter;
import com.rallevik.hdtextureformcpe.model.Topic;
import com.rallevik.hdtextureformcpe.room.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class BrowseTest extends TestEnv {

    /** The list row (lyt_parent) under root that shows text, or null. */
    static View row(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
                if (((View) p).getId() == R.id.lyt_parent) return (View) p;
            }
        }
        return null;
    }

    static Intent started(Class<?> cls) {
        Intent i;
        // Drains the application's started-intent queue, discarding intents for other classes,
        // until one for cls appears; returns null when the queue runs out.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    static ActivityMain drawer(int item) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Clicks the drawer menu view with the given id on a newly set up main screen.
        main.findViewById(item).performClick();
        return main;
    }

    private void tapTopicOpensItsSearch(int item) {
        ActivityMain main = drawer(item);
        // The topic rows load asynchronously, so the test waits for one before checking another.
        TestEnv.waitFor(() -> row(main.findViewById(R.id.frame_container), "32x32") != null);
        assertNotNull(row(main.findViewById(R.id.frame_container), "128x128"));
        // Empties the queue so the next lookup only sees the intent from the tap.
        started(ActivitySearch.class);
        row(main.findViewById(R.id.frame_container), "32x32").performClick();
        Intent search = started(ActivitySearch.class);
        // The 32x32 row carries topic id 2, and the search title is the topic name prefixed with
        // Topic.
        assertEquals(2, ((SearchFilter) search.getSerializableExtra("filter")).topic.id);
        assertEquals("Topic 32x32", search.getStringExtra("title"));
    }

    @Test
    public void homeShowsServerTopicsAndOpensTheirSearch() {
        tapTopicOpensItsSearch(R.id.nav_menu_home);
    }

    @Test
    public void categoriesShowServerTopicsAndOpenTheirSearch() {
        tapTopicOpensItsSearch(R.id.nav_menu_categories);
    }

    @Test
    public void savedShowsWhatWasSaved() {
        ActivityMain main = drawer(R.id.nav_menu_saved);
        // With nothing saved yet, the empty view is visible.
        TestEnv.waitFor(() -> main.savedFragment.isResumed());
        assertEquals(View.VISIBLE, main.savedFragment.empty.getVisibility());
        ContentItem item = new ContentItem();
        item.id = 5;
        item.title = "Realistic Wood";
        // Written straight through the DAO; going to home and back makes the saved page load again
        // and show the row.
        AppDatabase.getInstance(main).appDao().saveContent(item);
        main.findViewById(R.id.nav_menu_home).performClick();
        main.findViewById(R.id.nav_menu_saved).performClick();
        TestEnv.waitFor(() -> row(main.savedFragment.recyclerView, "Realistic Wood") != null);
        assertEquals(View.GONE, main.savedFragment.empty.getVisibility());
    }

    private static List<String> titles(ActivitySearch s) {
        return s.items.stream().map(c -> c.title).collect(Collectors.toList());
    }

    @Test
    public void searchByTopicTextAndFilterResult() {
        Topic topic = new Topic();
        topic.id = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearch.class);
        ActivitySearch s = Robolectric.buildActivity(ActivitySearch.class, intent.putExtra("filter", new SearchFilter(topic))).setup().get();
        // Topic 2 alone gives exactly these two results in this order.
        TestEnv.waitFor(() -> titles(s).equals(List.of("Stone Age", "Clear Glass")));
        row(s.findViewById(R.id.recyclerView), "Clear Glass").performClick();
        // Opening the item can be delayed, so each check idles the looper for 500 ms and peeks,
        // without consuming, for a details intent with id 3.
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent details = shadowOf(s).peekNextStartedActivity();
            return details != null && ((ContentItem) details.getSerializableExtra("content")).id == 3;
        });

        s.etSearch.setText("glass");
        // The search runs on the IME search action and narrows topic 2 to one title.
        s.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.waitFor(() -> titles(s).equals(List.of("Clear Glass")));

        s.findViewById(R.id.bt_filter).performClick();
        Intent filter = started(ActivityFilterSearch.class);
        SearchFilter changed = (SearchFilter) filter.getSerializableExtra("filter");
        changed.topic = new Topic();
        changed.topic.id = 3;
        changed.topic.name = "64x64";
        // Delivers an edited filter with topic 3 as the filter screen's OK result, which reruns
        // the search and retitles the toolbar.
        shadowOf(s).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("filter", changed));
        TestEnv.waitFor(() -> titles(s).equals(List.of("Ocean Glass")));
        assertEquals("Topic 64x64", s.toolbar.getTitle().toString());

        s.etSearch.setText("nothing like this");
        // A query with no match shows the no_result text in txtMessage.
        s.search();
        TestEnv.waitFor(() -> s.txtMessage.getVisibility() == View.VISIBLE);
        assertEquals(s.getString(R.string.no_result), s.txtMessage.getText().toString());
        // Pointing api.url where nothing answers makes the next search fail; finally restores the
        // server URL so later tests still reach TestEnv.server.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        try {
            s.search();
            TestEnv.waitFor(() -> s.txtMessage.getText().toString().equals(s.getString(R.string.failed_text)));
        } finally {
            System.setProperty("api.url", TestEnv.server.baseUrl());
        }
    }
}
