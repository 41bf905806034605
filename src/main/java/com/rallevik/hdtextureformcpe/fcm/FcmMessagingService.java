/*
 * Turns each incoming FCM data message into a stored NotificationItem and a system notification.
 * Title, content and image are read from the data map, with empty strings for missing keys, and
 * the item is saved to Room before anything is shown. With no image the notification is posted at
 * once. Otherwise FcmImageTask is posted to the main handler, and a 15-second fallback would show
 * the notification without a picture.
 */
package com.rallevik.hdtextureformcpe.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import app.core.PrefsStore;
import app.fcm.FcmImageTask;
import app.platform.init.AppBootstrap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rallevik.hdtextureformcpe.ActivitySplash;
import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.model.NotificationItem;
import com.rallevik.hdtextureformcpe.room.AppDatabase;

import java.util.Map;

public class FcmMessagingService extends FirebaseMessagingService {
    /**
     * Main-looper handler that runs both the image task and the fallback.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable fallbackRunnable;
    public int retryCount = 0;

    /**
     * Bundles the service and the item that are handed to FcmImageTask.
     */
    public static class FcmTaskHolder {
        public FcmMessagingService service;
        public NotificationItem item;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        NotificationItem item = new NotificationItem();
        // Missing keys become empty strings, which the image check below depends on.
        item.title = data.getOrDefault("title", "");
        item.content = data.getOrDefault("content", "");
        item.image = data.getOrDefault("image", "");
        item.created_at = System.currentTimeMillis();
        AppDatabase.getInstance(this).appDao().insertNotification(item);
        retryCount = 0;
        if (item.image.isEmpty()) showNotification(item, null);
        else loadImage(item);
    }

    public void loadImage(NotificationItem item) {
        FcmTaskHolder holder = new FcmTaskHolder();
        holder.service = this;
        holder.item = item;
        // shown without the image when the load has not settled in time; one fallback at a time
        handler.removeCallbacks(fallbackRunnable);
        fallbackRunnable = () -> showNotification(item, null);
        handler.postDelayed(fallbackRunnable, 15000);
        handler.post(new FcmImageTask(this, getApplicationContext(), item.image, holder));
    }

    public void showNotification(NotificationItem item, Bitmap bitmap) {
        // The id is the creation time in milliseconds cut to its low 32 bits. Two items about 49.7
        // days (2^32 ms) apart can share an id, and any repeat post for the same item replaces the
        // earlier notification.
        post(this, (int) item.created_at, item.title, item.content, bitmap);
    }

    /**
     * Builds and shows the notification, with a tap opening ActivitySplash. It is static, so any
     * Context can call it.
     */
    public static void post(Context context, int id, String title, String content, Bitmap bitmap) {
        Intent intent = new Intent(context, ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using id as the request code keeps each notification's PendingIntent distinct.
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
        String sound = new PrefsStore(context).getRingtoneUri();
        // An empty stored string, the silent choice in settings, becomes a null URI, meaning no
        // sound.
        Uri soundUri = sound.isEmpty() ? null : Uri.parse(sound);
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        String channelId = AppBootstrap.CHANNEL_ID;
        // from Android 8 the channel holds the sound: a chosen sound gets a channel of its own
        if (Build.VERSION.SDK_INT >= 26 && !sound.equals(Settings.System.DEFAULT_NOTIFICATION_URI.toString())) {
            // The channel id includes the sound string's hash, so the same sound reuses one
            // channel. createNotificationChannel on an existing id does not change that channel's
            // sound.
            channelId += "_" + sound.hashCode();
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // With a bitmap, the picture serves both as the large icon and as the expanded big-picture
        // view.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        manager.notify(id, builder.build());
    }
}
