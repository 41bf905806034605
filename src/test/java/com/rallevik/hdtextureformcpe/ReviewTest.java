/*
 * Tests the comments screen for a content item: listing, posting, refused posts, a failed first
 * page with retry, and paging. open starts the screen with a ContentItem that carries only an id,
 * and send types text, presses send and runs one second of main-looper time so the click's work
 * goes through. Logging in is done by setting MyApplication's user directly.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rallevik.hdtextureformcpe.connection.RestAdapter;
import com.rallevik.hdtextureformcpe.data.MyApplication;
import com.rallevik.hdtextureformcpe.model.CommentBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.model.ContentItem;

public class ReviewTest extends TestEnv {

    static ActivityReview open(long contentId) {
        ContentItem c = new ContentItem();
        c.id = contentId;
        Intent i = new Intent(MyApplication.getInstance(), ActivityReview.class).putExtra("content", c);
        return Robolectric.buildActivity(ActivityReview.class, i).setup().get();
    }

    static void send(ActivityReview a, String text) {
        a.etReview.setText(text);
        a.btnSend.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void loggedInUserSeesCommentsAndPosts() {
        MyApplication.getInstance().user = AccountTest.alex();
        ActivityReview a = open(1);
        // Content 1 has three comments on the test server, and the total label shows the same
        // count.
        TestEnv.waitFor(() -> a.adapter.getItemCount() == 3);
        assertEquals("3", a.tvTotal.getText().toString());
        send(a, "Nice pack");
        // The input is disabled while a post is sent and turns back on when it ends, so this wait
        // marks the post as finished.
        TestEnv.waitFor(() -> a.etReview.isEnabled());
        // The new comment is put first, the total goes from 3 to 4 and the input is emptied.
        assertEquals("Nice pack", a.adapter.items.get(0).comment);
        assertEquals("4", a.tvTotal.getText().toString());
        assertEquals("", a.etReview.getText().toString());
    }

    @Test
    public void blankAndLoggedOutPostsAreRefused() {
        ActivityReview a = open(1);
        send(a, "Hello");
        // With no user set, sending leads to the register screen.
        assertEquals(ActivityRegister.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        MyApplication.getInstance().user = AccountTest.alex();
        ActivityReview b = open(1);
        send(b, "   ");
        assertEquals(b.getString(R.string.review_input_warning), ShadowToast.getTextOfLatestToast());
        // Whitespace-only text is refused with a toast before any request is built, so
        // addCommentCall stays null.
        assertNull(b.addCommentCall);
    }

    @Test
    public void failedPageShowsRetry() {
        String url = System.getProperty("api.url");
        System.setProperty("api.url", "http://127.0.0.1:1/");
        ActivityReview a = open(1);
        // The URL is restored right after opening, but the screen has already built its api from
        // the unreachable one.
        System.setProperty("api.url", url);
        View failed = a.findViewById(R.id.lyt_failed);
        TestEnv.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        // The retry needs a fresh api built from the restored URL, or it would fail again.
        a.api = RestAdapter.createAPI();
        a.findViewById(R.id.failed_retry).performClick();
        TestEnv.waitFor(() -> a.adapter.getItemCount() == 3);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void secondPageAppendsAfterLoadingRow() throws Exception {
        for (int i = 0; i < ActivityReview.PAGE_COUNT; i++) {
            // PAGE_COUNT comments are added to content 3 through the API first, filling a whole
            // first page.
            RestAdapter.createAPI().addComment(new CommentBody(3, 1, "c" + i)).execute();
        }
        ActivityReview a = open(3);
        // A full page shows PAGE_COUNT comments plus one null entry at the end for the loading
        // row.
        TestEnv.waitFor(() -> a.adapter.getItemCount() == ActivityReview.PAGE_COUNT + 1);
        a.recyclerView.scrollToPosition(ActivityReview.PAGE_COUNT);
        TestEnv.waitFor(() -> a.adapter.items.get(ActivityReview.PAGE_COUNT) != null);
        assertEquals(ActivityReview.PAGE_COUNT + 1, a.adapter.getItemCount());
        // The count stays PAGE_COUNT + 1 because the second page's single comment takes the
        // loading row's place.
        assertEquals("The glass is so clean.", a.adapter.items.get(ActivityReview.PAGE_COUNT).comment);
    }
}
