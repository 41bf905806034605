package app.fcm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.f.a.b_2;
import b.f.a.i_2;
import b.f.a.j_2;
import b.f.a.r.j.g_2;
import b.f.a.r.k.d_2;
import b.f.a.t.e_2;

import com.rallevik.hdtextureformcpe.fcm.FcmMessagingService;

/**
 * Loads the image for text, then shows the notification once the image arrives, or without it once
 * retries run out.
 */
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
        j_2 requestManager = b_2.d(context);
        // load the image as a bitmap
        i_2 request = new i_2<>(requestManager.c, requestManager, Bitmap.class, requestManager.d).a(j_2.b_4).y(text);
        request.w(new g_2() {
            @Override
            public void b(@NonNull Object resource, @Nullable d_2 transition) {
                Bitmap bitmap = (Bitmap) resource;
                holder.service.showNotification(holder.item, bitmap);
                // Cancels the pending fallback once this load has settled, on both success and
                // failure.
                service.handler.removeCallbacks(service.fallbackRunnable);
            }

            @Override
            public void d(@Nullable Drawable placeholder) {
                Log.e("onFailed", "On Load Failed");
                FcmMessagingService notificationService = holder.service;
                // retry the download a few times before showing the notification without an image
                if (notificationService.retryCount <= 3) {
                    notificationService.retryCount++;
                    notificationService.loadImage(holder.item);
                } else {
                    notificationService.showNotification(holder.item, null);
                }
                service.handler.removeCallbacks(service.fallbackRunnable);
            }
        }, null, request, e_2.a);
    }
}
