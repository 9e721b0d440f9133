/*
 * Channel tied to a ringtone name from the push data, looked up through the application's ringtone
 * manager on every call to configure, getChannelId, getChannelName and getSound. The id and name
 * use the found sound's own ringtoneName, not the requested one, so a missing sound collapses them
 * to the bare prefix.
 */
package com.dalveren.app.pushnotification.channel;

import android.content.Context;
import android.media.AudioAttributes;

import androidx.core.app.NotificationCompat;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.SoundInfo;

import org.jetbrains.annotations.NotNull;

public final class DynamicRingtoneChannel extends NotificationChannelInfo {

    public final String ringtoneName;

    public DynamicRingtoneChannel(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    @Override
    public void configure(@NotNull Context context, @NotNull NotificationCompat.Builder builder) {
        SoundInfo soundInfo = findRingtone();
        builder.setDefaults(6);
        builder.setSound(soundInfo != null ? soundInfo.getUri() : null);
    }

    @NotNull
    @Override
    public String getChannelId() {
        StringBuilder builder = new StringBuilder();
        SoundInfo soundInfo = findRingtone();
        String soundFileName = soundInfo != null ? soundInfo.ringtoneName : null;
        String channelRingtone;
        // The branch stops string concatenation from writing "null". For example, a found sound
        // named bell gives DYNAMIC_RINGTONE_TW_bell plus the suffix, and a miss gives
        // DYNAMIC_RINGTONE_TW_ plus the suffix.
        if (soundFileName != null) {
            channelRingtone = "DYNAMIC_RINGTONE_TW_" + soundFileName;
        } else {
            channelRingtone = "DYNAMIC_RINGTONE_TW_";
        }
        builder.append(channelRingtone).append(getSuffix());
        return builder.toString();
    }

    @NotNull
    @Override
    public String getChannelName() {
        SoundInfo soundInfo = findRingtone();
        String soundName = soundInfo != null ? soundInfo.ringtoneName : null;
        if (soundName != null) {
            return "DYNAMIC_RINGTONE_TW_" + soundName;
        } else {
            return "DYNAMIC_RINGTONE_TW_";
        }
    }

    @NotNull
    @Override
    public ChannelSound getSound() {
        SoundInfo soundInfo = findRingtone();
        return new ChannelSound(soundInfo != null ? soundInfo.getUri() : null, new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
    }

    /**
     * Looks up the stored name through the application singleton's component, so the application
     * must already be initialised; null means no matching sound.
     */
    public final SoundInfo findRingtone() {
        return ShopeeApplication.getInstance().component.getRingtoneManager().findSound(ringtoneName);
    }

}
