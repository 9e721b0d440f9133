package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.ContextWrapper;

import com.dalveren.live.livestreaming.audience.activity.AudienceRoomActivity;
import com.dalveren.live.livestreaming.base.delegate.LiveDelegate;
import com.dalveren.live.livestreaming.feature.timer.LiveTimerHost;

import java.util.Collection;

/**
 * Helpers of the live pages.
 */
public final class ActivityUtils {

    /** The delegate that the program holding the live pages registers, or null. */
    public static LiveDelegate delegate;

    private ActivityUtils() {
    }

    /** The full-screen list of the app's home page that the live screen hands its stream back to, or null. */
    public static com.dalveren.live.livestreaming.base.delegate.FullScreenDelegate fullScreenDelegate;

    public static com.dalveren.live.livestreaming.base.delegate.FullScreenDelegate getFullScreenDelegate() {
        return fullScreenDelegate;
    }

    /**
     * A screen that finishes out of picture-in-picture is taken off its own task first, so the task
     * it came from comes back; false when it has none to go back to.
     */
    public static boolean prepareTaskForFinish(Activity activity) {
        if (!activity.isTaskRoot()) {
            return false;
        }
        return activity.moveTaskToBack(false);
    }

    /** Brings the task of the app back to the front after a finish out of picture-in-picture. */
    public static void restoreTask(Activity activity) {
        android.app.ActivityManager manager = (android.app.ActivityManager)
                activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && !manager.getAppTasks().isEmpty()) {
            manager.getAppTasks().get(0).moveToFront();
        }
    }

    public static LiveDelegate getDelegate() {
        return delegate;
    }

    /** The audience screen that the context belongs to, or null. */
    /**
     * Whether a page opened from this source shows one room rather than a list to swipe through:
     * the sources that a room itself hands on start with "room".
     */
    public static boolean isRoomSource(String source, Context context) {
        return source != null && source.startsWith("room");
    }

    public static AudienceRoomActivity getAudienceActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof AudienceRoomActivity) {
                return (AudienceRoomActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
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

    /** Whether the context belongs to an audience screen. */
    public static boolean isAudienceActivity(Context context) {
        return getAudienceActivity(context) != null;
    }

    /** The live screen around the context that keeps the views' clock, or null when there is none. */
    public static LiveTimerHost getLiveTimerHost(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof LiveTimerHost)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof LiveTimerHost ? (LiveTimerHost) context : null;
    }

    /** Whether the text is null or holds nothing. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Whether a room's views may be hidden: in portrait; landscape has its own full-screen view. */
    public static boolean isCleanModeAvailable(Context context) {
        return context.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }
}
