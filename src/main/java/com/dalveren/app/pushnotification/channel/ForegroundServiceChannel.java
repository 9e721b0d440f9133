/*
 * Fixed channel for foreground-service notifications, which ChannelResolver chooses before any
 * sound-related check. It keeps the inherited configure and returns a ChannelSound with no URI and
 * no audio attributes.
 */
package com.dalveren.app.pushnotification.channel;

import org.jetbrains.annotations.NotNull;

public final class ForegroundServiceChannel extends NotificationChannelInfo {

    @NotNull
    public static final ForegroundServiceChannel instance = new ForegroundServiceChannel();

    /**
     * instance is declared first so that getSuffix runs on a constructed object.
     */
    @NotNull
    public static final String channelId = "FOREGROUND_SERVICE_NOTIFICATION_TW".concat(instance.getSuffix());

    @NotNull
    public static final String channelName = "Shopee Service";

    @NotNull
    public static final ChannelSound sound = new ChannelSound(null, null);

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
