/*
 * Measures the items and the whole grid for GXGrid, but only when the grid is vertical. A
 * horizontal grid measures nothing and gets a null container size.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.view.View;

import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;

public class GXGridAdapter extends GXRecyclerAdapter<GXGrid> {
    private static final String TAG = "VV-GXGridAdapter";

    @Override
    public void calculateAllItemSize(int minWidth, int maxWidth) {
        int widthSize = View.MeasureSpec.getSize(minWidth);
        if (!isHorizontal()) {
            // The width left after spacing is split evenly across columns. For example, width 360
            // with 3 columns and spacing 10 gives (360 - 20) / 3 = 113, with the remainder
            // dropped; negative results clamp to 0.
            int itemWidth = (widthSize - (containerNode.column - 1) * containerNode.itemSpacing) / containerNode
                    .column;
            itemWidth = itemWidth < 0 ? 0 : itemWidth;
            // Each item gets that width with the incoming spec mode and an unspecified height.
            calculateAllItemSizeInternal(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.getMode(minWidth)),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    public Size calculateContainerSize(int widthMeasureSpec, int heightMeasureSpec) {
        if (isHorizontal()) {
            return null;
        }

        // Rows round up and never fall below 1, so 7 items in 3 columns make 3 rows, and no items
        // still make 1.
        int lines = (int) Math.ceil(containerData.size() * 1.0f / containerNode.column);
        lines = Math.max(1, lines);

        float itemWidth = 0;
        if (!itemSizeMap.isEmpty()) {
            // The first measured item's width is taken as the width of every column.
            itemWidth = itemSizeMap.values().iterator().next().width;
        }

        float maxHeight = 0;
        for (Size size : itemSizeMap.values()) {
            maxHeight = Math.max(maxHeight, size.height);
        }

        // Each row takes the tallest item's height. For example, 3 rows of 50 with row spacing 8
        // and vertical insets of 10 give 176.
        float height = lines * maxHeight + (lines - 1) * containerNode.rowSpacing +
                (containerNode.insets.top + containerNode.insets.bottom);

        float width = itemWidth * containerNode.column + (containerNode.column - 1) * containerNode.itemSpacing +
                (containerNode.insets.left + containerNode.insets.right);
        return new Size(width, height);
    }
}
