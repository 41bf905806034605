/*
 * Drives the content details screen through Robolectric for one locked item: its shown data,
 * unlocking it through a rewarded ad, saving it, the premium path and a failed ad load. The
 * helpers open the screen and wait for its related list, read the lock layer's visibility, and
 * press unlock and then the dialog's action button before advancing the clock. MobileAds.failLoads
 * and AdsHelper.rewardedAd are static, so reset clears both before handing over to TestEnv's own
 * reset.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.ads.AdsHelper;
import app.model.ContentItem;

import com.google.android.gms.ads.MobileAds;
import com.rallevik.hdtextureformcpe.room.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ContentDetailsTest extends TestEnv {
    Context context = RuntimeEnvironment.getApplication();

    @Override
    public void reset() throws Exception {
        // If this were left true, every later ad load in the same process would fail too.
        MobileAds.failLoads = false;
        // A rewarded ad loaded here would otherwise still be held by the next test.
        AdsHelper.rewardedAd = null;
        super.reset();
    }

    /**
     * The item is built locally with id 4 and locked set, so the screen starts with its lock layer
     * up; the rest of the shown data comes from the server.
     */
    ActivityContentDetails open() {
        ContentItem item = new ContentItem();
        item.id = 4;
        item.locked = true;
        Intent intent = new Intent(context, ActivityContentDetails.class).putExtra("content", item);
        ActivityContentDetails details = Robolectric.buildActivity(ActivityContentDetails.class, intent).setup().get();
        // Waiting for the related list to show gives the screen's requests time to answer before
        // any assertion reads it.
        TestEnv.waitFor(() -> details.rvRelated.getVisibility() == View.VISIBLE);
        return details;
    }

    boolean locked(ActivityContentDetails details) {
        return details.findViewById(R.id.lyt_locked).getVisibility() == View.VISIBLE;
    }

    void watchAd(ActivityContentDetails details) {
        details.findViewById(R.id.btn_unlock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).performClick();
        // Four seconds of main-looper time let delayed work posted by the two clicks run before
        // the caller checks the lock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void lockedItemUnlocksWithRewardedAdAndSaves() {
        ActivityContentDetails details = open();
        // The title and the first related id are the ones served for content 4.
        assertEquals("Stone Age", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(context.getString(R.string.txt_suggested), ((TextView) details.findViewById(R.id.txt_related)).getText().toString());
        assertEquals(3, details.listContentAdapter.items.get(0).id);
        assertTrue(locked(details));

        watchAd(details);
        assertFalse(locked(details));
        // The default of 1 makes a missing key fail the check, so the 0 must have been written by
        // the unlock.
        assertEquals(0, context.getSharedPreferences("prefUnlock", 0).getInt("unlockNumber", 1));

        details.findViewById(R.id.btn_save).performClick();
        assertEquals(4, AppDatabase.getInstance(context).appDao().getSavedContents().get(0).id);
    }

    @Test
    public void premiumUserSeesNoLockAndNoAd() {
        context.getSharedPreferences("MAIN_PREF", 0).edit().putBoolean("IS_PREMIUM", true).commit();
        ActivityContentDetails details = open();
        assertFalse(locked(details));
        // A premium user gets no native ad view added to the container.
        assertEquals(0, ((FrameLayout) details.findViewById(R.id.nativeAdContainer)).getChildCount());
    }

    @Test
    public void failedAdLoadKeepsItemLocked() {
        MobileAds.failLoads = true;
        ActivityContentDetails details = open();
        watchAd(details);
        assertTrue(locked(details));
        // With loads failing, pressing the action button leaves the lock layer up and reports the
        // failure in a toast.
        assertEquals("Ad was not loaded", ShadowToast.getTextOfLatestToast());
    }
}
