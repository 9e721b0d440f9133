/*
 * A contract for performance tracking keyed by name, category and tag strings. It covers page
 * start and end, activity, view, timed and error events. It also reports whether tracking is
 * enabled or active, stores key-value tags, and returns recorded TrackPoint lists, either the most
 * recent ones or those for one activity.
 */
package com.dalveren.app.infra.performance.api.track;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.infra.performance.api.TrackPoint;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PerformanceTracker {
    void trackPageStart(@NotNull Activity activity, @NotNull String name, @NotNull String category, @NotNull String tag);

    void clearTracks();

    /**
     * The caller supplies both timestamps and says whether the page finished, alongside the page
     * name and the activity.
     */
    void trackPageEnd(long startTime, long endTime, @NotNull String pageName, @NotNull Activity activity, @NotNull String name, @NotNull String category, @NotNull String tag, boolean isFinished);

    void trackViewEvent(@NotNull Activity activity, @NotNull View view, @NotNull Object event);

    void trackEvent(@NotNull String name, @NotNull String category, @NotNull String tag);

    boolean isEnabled();

    void trackActivityEvent(@NotNull Activity activity, @NotNull String name, @NotNull String category, @NotNull String tag);

    /**
     * timestamp is a boxed Long without a non-null annotation, so callers may pass null.
     */
    void trackTimedEvent(Long timestamp, @NotNull String name, @NotNull String category, @NotNull String tag);

    boolean isTracking();

    /**
     * count is how many recent points the caller asks for; the returned list itself carries no
     * nullness annotation.
     */
    List<TrackPoint> getRecentPoints(int count);

    void setTag(@NotNull String key, @NotNull String value);

    void trackError(@NotNull String name, @NotNull String category, @NotNull String tag);

    List<TrackPoint> getPointsForActivity(@NotNull Activity activity);

    /**
     * Unlike trackViewEvent, the view here is not annotated as non-null.
     */
    void trackViewShown(View view, @NotNull String name, @NotNull String category, @NotNull String tag);

    void trackViewHidden(View view, @NotNull String name, @NotNull String category, @NotNull String tag);

    /** Records a lifecycle step (onCreate, onResume...) of a screen, by the screen's name. */
    void trackLifecycle(@NotNull Activity activity, @NotNull String step, @NotNull String tag, @NotNull String screenName);
}
