/*
 * Checks that choices on the settings screen are written to PrefsStore and take effect, and that
 * the help and FAQ screens show their texts. The ringtone choice goes out as a picker request and
 * comes back through receiveResult, as a picker would answer. The daily-reminder broadcast then
 * shows the picked sound on the notification's channel.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.core.PrefsStore;
import com.rallevik.hdtextureformcpe.utils.ShowNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SettingsTest extends TestEnv {
    @Test
    public void changedSettingsAreStoredAndUsed() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
        ((RadioGroup) activity.findViewById(R.id.rg_text)).getChildAt(3).performClick();
        ((RadioGroup) activity.findViewById(R.id.rg_theme)).getChildAt(1).performClick();
        // Clicking the switch turns image caching off, as the stored value below shows.
        activity.findViewById(R.id.sw_img_cache).performClick();
        activity.findViewById(R.id.btn_ringtone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // The picked URI is handed back with RESULT_OK, so the screen stores it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));

        PrefsStore prefs = new PrefsStore(activity);
        // The fourth text-size button stores 20, and theme button 1 stores 1, which also turns the
        // status bar black.
        assertEquals(20, prefs.getTextSize());
        assertEquals(1, prefs.getTheme());
        assertFalse(prefs.isImageCacheEnabled());
        assertEquals(sound.toString(), prefs.getRingtoneUri());
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());

        // The posted notification's channel must carry the picked sound, so the setting reaches
        // notifications.
        activity.sendBroadcast(new Intent(activity, ShowNotification.class));
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        TestEnv.waitFor(() -> manager.getActiveNotifications().length == 1);
        assertEquals(sound, manager.getNotificationChannel(manager.getActiveNotifications()[0].getNotification().getChannelId()).getSound());
    }

    @Test
    public void helpAndFaqShowTheirText() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
        ActivityHelp.launch(activity);
        // ActivityHelp.launch only starts an intent, so the help screen is built from the intent
        // the settings screen started.
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(help.getString(R.string.help_text), ((TextView) help.findViewById(R.id.tv_text)).getText().toString());
        ActivityFaq faq = Robolectric.setupActivity(ActivityFaq.class);
        assertEquals(faq.getString(R.string.faq_text), ((TextView) faq.findViewById(R.id.tv_text)).getText().toString());
    }
}
