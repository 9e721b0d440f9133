package com.dalveren.app.pushnotification.channel;

import android.media.AudioAttributes;
import android.net.Uri;

/** The sound of a notification channel: no sound when uri is null. */
public final class ChannelSound {
    public final Uri uri;
    public final AudioAttributes audioAttributes;

    public ChannelSound(Uri uri, AudioAttributes audioAttributes) {
        this.uri = uri;
        this.audioAttributes = audioAttributes;
    }
}
