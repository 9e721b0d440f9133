/*
 * Measures tag items and sizes the tag list container. calculateAllItemSize measures every item
 * with the container's width constraint and an unbounded height. calculateContainerSize replays a
 * left-to-right, row-wrapping placement over the recorded item sizes. From that it derives the
 * widest row, the lowest bottom and rowCount, then resolves each dimension by its measure-spec
 * mode. With lastShrink set, an overflowing last item is narrowed to the remaining width and
 * re-measured.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler;

import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.renderv2.vaf.virtualview.core.DREFlexBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.Size;

public class GXTagListAdapter extends GXRecyclerAdapter<GXTagList> {
    private static final String TAG = "VV-GXTagListAdapter";

    /**
     * Set from GXTagList.prepareBindingAdapter.
     */
    public int direction = RecyclerView.HORIZONTAL;
    public boolean lastShrink = false;
    /**
     * Written by each calculateContainerSize call.
     */
    public int rowCount = 0;

    public int getRowCount () {
        return rowCount;
    }

    public boolean isVertical () {
        return direction == RecyclerView.VERTICAL;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setLastShrink(boolean last) {
        this.lastShrink = last;
    }

    @Override
    public void calculateAllItemSize(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        // Items keep the parent's width limit and mode, so no single item is measured wider than
        // the container allows.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, mode);
        // Height is unspecified, so items take their natural height whatever the container's
        // height is.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        if (contentWidth < 0) {
            ValueUtils.measureSpecToString(widthMeasureSpec);
        }

        // measure height spec
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            ValueUtils.measureSpecToString(heightMeasureSpec);
        }
        calculateAllItemSizeInternal(childWidthSpec, childHeightSpec);
    }

    @Override
    public Size calculateContainerSize(int widthMeasureSpec, int heightMeasureSpec) {
        // lay the items out in rows, wrapping when an item exceeds the available width
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // get max width
        int maxWidth = Integer.MAX_VALUE;
        // With UNSPECIFIED width, maxWidth stays at Integer.MAX_VALUE and rows never wrap.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            maxWidth = widthSize;
        }

        int paddingLeft = containerNode.insets.left;
        int paddingRight = containerNode.insets.right;
        int paddingTop = containerNode.insets.top;
        int paddingBottom = containerNode.insets.bottom;

        int width = 0;
        int height = 0;
        // curWidth is the left edge for the next item, including the spacing after the previous
        // one. curHeight is the lowest bottom placed so far.
        int curWidth = paddingLeft, curHeight = paddingTop;

        int rowWidth = 0, rowTop = paddingTop;
        int count = getItemCount();
        // reset record
        rowCount = getItemCount() == 0 ? 0 : 1;
        int itemSpacing = containerNode.itemSpacing;
        int rowSpacing = ((GXTagList) containerNode).rowSpacing;
        for (int i = 0; i < count; i++) {
            Size node = itemSizeMap.get(i);
            // Items without a recorded size take no space and add no spacing.
            if (node == null) {
                continue;
            }

            int measuredWidth = (int) node.width;
            int measuredHeight = (int) node.height;

            if (lastShrink && i == count - 1) {
                int rightPos = curWidth + measuredWidth;
                int maxRight = maxWidth - paddingRight;
                // Example: maxWidth 300, paddingRight 10, curWidth 250 and an item 80 wide gives
                // rightPos 330 > 290, so delta is 40.
                if (rightPos > maxRight) {
                    int delta = maxRight - curWidth ;
                    // shrink to last position
                    itemSizeMap.put(i, new Size(delta, measuredHeight));
                    DREFlexBase child = (DREViewBase) itemNodes.get(i);
                    if (child != null) {
                        // The child is re-laid out at once with an exact width of delta and its
                        // existing height spec, so its content matches the shrunk size.
                        child.adjustLayoutSync(MeasureSpec.makeMeasureSpec(delta, MeasureSpec.EXACTLY), child.getExternalHeightMeasureSpec());
                    } else {
                        toString();
                    }
                    measuredWidth = delta;
                }
            }

            // vertical direction places every item on its own row
            boolean canFitCurrentRow = !isVertical() &&
            ((!(curWidth + measuredWidth > maxWidth - paddingRight)) ||
            ((GXTagList) containerNode).singleLine);
            if (!canFitCurrentRow) {
                // need to get a new row
                curWidth = paddingLeft;
                // curHeight is the lowest bottom of the items placed so far, so the new row starts
                // rowSpacing below the tallest item of the previous row.
                rowTop = curHeight + rowSpacing;
                rowCount = rowCount + 1;
            }

            int rightPos = curWidth + measuredWidth;
            // rowWidth stops at the item's right edge, so trailing spacing never adds to the
            // width.
            rowWidth = rightPos;
            curHeight = Math.max(curHeight, rowTop + measuredHeight);
            if (rowWidth > width) {
                width = rowWidth;
            }

            curWidth += measuredWidth + itemSpacing;
        }

        // Width is the widest row's right edge plus right padding; height is the lowest bottom
        // plus bottom padding.
        height = curHeight + paddingBottom;
        width = width + paddingRight;

        int realWidth = getMeasuredDimension(widthSize, widthMode, width);
        int realHeight = getMeasuredDimension(heightSize, heightMode, height);

        Size size = new Size(realWidth, realHeight);

        return size;
    }

    /**
     * AT_MOST clamps content to the spec size (content 350 with AT_MOST 300 gives 300). EXACTLY
     * ignores the content, and UNSPECIFIED returns the content size.
     */
    private static int getMeasuredDimension(int size, int mode, int childrenEdge) {
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return Math.min(childrenEdge, size);
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
            default:
                return childrenEdge;
        }
    }
}
