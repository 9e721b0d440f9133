/*
 * Fixed channel whose sound is the URI from NotificationGroups.getDefaultUri, applied both to the
 * builder and to the channel sound. ChannelResolver never returns it.
 */
package com.dalveren.app.pushnotification.channel;

import android.content.Context;
import android.media.AudioAttributes;

import androidx.core.app.NotificationCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.notificationui.group.NotificationGroups;

import org.jetbrains.annotations.NotNull;

public final class FoodChannel extends NotificationChannelInfo {

    @NotNull
    public static final FoodChannel instance = new FoodChannel();

    /**
     * Must come after instance, because static initialisers run top to bottom.
     */
    @NotNull
    public static final String channelId = "SHOPEE_FOOD_TW".concat(instance.getSuffix());

    @NotNull
    public static final String channelName = "SHOPEE_FOOD_TW";

    @Override
    public void configure(@NotNull Context context, @NotNull NotificationCompat.Builder builder) {
        builder.setDefaults(6);
        builder.setSound(NotificationGroups.getDefaultUri(context));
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
        // getSound has no Context parameter, so it passes the application instance where configure
        // uses the context it is given.
        return new ChannelSound(NotificationGroups.getDefaultUri(ShopeeApplication.getInstance()), new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
    }
}
