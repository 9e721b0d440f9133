package com.dalveren.live.livestreaming.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Collection;

/** Small checks that the live pages make on their context and data. */
public final class LiveUtils {

    private LiveUtils() {
    }

    /** The activity that the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        return ContextUtils.findActivity(context);
    }

    /** The layout direction of the context's configuration: 0 left to right, 1 right to left. */
    public static int getLayoutDirection(Context context) {
        return context == null ? View.LAYOUT_DIRECTION_LTR
                : context.getResources().getConfiguration().getLayoutDirection();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Whether the activity is gone or going (null counts as gone). */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The live screen when it holds the incentive close panel, else null. */
    public static com.dalveren.live.livestreaming.audience.activity.IncentiveClosePanelManagerProvider
            getIncentiveClosePanelManagerProvider(Activity activity) {
        return activity instanceof com.dalveren.live.livestreaming.audience.activity.IncentiveClosePanelManagerProvider
                ? (com.dalveren.live.livestreaming.audience.activity.IncentiveClosePanelManagerProvider) activity : null;
    }
}
