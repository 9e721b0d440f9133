/*
 * Sizes slider pages and the slider container. After base measurement, every item is raised to the
 * tallest item's height. In horizontal mode, container width is the sum of item widths plus
 * spacing between them. In vertical mode, width is the first iterated item's width, and height is
 * the tallest item repeated per data page plus spacing. Top and bottom insets are always added to
 * height.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import android.view.View;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;

public class GXSliderAdapter extends GXPagerAdapter<GXSlider> {
    private static final String TAG = "VV-GXScrollAdapter";

    @Override
    public void calculateAllItemSize(int widthHint, int heightHint) {
        if (View.MeasureSpec.getSize(widthHint) < 0) {
            ValueUtils.measureSpecToString(widthHint);
        }
        calculateAllItemSizeInternal(widthHint, heightHint);

        float maxHeight = 0;
        for (Size size : itemSizeMap.values()) {
            maxHeight = Math.max(maxHeight, size.height);
        }

        for (Size size : itemSizeMap.values()) {
            size.height = maxHeight;
        }
    }

    @Override
    public Size calculateContainerSize(int widthHint, int heightHint) {
        float width = 0;
        if (!itemSizeMap.isEmpty()) {
            if (isHorizontal()) {
                for (Size size : itemSizeMap.values()) {
                    width += size.width;
                }
                // Example: three items 100 wide with spacing 8 give 300 + 2 × 8 = 316; an empty
                // map leaves width 0.
                width += Math.max(itemSizeMap.size() - 1, 0) * containerNode.itemSpacing;
            } else {
                width = itemSizeMap.values().iterator().next().width;
            }
        }
        float height = 0;
        for (Size size : itemSizeMap.values()) {
            height = Math.max(height, size.height);
        }
        if (!isHorizontal()) {
            // Page count comes from containerData, not from item sizes, with a minimum of 1.
            // Example: item height 50, three entries, spacing 8 gives 150 + 16 = 166 before
            // insets.
            int pageNum = Math.max(1, containerData.size());
            height = height * pageNum + (pageNum - 1) * containerNode.itemSpacing;
        }
        height += containerNode.insets.top + containerNode.insets.bottom;
        return new Size(width, height);
    }

}
