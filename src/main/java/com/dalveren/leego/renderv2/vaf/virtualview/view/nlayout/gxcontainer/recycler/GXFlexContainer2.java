/*
 * Drives a single-line tag-list layout from the template's flex container config. The constructor
 * forces singleLine. parseContainerConfig copies direction, insets, spacing, gravity and the
 * last-item-shrink flag when the config changes. prepareBindingAdapter then hands the shrink flag
 * to the binding adapter and the gravity to the native FlowLayout.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXFlexContainerConfig;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.chip.FlowLayout;

import java.util.Objects;

public class GXFlexContainer2 extends GXTagList {
    public GXFlexContainerConfig flexContainerConfig;
    public boolean lastItemShrink = false;

    public GXFlexContainer2(VafContext context, DREViewCache cache) {
        super(context, cache);
        this.singleLine = true;
    }

    @Override
    public boolean parseContainerConfig() {
        GXFlexContainerConfig newConfig = templateNodeInfo.getFinalFlexContainerConfig();
        if (newConfig == null) {
            return false;
        }
        // An unchanged config returns false; the first non-null config always differs from the
        // initial null field.
        if (Objects.equals(flexContainerConfig, newConfig)) {
            return false;
        }
        flexContainerConfig = newConfig;
        direction = newConfig.getDirection();
        insets = newConfig.getEdgeInsets();
        itemSpacing = newConfig.getItemSpacing();
        gravity = newConfig.getGravity();
        lastItemShrink = newConfig.getLastItemShrink();

        if (getDirection() == 1) {
            if (ViewBase.LOG_LAYOUT) {
                toString();
            }
        }
        return true;
    }

    @Override
    public void prepareBindingAdapter() {
        // The superclass preparation runs first, and the shrink flag and gravity stored by
        // parseContainerConfig are applied after it.
        super.prepareBindingAdapter();
        bindingAdapter.setLastShrink(lastItemShrink);

        FlowLayout mNative = this.mNative;
        // Gravity is skipped when no native view exists yet.
        if (mNative != null) {
            mNative.setGravity(gravity);
        }
    }

    @Override
    public boolean decideContainerWidthBySelf() {
        return true;
    }
}
