/*
 * A PagerSnapHelper that lines up the start edge of the target item with the list's start padding,
 * where the base class centers it. On a fling it picks the nearest item in the fling direction and
 * reports the chosen position to an optional SnapListener. It also keeps its own scroll listener
 * on the attached RecyclerView, which reports the vertical distance covered from the start of
 * settling to idle. attachToRecyclerView moves that listener to the new view before the base class
 * attaches.
 */
package com.dalveren.leego.render.v2;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PagerSnapStartHelper extends PagerSnapHelper {

    /**
     * These are created on first use and reused after that.
     */
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;
    public RecyclerView mRecyclerView;

    /**
     * This may be null, and every use checks for that first.
     */
    public SnapListener snapListener;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Attaching the same view again does nothing. Switching views removes the scroll listener
        // from the old view and adds it to the new one.
        if (this.mRecyclerView == recyclerView) {
            return;
        }
        if (this.mRecyclerView != null) {
            destroyCallbacksSub();
        }
        this.mRecyclerView = recyclerView;
        if (this.mRecyclerView != null) {
            setupCallbacksSub();
        }
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Positive velocity on the scrolling axis means forward, with the horizontal axis checked
     * first. A velocity of zero counts as backward.
     */
    private boolean isForwardFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        boolean distanceEnoughToNextPage;
        if (layoutManager.canScrollHorizontally()) {
            distanceEnoughToNextPage = velocityX > 0;
        } else {
            distanceEnoughToNextPage = velocityY > 0;
        }
        return distanceEnoughToNextPage;
    }

    /**
     * 是否逆序布局
     */
    private boolean isReverseLayout(RecyclerView.LayoutManager layoutManager) {
        int itemCount = layoutManager.getItemCount();
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return false;
        }
        return vectorForEnd.x < 0 || vectorForEnd.y < 0;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // When the listener asks to ignore snapping, a zero distance means no snap scroll happens.
        if (snapListener != null && snapListener.ignoreSnapScroll()) {
            return new int[]{0, 0};
        }
        // On each scrolling axis the distance runs from the target's decorated start to the start
        // padding. A child starting at 120 with 16 padding gives 104.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    /**
     * The result is positive when the child starts after the padding edge and negative when it has
     * moved past it.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        /**
         * 当前页模式要求 LayoutManager 为 LinearLayoutManager
         */
        if (layoutManager instanceof LinearLayoutManager) {
            // Horizontal is checked first, so a layout that scrolls both ways snaps horizontally.
            if (layoutManager.canScrollHorizontally()) {
                return getStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return getStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else {
            /**
             * 如果不支持，直接交给父类处理
             */
            return super.findSnapView(layoutManager);
        }

    }

    private View getStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        } else {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
            /**
             * 最后一个完全可见元素的位置
             */
            int yPos=linearManager.findLastCompletelyVisibleItemPosition();
            // When the last item is fully visible, no snap happens, so the list is not pulled back
            // from its end.
            final boolean isBottom = (yPos == layoutManager.getItemCount() - 1);
            //在底部停下不要再对齐了
            if (firstVisiblePosition == RecyclerView.NO_POSITION || isBottom) {
                return null;
            }
            View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
            // The first child is kept when at least half of its size is still showing. For a 400px
            // child, an end at 250 keeps it (250 ≥ 200), while an end at 150 moves on to the next
            // position.
            if (helper.getDecoratedEnd(firstVisibleView) >= helper.getDecoratedMeasurement(firstVisibleView) / 2 && helper.getDecoratedEnd(firstVisibleView) > 0) {
                //已经过半的情况，使当前的view为 snapView
                return firstVisibleView;
            } else {
                //还没有过半，则获取当前显示元素的下一个元素为 snapView
                if (((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    //最后一个可见都是最后的位置了，就不要再对齐了
                    return null;
                }
                // findViewByPosition returns null when the next item is not laid out, and then
                // there is no snap.
                return layoutManager.findViewByPosition(firstVisiblePosition + 1);
            }
        }
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    @Nullable
    private OrientationHelper getOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked before horizontal here, which is the reverse of findSnapView.
        if (layoutManager.canScrollVertically()) {
            return getVerticalHelper(layoutManager);
        }
        if (layoutManager.canScrollHorizontally()) {
            return getHorizontalHelper(layoutManager);
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // The listener hears every result, including NO_POSITION.
        int position = findTargetSnapPositionInner(layoutManager, velocityX, velocityY);
        if(snapListener!=null){
            snapListener.onSnap(position);
        }
        return position;
    }

    public int findTargetSnapPositionInner(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        OrientationHelper orientationHelper = getOrientationHelper(layoutManager);
        if (orientationHelper == null) {
            return RecyclerView.NO_POSITION;
        }
        // closestStart tracks the largest distance that is zero or below, meaning a child at or
        // past the start edge. closestEnd tracks the smallest that is zero or above. A child
        // sitting exactly at 0 fills both.
        int distanceToStart;
        // 负数离pro最近
        int closestStart = Integer.MIN_VALUE;
        // 正数离next最近
        int closestEnd = Integer.MAX_VALUE;
        View closestStartView = null;
        View closestEndView = null;
        final int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            distanceToStart = distanceToStart(child, orientationHelper);
            if (distanceToStart <= 0 && distanceToStart > closestStart) {
                //离pro的距离越来越近
                closestStart = distanceToStart;
                closestStartView = child;
            }
            if (distanceToStart >= 0 && distanceToStart < closestEnd) {
                //离next的距离越来越近
                closestEnd = distanceToStart;
                closestEndView = child;
            }
        }
        final boolean forwardDirection = isForwardFling(layoutManager, velocityX, velocityY);
        //确定滚动方向，直接返回该方向上最近的元素
        if (forwardDirection && closestEndView != null) {
            return layoutManager.getPosition(closestEndView);
        }
        if (!forwardDirection && closestStartView != null) {
            return layoutManager.getPosition(closestStartView);
        }
        //否则，按照最近的方法对齐
        final View visibleView = forwardDirection ? closestStartView : closestEndView;
        if (visibleView == null) {
            return RecyclerView.NO_POSITION;
        }
        final int visibleIndex = layoutManager.getPosition(visibleView);
        boolean isReverseLayout = isReverseLayout(layoutManager);

        final int snapToIndex = visibleIndex + (isReverseLayout == forwardDirection ? -1 : 1);
        // A step that leaves the range from 0 to itemCount-1 gives NO_POSITION.
        return (snapToIndex < 0 || snapToIndex >= itemCount) ? RecyclerView.NO_POSITION : snapToIndex;
    }

    public interface SnapListener {
        void onSnap(int position);

        void onScrollStop(int offset);

        boolean ignoreSnapScroll();
    }

    /**
     * Reports the change in vertical offset when any scroll comes to rest. If settling starts at
     * 800 and idle comes at 1200, onScrollStop gets 400. flingStartY is reset to 0 each time, so a
     * drag that ends without settling reports the absolute offset.
     */
    public RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        public int lastState = RecyclerView.SCROLL_STATE_IDLE;
        public int flingStartY = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The start is recorded only when a drag turns into settling, which is the moment a
            // fling begins.
            if (lastState == RecyclerView.SCROLL_STATE_DRAGGING && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                flingStartY = recyclerView.computeVerticalScrollOffset();
            }
            if (lastState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                int currentY = recyclerView.computeVerticalScrollOffset();
                int dxDirection = currentY - flingStartY;
                flingStartY = 0;
                if(snapListener!=null){
                    snapListener.onScrollStop(dxDirection);
                }
            }
            lastState = newState;
        }
    };

    /**
     * mRecyclerView must be set before this is called, as attachToRecyclerView does.
     */
    public void setupCallbacksSub() {
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    public void destroyCallbacksSub() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
    }

    public void setSnapListener(SnapListener snapListener) {
        this.snapListener = snapListener;
    }
}
