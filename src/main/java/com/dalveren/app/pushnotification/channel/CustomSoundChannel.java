/*
 * Builds a per-audience channel whose sound comes from NotificationGroups.findSoundInfo for the
 * buyer or seller audience. configure, getChannelId and getSound each repeat that lookup rather
 * than caching it, and a lookup that returns null gives a null sound URI.
 */
package com.dalveren.app.pushnotification.channel;

import android.content.Context;
import android.media.AudioAttributes;

import androidx.core.app.NotificationCompat;

import com.dalveren.app.pushnotification.SoundInfo;
import com.dalveren.app.pushnotification.notificationui.group.NotificationGroups;
import com.dalveren.noti.api.data.TargetAudience;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class CustomSoundChannel extends NotificationChannelInfo {

    @NotNull
    public final TargetAudience audience;

    public CustomSoundChannel(@NotNull TargetAudience audience) {
        this.audience = audience;
    }

    @Override
    public void configure(@NotNull Context context, @NotNull NotificationCompat.Builder builder) {
        SoundInfo soundInfo = NotificationGroups.findSoundInfo(audience);
        builder.setSound(soundInfo != null ? soundInfo.getUri() : null);
        builder.setDefaults(6);
    }

    @NotNull
    @Override
    public String getChannelId() {
        StringBuilder builder = new StringBuilder();
        SoundInfo soundInfo = NotificationGroups.findSoundInfo(audience);
        String soundFileName = soundInfo != null ? soundInfo.fileName : null;
        // Only Buyer and Seller are handled; any other audience throws
        // NoWhenBranchMatchedException here and in getChannelName, so a new audience needs a case
        // in both switches.
        switch (audience) {
            case Buyer:
                // The audience prefix and the sound file name, which is null when no sound is
                // found, are passed to e.a, and its result starts the id.
                builder.append(androidx.constraintlayout.motion.widget.e.a("SHOPEE_NOTIFY_RINGTONE_SHOPEE_BUYER_V3TW", soundFileName));
                break;
            case Seller:
                builder.append(androidx.constraintlayout.motion.widget.e.a("SHOPEE_NOTIFY_RINGTONE_SHOPEE_SELLER_V3TW", soundFileName));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The inherited suffix ends the id for both audiences.
        builder.append(getSuffix());
        return builder.toString();
    }

    @NotNull
    @Override
    public String getChannelName() {
        switch (audience) {
            case Buyer:
                return "Buyer Custom";
            case Seller:
                return "Seller Custom";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    @Override
    public ChannelSound getSound() {
        SoundInfo soundInfo = NotificationGroups.findSoundInfo(audience);
        // The URI may be null, while the attributes are always notification usage with
        // sonification content.
        return new ChannelSound(soundInfo != null ? soundInfo.getUri() : null, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
    }
}
