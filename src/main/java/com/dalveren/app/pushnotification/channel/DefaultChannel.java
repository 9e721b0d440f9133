/*
 * Shared channel for ordinary notifications that play sound, with a fixed id and name and no
 * channel sound of its own.
 */
package com.dalveren.app.pushnotification.channel;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import org.jetbrains.annotations.NotNull;

public final class DefaultChannel extends NotificationChannelInfo {

    @NotNull
    public static final DefaultChannel instance = new DefaultChannel();

    /**
     * Declared after instance because static fields initialise in textual order; in the other
     * order getSuffix would be called on null.
     */
    @NotNull
    public static final String channelId = "SHOPEE_NOTIFY_TW".concat(instance.getSuffix());

    @NotNull
    public static final String channelName = "Default";

    @Override
    public void configure(@NotNull Context context, @NotNull NotificationCompat.Builder builder) {
        builder.setDefaults(-1);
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

    @Override
    public ChannelSound getSound() {
        // Returns null, not the ChannelSound with null parts that the silent channel uses.
        return null;
    }
}
