package com.dalveren.app.data.store.noti.ringtone;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.noti.api.data.TargetAudience;

/**
 * The user's notification sound settings, in shared preferences: whether seller pushes are told
 * apart from buyer pushes, and each audience's custom ringtone.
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

    /** The name of the seller's (or else the buyer's) custom sound; "" when none is chosen. */
    public String getCustomSound(Boolean seller) {
        return preferences.getString(seller ? "custom_sound_Seller" : "custom_sound_Buyer", "");
    }
}
