/*
 * Covers push messages handled by FcmMessagingService, the notification history screen and the
 * daily reminder. receive creates the service, hands it a RemoteMessage whose image URL points at
 * the test server, and waits until exactly one notification is posted. Posted notifications are
 * read through Robolectric's shadow of the notification manager. The alarm test shifts the default
 * time zone only while the main screen is created and restores it afterwards.
 */
package com.rallevik.hdtextureformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.rallevik.hdtextureformcpe.fcm.FcmMessagingService;
import com.rallevik.hdtextureformcpe.utils.ShowNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class NotificationsTest extends TestEnv {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow records each posted notification, so size and getAllNotifications show what the
     * app posted.
     */
    ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

    FcmMessagingService receive(String image) {
        FcmMessagingService service = Robolectric.buildService(FcmMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Map.of("title", "New pack", "content", "Sharp stone",
                "image", TestEnv.server.baseUrl() + image)));
        // The notification can appear after onMessageReceived returns, so the helper waits for it.
        TestEnv.waitFor(() -> notifications.size() == 1);
        return service;
    }

    @Test
    public void pushMessageIsPostedWithImageAndListed() {
        receive("uploads/news/placeholder.png");
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("New pack", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sharp stone", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // The saved intent behind a tap on the notification opens the splash screen.
        assertEquals(ActivitySplash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        ListView list = Robolectric.setupActivity(ActivityNotification.class).findViewById(R.id.list_notification);
        assertEquals(1, list.getAdapter().getCount());
        // A ListView makes no child views until it is laid out, so it gets a 480 by 800 frame
        // before row 0 is read.
        list.layout(0, 0, 480, 800);
        assertEquals("New pack", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void imageThatKeepsFailingPostsWithoutImage() {
        FcmMessagingService service = receive("uploads/news/missing.png");
        // With the image never found, the retry count ends at 4 and the notification is posted
        // without a picture.
        assertEquals(4, service.retryCount);
        assertNull(notifications.getAllNotifications().get(0).extras.get(Notification.EXTRA_PICTURE));
        context.getSystemService(NotificationManager.class).cancelAll();
        // Sixteen seconds pass after cancelAll with no notification coming back, so no pending
        // retry reposts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(0, notifications.size());
    }

    @Test
    public void dailyAlarmPostsReminder() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis(), day = AlarmManager.INTERVAL_DAY;
        // a zone where it is 20:00 now, after the reminder's 17:30
        long offset = Math.floorMod(20 * 3600000L - now, day);
        // Keeping the offset within half a day picks the nearest zone that has that local time.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "evening"));
        try {
            Robolectric.setupActivity(ActivityMain.class);
        } finally {
            TimeZone.setDefault(zone);
        }
        // Creating the main screen schedules the alarm, and its trigger must fall within the
        // coming day rather than in the past.
        long wait = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs() - now;
        assertTrue(wait > 0 && wait < day);
        // The receiver is reached by a direct broadcast instead of by waiting for the alarm.
        context.sendBroadcast(new Intent(context, ShowNotification.class));
        TestEnv.waitFor(() -> notifications.size() == 1);
        assertEquals(context.getString(R.string.notif_daily_title),
                notifications.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
