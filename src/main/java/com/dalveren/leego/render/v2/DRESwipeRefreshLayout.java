/*
 * A pull-to-refresh layout that can be tied to a drawer's VafContext. While that page context
 * reports that the drawer is handling touch, both nested-scroll callbacks return before super. If
 * the pull distance is nonzero they first call finishSpinner, so no refresh pull builds up during
 * drawer gestures.
 */
package com.dalveren.leego.render.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;

public class DRESwipeRefreshLayout extends SwipeRefreshLayoutCopy {

    public static final String TAG = "DRESwipeRefreshLayout";

    public static final boolean DEBUG_SWIPE = false;

    /**
     * Context of the attached drawer. While its page context reports that the drawer is handling
     * touch, nested scrolls are ignored and any pending pull is finished.
     */
    public VafContext drawerVafContext;

    public DRESwipeRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Returning before super leaves the consumed array untouched, so the scrolling child keeps
        // the whole distance.
        if (drawerVafContext != null && drawerVafContext.pageContext.getDrawerHandlingTouch()) {
            // finishSpinner is called only when some pull distance has been collected, not on
            // every ignored scroll.
            if (getTotalUnconsumed() != 0) {
                finishSpinner();
            }
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        // The same rule as onNestedPreScroll, applied to the scroll that is left after the child
        // has consumed its part.
        if (drawerVafContext != null && drawerVafContext.pageContext.getDrawerHandlingTouch()) {
            if (getTotalUnconsumed() != 0) {
                finishSpinner();
            }
            return;
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public DRESwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToDrawerVafContext(VafContext vafContext) {
        drawerVafContext = vafContext;
    }
}
