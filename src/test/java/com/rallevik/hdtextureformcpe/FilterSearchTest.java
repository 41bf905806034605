/*
 * Exercises the filter search screen: the topic picker dialog with its text filter, the two sort
 * radio groups that act as a single choice, and a topic request that fails. open starts the screen
 * with a SearchFilter in the "filter" extra, and result reads the edited filter back from the
 * result intent the screen sets before finishing. The test that repoints "api.url" restores it in
 * a finally block, so later tests reach the test server again.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.SearchFilter;
import com.rallevik.hdtextureformcpe.model.type.SortType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class FilterSearchTest extends TestEnv {

    static ActivityFilterSearch open() {
        SearchFilter filter = new SearchFilter();
        // The filter starts with the application's first sort option, which the sort test expects
        // to show as the default button.
        filter.sort_by = MyApplication.getInstance().sortOptions.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFilterSearch.class);
        return Robolectric.buildActivity(ActivityFilterSearch.class, intent.putExtra("filter", filter)).setup().get();
    }

    static SearchFilter result(ActivityFilterSearch a) {
        return (SearchFilter) shadowOf(a).getResultIntent().getSerializableExtra("filter");
    }

    @Test
    public void pickerFiltersByTextAndPicksATopicOnce() {
        ActivityFilterSearch a = open();
        a.findViewById(R.id.tv_topic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // All four topics must be listed before typing, or the narrowed count could be read before
        // the full list had loaded.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 4);
        ((EditText) dialog.findViewById(R.id.et_search)).setText("X3");
        // An upper-case query matching "32x32" shows that the filter ignores case.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 1 && BrowseTest.row(list, "32x32") != null);

        BrowseTest.row(list, "32x32").performClick();
        // The second click on the same row must not add the topic again, as the size check below
        // asserts.
        BrowseTest.row(list, "32x32").performClick();
        assertEquals(1, a.topicList.size());
        assertFalse(dialog.isShowing());
        // Picking a topic closes the dialog and finishes the screen with the result at once,
        // without pressing apply.
        assertTrue(a.isFinishing());
        assertEquals(2, result(a).topic.id);
        assertEquals("32x32", result(a).topic.name);
    }

    @Test
    public void sortGroupsActAsOneChoice() {
        ActivityFilterSearch a = open();
        assertEquals(R.id.rb_sort_default, a.rgSort1.getCheckedRadioButtonId());
        a.findViewById(R.id.rb_view_desc).performClick();
        // -1 is RadioGroup's value for no checked button, so checking a button in the second group
        // cleared the first.
        assertEquals(-1, a.rgSort1.getCheckedRadioButtonId());
        assertEquals(SortType.HIGH_VIEW, a.searchFilter.sort_by.type);
        a.findViewById(R.id.rb_sort_old).performClick();
        assertEquals(-1, a.rgSort2.getCheckedRadioButtonId());
        a.findViewById(R.id.bt_apply).performClick();
        assertEquals(SortType.OLD_TIME, result(a).sort_by.type);
    }

    @Test
    public void failedTopicRequestClosesPickerWithToast() {
        // Nothing is expected to listen on this local port, so the topic request fails quickly.
        System.setProperty("api.url", "http://127.0.0.1:1/");
        try {
            ActivityFilterSearch a = open();
            a.findViewById(R.id.tv_topic).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TestEnv.waitFor(() -> {
                // The failure callback lands on the main looper, so each poll advances it 200 ms
                // to let the dialog close.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return !dialog.isShowing();
            });
            assertEquals(a.getString(R.string.failed_text), ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("api.url", TestEnv.server.baseUrl());
        }
    }
}
