package com.dalveren.app.pushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Finds the id of the app's notification channel of a name. */
public final class NotificationChannelIds {

    private NotificationChannelIds() {
    }

    /** The id of the channel that the system has under that name, else the name itself. */
    public static String getChannelId(Context context, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (NotificationChannel channel : context.getSystemService(NotificationManager.class).getNotificationChannels()) {
                if (channelName.contentEquals(channel.getName())) {
                    return channel.getId();
                }
            }
        }
        return channelName;
    }
}
