/*
 * A RecyclerView that takes part in nested scrolling as both parent and child, on the vertical
 * axis only. It consumes what a child leaves over by scrolling itself, then passes whatever it
 * could not consume up to its own nested-scroll parent. Pre-scroll and pre-fling go straight up
 * before this view does anything. The drawing flag, set only inside draw(), stops it from
 * scrolling itself while a frame is being drawn.
 */
package com.dalveren.leego.render.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.DREConfigManager;
import com.dalveren.leego.R;
import com.dalveren.leego.js.core.util.DRERuntimeException;
import com.dalveren.leego.js.core.util.ExceptionUtil;
import com.dalveren.leego.tools.BreadcrumbLogger;

public class NestedScrollParentRecyclerView extends RecyclerView implements NestedScrollingParent3 {

    private static final String TAG = "NestedRecyclerView";
    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    /**
     * True only while draw() is running, and it is read by onNestedScrollInternal.
     */
    private boolean drawing = false;

    public NestedScrollParentRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.recyclerViewStyle);
    }

    public NestedScrollParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Consumes the child's leftover dy, then forwards the rest. For example, if the child leaves
     * 30px and this list can still move 10px, consumed[1] grows by 10 and 20 is dispatched as
     * unconsumed.
     */
    public void onNestedScrollInternal(View target, int dyUnconsumed, int type, int[] consumed) {
        int yConsumed = 0;
        // While drawing, this view takes none of the scroll, so all of dyUnconsumed goes on to the
        // parent, and a stack trace is logged.
        if (drawing) {
            BreadcrumbLogger logger = DREConfigManager.getBreadCrumbLogger("_HUMMER_SDK_NAMESPACE_DEFAULT_");
            if (logger != null) {
                logger.logInfo("onNestedScrollInternal when drawing, skip consume for safe", ExceptionUtil.stackTraceToString(
                        new DRERuntimeException()));
            }
        } else {
            // A RecyclerView scrolls its rows, not its own scrollY, so consumption is taken as the
            // change in the vertical scroll offset across scrollBy.
            int oldScrollY = computeVerticalScrollOffset();
            scrollBy(0, dyUnconsumed);
            int myConsumed = computeVerticalScrollOffset() - oldScrollY;
            yConsumed = myConsumed;
        }
        // The older overloads pass null, so a local array collects the result. Callers of the
        // NestedScrollingParent3 overload get the added amount in their own array.
        int[] consumedC = consumed == null ? new int[2] : consumed;
        consumedC[1] += yConsumed;
        int yUnconsumed = dyUnconsumed - yConsumed;
        // The scroll goes up the chain only when a vertical layout manager is present.
        if (getLayoutManager() != null && getLayoutManager().canScrollVertically()) {
            dispatchNestedScroll(0, yConsumed, 0, yUnconsumed, null, type, consumedC);

        }

    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // When the child did not use the fling, the parent is told that this view consumed it,
        // this view flings itself vertically, and true is returned.
        if (!consumed) {
            dispatchNestedFling(0, velocityY, true);
            fling(0, (int)velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // The overloads without a type forward with type 0, which is a touch scroll.
        return onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 0);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, 0);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScrollInternal(target, dyUnconsumed, 0, null);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, 0);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // 2 is the vertical scroll axis, so only nested scrolls that include vertical movement are
        // accepted.
        return (axes & 2) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type);
        // Starts this view's own nested scroll as a child so that later dispatches reach its
        // parent.
        startNestedScroll(2, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        mParentHelper.onStopNestedScroll(target, type);
        stopNestedScroll(type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        onNestedScrollInternal(target, dyUnconsumed, type, null);
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The parent gets the first share of any pre-scroll, and this view consumes none of it
        // itself.
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        onNestedScrollInternal(target, dyUnconsumed, type, consumed);
    }

    @Override
    public void draw(@NonNull Canvas c) {
        // The finally block clears the flag even if drawing throws.
        drawing = true;
        try {
            super.draw(c);
        } finally {
            drawing = false;
        }
    }
}
