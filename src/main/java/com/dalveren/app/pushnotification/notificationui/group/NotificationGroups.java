package com.dalveren.app.pushnotification.notificationui.group;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.SoundInfo;
import com.dalveren.noti.api.data.TargetAudience;

/** The sounds of the groups of notifications: the system's default, and each audience's own. */
public final class NotificationGroups {

    private NotificationGroups() {
    }

    public static Uri getDefaultUri(Context context) {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /** The custom sound that the user chose for the audience's notifications, or null. */
    public static SoundInfo findSoundInfo(TargetAudience audience) {
        ShopeeApplication application = ShopeeApplication.getInstance();
        String name = application.component.soundStore().getCustomSound(Boolean.FALSE);
        return name.isEmpty() ? null : application.component.getRingtoneManager().findSound(name);
    }
}
