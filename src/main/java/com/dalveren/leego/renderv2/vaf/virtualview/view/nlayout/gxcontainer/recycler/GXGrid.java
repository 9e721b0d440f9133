/*
 * Lays items out in a grid with a fixed number of columns, configured from the template's grid
 * config and sized by the GXGridAdapter that createAdapter returns. parseContainerConfig copies
 * direction, insets, spacing, column count, row spacing and the scroll flag when the config
 * changes. setPaddingAndSpacing and setLayoutManager then apply these values to the native
 * RecyclerView. While DRE measuring is on, getComMeasuredWidth reports the stored container width
 * instead of the superclass value.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.layout.DREFlexLayoutInside;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXGridConfig;

import java.util.Objects;

public class GXGrid extends GXRecyclerContainer<GXGridConfig, GXGridAdapter> {
    public static final String TAG = "VV-GXGrid";

    /**
     * Used as the layout manager's span count and as the divisor for item width in the adapter; it
     * stays 1 until a config supplies a value.
     */
    public int column = 1;
    public int rowSpacing;
    public boolean scrollEnable;

    public GXGrid(VafContext context, DREViewCache cache) {
        super(context, cache);
    }

    @Override
    public int getComMeasuredWidth() {
        if (isDREMeasuring) {
            // Before containerSize is set, the superclass width is returned instead.
            if (containerSize != null) {
                return (int) containerSize.width;
            } else {
                toString();
            }
        }
        return super.getComMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        if (isDREMeasuring) {
            int direction = getDirection();
            boolean isVerticalHeightValid = false;
            // A vertical grid counts its height as settled when flexGrow is set or a height other
            // than auto is given.
            if (direction == 1) {
                // 使用flexGrow时，布局高度是父控件算出来的
                if (mLayoutParams.yogaFlexGrow != null) {
                    isVerticalHeightValid = true;
                } else if (mLayoutParams.yogaHeight != null
                        && !DREFlexLayoutInside.isAuto(mLayoutParams.yogaHeight)) {
                    isVerticalHeightValid = true;
                }
            }
            if (direction != 1 || isVerticalHeightValid) {
                toString();
            }
        }
        return super.getComMeasuredHeight();
    }

    @Override
    public boolean parseContainerConfig() {
        GXGridConfig newConfig = templateNodeInfo.getFinalGridConfig();
        if (newConfig == null) {
            return false;
        }
        if (Objects.equals(containerConfig, newConfig)) {
            return false;
        }
        containerConfig = newConfig;
        direction = newConfig.getDirection();
        insets = newConfig.getEdgeInsets();
        itemSpacing = newConfig.getItemSpacing();
        column = newConfig.getColumn();
        rowSpacing = newConfig.getRowSpacing();
        // This flag only takes effect when setLayoutManager builds a new manager, because it is
        // captured at that point.
        scrollEnable = newConfig.getScrollEnable();
        return true;
    }

    @Override
    public GXGridAdapter createAdapter() {
        return new GXGridAdapter();
    }

    @Override
    public void setPaddingAndSpacing() {
        GXGridExtKt.setGridContainerItemSpacingAndRowSpacing(mNative, insets, itemSpacing, rowSpacing);
    }

    @Override
    public void setLayoutManager() {
        // Recreate the layout manager when none is set or the measured width is out of date
        boolean isFirstDraw = mNative.getMeasuredWidth() != getComMeasuredWidth();
        RecyclerView.LayoutManager layoutManager = mNative.getLayoutManager();
        // A new GridLayoutManager is built when none exists or the native width differs from the
        // computed width; otherwise the existing manager only receives the current column count.
        if (layoutManager == null || isFirstDraw) {
            // A local snapshot, so later changes to scrollEnable do not reach a manager that is
            // already built.
            boolean scrollEnableFinal = scrollEnable;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext().forViewConstruction(), column, getDirection(), false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    // Vertical scrolling is allowed only for a vertical grid (direction 1) with
                    // scrolling enabled, and horizontal scrolling never is.
                    return GXGrid.this.getDirection() == 1 && scrollEnableFinal;
                }
            };
            mNative.setLayoutManager(gridLayoutManager);
        } else {
            ((GridLayoutManager) layoutManager).setSpanCount(column);
        }
    }
}
