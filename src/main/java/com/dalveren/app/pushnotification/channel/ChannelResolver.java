/*
 * Picks the notification channel for one incoming NotificationData by testing its fields in a
 * fixed order and returning the first match. Most branches return a shared singleton, while the
 * dynamic-ringtone and custom-sound branches build a new channel from the data.
 */
package com.dalveren.app.pushnotification.channel;

import android.text.TextUtils;

import com.dalveren.app.pushnotification.notificationui.NotificationType;
import com.dalveren.noti.api.data.NotificationData;

import org.jetbrains.annotations.NotNull;

public final class ChannelResolver {

    @NotNull
    public static NotificationChannelInfo resolve(@NotNull NotificationData data) {
        // The id and the event must both be non-empty; with only one set, the data falls through
        // to the later checks.
        boolean liveActivity = !TextUtils.isEmpty(data.getLiveActivityId()) && !TextUtils.isEmpty(data.getLiveActivityEvent());
        if (liveActivity) {
            return LiveActivityChannel.instance;
        }
        if (data.isForegroundServiceNotification()) {
            return ForegroundServiceChannel.instance;
        }
        if (data.getPnType() == NotificationType.Persistent.getValue()) {
            return VoiceCallChannel.instance;
        }
        // Checked before silent mode, so silent data that carries a ringtone name still gets a
        // DynamicRingtoneChannel.
        String dynamicRingtone = data.getDynamicRingtoneName();
        if (!TextUtils.isEmpty(dynamicRingtone)) {
            return new DynamicRingtoneChannel(dynamicRingtone);
        }
        if (!data.isSilentMode()) {
            if (data.useCustomSound()) {
                return new CustomSoundChannel(data.getTargetAudience());
            }
            return DefaultChannel.instance;
        }
        return SilentChannel.instance;
    }
}
