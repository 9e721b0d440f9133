package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalveren.live.livestreaming.ktx.DimenUtils;

/**
 * The audience rooms' vertical pager: a pull down on the first page goes to its refresh listener,
 * a layer over a page hears when the finger leaves the pager, and a swipe interceptor may claim
 * horizontal swipes from the tabs around it.
 */
public class BaseCubePager extends VerticalViewPager {

    /** A view laid over a page that waits for the pager's touch to end. */
    public interface OverlayListener {
    }

    /** A layer of a page of the pager. */
    public interface PageLayer extends OverlayListener {
    }

    /** Hears when a page change has settled. */
    public interface PageListener {
        void onPageSettled();
    }

    /** Hears the pull down on the first page: its distance, and its release past the threshold. */
    public interface OnRefreshListener {
        void updateRefreshPosition(float distance);

        boolean triggerRefresh();
    }

    /** The screen that hosts the pager: hears when a swipe starts and ends. */
    public interface PageCallback {
        void onPagerScrollStart();

        void onPagerScrollEnd();

        boolean isPagerIdle();
    }

    /** Claims horizontal swipes that would otherwise turn the tabs around the pager. */
    public interface SwipeInterceptor {
        boolean interceptHorizontalSwipe();

        /** Whether the page in front keeps vertical swipes for itself. */
        boolean interceptVerticalSwipe();

        /** Whether swiping between pages is blocked now. */
        boolean isSwipeBlocked();

        /** A swipe was refused while blocked; direction is where the pager may go. */
        void onSwipeBlocked(ScrollEdge direction);
    }

    public OverlayListener overlayListener;
    public CubePagerAdapter.QueueListener pageListener;
    public OnRefreshListener onRefreshListener;
    public SwipeInterceptor swipeInterceptor;
    public ValueAnimator scrollAnimator;
    public ScrollEdge allowedSwipeDirection = ScrollEdge.ALL;
    public float refreshThresholdPx = DimenUtils.dpToPx(70.0f);
    private float pullStartY = -1;

    public BaseCubePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(ScrollEdge direction) {
        this.allowedSwipeDirection = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setSwipeInterceptor(SwipeInterceptor interceptor) {
        this.swipeInterceptor = interceptor;
    }

    public SwipeInterceptor getSwipeInterceptor() {
        return swipeInterceptor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        if (onRefreshListener != null && getCurrentItem() == 0) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pullStartY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pullStartY >= 0 && y > pullStartY) {
                        onRefreshListener.updateRefreshPosition(y - pullStartY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (pullStartY >= 0 && y - pullStartY >= refreshThresholdPx) {
                        onRefreshListener.triggerRefresh();
                    }
                    onRefreshListener.updateRefreshPosition(0);
                    pullStartY = -1;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onRefreshListener.updateRefreshPosition(0);
                    pullStartY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
