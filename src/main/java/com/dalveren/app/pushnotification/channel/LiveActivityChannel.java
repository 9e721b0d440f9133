/*
 * Fixed channel for live-activity updates, the first case ChannelResolver checks. It removes the
 * builder's sound, reports no channel sound, and is the only channel here that overrides
 * getPriority.
 */
package com.dalveren.app.pushnotification.channel;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import org.jetbrains.annotations.NotNull;

public final class LiveActivityChannel extends NotificationChannelInfo {

    @NotNull
    public static final LiveActivityChannel instance = new LiveActivityChannel();

    @NotNull
    public static final String channelId = "SHOPEE_LIVE_ACTIVITY_TW".concat(instance.getSuffix());

    @NotNull
    public static final String channelName = "Custom Notifications";

    /**
     * Minimum importance, returned boxed through getPriority.
     */
    public static final int priority = NotificationManager.IMPORTANCE_MIN;

    @Override
    public void configure(@NotNull Context context, @NotNull NotificationCompat.Builder builder) {
        builder.setDefaults(6);
        // Sets a null sound URI on the builder for every notification on this channel.
        builder.setSound(null);
    }

    @NotNull
    @Override
    public String getChannelId() {
        return channelId;
    }

    @NotNull
    @Override
    public String getChannelName() {
        return channelName;
    }

    @NotNull
    @Override
    public Integer getPriority() {
        return priority;
    }

    @Override
    public ChannelSound getSound() {
        return null;
    }
}
