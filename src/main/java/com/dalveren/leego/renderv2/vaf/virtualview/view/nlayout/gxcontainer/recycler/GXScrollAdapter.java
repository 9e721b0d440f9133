package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.view.View.MeasureSpec;

import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;

/**
 * Adapter for GXScroller: items are measured first, then the container size is derived from the
 * recorded item sizes.
 */
public class GXScrollAdapter extends GXRecyclerAdapter<GXScroller> {
    private static final String TAG = "VV-GXScrollAdapter";

    @Override
    public void calculateAllItemSize(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (contentWidth < 0) {
            ValueUtils.measureSpecToString(widthMeasureSpec);
        }

        int childWidthSpec = widthMeasureSpec;
        // Horizontal items keep the parent's width as a number but use UNSPECIFIED mode, so each
        // can be as wide as its content. Vertical items get the parent's width spec unchanged.
        if (isHorizontal()) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.UNSPECIFIED);
        }

        calculateAllItemSizeInternal(childWidthSpec, heightMeasureSpec);
    }

    @Override
    public Size calculateContainerSize(int widthMeasureSpec, int heightMeasureSpec) {
        // return the container size
        // 1. total items' size for horizontal scroller
        // 2. big enough for vertical scroller

        float width = 0;
        float height = 0;

        if (!itemSizeMap.isEmpty()) {
            if (isHorizontal()) {
                float itemAccWidth = 0;
                for (Size itemSize : itemSizeMap.values()) {
                    // for horizontal, add all item's width, as the container expand horizontally to container all in one line
                    itemAccWidth += itemSize.width;
                }
                int itemSpanSize = ((GXScroller) containerNode).itemSpacing;
                // Spacing goes only between items. For example, widths 50, 60 and 70 with spacing
                // 8 give 180 + 8 * 2 = 196.
                width = itemAccWidth + itemSpanSize * Math.max(itemSizeMap.size() - 1, 0);
            } else {
                // for vertical, width get the first item size
                Size size = itemSizeMap.values().iterator().next();
                // The vertical width is taken from whichever item the map's iteration returns
                // first.
                width = size.width;
            }
        }

        for (Size itemSize : itemSizeMap.values()) {
            // for item max height
            height = Math.max(height, itemSize.height);
        }

        if (!isHorizontal()) {
            // scroller expand to max height
            int rowCount = Math.max(1, containerData.size());
            // Rows are sized by the tallest item, not summed. For example, 4 rows, tallest 40 and
            // spacing 10 give 4 * 40 + 3 * 10 = 190. With empty data, rowCount is 1.
            height = rowCount * height + (rowCount - 1) * ((GXScroller) containerNode).itemSpacing;
        }

        // Top and bottom insets are added in both directions. Left and right insets are never
        // added to width here.
        height = height + (((GXScroller) containerNode).insets.top + ((GXScroller) containerNode).insets.bottom);

        Size size = new Size(width, height);

        return size;
    }
}
