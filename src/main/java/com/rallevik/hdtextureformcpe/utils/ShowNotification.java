/*
 * On any broadcast it receives, posts the daily reminder through FcmMessagingService.post with
 * title and text from string resources; the intent's contents are ignored.
 */
package com.rallevik.hdtextureformcpe.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallevik.hdtextureformcpe.R;
import com.rallevik.hdtextureformcpe.fcm.FcmMessagingService;

public class ShowNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FcmMessagingService.post(context, 1730, context.getString(R.string.notif_daily_title), context.getString(R.string.notif_daily_text), null);
    }
}
