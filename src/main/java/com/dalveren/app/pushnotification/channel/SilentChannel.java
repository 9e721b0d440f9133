/*
 * Fixed channel used when the data is in silent mode and no earlier resolver check matched.
 * configure removes the builder's sound, and getSound returns a shared ChannelSound with null URI
 * and attributes rather than null.
 */
package com.dalveren.app.pushnotification.channel;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import org.jetbrains.annotations.NotNull;

public final class SilentChannel extends NotificationChannelInfo {

    @NotNull
    public static final SilentChannel instance = new SilentChannel();

    /**
     * The two literals join to SHOPEE_NOTIFY_SILENTLYTW with no separator before the suffix is
     * added, and instance must already exist for that call.
     */
    @NotNull
    public static final String channelId = ("SHOPEE_NOTIFY_SILENTLY" + "TW").concat(instance.getSuffix());

    @NotNull
    public static final String channelName = "Silent";

    @NotNull
    public static final ChannelSound sound = new ChannelSound(null, null);

    @Override
    public void configure(@NotNull Context context, @NotNull NotificationCompat.Builder builder) {
        builder.setDefaults(6);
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
    public ChannelSound getSound() {
        return sound;
    }

}
