/*
 * Registers the app's one notification channel on Android 8.0 and newer, where posting a
 * notification needs a channel; older versions skip the step. The channel is named after the app
 * and uses default importance.
 */
package app.platform.init;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.rallevik.hdtextureformcpe.R;

public class AppBootstrap {

    public static final String CHANNEL_ID = "app_notifications";

    /**
     * Creates the notification channel that push messages and the daily alarm post to.
     */
    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
