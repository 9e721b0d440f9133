/*
 * Decides whether at least a given percentage of a view's area is on screen. It compares the area
 * of the view's globally visible rectangle with its full laid-out area, using integer arithmetic.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.video;

import android.graphics.Rect;
import android.view.View;

import com.dalveren.impression.dre.util.ViewVisibilityUtils;
import com.dalveren.sz.endpoint.Preconditions;

public final class VisibleAreaCalculator {

    public static final VisibleAreaCalculator INSTANCE = new VisibleAreaCalculator();

    /**
     * One rectangle reused by every call and overwritten by getGlobalVisibleRect each time.
     */
    private static final Rect clipRect = new Rect();

    private VisibleAreaCalculator() {
    }

    public final boolean isVisibleWithMinPercent(View view, int percent) {
        Preconditions.checkNotNull(view, "view");

        // A view that is not shown, or that has no visible part on screen, fails before any area
        // is computed.
        if (!ViewVisibilityUtils.isViewShown(view)) {
            view.toString();
            return false;
        }
        Rect rect = clipRect;
        if (!view.getGlobalVisibleRect(rect)) {
            view.toString();
            return false;
        }
        // width ends up holding the visible area and width2 the full area of the view.
        int height = rect.height();
        int width = rect.width() * height;
        int height2 = view.getHeight();
        int width2 = view.getWidth() * height2;
        // Cross-multiplying avoids division. Example: a 100x200 view with 100x150 visible gives
        // 15000*100 >= 75*20000, which is 1500000 >= 1500000 and so true; a zero-size view returns
        // false through width2 > 0.
        return width2 > 0 && width * 100 >= percent * width2;
    }
}
