package com.dalveren.leego.render.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh layout of the DRE lists: the library's, with the pull that a nested scroll
 * has built up so far open to subclasses, and a way to end that pull.
 */
public class SwipeRefreshLayoutCopy extends SwipeRefreshLayout {

    private float totalUnconsumed;

    public SwipeRefreshLayoutCopy(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How far (px) the child's nested scroll has pulled the spinner down, not yet given back. */
    protected float getTotalUnconsumed() {
        return totalUnconsumed;
    }

    /** Ends the pull now: the spinner refreshes when pulled far enough, else goes back. */
    protected void finishSpinner() {
        super.onStopNestedScroll(this);
        totalUnconsumed = 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        totalUnconsumed = 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // An upward scroll first takes back the pull, as the library does.
        if (dy > 0 && totalUnconsumed > 0) {
            totalUnconsumed = dy > totalUnconsumed ? 0 : totalUnconsumed - dy;
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A downward pull that the child could not scroll builds up, as the library's does.
        if (dyUnconsumed < 0 && !canChildScrollUp()) {
            totalUnconsumed += Math.abs(dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        totalUnconsumed = 0;
    }
}
