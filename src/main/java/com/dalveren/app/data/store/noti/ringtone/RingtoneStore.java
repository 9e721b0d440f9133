package com.dalveren.app.data.store.noti.ringtone;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.noti.api.data.TargetAudience;

/**
 * The user's notification sound settings, in shared preferences: whether seller pushes are told
 * apart from buyer pushes, whether each audience's pushes use the custom sound, and that sound.
 */
public final class RingtoneStore {
    private final SharedPreferences preferences;

    public RingtoneStore(Context context) {
        preferences = context.getSharedPreferences("ringtone_store", Context.MODE_PRIVATE);
    }

    public boolean isSellerAudienceEnabled() {
        return preferences.getBoolean("seller_audience_enabled", false);
    }

    public boolean isCustomRingtoneEnabled(TargetAudience audience) {
        return preferences.getBoolean("custom_ringtone_enabled_" + audience.name(), false);
    }

    /**
     * The name of the custom sound that the user chose for notifications; "" when none is chosen,
     * or "default" then if useDefault is set.
     */
    public String getCustomSound(Boolean useDefault) {
        String sound = preferences.getString("custom_sound", "");
        return sound.isEmpty() && useDefault ? "default" : sound;
    }
}
