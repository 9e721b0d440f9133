/*
 * Treats a scroll as part of a SCROLL scene only while TOUCH is active or within
 * scrollAfterTouchWindowMs of the last touch event.
 */
package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;
import android.view.ViewTreeObserver;

import com.dalveren.app.infra.concurrency.api.TaskCategory;

/**
 * Marks a scroll scene when scrolling happens during or shortly after a touch.
 */
public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    @Override
    public final void onScrollChanged() {
        final long now = SystemClock.uptimeMillis();
        final SceneMonitor INSTANCE = SceneMonitor.instance;
        // Example: with a window of 300 and the last touch at 1000, a scroll at 1250 counts, while
        // one at 1300 is ignored once TOUCH is inactive.
        if (!INSTANCE.isSceneActive(TaskCategory.TOUCH) && now - SceneMonitor.sceneStartMillis >= SceneMonitor.config.scrollAfterTouchWindowMs) {
            return;
        }
        INSTANCE.enter(TaskCategory.SCROLL);
        INSTANCE.exit(TaskCategory.SCROLL, SceneMonitor.config.scrollIdleDelayMs);
    }
}
