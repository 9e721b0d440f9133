package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;

import java.util.Collection;

/**
 * Helpers of the live pages.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** Whether the collection is null or holds nothing. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The activity that the context is or wraps, or null when it wraps none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Whether the activity is finishing or already destroyed. */
    public static boolean isDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /** Whether the context is, or wraps, a screen of audience rooms. */
    public static boolean isAudienceActivity(Context context) {
        return getActivity(context) instanceof AudienceRoomActivity;
    }

    /** The screen of audience rooms that the context is or wraps, or null. */
    public static AudienceRoomActivity getAudienceActivity(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof AudienceRoomActivity ? (AudienceRoomActivity) activity : null;
    }
}
