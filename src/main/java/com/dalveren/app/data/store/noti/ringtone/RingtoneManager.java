package com.dalveren.app.data.store.noti.ringtone;

import android.content.Context;
import android.net.Uri;

import com.dalveren.app.pushnotification.SoundInfo;

/** Finds the app's ringtones: the sound files among its raw resources, by name. */
public final class RingtoneManager {
    private final Context context;

    public RingtoneManager(Context context) {
        this.context = context;
    }

    /** The ringtone of that name, or null when the app has none of that name. */
    public SoundInfo findSound(String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return new SoundInfo(name, name, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
    }
}
