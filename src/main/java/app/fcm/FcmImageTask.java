/*
 * Runnable that loads a notification image with Glide and then shows the notification through the
 * messaging service. On success the bitmap goes into the notification. On failure it asks the
 * service to load the image again, up to a retry limit, and after that shows the notification with
 * no image. Both outcomes cancel the service's pending fallbackRunnable on its handler.
 */
package app.fcm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.rallevik.hdtextureformcpe.fcm.FcmMessagingService;

public class FcmImageTask implements Runnable {
    public final FcmMessagingService.FcmTaskHolder holder;
    public final Context context;
    public final String text;
    public final FcmMessagingService service;

    public FcmImageTask(FcmMessagingService service, Context context, String text, FcmMessagingService.FcmTaskHolder holder) {
        this.service = service;
        this.context = context;
        this.text = text;
        this.holder = holder;
    }

    @Override
    public void run() {
        // load the image as a bitmap
        Glide.with(context).asBitmap().load(text).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                holder.service.showNotification(holder.item, resource);
                // Cancels the pending fallback so it does not run after the notification has been
                // shown with the image.
                service.handler.removeCallbacks(service.fallbackRunnable);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                Log.e("onFailed", "On Load Failed");
                FcmMessagingService notificationService = holder.service;
                // retry the download a few times before showing the notification without an image
                if (notificationService.retryCount <= 3) {
                    notificationService.retryCount++;
                    notificationService.loadImage(holder.item);
                } else {
                    notificationService.showNotification(holder.item, null);
                }
                // This runs on both the retry and the give-up paths, so a retry goes ahead with no
                // pending fallback.
                service.handler.removeCallbacks(service.fallbackRunnable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
