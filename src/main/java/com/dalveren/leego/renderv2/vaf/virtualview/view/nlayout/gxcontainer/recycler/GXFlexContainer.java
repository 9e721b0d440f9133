/*
 * Sizes a recycler container that holds its items in one line without scrolling, using the
 * template's flex container config. parseContainerConfig copies direction, insets, item spacing,
 * gravity and the last-item-shrink flag into inherited fields and reports whether the config
 * changed. setLayoutManager then installs a LinearLayoutManager that refuses scrolling on both
 * axes. getDirection always returns 0, which LinearLayoutManager reads as horizontal, whatever the
 * direction field holds.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXFlexContainerConfig;

import java.util.Objects;

public class GXFlexContainer extends GXScroller {
    public static final String TAG = "VV-GXFlexContainer";
    public GXFlexContainerConfig flexContainerConfig;
    public boolean lastItemShrink = false;

    public GXFlexContainer(VafContext context, DREViewCache cache) {
        super(context, cache);
    }

    @Override
    public int getDirection() {
        return 0;
    }

    @Override
    public boolean parseContainerConfig() {
        GXFlexContainerConfig newConfig = templateNodeInfo.getFinalFlexContainerConfig();
        // A missing config returns false and keeps every value copied earlier.
        if (newConfig == null) {
            return false;
        }
        // An equal config reports no change; on the first call the null field cannot equal a
        // non-null config, so the values are copied.
        if (Objects.equals(flexContainerConfig, newConfig)) {
            return false;
        }
        flexContainerConfig = newConfig;
        direction = newConfig.getDirection();
        insets = newConfig.getEdgeInsets();
        itemSpacing = newConfig.getItemSpacing();
        gravity = newConfig.getGravity();
        lastItemShrink = newConfig.getLastItemShrink();
        return true;
    }

    @Override
    public void setLayoutManager() {
        // Recreate the layout manager when none is set or the measured width is out of date
        boolean isFirstDraw = mNative.getMeasuredWidth() != getComMeasuredWidth();
        // The manager is built again whenever the native view's measured width differs from the
        // computed width, not only when none is set.
        if (mNative.getLayoutManager() == null || isFirstDraw) {
            LinearLayoutManager layoutManager =
                new LinearLayoutManager(getContext().forViewConstruction(), getDirection(), false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
            mNative.setLayoutManager(layoutManager);
        }
    }

    @Override
    public boolean decideContainerWidthBySelf() {
        return true;
    }
}
