package com.dalveren.app.ui.notification.oppo.badgecount;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.ui.notification.oppo.badgecount.strategy.BadgeCountStrategy;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The launcher badge of Oppo's launcher, which shows the count that the app keeps: each
 * notification that arrives adds one.
 */
public final class OppoBadgeCountManager {
    public static final String KEY_COUNT = "badge_count";

    public final SharedPreferences preferences;
    public final Lazy<BadgeCountStrategy> strategy;

    public OppoBadgeCountManager(Context context) {
        preferences = context.getSharedPreferences("oppo_badge_count", Context.MODE_PRIVATE);
        strategy = LazyKt.lazy(() -> () -> preferences.edit()
                .putInt(KEY_COUNT, preferences.getInt(KEY_COUNT, 0) + 1).apply());
    }
}
