/*
 * Horizontal row that lets a nested scrolling child be dragged past its horizontal ends, then
 * springs back. While a touch scroll runs, any distance the child cannot use moves this layout by
 * a fifth, clamped to ±100 px of scrollX. When the nested scroll stops, an animator returns
 * scrollX to 0. Touches also ask the nearest CleanableLayout ancestor not to intercept.
 */
package com.dalveren.live.livestreaming.feature.danmaku.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewCompat;

import com.dalveren.live.livestreaming.audience.view.CleanableLayout;
import com.dalveren.live.livestreaming.feature.auction.view.ReboundUpdateListener;

public class ReboundHorizontalLayout extends LinearLayout implements NestedScrollingParent3 {
    /**
     * Null when no rebound is set up; onStartNestedScroll accepts new nested scrolls only in that
     * state.
     */
    public ValueAnimator reboundAnimator;
    /**
     * Matches LinearLayout.HORIZONTAL, which is 0.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;


    public ReboundHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(ORIENTATION_HORIZONTAL);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 请求外层CleanableLayout不拦截触摸事件
        ViewParent parent = getParent();
        // Runs on every intercept check, so the CleanableLayout ancestor is kept out for each
        // gesture over this row.
        while (!(parent instanceof CleanableLayout)) {
            parent = parent != null ? parent.getParent() : null;
            if (parent == null) {
                break;
            }
        }
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }


    public final void cancelReboundAnimator() {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
            reboundAnimator.removeAllUpdateListeners();
        }
        reboundAnimator = null;
    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // 回弹动画对象存在时不接受新的嵌套滑动
        return reboundAnimator == null;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // The older three-argument form always refuses, so only the typed callbacks take part.
        return false;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // The scrollX checks add nothing beyond the plain direction tests, so in effect this runs
        // whenever the child cannot scroll further toward dx during a touch scroll.
        if (type == ViewCompat.TYPE_TOUCH && ((dx < 0 && !target.canScrollHorizontally(-1)) ||
                (dx < 0 && getScrollX() < 100 && !target.canScrollHorizontally(-1)) ||
                (dx > 0 && !target.canScrollHorizontally(1)) ||
                (dx > 0 && getScrollX() > 100 && !target.canScrollHorizontally(1)))) {
            // 按五分之一的距离跟随滑动，并消费全部水平位移
            scrollBy(dx / 5, 0);
            // Integer division truncates toward zero: dx = -12 moves this layout by -2, and dx = 4
            // moves it by 0 while still consuming all 4 px.
            consumed[0] = dx;
        }
    }

    /**
     * @param dxConsumed   View已消费的水平滚动距离。
     * @param dyConsumed   View已消费的垂直滚动距离。
     * @param dxUnconsumed View尚未消费的水平滑动距离。
     * @param dyUnconsumed View尚未消费的垂直滚动距离。
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }


    /**
     * @param type ViewCompat.TYPE_TOUCH：手指触发的滑动，如手指在屏幕上滑动产生的滚动；
     *             ViewCompat.TYPE_NON_TOUCH 不是手指触发的，比如Fling。
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }


    /**
     * Leftover distance reported after the child scrolls is ignored in all three overloads; only
     * the pre-scroll hook moves this layout.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {

    }


    @Override
    public void onStopNestedScroll(View target, int type) {
        // 滑动结束后弹幕自动回弹原位
        cancelReboundAnimator();
        // Starts at the current scrollX and ends at 0 over 200 ms. Each frame's value goes to
        // ReboundUpdateListener with this layout.
        reboundAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        reboundAnimator.addUpdateListener(new ReboundUpdateListener(this, 1));
        reboundAnimator.setDuration(200);
        reboundAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        reboundAnimator.start();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps x to [-100, 100]: scrollX 98 plus scrollBy(5) asks for 103 and lands on 100. y is
        // passed through unchanged.
        int valueFix = 0;
        if (x < -100) {
            valueFix = -100;
        }
        else if (x > 100) {
            valueFix = 100;
        }
        if (valueFix != 0) {
            super.scrollTo(valueFix, y);
        } else {
            super.scrollTo(x, y);
        }
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports no active nested scroll axis whatever is in progress.
        return 0;
    }



    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Both fling hooks decline, so flings stay with the child.
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {

    }
}
