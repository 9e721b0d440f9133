/*
 * Sizes slider pages over GXPagerAdapterNew, whose itemSizeMap values are untyped. Each value is
 * cast to Size, so any non-Size entry throws ClassCastException. Item heights are equalized to the
 * tallest. The container is sized as summed widths plus spacing when horizontal, or as the first
 * width with height repeated per data page when vertical, plus top and bottom insets.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.view.View;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;

public class GXSliderAdapterNew extends GXPagerAdapterNew {
    private static final String TAG = "VV-GXScrollAdapter";

    @Override
    public void calculateAllItemSize(int widthHint, int heightHint) {
        if (View.MeasureSpec.getSize(widthHint) < 0) {
            ValueUtils.measureSpecToString(widthHint);
        }
        calculateAllItemSizeInternal(widthHint, heightHint);

        float maxHeight = 0;
        // Two passes are needed: the first finds the maximum, the second writes it back into every
        // item so pages share one height.
        for (Object value : itemSizeMap.values()) {
            Size size = (Size) value;
            maxHeight = Math.max(maxHeight, size.height);
        }

        for (Object value : itemSizeMap.values()) {
            ((Size) value).height = maxHeight;
        }
    }

    @Override
    public Size calculateContainerSize(int widthHint, int heightHint) {
        float width = 0;
        if (!itemSizeMap.isEmpty()) {
            if (isHorizontal()) {
                for (Object value : itemSizeMap.values()) {
                    Size size = (Size) value;
                    width += size.width;
                }
                width += Math.max(itemSizeMap.size() - 1, 0) * containerNode.itemSpacing;
            } else {
                // Vertical width comes from whichever entry the map iterates first, so it assumes
                // all pages are equally wide.
                width = ((Size) itemSizeMap.values().iterator().next()).width;
            }
        }
        float height = 0;
        for (Object value : itemSizeMap.values()) {
            Size size = (Size) value;
            height = Math.max(height, size.height);
        }
        if (!isHorizontal()) {
            // Empty data still counts as one page with no spacing, so height is the tallest item
            // plus insets, or just insets if there are no items.
            int pageNum = Math.max(1, containerData.size());
            height = height * pageNum + (pageNum - 1) * containerNode.itemSpacing;
        }
        height += containerNode.insets.top + containerNode.insets.bottom;
        return new Size(width, height);
    }

}
