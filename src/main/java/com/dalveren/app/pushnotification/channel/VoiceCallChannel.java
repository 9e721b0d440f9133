/*
 * Fixed channel returned for persistent-type notifications, with the inherited configure and a
 * sound that holds no URI and no attributes.
 */
package com.dalveren.app.pushnotification.channel;

import org.jetbrains.annotations.NotNull;

public final class VoiceCallChannel extends NotificationChannelInfo {

    @NotNull
    public static final VoiceCallChannel instance = new VoiceCallChannel();

    /**
     * Relies on instance being initialised on the line above; swapping the fields would make
     * getSuffix run on null.
     */
    @NotNull
    public static final String channelId = "SHOPEE_CALL_NOTIFICATION_TW".concat(instance.getSuffix());

    @NotNull
    public static final String channelName = "Voice Call";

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
