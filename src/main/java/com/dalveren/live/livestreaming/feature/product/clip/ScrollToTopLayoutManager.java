/*
 * Horizontal linear layout manager that prints and swallows any Throwable thrown during layout,
 * and whose smooth scrolls use a slower scroller that brings the target to the start edge.
 */
package com.dalveren.live.livestreaming.feature.product.clip;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToTopLayoutManager extends LinearLayoutManager {
    public ScrollToTopLayoutManager(Context context) {
        // Horizontal and not reversed, so the start edge is the left in a left-to-right layout.
        super(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any Throwable from the base layout pass is printed and ignored, so layout can end
            // with children only partly placed and no error reaching the caller.
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        try {
            super.onLayoutCompleted(state);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The context is null when no RecyclerView is given.
        RecyclerView.SmoothScroller lsVerticalSmoothScroller = new TopSmoothScroller(recyclerView != null ? recyclerView.getContext() : null);
        lsVerticalSmoothScroller.setTargetPosition(position);
        startSmoothScroll(lsVerticalSmoothScroller);
    }

    public static final class TopSmoothScroller extends LinearSmoothScroller {
        /**
         * Milliseconds per inch of travel, turned into a per-pixel speed in
         * calculateSpeedPerPixel.
         */
        public final float millisPerInch = 25f;

        public TopSmoothScroller(Context context) {
            super(context);
        }

        // Always aligns the target with the start of the list
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, -1);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // At 440 dpi this is 25 / 440, about 0.0568 ms per pixel.
            return this.millisPerInch / (float)displayMetrics.densityDpi;
        }

        @Override
        public int calculateTimeForScrolling(int durationInMillis) {
            // The argument is a pixel distance that the base class turns into time with the speed
            // above: 1000 px at 440 dpi gives ceil(56.8) = 57 ms.
            int duration = super.calculateTimeForScrolling(durationInMillis);
            // Eight times the base time, so the 57 ms example becomes 456 ms.
            return 8 * duration;
        }
    }
}
