package com.dalveren.app.pushnotification.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * A channel that the app's notifications go to. Android keeps a channel's settings once it is
 * made, so every channel id ends with the same suffix, which names the version of the settings.
 */
public abstract class NotificationChannelInfo {

    public abstract String getChannelId();

    public abstract String getChannelName();

    /** The channel's sound; null keeps the system's default. */
    public abstract ChannelSound getSound();

    /** The channel's importance; null for the default. */
    public Integer getPriority() {
        return null;
    }

    /** Sets the sound and defaults of a notification on systems without channels. */
    public void configure(Context context, NotificationCompat.Builder builder) {
    }

    public String getSuffix() {
        return "_V1";
    }

    /** Puts the notification on this channel, making the channel first where the system has them. */
    public void applyTo(Context context, NotificationCompat.Builder builder) {
        String channelId = getChannelId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager.getNotificationChannel(channelId) == null) {
                Integer priority = getPriority();
                NotificationChannel channel = new NotificationChannel(channelId, getChannelName(),
                        priority != null ? priority : NotificationManager.IMPORTANCE_HIGH);
                ChannelSound sound = getSound();
                if (sound != null) {
                    channel.setSound(sound.uri, sound.audioAttributes);
                }
                manager.createNotificationChannel(channel);
            }
        }
        builder.setChannelId(channelId);
        configure(context, builder);
    }
}
