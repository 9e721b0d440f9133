/*
 * Holds a single non-null BiTrackerV3 instance, fixed at construction, for search tab tracking
 * code to share.
 */
package com.dalveren.app.ui.product.newsearch.tabs;

import com.dalveren.app.tracking.trackingv3.BiTrackerV3;

import org.jetbrains.annotations.NotNull;

public final class SearchTabTrackingHolder {
    @NotNull
    public final BiTrackerV3 tracker;

    public SearchTabTrackingHolder(@NotNull BiTrackerV3 tracker) {
        this.tracker = tracker;
    }
}
