/*
 * Lets this RecyclerView sit between an inner nested-scrolling child and its own ancestors, and it
 * accepts only vertical nested scrolls. Pre-scrolls and pre-flings go straight up to the
 * ancestors, and this view consumes nothing from them. Distance left over after the child scrolls
 * is applied here with scrollBy, and the rest is passed up. A fling the child did not consume is
 * flung here. The drawing flag is set only around draw; while it is set, post-scrolls skip the
 * scrollBy step and forward everything.
 */
package com.dalveren.leego.render.v3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.dre.base.log.DRELogger;
import com.dalveren.tw.R;

public class NestedScrollParentRecyclerView extends RecyclerView implements NestedScrollingParent3 {
    private static final String TAG = "NestedRecyclerView";
    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    /**
     * True only while draw runs; the finally block resets it even if drawing throws, so one failed
     * frame cannot leave nested scrolls skipped for good.
     */
    private boolean drawing = false;

    public NestedScrollParentRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollParentRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.recyclerViewStyle);
    }

    public NestedScrollParentRecyclerView(
        @NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marks the draw pass so that nested scrolls arriving while drawing do not scroll this view.
     */
    @Override
    public void draw(Canvas canvas) {
        drawing = true;
        try {
            super.draw(canvas);
        } finally {
            drawing = false;
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onNestedFling(
        @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // When the child left the fling unconsumed, ancestors are told it was consumed, this view
        // flings vertically with the truncated velocity, and true is returned. Horizontal velocity
        // is dropped.
        if (!consumed) {
            dispatchNestedFling(0, velocityY, true);
            fling(0, (int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Deprecated
    @Override
    public void onNestedPreScroll(
        @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(
        @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Consumes nothing itself; whatever the ancestors take is written into the child's
        // consumed array, so the child scrolls only the rest.
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
    }

    @Deprecated
    @Override
    public void onNestedScroll(
        @NonNull View target,
        int dxConsumed,
        int dyConsumed,
        int dxUnconsumed,
        int dyUnconsumed) {
        onNestedScrollInternal(target, dyUnconsumed, ViewCompat.TYPE_TOUCH, null);
    }

    @Override
    public void onNestedScroll(
        @NonNull View target,
        int dxConsumed,
        int dyConsumed,
        int dxUnconsumed,
        int dyUnconsumed,
        int type,
        @NonNull int[] consumed) {
        onNestedScrollInternal(target, dyUnconsumed, type, consumed);
    }

    @Deprecated
    @Override
    public void onNestedScroll(
        @NonNull View target,
        int dxConsumed,
        int dyConsumed,
        int dxUnconsumed,
        int dyUnconsumed,
        int type) {
        onNestedScrollInternal(target, dyUnconsumed, type, null);
    }

    @Deprecated
    @Override
    public void onNestedScrollAccepted(
        @NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(
        @NonNull View child, @NonNull View target, int axes, int type) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type);
        // Starts this view's own nested scroll with the same type, so later dispatches of that
        // type find an ancestor parent; without it they reach no one.
        startNestedScroll(SCROLL_AXIS_VERTICAL, type);
    }

    public void onNestedScrollInternal(
        @NonNull View target, int dyUnconsumed, int type, int[] consumed) {
        int parentScrollY = 0;
        // Mid-draw, parentScrollY stays 0 and the whole dyUnconsumed is forwarded upward.
        if (drawing) {
            DRELogger.INSTANCE.log("onNestedScrollInternal when drawing, skip consume for safe", null);
        } else {
            // Takes the actual change in the vertical scroll offset (a RecyclerView scrolls its
            // rows, not its own scrollY), not the request. Example: dyUnconsumed 30 with the
            // offset going from 0 to 10 gives parentScrollY 10, consumed[1] grows by 10, and 20 is
            // passed up as unconsumed.
            int scrollBefore = computeVerticalScrollOffset();
            scrollBy(0, dyUnconsumed);
            int scrollAfter = computeVerticalScrollOffset();
            parentScrollY = scrollAfter - scrollBefore;
        }
        // The deprecated overloads pass null, so a scratch array lets the same path run and its
        // result is then discarded.
        if (null == consumed) {
            consumed = new int[2];
        }
        consumed[1] += parentScrollY;
        int parentDyUnconsumed = dyUnconsumed - parentScrollY;
        // Without a layout manager that scrolls vertically, ancestors never see the remainder.
        if (getLayoutManager() != null && getLayoutManager().canScrollVertically()) {
            dispatchNestedScroll(
                0, parentScrollY, 0, parentDyUnconsumed, null, type, consumed);
        }
    }

    @Override
    public boolean onStartNestedScroll(
        @NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(
        @NonNull View child, @NonNull View target, int axes, int type) {
        // Horizontal-only scrolls are refused, so the child handles them without this view.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        mParentHelper.onStopNestedScroll(child, type);
        // Clears the recorded axes before ending its own nested scroll, in the same order used in
        // onNestedScrollAccepted.
        stopNestedScroll(type);
    }
}
